/*
 * A ViewPager with a swipe switch. While setEnableSwipe(false) is in force, it neither handles nor
 * intercepts touch, so a finger drag never moves the page. The flag starts true, so a new pager
 * swipes as usual.
 */
package talsavel.photovideogallery.technology.Utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose finger swipe can be turned off; tab clicks still change the page.
 */
public class FCViewPager extends ViewPager {
    private boolean enableSwipe = true;

    public FCViewPager(Context context) {
        super(context);
    }

    public FCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enableSwipe && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here also leaves touches with the page's child views while swiping is
        // off.
        return enableSwipe && super.onInterceptTouchEvent(ev);
    }
}
