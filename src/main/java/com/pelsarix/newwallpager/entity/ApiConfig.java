/*
 * Constant server base address and the relative endpoint paths for account, VIP and configuration
 * requests.
 */
package com.pelsarix.newwallpager.entity;

public class ApiConfig {

     /**
      * Ends with a slash and the paths start without one, so joining them yields a single
      * separator.
      */
     public static final String baseUrl = "https://203.0.113.10/m/";

    //    用户注册
    public final static String register = "api/doRegister";
    //  用户登录
    public final static String login = "api/dologin";
    //  修改密码
    public final static String modifyPw = "api/updatePsw";
    //  更改vip
    public final static String modifyVip = "api/updateVip";
    //    根据key值查询配置信息
    public final static String queryConfigByKey = "api/queryConfigByKey";
    //    根据key值查询Vip信息
    public final static String queryVipPriceByKey = "api/queryVipPriceByKey";

}
