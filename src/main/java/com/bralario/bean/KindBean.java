/*
 * Holds the whole kind tree in one reply, with three fixed levels, each its own type. Only the
 * middle level carries ads, and the bottom level has no children, so the tree always stops at
 * depth three.
 */
package com.bralario.bean;

import java.util.List;

/**
 * Reply of kind.list: first-level kinds, their second-level kinds with up to three ads each, and
 * the third-level kinds under those.
 */
public class KindBean {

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

        /**
         * cat_id is an int at every level, the same type MyTuiDetailBean uses for catid, catid1
         * and catid2.
         */
        private int cat_id;
        private String cat_name;
        private List<SubcatsBeanX> subcats;

        public int getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public List<SubcatsBeanX> getSubcats() {
            return subcats;
        }

        public static class SubcatsBeanX {

            private int cat_id;
            private String cat_name;
            /**
             * Show whatever count arrives; fewer than three, or none, is possible.
             */
            private List<AdsBean> ads;
            /**
             * Third level; its items hold only an id and a name, which ends the tree.
             */
            private List<SubcatsBean> subcats;

            public int getCat_id() {
                return cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public List<AdsBean> getAds() {
                return ads;
            }

            public List<SubcatsBean> getSubcats() {
                return subcats;
            }

            public static class AdsBean {

                private String title;
                /**
                 * The page this ad opens; title is only its label.
                 */
                private String linkurl;

                public String getTitle() {
                    return title;
                }

                public String getLinkurl() {
                    return linkurl;
                }
            }

            public static class SubcatsBean {

                private int cat_id;
                private String cat_name;

                public int getCat_id() {
                    return cat_id;
                }

                public String getCat_name() {
                    return cat_name;
                }
            }
        }
    }
}
