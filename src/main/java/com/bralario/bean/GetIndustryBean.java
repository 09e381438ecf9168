/*
 * Holds the industry list, whose items are Parcelable so that a single pick can travel back
 * through an Intent.
 */
package com.bralario.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of industry.list: every industry with its id and name.
 */
public class GetIndustryBean {

    private int error;
    private String msg;
    private List<ResultBean> result;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Parcelable, so it can come back from SelectIndustryActivity as the "result" extra.
     */
    public static class ResultBean implements Parcelable {

        /**
         * Only id and name are parcelled; any field added must be written in writeToParcel and
         * read in the constructor.
         */
        private int cat_id;
        private String cat_name;

        /**
         * Reads the int, then the String, in the same order writeToParcel writes them; changing
         * one side without the other scrambles the fields.
         */
        protected ResultBean(Parcel in) {
            cat_id = in.readInt();
            cat_name = in.readString();
        }

        /**
         * Android finds this static CREATOR by name to rebuild items from a Parcel, so it must
         * stay public static final.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel in) {
                return new ResultBean(in);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

        public int getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        @Override
        public int describeContents() {
            // 0: the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(cat_id);
            dest.writeString(cat_name);
        }
    }
}
