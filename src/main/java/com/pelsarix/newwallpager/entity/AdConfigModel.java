/*
 * Plain holder for a response made of a numeric code, a message and a string map, each read and
 * written through unchecked accessors.
 */
package com.pelsarix.newwallpager.entity;

import java.util.Map;

public class AdConfigModel {

    /**
     * Named code values; the class never compares code against them itself.
     */
    public static final int SUCCESSCODE = 200;
    public static final int ERRORCODE = 0;
    public static final int USEREXISTCODE = 1;
    private int code;
    private String msg;

    private Map<String,String> obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }
}
