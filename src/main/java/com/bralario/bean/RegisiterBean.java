package com.bralario.bean;

/**
 * Reply of user.register: error code, message and the session token, shaped as LoginBean.
 */
public class RegisiterBean extends LoginBean {
}
