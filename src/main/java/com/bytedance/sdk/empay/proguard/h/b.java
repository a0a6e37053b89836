/*
 * Builds page-opening options from a url's query. Each field falls back to its default when the
 * parameter is absent, empty or, for number fields, not an integer. The no-argument constructor
 * keeps every default.
 */
package com.bytedance.sdk.empay.proguard.h;

import android.net.Uri;

/**
 * How an H5 page is opened: a url, b title, c title colour, d title bar colour, e_3 back button
 * colour, f back icon, g hide status bar, h status bar text style, i background colour, j hide
 * title bar, m canvas mode, o font scale, r fullpage, s enable animation, t show loading, u modal.
 * Made from a url, each field starts from the url's query parameter that goH5 or CJModalView
 * passes under the same name.
 */
public class b {
    public String a = "";
    public String b = "";
    public String c = "";
    public String d = "";
    public String e_3 = "";
    public String f = "";
    public String g = "0";
    public String h = "";
    public String i = "";
    public String j = "0";
    public int m;
    public int o = 1;
    public int r;
    public int s;
    public int t;
    /**
     * Never read from the url, so it stays false unless set directly.
     */
    public boolean u;

    public b() {
    }

    public b(Uri uri) {
        // Holds the whole url text, query included.
        a = uri.toString();
        b = text(uri, "title", b);
        c = text(uri, "title_text_color", c);
        d = text(uri, "title_bar_bg_color", d);
        e_3 = text(uri, "back_button_color", e_3);
        f = text(uri, "back_button_icon", f);
        g = text(uri, "hide_status_bar", g);
        h = text(uri, "status_bar_text_style", h);
        i = text(uri, "background_color", i);
        j = text(uri, "hide_title_bar", j);
        m = number(uri, "canvas_mode", m);
        o = number(uri, "enable_font_scale", o);
        r = number(uri, "fullpage", r);
        s = number(uri, "enable_animation", s);
        t = number(uri, "show_loading", t);
    }

    private static String text(Uri uri, String name, String fallback) {
        // A non-hierarchical uri, such as a mailto: form, has no query to read, so every field
        // keeps its default.
        String value = uri.isHierarchical() ? uri.getQueryParameter(name) : null;
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static int number(Uri uri, String name, int fallback) {
        try {
            // Example: "?enable_font_scale=0" sets o to 0, while "?fullpage=yes" fails to parse
            // and leaves r at 0.
            return Integer.parseInt(text(uri, name, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
