/*
 * Holds one ad image: its address and the name of the control it belongs to, both fixed at
 * construction.
 */
package com.obvitix.advert.api;

/**
 * 广告图片数据：图片地址和控件name
 */
public class AdImageInfo {

    private final String imageUrl;
    private final String name;

    public AdImageInfo(String imageUrl, String name) {
        this.imageUrl = imageUrl;
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }
}
