/*
 * Holds everything the VIP purchase screen offers: a text block, the levels and terms to pick
 * from, and the payment methods. Each list item pairs an id with a display name, so a pick can be
 * shown by its name and identified by its id.
 */
package com.bralario.bean;

import java.util.List;

/**
 * Reply of vip.get: the VIP text, levels, terms and pay ways.
 */
public class BuyVIPBean2 {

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

        private String txtinfo;
        /**
         * Levels; catid is an int here while BuyVipBean carries it as a String, so it must be
         * turned into text to go into a BuyVipBean.
         */
        private List<UsercatBean> usercat;
        /**
         * Terms, shaped like the levels but with timeid and timename.
         */
        private List<UsertimeBean> usertime;
        private List<PaymentBean> payment;

        public String getTxtinfo() {
            return txtinfo;
        }

        public List<UsercatBean> getUsercat() {
            return usercat;
        }

        public List<UsertimeBean> getUsertime() {
            return usertime;
        }

        public List<PaymentBean> getPayment() {
            return payment;
        }

        public static class UsercatBean {

            private int catid;
            private String catname;

            public int getCatid() {
                return catid;
            }

            public String getCatname() {
                return catname;
            }
        }

        public static class UsertimeBean {

            private int timeid;
            private String timename;

            public int getTimeid() {
                return timeid;
            }

            public String getTimename() {
                return timename;
            }
        }

        /**
         * code is "weixin" or "alipay".
         */
        public static class PaymentBean {

            /**
             * One of the two strings named above; choose the pay flow by comparing this string,
             * not title, which is only display text.
             */
            private String code;
            private String title;
            private String picurl;

            public String getCode() {
                return code;
            }

            public String getTitle() {
                return title;
            }

            public String getPicurl() {
                return picurl;
            }
        }
    }
}
