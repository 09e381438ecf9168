/*
 * Carries share details between screens: replies fill it, and Parcelable lets it ride in an Intent
 * or Bundle. It also has a no-arg constructor and setters, so code can build one by hand.
 */
package com.bralario.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Share title, description, image and page url; also the "share" object of several replies.
 */
public class ShareBean implements Parcelable {

    private String share_tit;
    private String share_des;
    private String share_img;
    private String share_url;

    /**
     * Needed for hand-built shares, which are then filled with the setters below.
     */
    public ShareBean() {
    }

    /**
     * Reads in the same order writeToParcel writes: title, description, image, url; both must
     * change together.
     */
    protected ShareBean(Parcel in) {
        share_tit = in.readString();
        share_des = in.readString();
        share_img = in.readString();
        share_url = in.readString();
    }

    /**
     * Android locates this CREATOR by its exact name to rebuild the object, so it must stay public
     * static final.
     */
    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel in) {
            return new ShareBean(in);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };

    public String getShare_tit() {
        return share_tit;
    }

    public void setShare_tit(String share_tit) {
        this.share_tit = share_tit;
    }

    public String getShare_des() {
        return share_des;
    }

    public void setShare_des(String share_des) {
        this.share_des = share_des;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(share_tit);
        dest.writeString(share_des);
        dest.writeString(share_img);
        dest.writeString(share_url);
    }
}
