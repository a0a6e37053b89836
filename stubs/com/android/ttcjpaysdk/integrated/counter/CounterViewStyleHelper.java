package com.android.ttcjpaysdk.integrated.counter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/**
 * Stand-in for the cashier's label styling: a label is text in a rounded, outlined box.
 */
public class CounterViewStyleHelper {
    /**
     * An enabled label is red on white, a disabled one grey; cornerDp rounds its box.
     */
    public static void setLabelEnabled(TextView label, Context context, boolean enabled, int cornerDp) {
        String color = enabled ? "#FE2C55" : "#CACACA";
        setLabelColors(label, context, color, color, "#FFFFFF", cornerDp);
    }

    public static void setLabelColors(TextView label, Context context, String textColor, String borderColor,
            String backgroundColor, float cornerDp) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.parseColor(backgroundColor));
        box.setStroke(Math.max(1, (int) (0.5f * density)), Color.parseColor(borderColor));
        box.setCornerRadius(cornerDp * density);
        label.setBackground(box);
        label.setTextColor(Color.parseColor(textColor));
    }
}
