/*
 * A ViewPager that ignores all touch input, so pages change only from code, such as through
 * setCurrentItem.
 */
package com.renrevio.sharkshorts.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 自定义不能滑动的ViewPager
 */
class NoScrollViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ViewPager(context, attrs) {

    /**
     * Never intercepting leaves touches to the child pages.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false;
    }

    /**
     * Returning false ignores swipes on the pager itself.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false;
    }
}
