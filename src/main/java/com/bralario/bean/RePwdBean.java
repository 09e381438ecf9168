package com.bralario.bean;

/**
 * Reply of user.password.reset: error code, message and the session token, shaped as LoginBean.
 */
public class RePwdBean extends LoginBean {
}
