/*
 * Holds one level of areas per request, so getting from province to district takes one call per
 * level, each passing the picked area_id as the next parent.
 */
package com.bralario.bean;

import java.util.List;

/**
 * Reply of area.list: the areas one level below the parent id that was sent ("0" for provinces).
 */
public class GetAreaBean {

    private int error;
    private String msg;
    private List<ResultBean> result;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String area_id;
        private String area_name;

        public String getArea_id() {
            return area_id;
        }

        /**
         * Unlike most reply items this one has setters, so code can build or rewrite an entry
         * itself.
         */
        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }
    }
}
