/*
 * Holds the parsed types reply: an error code, a message and a list of entries, each with a
 * numeric id, a display name and an is_selected flag. It has only getters, so its values come from
 * the JSON converter.
 */
package com.bralario.bean;

import java.util.List;

/**
 * Reply of info.types: the promotion types, the one of the given entry marked is_selected 1.
 */
public class TypeBean {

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

        private int type_id;
        private String type_name;
        private int is_selected;

        public int getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public int getIs_selected() {
            return is_selected;
        }
    }
}
