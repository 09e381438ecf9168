/*
 * Holds the full area tree in one reply, so going from province down to district needs no further
 * request.
 */
package com.bralario.bean;

import java.util.List;

/**
 * Reply of area.tree: provinces, each with its cities, each with its districts.
 */
public class AreaBean {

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

    /**
     * One area on any of the three levels; districts have an empty children list.
     */
    public static class ResultBean {

        private String area_id;
        private String area_name;
        /**
         * Typed as the enclosing class, so one type serves all three levels; walk getChildren
         * until a level returns an empty list.
         */
        private List<ResultBean> children;

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public List<ResultBean> getChildren() {
            return children;
        }
    }
}
