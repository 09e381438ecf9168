/*
 * Item with public name and code fields; isChoose starts false.
 */
package com.bralario.bean;

public class Item {
    public String itemCode;
    public String itemName;
    public boolean isChoose;

    public Item(String name, String code) {
        this.itemName = name;
        this.itemCode = code;
    }
}
