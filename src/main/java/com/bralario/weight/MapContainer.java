package com.bralario.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * Holds the map inside a ScrollView and keeps the scroll view from taking the map's gestures.
 */
public class MapContainer extends RelativeLayout {
    private ScrollView scrollView;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollView != null) {
            // Down and move keep the gesture here; up hands scrolling back.
            scrollView.requestDisallowInterceptTouchEvent(ev.getAction() != MotionEvent.ACTION_UP);
        }
        return super.dispatchTouchEvent(ev);
    }
}
