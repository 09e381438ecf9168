// Stands in for Baidu location SDK's LocationClientOption (settings read by LocationClient).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    boolean openGps;
    /**
     * This stub's LocationClient reads only openGps, scanSpan and isNeedAddress, so coorType,
     * locationMode, ignoreKillProcess and isNeedLocationDescribe change nothing.
     */
    String coorType;
    int scanSpan;
    boolean isNeedAddress;
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    boolean ignoreKillProcess;
    boolean isNeedLocationDescribe;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }
}
