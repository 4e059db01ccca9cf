/*
 * Event carrying one isShow flag, set once through the constructor.
 */
package com.pelsarix.newwallpager.entity;

public class FragmentChangeEvent {
    public boolean isShow;

    public FragmentChangeEvent(boolean isShow){
        this.isShow = isShow;
    }
}
