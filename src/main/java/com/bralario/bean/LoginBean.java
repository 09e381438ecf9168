/*
 * Holds a login reply; RePwdBean and RegisiterBean extend it, so any field change here changes
 * those replies too.
 */
package com.bralario.bean;

/**
 * Reply of user.login: error code, message and the session token.
 */
public class LoginBean {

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
         * Only the token comes back; nothing else about the user.
         */
        private String token;

        public String getToken() {
            return token;
        }
    }
}
