/*
 * Holds one piece of ad text and the name of the control it fills, both fixed at construction.
 */
package com.obvitix.advert.api;

/**
 * 广告文字数据：文字内容和控件name
 */
public class AdTextInfo {

    private final String text;
    private final String name;

    public AdTextInfo(String text, String name) {
        this.text = text;
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public String getName() {
        return name;
    }
}
