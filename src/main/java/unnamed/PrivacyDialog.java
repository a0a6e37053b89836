/*
 * It is built as a non-cancelable bottom dialog, so neither back nor an outside tap closes it; the
 * exit and ok items are the only ways out. Exit dismisses first and then calls onCancle. Ok leaves
 * the dialog showing and hands over this as the DialogHandle, so the callback decides when to
 * close it. The two link items open the policy and agreement pages without closing the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.bling.shortvideo.R;

/**
 * Asks for consent to the privacy policy and the user agreement. Confirming hands the callback a
 * handle to close the dialog; cancelling closes it.
 */
public class PrivacyDialog extends Dialog implements DialogHandle {
    private PrivacyDialogCallback callback;

    public interface PrivacyDialogCallback {
        void onCancle();

        void onConfirm(DialogHandle dialog);
    }

    public PrivacyDialog(Context context) {
        super(context, R.style.media_BottomDialog);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        findViewById(R.id.itemPrivacy).setOnClickListener(v ->
                WebViewLauncher.startWebView(context, context.getString(R.string.str_PrivacyPolicy_url)));
        findViewById(R.id.itemUserAgree).setOnClickListener(v ->
                WebViewLauncher.startWebView(context, context.getString(R.string.str_UserAgreement_url)));
        findViewById(R.id.itemExit).setOnClickListener(v -> {
            dismiss();
            callback.onCancle();
        });
        findViewById(R.id.itemOk).setOnClickListener(v -> callback.onConfirm(this));
    }

    /**
     * Returns this for chaining. The click handlers read callback with no null check, so it must
     * be set before the user can tap exit or ok.
     */
    public PrivacyDialog setCallback(PrivacyDialogCallback callback) {
        this.callback = callback;
        return this;
    }
}
