/*
 * Shows a single web page whose address comes from the "url" intent extra, with JavaScript enabled
 * and a back text view that closes the activity.
 */
package com.renrevio.sharkshorts.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bling.shortvideo.R;

public class WebActivity extends AppCompatActivity {
    public TextView backButton;
    public WebView webView;

    public final void initView() {
        backButton = findViewById(R.id.tvBack);
        webView = findViewById(R.id.webview);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initView();
        // The extra is read once here; it is null when the intent carries no "url" entry.
        String url = getIntent().getStringExtra("url");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // The URL is loaded 200 ms after onCreate, and the background is made transparent
        // at the same time.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
                webView.setBackgroundColor(Color.TRANSPARENT);
            }
        }, 200);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes only this activity and returns to whatever is below it in the back
                // stack.
                finish();
            }
        });
    }
}
