/*
 * Wraps ConfirmDialog.Builder so callers name the buttons left and right. The left button maps to
 * the cancel text and listener, and the right button to confirm. The single-button text and
 * listener are written straight onto the dialog the inner builder holds. create builds the dialog
 * and applies the height afterwards, since ConfirmDialog.Builder is never given it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the common ConfirmDialog: a title over either one button or a left and a right button,
 * in a width given in units of a 375-wide screen and a height in dp (WRAP_CONTENT wraps the
 * content).
 */
public class ConfirmDialogFactory {
    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Binds the dialog and sizes it; it is shown by the caller.
     */
    public static ConfirmDialog create(Builder builder) {
        ConfirmDialog dialog = builder.builder.build();
        // WRAP_CONTENT is negative, so the default skips this and keeps the layout's own height. A
        // height of 300 at density 2 gives 600 px.
        if (builder.height > 0) {
            dialog.contentView.getLayoutParams().height = DisplayUtils.dipToPx(builder.activity, builder.height);
        }
        return dialog;
    }

    public static class Builder {
        private final Activity activity;
        private final ConfirmDialog.Builder builder;
        /**
         * Kept in dp until create converts it to pixels.
         */
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        Builder(Activity activity) {
            this.activity = activity;
            builder = new ConfirmDialog.Builder(activity, 0);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setLeftBtnText(String text) {
            builder.setCancelText(text);
            return this;
        }

        public Builder setLeftBtnListener(View.OnClickListener listener) {
            builder.setCancelClickListener(listener);
            return this;
        }

        public Builder setRightBtnText(String text) {
            builder.setConfirmText(text);
            return this;
        }

        public Builder setRightBtnListener(View.OnClickListener listener) {
            builder.setConfirmClickListener(listener);
            return this;
        }

        public Builder setButtonText(String text) {
            builder.dialog.singleText = text;
            return this;
        }

        public Builder setButtonClickListener(View.OnClickListener listener) {
            builder.dialog.singleClickListener = listener;
            return this;
        }

        public Builder setWidth(int width) {
            builder.setWidth(width);
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }
    }
}
