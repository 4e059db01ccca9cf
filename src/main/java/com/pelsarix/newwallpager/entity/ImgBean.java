/*
 * Image record with an id, a full-size URL, a thumbnail URL and an isCollect flag that the
 * constructor leaves false. It extends LitePalSupport for LitePal storage and is Serializable.
 */
package com.pelsarix.newwallpager.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class ImgBean extends LitePalSupport implements Serializable {
    public String imgId;
    public String url;
    public String url_thumb;
    public boolean isCollect;

    public ImgBean(String imgId, String url, String url_thumb) {
        this.imgId = imgId;
        this.url = url;
        this.url_thumb = url_thumb;
    }
}
