/*
 * Holds a country's display name and code as two public, mutable fields.
 */
package com.teltezo.web.bean;

public class CountryItem {
    public String name;
    public String code;

    public CountryItem(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
