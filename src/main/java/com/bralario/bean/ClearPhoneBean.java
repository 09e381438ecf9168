/*
 * Holds the clear-phones reply: error code, message and one text field.
 */
package com.bralario.bean;

/**
 * Reply of phone.clear.
 */
public class ClearPhoneBean {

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
         * One String, not a list; any splitting is up to the reader.
         */
        private String mobiles;

        public String getMobiles() {
            return mobiles;
        }
    }
}
