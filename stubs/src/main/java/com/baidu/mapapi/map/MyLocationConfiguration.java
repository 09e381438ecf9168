// Stands in for Baidu map SDK's MyLocationConfiguration (how the "my location" point is drawn).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final Object customMarker;

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, Object customMarker) {
        this.locationMode = locationMode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
