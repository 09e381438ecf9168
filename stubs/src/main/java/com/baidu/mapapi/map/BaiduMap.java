// Stands in for Baidu map SDK's BaiduMap: keeps the map status and reports its changes.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

public class BaiduMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    final Handler handler = new Handler(Looper.getMainLooper());
    private final MapView view;
    private OnMapStatusChangeListener listener;
    private MapStatus status;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /**
     * The data is stored but never drawn, whereas the SDK shows a my-location marker on the map.
     */
    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public void clear() {
        // removes overlays; this stand-in draws none
    }

    // Moves at once; the listener hears start, change and finish after the call returns, as after an animation.
    public void animateMapStatus(MapStatusUpdate update) {
        final MapStatus next = update.status;
        status = next;
        view.showStatus(next);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMapStatusChangeStart(next);
                    listener.onMapStatusChange(next);
                    listener.onMapStatusChangeFinish(next);
                }
            }
        });
    }
}
