package com.pelsarix.newwallpager.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * One live wallpaper video. Stored through LitePal when collected; isCollect is only set at run
 * time from the stored rows.
 */
public class TiktokBean extends LitePalSupport implements Serializable {
    public String imgId;
    public String title;
    public String coverImgUrl;
    public String videoPlayUrl;
    public String videoDownloadUrl;
    public boolean isCollect;

    /**
     * Parses a JSON array of objects whose keys are the field names, as in assets/livephoto.json.
     */
    public static List<TiktokBean> arrayTiktokBeanFromData(String json) {
        return new Gson().fromJson(json, new TypeToken<List<TiktokBean>>() {
        }.getType());
    }
}
