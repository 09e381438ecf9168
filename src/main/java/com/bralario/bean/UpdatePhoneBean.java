/*
 * Holds one private string field, date, with no accessors or constructor.
 */
package com.bralario.bean;

public class UpdatePhoneBean {
    private String date;
}
