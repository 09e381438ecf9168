package com.bralario.bean;

/**
 * Reply of info.list: one page of promotions matching the filters, shaped as MyTuiBean.
 */
public class TuiLstBean extends MyTuiBean {
}
