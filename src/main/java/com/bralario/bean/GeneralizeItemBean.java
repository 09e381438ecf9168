/*
 * Immutable event that hands an edited promotion's picture and its picked kind and area ids to a
 * subscriber; every value is kept as text.
 */
package com.bralario.bean;

/**
 * EventBus event: picture url, kind ids and area ids of the promotion being edited.
 */
public class GeneralizeItemBean {

    private String url;
    private String catid;
    private String catid1;
    private String catid2;
    private String proid;
    private String cityid;
    private String disid;

    /**
     * All seven parameters are Strings, so swapped arguments still compile; MyTuiDetailBean's int
     * kind ids need String.valueOf before being passed here.
     */
    public GeneralizeItemBean(String url, String catid, String catid1, String catid2, String proid, String cityid, String disid) {
        this.url = url;
        this.catid = catid;
        this.catid1 = catid1;
        this.catid2 = catid2;
        this.proid = proid;
        this.cityid = cityid;
        this.disid = disid;
    }

    public String getUrl() {
        return url;
    }

    public String getCatid() {
        return catid;
    }

    public String getCatid1() {
        return catid1;
    }

    public String getCatid2() {
        return catid2;
    }

    public String getProid() {
        return proid;
    }

    public String getCityid() {
        return cityid;
    }

    public String getDisid() {
        return disid;
    }
}
