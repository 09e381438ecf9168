/*
 * Holds one VIP price quote.
 */
package com.bralario.bean;

/**
 * Reply of vip.price.
 */
public class SearcostBean {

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
         * Kept as text so it can be shown as sent; parse it before doing any arithmetic.
         */
        private String price;

        public String getPrice() {
            return price;
        }
    }
}
