/*
 * Holds what one payment needs once the order exists: either the WeChat Pay request fields or the
 * Alipay order string.
 */
package com.bralario.bean;

/**
 * Reply of vip.pay: the new order's WeChat Pay request, or its Alipay order string in sign.
 */
public class PayWayBackBean {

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
         * The WeChat branch; all six of its values are Strings, timestamp included.
         */
        private WeixinBean weixin;
        private String sign;

        public WeixinBean getWeixin() {
            return weixin;
        }

        public String getSign() {
            return sign;
        }

        public static class WeixinBean {

            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            /**
             * Signature of the WeChat request; a different field from result's sign, which holds
             * the Alipay string.
             */
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
