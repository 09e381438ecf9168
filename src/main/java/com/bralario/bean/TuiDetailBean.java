/*
 * Holds one promotion for viewing, with display names only: there are no kind or area ids and no
 * info_id, so it cannot drive an edit; MyTuiDetailBean does that.
 */
package com.bralario.bean;

/**
 * Reply of info.detail: one promotion and its share info.
 */
public class TuiDetailBean {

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
         * The same Parcelable ShareBean as the other detail replies.
         */
        private ShareBean share;

        public InfoBean getInfo() {
            return info;
        }

        public ShareBean getShare() {
            return share;
        }

        public static class InfoBean {

            private String picurl;
            private String title;
            private String catname;
            /**
             * A time as text, exactly as sent; nothing here parses it.
             */
            private String addtime;
            /**
             * Area names only, unlike MyTuiDetailBean, which pairs them with ids.
             */
            private String provincename;
            private String cityname;
            private String districtname;
            /**
             * The number as text, so it can be shown or dialled without losing leading zeros or
             * symbols.
             */
            private String tel;
            private String content;

            public String getPicurl() {
                return picurl;
            }

            public String getTitle() {
                return title;
            }

            public String getCatname() {
                return catname;
            }

            public String getAddtime() {
                return addtime;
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

            public String getTel() {
                return tel;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
