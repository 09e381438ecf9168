/*
 * Holds the upload reply: an error code, a message, and a result that carries the URL of the
 * uploaded image. It has only getters, so the JSON converter fills it.
 */
package com.bralario.bean;

/**
 * Reply of image.upload.
 */
public class UpImgBean {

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

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
