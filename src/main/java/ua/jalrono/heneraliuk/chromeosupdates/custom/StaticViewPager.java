/*
 * A ViewPager that ignores touch, so pages change only when code sets the current item; returning
 * false from both touch hooks lets events pass to other views.
 */
package ua.jalrono.heneraliuk.chromeosupdates.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public final class StaticViewPager extends ViewPager {
    public StaticViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Swiping is disabled: touch events are neither intercepted nor handled
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
