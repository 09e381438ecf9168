/*
 * Holds the user's own store for editing, and doubles as an event: one constructor takes the
 * result only, so a post carries the store without error or msg.
 */
package com.bralario.bean;

/**
 * Reply of store.data.get: the user's own store (empty picurl when there is none yet). Also posted
 * on EventBus to ReleaseInfoActivity.
 */
public class StoreDataBean {

    private int error;
    private String msg;
    private ResultBean result;

    public StoreDataBean() {
    }

    /**
     * Used for the event post; error stays 0 and msg null, so subscribers should read only
     * getResult().
     */
    public StoreDataBean(ResultBean result) {
        this.result = result;
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Empty when no store exists yet, so this is the field to test before filling a form.
         */
        private String picurl;
        /**
         * An int, the same type as GetIndustryBean's cat_id.
         */
        private int cat_id;
        private String title;
        private String tel;
        private String address;
        private String business;
        private String introduction;
        /**
         * Area ids as text, each paired with its name field below.
         */
        private String province;
        private String city;
        private String district;
        private String provincename;
        private String cityname;
        private String districtname;
        /**
         * Coordinates arrive as text; parse them before any map use.
         */
        private String latitude;
        private String longitude;

        public String getPicurl() {
            return picurl;
        }

        public int getCat_id() {
            return cat_id;
        }

        public String getTitle() {
            return title;
        }

        public String getTel() {
            return tel;
        }

        public String getAddress() {
            return address;
        }

        public String getBusiness() {
            return business;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getProvincename() {
            return provincename;
        }

        public String getCityname() {
            return cityname;
        }

        public String getDistrictname() {
            return districtname;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
