/*
 * Carries one payment choice (category, pay level, time option, pay time, chosen pay way with its
 * id, and cost) as strings. It can be passed between Android components through Parcelable.
 * writeToParcel and the Parcel constructor must handle the seven fields in the same order, because
 * a Parcel stores values by position, not by name. If one side changes its order without the
 * other, the fields are read back shifted.
 */
package com.bralario.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectPayWayBean implements Parcelable {
    private String cat_id;

    private String paylevel;

    private String time_id;

    /**
     * Starts as an empty string only for the no-arg constructor; both other constructors overwrite
     * it with the value they are given, which may be null.
     */
    private String paytime = "";

    private String selectpaywayid;

    private String selectpayway;

    private String cost;


    /**
     * Reads the seven strings in exactly the order writeToParcel writes them; any field added must
     * be added at the same position in both.
     */
    protected SelectPayWayBean(Parcel in) {
        cat_id = in.readString();
        paylevel = in.readString();
        time_id = in.readString();
        paytime = in.readString();
        selectpaywayid = in.readString();
        selectpayway = in.readString();
        cost = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel, and
     * to create typed arrays for parcelled arrays.
     */
    public static final Parcelable.Creator<SelectPayWayBean> CREATOR =
            new Parcelable.Creator<SelectPayWayBean>() {
                @Override
                public SelectPayWayBean createFromParcel(Parcel source) {
                    return new SelectPayWayBean(source);
                }

                @Override
                public SelectPayWayBean[] newArray(int size) {
                    return new SelectPayWayBean[size];
                }
            };

    public SelectPayWayBean() {
    }

    public SelectPayWayBean(String cat_id, String paylevel, String time_id, String paytime, String selectpaywayid, String selectpayway, String cost) {
        this.cat_id = cat_id;
        this.paylevel = paylevel;
        this.time_id = time_id;
        this.paytime = paytime;
        this.selectpaywayid = selectpaywayid;
        this.selectpayway = selectpayway;
        this.cost = cost;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getPaylevel() {
        return paylevel;
    }

    public void setPaylevel(String paylevel) {
        this.paylevel = paylevel;
    }

    public String getTime_id() {
        return time_id;
    }

    public void setTime_id(String time_id) {
        this.time_id = time_id;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getSelectpaywayid() {
        return selectpaywayid;
    }

    public void setSelectpaywayid(String selectpaywayid) {
        this.selectpaywayid = selectpaywayid;
    }

    public String getSelectpayway() {
        return selectpayway;
    }

    public void setSelectpayway(String selectpayway) {
        this.selectpayway = selectpayway;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    /**
     * Zero tells Android that the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cat_id);
        dest.writeString(paylevel);
        dest.writeString(time_id);
        dest.writeString(paytime);
        dest.writeString(selectpaywayid);
        dest.writeString(selectpayway);
        dest.writeString(cost);
    }
}
