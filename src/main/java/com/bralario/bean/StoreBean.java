/*
 * Holds one page of stores for an area plus that area's agent, read as two separate parts of the
 * result.
 */
package com.bralario.bean;

import java.util.List;

/**
 * Reply of store.list: the area's agent and one page of stores.
 */
public class StoreBean {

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

        private AgentBean agent;
        /**
         * One page; the rows carry no paging data.
         */
        private List<ListBean> list;

        public AgentBean getAgent() {
            return agent;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * An empty title means the area has no agent yet.
         */
        public static class AgentBean {

            private String title;
            /**
             * The agent's number; meaningless when title is empty.
             */
            private String tel;

            public String getTitle() {
                return title;
            }

            public String getTel() {
                return tel;
            }
        }

        /**
         * Same fields as HomeBean's store row but without setters, and a separate type, so the two
         * are not interchangeable.
         */
        public static class ListBean {

            /**
             * An int id; Tb_contacts stores its merchant_id as a String.
             */
            private int merchant_id;
            private String title;
            private String tel;
            private int is_selected;

            public int getMerchant_id() {
                return merchant_id;
            }

            public String getTitle() {
                return title;
            }

            public String getTel() {
                return tel;
            }

            public int getIs_selected() {
                return is_selected;
            }
        }
    }
}
