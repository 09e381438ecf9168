package com.bralario.bean;

import java.util.List;

/**
 * Reply of info.list: one page of promotions matching the filters.
 */
public class TuiLstBean {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int info_id;
            private String title;
            private String picurl;
            private String tel;

            public int getInfo_id() {
                return info_id;
            }

            public String getTitle() {
                return title;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getTel() {
                return tel;
            }
        }
    }
}
