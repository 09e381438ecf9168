/*
 * Mutable holder for one contact, filled through its setters rather than a constructor.
 */
package com.bralario.bean;

/**
 * A phone-book entry: name, number and the store it came from.
 */
public class Tb_contacts {

    private String name;
    private String number;
    /**
     * Text here, while store rows hold merchant_id as an int, so values need converting between
     * the two.
     */
    private String merchant_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }
}
