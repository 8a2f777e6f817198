/*
 * Serializable description of one supported language: a language code, an optional country code, a
 * display name and a second description string. The country starts empty, and both constructors
 * that take no country leave it that way.
 */
package com.teltezo.web.bean;

import java.io.Serializable;

public class LanguageItem implements Serializable {

    public String country = "";

    public String lang;

    public String name;

    public String dec;
    public LanguageItem() {

    }
    public LanguageItem(String lang, String name, String dec) {
        this.lang = lang;
        this.name = name;
        this.dec = dec;
    }

    public LanguageItem(String lang, String country, String name, String dec) {
        this.lang = lang;
        this.country = country;
        this.name = name;
        this.dec = dec;
    }
}
