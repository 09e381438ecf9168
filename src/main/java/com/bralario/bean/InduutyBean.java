/*
 * Immutable event carrying one industry pick; catid is an int, matching GetIndustryBean's cat_id.
 */
package com.bralario.bean;

/**
 * EventBus event: the industry picked in IndustryPopup.
 */
public class InduutyBean {

    private String catname;
    private int catid;

    public InduutyBean(String catname, int catid) {
        this.catname = catname;
        this.catid = catid;
    }

    public String getCatname() {
        return catname;
    }

    public int getCatid() {
        return catid;
    }
}
