/*
 * Only the context is held, read once from contentView at construction; the view itself is not
 * kept, and subclasses reading mContext after onDestroy get null.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A piece of a screen bound to an already-inflated content view. Its context is dropped on
 * destroy, so late callbacks find none.
 */
public class ViewComponent {
    protected Context mContext;

    public ViewComponent(View contentView) {
        mContext = contentView.getContext();
    }

    public Context getContext() {
        return mContext;
    }

    public void onDestroy() {
        mContext = null;
    }
}
