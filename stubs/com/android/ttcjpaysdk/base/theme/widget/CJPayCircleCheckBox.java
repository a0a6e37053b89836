package com.android.ttcjpaysdk.base.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the pay SDK's round check box. The checked state is the view's selected state; it
 * draws a blue dot when checked, a grey ring when unchecked (if asked to), a grey dot once signed,
 * and half transparent when disabled.
 */
public class CJPayCircleCheckBox extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean withCircleWhenUnchecked = true;
    private boolean signed;

    public CJPayCircleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    public void setWithCircleWhenUnchecked(boolean withCircle) {
        withCircleWhenUnchecked = withCircle;
        invalidate();
    }

    public void setSignedState() {
        signed = true;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f - 2f;
        paint.setStrokeWidth(3f);
        if (signed || isSelected()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(signed ? Color.parseColor("#CACACA") : Color.parseColor("#2A90D7"));
        } else if (withCircleWhenUnchecked) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#CACACA"));
        } else {
            return;
        }
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
