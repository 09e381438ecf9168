// Stands in for Baidu map SDK's MapView: a plain coloured view that shows the map centre as text.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCoder;

public class MapView extends FrameLayout {
    private final TextView centre;
    private final BaiduMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GeoCoder.setContext(context);
        setBackgroundColor(0xFFE8E4DA);
        centre = new TextView(context);
        addView(centre, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        // no scale control is drawn
    }

    public void showZoomControls(boolean show) {
        // no zoom controls are drawn
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * This only drops pending status callbacks, whereas the SDK's MapView also releases its map
     * rendering here.
     */
    public void onDestroy() {
        map.handler.removeCallbacksAndMessages(null);
    }

    void showStatus(MapStatus status) {
        centre.setText(status.target.latitude + ", " + status.target.longitude);
    }
}
