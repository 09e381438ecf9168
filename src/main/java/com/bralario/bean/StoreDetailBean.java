/*
 * Holds one store's detail and its share details; info either describes the store or, per the
 * class note, only points elsewhere, so check is_recommend before reading the rest.
 */
package com.bralario.bean;

/**
 * Reply of store.detail: the store (or, with is_recommend 1, the page to show instead) and its share info.
 */
public class StoreDetailBean {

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
        /**
         * The same Parcelable ShareBean as the other detail replies, so it can be passed on to
         * another screen.
         */
        private ShareBean share;

        public InfoBean getInfo() {
            return info;
        }

        public ShareBean getShare() {
            return share;
        }

        public static class InfoBean {

            /**
             * Test with == 1; any other value means the store fields are shown.
             */
            private int is_recommend;
            /**
             * Read only when is_recommend is 1.
             */
            private String linkurl;
            /**
             * userpic and picurl are two separate images; do not use one in place of the other.
             */
            private String userpic;
            private String picurl;
            private String title;
            private String address;
            /**
             * Kind and area come only as names, with no ids, so this reply cannot fill an edit
             * form.
             */
            private String catname;
            private String provincename;
            private String cityname;
            private String districtname;
            private String business;
            private String tel;
            private String introduction;
            /**
             * Coordinates as text, as in StoreDataBean; parse them before use on a map.
             */
            private String latitude;
            private String longitude;

            public int getIs_recommend() {
                return is_recommend;
            }

            public String getLinkurl() {
                return linkurl;
            }

            public String getUserpic() {
                return userpic;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getTitle() {
                return title;
            }

            public String getAddress() {
                return address;
            }

            public String getCatname() {
                return catname;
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

            public String getBusiness() {
                return business;
            }

            public String getTel() {
                return tel;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }
    }
}
