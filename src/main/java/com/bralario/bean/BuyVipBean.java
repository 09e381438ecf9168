/*
 * Immutable event carrying one popup pick; subscribers branch on position to fill in either the
 * level or the term.
 */
package com.bralario.bean;

/**
 * EventBus event: a VIP level (position 1) or term (position 2) picked in its popup.
 */
public class BuyVipBean {

    /**
     * Kept as text, though vip.get gives catid as an int.
     */
    private String catid;
    private String catname;
    private int position;

    public BuyVipBean(String catid, String catname, int position) {
        this.catid = catid;
        this.catname = catname;
        this.position = position;
    }

    public String getCatid() {
        return catid;
    }

    public String getCatname() {
        return catname;
    }

    public int getPosition() {
        return position;
    }
}
