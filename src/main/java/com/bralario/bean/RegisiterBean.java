package com.bralario.bean;

/**
 * Reply of user.register: error code, message and the session token.
 */
public class RegisiterBean {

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

        private String token;

        public String getToken() {
            return token;
        }
    }
}
