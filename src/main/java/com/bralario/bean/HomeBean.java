/*
 * Holds the data behind the home page: a banner list, the first stores and the share details.
 * Store rows have setters, unlike the other items, so their state can be changed after loading
 * without a new request.
 */
package com.bralario.bean;

import java.util.List;

/**
 * Reply of home.get: banners, the first stores and the share info.
 */
public class HomeBean {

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

        /**
         * Banners in the order given; each is tappable only when its linkurl is non-empty.
         */
        private List<FocusBean> focus;
        private List<ListBean> list;
        /**
         * Same ShareBean type as the detail replies, and Parcelable, so it can be put into an
         * Intent as is.
         */
        private ShareBean share;

        public List<FocusBean> getFocus() {
            return focus;
        }

        public List<ListBean> getList() {
            return list;
        }

        public ShareBean getShare() {
            return share;
        }

        /**
         * One banner: its image, title and the page it opens ("" opens nothing).
         */
        public static class FocusBean {

            private String title;
            private String picurl;
            private String linkurl;

            public String getTitle() {
                return title;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getLinkurl() {
                return linkurl;
            }
        }

        /**
         * One store row; is_selected is 1 when checked, 2 when not.
         */
        public static class ListBean {

            /**
             * An int here, but Tb_contacts keeps merchant_id as a String.
             */
            private int merchant_id;
            private String title;
            private String tel;
            private int is_selected;

            public int getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(int merchant_id) {
                this.merchant_id = merchant_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public int getIs_selected() {
                return is_selected;
            }

            /**
             * Takes 1 or 2 rather than a boolean, so test against 1, not against non-zero.
             */
            public void setIs_selected(int is_selected) {
                this.is_selected = is_selected;
            }
        }
    }
}
