/*
 * Typed result of ApiManager.getConfig. It has an integer error code, a message, and a nested
 * ResultBean. ResultBean holds eleven strings: app name, version and update fields, plus protocol,
 * policy, about and contact texts. Every field has a plain getter and setter. The nested object is
 * the only structured part.
 */
package com.bralario.bean;

public class getURLBean {

    /**
     * An int, so it reads 0 whenever it was never set.
     */
    private int error;
    private String msg;
    /**
     * Null until set, so callers should check it before reading any configuration value.
     */
    private ResultBean result;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static, so it holds no reference to an enclosing getURLBean and can be created on its own.
     */
    public static class ResultBean {

        /**
         * All eleven values, app_ver included, are strings; any numeric comparison of versions has
         * to parse them first.
         */
        private String app_name;
        private String app_ver;
        private String app_ups;
        private String app_url;
        private String app_notes;
        private String user_protocol;
        private String user_policy;
        private String agent_protocol;
        private String agent_policy;
        private String about_us;
        private String contact_us;

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getApp_ver() {
            return app_ver;
        }

        public void setApp_ver(String app_ver) {
            this.app_ver = app_ver;
        }

        public String getApp_ups() {
            return app_ups;
        }

        public void setApp_ups(String app_ups) {
            this.app_ups = app_ups;
        }

        public String getApp_url() {
            return app_url;
        }

        public void setApp_url(String app_url) {
            this.app_url = app_url;
        }

        public String getApp_notes() {
            return app_notes;
        }

        public void setApp_notes(String app_notes) {
            this.app_notes = app_notes;
        }

        public String getUser_protocol() {
            return user_protocol;
        }

        public void setUser_protocol(String user_protocol) {
            this.user_protocol = user_protocol;
        }

        public String getUser_policy() {
            return user_policy;
        }

        public void setUser_policy(String user_policy) {
            this.user_policy = user_policy;
        }

        public String getAgent_protocol() {
            return agent_protocol;
        }

        public void setAgent_protocol(String agent_protocol) {
            this.agent_protocol = agent_protocol;
        }

        public String getAgent_policy() {
            return agent_policy;
        }

        public void setAgent_policy(String agent_policy) {
            this.agent_policy = agent_policy;
        }

        public String getAbout_us() {
            return about_us;
        }

        public void setAbout_us(String about_us) {
            this.about_us = about_us;
        }

        public String getContact_us() {
            return contact_us;
        }

        public void setContact_us(String contact_us) {
            this.contact_us = contact_us;
        }
    }
}
