/*
 * Holds one promotion with both ids and display names, so an edit form can show the names and keep
 * the ids. Kind ids are ints and area ids are Strings, while GeneralizeItemBean takes all of them
 * as Strings, so the kind ids need converting.
 */
package com.bralario.bean;

/**
 * Reply of info.mine.detail: one of the user's promotions, for editing.
 */
public class MyTuiDetailBean {

    private int error;
    private String msg;
    private ResultBean result;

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

        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        /**
         * catid1, catid2 and catid are the first, second and third level kind.
         */
        public static class InfoBean {

            private int info_id;
            private String picurl;
            private int catid;
            private int catid1;
            private int catid2;
            /**
             * One kind name only, although three kind ids are given.
             */
            private String catname;
            private String title;
            private String tel;
            /**
             * Full body text, which MyTuiBean's list rows do not carry.
             */
            private String content;
            /**
             * Area ids as Strings; each pairs with the name field below it, province with
             * provincename and so on.
             */
            private String province;
            private String city;
            private String district;
            /**
             * Display names only; keep them in step with the ids above whenever an area is
             * changed.
             */
            private String provincename;
            private String cityname;
            private String districtname;

            public int getInfo_id() {
                return info_id;
            }

            public String getPicurl() {
                return picurl;
            }

            public int getCatid() {
                return catid;
            }

            public int getCatid1() {
                return catid1;
            }

            public int getCatid2() {
                return catid2;
            }

            public String getCatname() {
                return catname;
            }

            public String getTitle() {
                return title;
            }

            public String getTel() {
                return tel;
            }

            public String getContent() {
                return content;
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
        }
    }
}
