/*
 * Holds a list of FMChannel items under Data, exposed through a plain getter and setter.
 */
package com.pelsarix.newwallpager.entity;

import java.util.List;

public class FMEntity {

    private List<FMChannel> Data;

    public List<FMChannel> getData() {
        return Data;
    }

    public void setData(List<FMChannel> data) {
        Data = data;
    }
}
