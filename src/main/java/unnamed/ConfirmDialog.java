/*
 * Builds and configures a confirmation dialog with a title, subtitle, content text and up to three
 * buttons. Callers set the public fields directly, through the static setters, or through Builder,
 * whose methods delegate to those setters and whose build calls bindAndShow. bindAndShow inflates
 * a language-dependent layout when no view was supplied, binds each text and button while hiding
 * those with empty text, applies the cancel settings and a back-key filter, and finally sizes the
 * view with applyWidth. The fields are read only when bindAndShow runs, so configuration must be
 * complete before build.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.ttcjpaysdk.base.PayConfig;
import com.bytedance.sdk.empay.proguard.dialog.BaseDialog;
import com.pangrowth.empay.R;

public class ConfirmDialog extends BaseDialog {
  /**
   * Each bold flag picks Typeface BOLD over NORMAL when the matching text is bound; all start
   * false.
   */
  public boolean cancelBold = false;
  public boolean confirmBold = false;
  public boolean singleBold = false;
  public boolean titleBold = false;
  public boolean subTitleBold = false;
  public boolean contentBold = false;

  /**
   * Layout used as the dialog body; when null, ensureContentView inflates one, but only from an
   * Activity context.
   */
  public View contentView;
  public String cancelText;
  public View.OnClickListener cancelClickListener;
  public String confirmText;
  public View.OnClickListener confirmClickListener;
  public String titleText;
  public String subTitleText;
  public String contentText;
  /**
   * The single-button fields have no static setter or Builder method, so they are set directly; a
   * non-empty singleText also hides the divider.
   */
  public View.OnClickListener singleClickListener;
  public String singleText;
  public DialogInterface.OnCancelListener cancelListener;
  /**
   * Requested width in dp; applyWidth replaces values above 375 or below 0 with 272, and
   * toScreenWidth scales the result against a 375 dp reference.
   */
  public int width = 270; // dp
  public int singleColor;
  public int cancelColor;
  public int confirmColor;
  public int titleColor;
  public int subTitleColor;
  public int contentColor;
  /**
   * bindAndShow passes this field, not the constructor argument, to setCancelable; it starts false
   * unless set, and while false the key listener also swallows the back key.
   */
  public boolean cancelable;
  public boolean canceledOnTouchOutside;

  /**
   * Default colors come from resources: one shared color for all three buttons, one for title and
   * subtitle, another for content.
   */
  public ConfirmDialog(@NonNull Context context, int themeResId, boolean cancelable) {
    super(context, themeResId, cancelable);
    singleColor = confirmColor = cancelColor = context.getResources().getColor(R.color.cj_pay_color_new_blue);
    subTitleColor = titleColor = context.getResources().getColor(R.color.cj_pay_color_black_34);
    contentColor = context.getResources().getColor(R.color.cj_pay_color_black_161823);
  }

  /**
   * Delegates to bindAndShow, so the context must be an Activity unless a view was already set
   * with setDialogView.
   */
  public static void showDialog(ConfirmDialog dialog, Context context) {
    dialog.bindAndShow(context);
  }

  /**
   * Each static setter assigns one field and returns the assigned value, which the Builder methods
   * discard.
   */
  public static boolean setDismissOnBack(ConfirmDialog dialog, boolean cancelable) {
    return dialog.cancelable = cancelable;
  }

  public static boolean setDismissOnOutside(ConfirmDialog dialog, boolean outside) {
    return dialog.canceledOnTouchOutside = outside;
  }

  public static DialogInterface.OnCancelListener setCancelListener(ConfirmDialog dialog, DialogInterface.OnCancelListener cancelListener) {
    return dialog.cancelListener = cancelListener;
  }

  public static int setCancelColor(ConfirmDialog dialog, int color) {
    return dialog.cancelColor = color;
  }

  public static String setCancelText(ConfirmDialog dialog, String text) {
    return dialog.cancelText = text;
  }

  public static View.OnClickListener setCancelClickListener(ConfirmDialog dialog, View.OnClickListener clickListener) {
    return dialog.cancelClickListener = clickListener;
  }

  public static String setTitleText(ConfirmDialog dialog, String title) {
    return dialog.titleText = title;
  }

  public static View setDialogView(ConfirmDialog dialog, View view) {
    return dialog.contentView = view;
  }

  public static String setConfirmText(ConfirmDialog dialog, String text) {
    return dialog.confirmText = text;
  }

  public static boolean setConfirmBold(ConfirmDialog dialog, boolean bold) {
    return dialog.confirmBold = bold;
  }

  public static int setConfirmColor(ConfirmDialog dialog, int color) {
    return dialog.confirmColor = color;
  }

  public static int setWidth(ConfirmDialog dialog, int width) {
    return dialog.width = width;
  }

  public static boolean setTitleBold(ConfirmDialog dialog, boolean titleBold) {
    return dialog.titleBold = titleBold;
  }

  public static View.OnClickListener setConfirmClickListener(ConfirmDialog dialog, View.OnClickListener confirmClickListener) {
    return dialog.confirmClickListener = confirmClickListener;
  }

  /**
   * Shows the vertical divider only in two-button mode, when singleText is null or empty; a null
   * divider view is ignored.
   */
  public final void updateDividerVisibility(View divider) {
    if (divider != null) {
      if (TextUtils.isEmpty(singleText)) {
        divider.setVisibility(View.VISIBLE);
      } else {
        divider.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Picks the English layout only when PayConfig.language equals "en" exactly; any other value,
   * including null, gets the default layout. Inflating with a null parent leaves the root without
   * layout params until applyWidth sets them.
   */
  public View createContentView(Activity activity) {
    int layoutId;
    if ("en".equals(PayConfig.language)) {
      layoutId = R.layout.cj_pay_view_common_en_dialog_layout;
    } else {
      layoutId = R.layout.cj_pay_view_common_dialog_layout;
    }
    return activity.getLayoutInflater().inflate(layoutId, null);
  }

  /**
   * Hides the view when text is null or empty; otherwise shows it and applies text, color and a
   * bold or normal typeface. A null view is skipped.
   */
  public final void bindText(TextView textView, String text, int color, boolean bold) {
    if (textView != null) {
      if (!TextUtils.isEmpty(text)) {
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(color);
        if (bold) {
          textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
          textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
      } else {
        textView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Same as bindText, plus the click listener, which may be null; a hidden button keeps whatever
   * listener it had before.
   */
  public final void bindButton(TextView textView, String text, int color, boolean bold, View.OnClickListener onClickListener) {
    if (textView != null) {
      if (!TextUtils.isEmpty(text)) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        textView.setTextColor(color);
        if (bold) {
          textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
          textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        textView.setOnClickListener(onClickListener);
      } else {
        textView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Returns false when no view was supplied and the context is not an Activity, in which case
   * bindAndShow does nothing.
   */
  public final boolean ensureContentView(Context context) {
    if (contentView == null && context instanceof Activity) {
      contentView = createContentView((Activity) context);
    }
    return contentView != null;
  }

  public final void bindAndShow(Context context) {
    if (!ensureContentView(context)) return;
    // findViewById returns null for ids missing from the layout; the bind helpers and
    // updateDividerVisibility skip null views.
    TextView titleTv = contentView.findViewById(R.id.cj_pay_common_dialog_title_view);
    TextView subTitleTv = contentView.findViewById(R.id.cj_pay_common_dialog_sub_title_view);
    TextView contentTv = contentView.findViewById(R.id.cj_pay_common_dialog_content_view);
    TextView confirmBtn = contentView.findViewById(R.id.cj_pay_common_dialog_confirm_btn_view);
    TextView cancelBtn = contentView.findViewById(R.id.cj_pay_common_dialog_cancel_btn_view);
    TextView singleBtn = contentView.findViewById(R.id.cj_pay_common_dialog_single_btn_view);
    View divider = contentView.findViewById(R.id.cj_pay_common_dialog_vertical_divider);

    bindText(titleTv, titleText, titleColor, titleBold);
    bindText(subTitleTv, subTitleText, subTitleColor, subTitleBold);
    bindText(contentTv, contentText, contentColor, contentBold);
    bindButton(cancelBtn, cancelText, cancelColor, cancelBold, cancelClickListener);
    bindButton(confirmBtn, confirmText, confirmColor, confirmBold, confirmClickListener);
    bindButton(singleBtn, singleText, singleColor, singleBold, singleClickListener);
    updateDividerVisibility(divider);


    setContentView(contentView);
    setCancelable(cancelable);
    setCanceledOnTouchOutside(canceledOnTouchOutside);
    setOnCancelListener(cancelListener);

    // Unless the dialog is cancelable, consumes back key events whose repeat count is 0, so those
    // never reach the dialog's default back handling.
    setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !cancelable) {
          return true;
        } else {
          return false;
        }
      }
    });
    // Width is applied last, after setContentView; a width of 0 leaves the view's layout params
    // untouched.
    applyWidth(context, width, contentView);
  }

  /**
   * Scales width by its px size over the px size of 375 dp, times the screen width from
   * DisplayUtils. If both convert at the same density, 270 on a 1080-px screen gives 270/375 × 1080
   * = 777 after truncation.
   */
  public final int toScreenWidth(Context context, int width) {
    // Non-positive widths are returned unchanged.
    if (width <= 0) return width;
    float scale = DisplayUtils.getScreenWidth(context);
    return (int) ((float) DisplayUtils.dipToPx(context, width) / DisplayUtils.dipToPx(context, 375f) * scale);
  }

  public final void applyWidth(Context context, int width, View contentView) {
    // Out-of-range input such as 400 becomes 272; on a 1080-px screen that scales to 272/375 ×
    // 1080 = 783 px after truncation. Zero passes through as 0 px, so no params are set.
    if (width > 375 || width < 0) {
      width = 272;
    }
    int pxWidth = toScreenWidth(context, width);
    if (pxWidth > 0) {
      // Width becomes the scaled px value and height wraps content; the MATCH_PARENT arguments are
      // overwritten.
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      layoutParams.width = pxWidth;
      layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
      contentView.setLayoutParams(layoutParams);
    }
  }

  /**
   * Fluent contract that Builder implements: each setter returns the builder for chaining, and
   * build returns the configured dialog.
   */
  public static abstract class BaseBuilder {

    public abstract BaseBuilder setCancellable(Boolean cancelable);

    public abstract BaseBuilder setDismissOnOutside(Boolean dismissOnOutside);

    public abstract BaseBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener);

    public abstract BaseBuilder setCancelText(String text);

    public abstract BaseBuilder setCancelColor(int color);

    public abstract BaseBuilder setCancelClickListener(View.OnClickListener cancelClickListener);

    public abstract BaseBuilder setConfirmText(String text);

    public abstract BaseBuilder setConfirmColor(int color);

    public abstract BaseBuilder setConfirmClickListener(View.OnClickListener confirmClickListener);

    public abstract BaseBuilder setWidth(int px);

    public abstract BaseBuilder setTitleBold(boolean bold);

    public abstract BaseBuilder setConfirmBold(boolean bold);

    public abstract ConfirmDialog build();
  }

  /**
   * The dialog is created in the constructor, so every setter changes that one instance in place,
   * and build binds it with the stored context.
   */
  public static class Builder extends BaseBuilder {
    public Context context;
    public ConfirmDialog dialog;

    /**
     * Passes true to the dialog constructor; see the cancelable field for what bindAndShow
     * actually applies.
     */
    public Builder(@NonNull Context context, int themeResId) {
      this.context = context;
      dialog = new ConfirmDialog(this.context, themeResId, true);
    }

    public Builder(@NonNull Context context, int themeResId, boolean cancelable) {
      this.context = context;
      dialog = new ConfirmDialog(this.context, themeResId, cancelable);
    }

    /**
     * Like setTitle, this is not declared in BaseBuilder, so it must be called before any chained
     * call whose result is typed BaseBuilder.
     */
    public BaseBuilder setDialogView(View view) {
      ConfirmDialog.setDialogView(dialog, view);
      return this;
    }

    @Override
    public BaseBuilder setCancellable(Boolean cancelable) {
      // The Boolean is unboxed here, so a null argument throws NullPointerException; the same
      // holds for setDismissOnOutside.
      setDismissOnBack(dialog, cancelable);
      return this;
    }

    @Override
    public BaseBuilder setDismissOnOutside(Boolean dismissOnOutside) {
      ConfirmDialog.setDismissOnOutside(dialog, dismissOnOutside);
      return this;
    }

    @Override
    public BaseBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
      setCancelListener(dialog, onCancelListener);
      return this;
    }

    public BaseBuilder setTitle(String title) {
      setTitleText(dialog, title);
      return this;
    }

    @Override
    public BaseBuilder setTitleBold(boolean bold) {
      ConfirmDialog.setTitleBold(dialog, bold);
      return this;
    }

    @Override
    public BaseBuilder setCancelText(String text) {
      ConfirmDialog.setCancelText(dialog, text);
      return this;
    }

    @Override
    public BaseBuilder setCancelColor(int color) {
      ConfirmDialog.setCancelColor(dialog, color);
      return this;
    }

    @Override
    public BaseBuilder setCancelClickListener(View.OnClickListener cancelClickListener) {
      ConfirmDialog.setCancelClickListener(dialog, cancelClickListener);
      return this;
    }

    @Override
    public BaseBuilder setConfirmText(String text) {
      ConfirmDialog.setConfirmText(dialog, text);
      return this;
    }

    @Override
    public BaseBuilder setConfirmColor(int color) {
      ConfirmDialog.setConfirmColor(dialog, color);
      return this;
    }

    @Override
    public BaseBuilder setConfirmBold(boolean bold) {
      ConfirmDialog.setConfirmBold(dialog, bold);
      return this;
    }

    @Override
    public BaseBuilder setConfirmClickListener(View.OnClickListener confirmClickListener) {
      ConfirmDialog.setConfirmClickListener(dialog, confirmClickListener);
      return this;
    }

    @Override
    public BaseBuilder setWidth(int px) {
      // Stored in width, which applyWidth treats as dp.
      ConfirmDialog.setWidth(dialog, px);
      return this;
    }

    @Override
    public ConfirmDialog build() {
      // Returns the same instance it binds; calling build again rebinds the already inflated view
      // rather than inflating a new one.
      ConfirmDialog.showDialog(dialog, this.context);
      return dialog;
    }
  }
}
