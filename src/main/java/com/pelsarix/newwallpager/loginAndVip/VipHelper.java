/*
 * Tracks the signed-in user's membership from two sources: the vipDeadline value on the Bmob user
 * and a record in the tempVip SharedPreferences file. saveTempVip writes that record after a
 * server update fails, isVip checks it before the server value, and restoreTempVip uploads it and
 * then deletes it. refreshVipStatus fetches the user again and then turns ads off through
 * disableAdsIfVip.
 */
package com.pelsarix.newwallpager.loginAndVip;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;
import cn.bmob.v3.listener.UpdateListener;

import com.pelsarix.newwallpager.App;
import com.pelsarix.newwallpager.ad.AdConfig;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class VipHelper {

    //从服务端刷新用户信息
    public static void refreshVipStatus() {
        // Does nothing when nobody is signed in.
        if (!BmobUser.isLogin()) return;
        BmobUser.fetchUserInfo(new FetchUserInfoListener<BmobUser>() {
            @Override
            public void done(BmobUser user, BmobException e) {
                // Only a successful fetch leads on to the ad check; a failed one leaves ads as
                // they are.
                if (e == null) {
                    disableAdsIfVip();
                }
            }
        });
    }

    //当前用户是否是会员
    public static boolean isVip() {
        if (!BmobUser.isLogin()) return false;
        //本地暂存的会员信息
        String tempVip = App.getAppContext().getSharedPreferences("tempVip", Context.MODE_PRIVATE).getString("tempVip", "");
        // A non-empty local record returns true before the server value is read.
        if (!TextUtils.isEmpty(tempVip)) return true;

        Object obj = BmobUser.getObjectByKey("vipDeadline");
        long deadline = -1;
        if (obj == null) {
            return false;
        } else {
            // The stored number can come back as Integer or Long, so either is widened to long.
            if (obj instanceof Integer) {
                deadline = (int) obj;
            } else {
                deadline = (long) obj;
            }
        }
        // -1 means permanent. Any other value is an epoch millisecond, and membership holds while
        // the current time is before it.
        if (deadline == -1) {
            return true;
        } else {
            return new Date().getTime() < deadline;
        }
    }

    //暂停广告
    public static void disableAdsIfVip() {
        // Only ever turns ads off, never back on.
        if (isVip()) AdConfig.adEnabled = false;
    }

    //把本地暂存的会员信息更新到服务端，成功后清除本地记录
    public static void restoreTempVip() {
        if (!BmobUser.isLogin()) return;
        SharedPreferences sp = App.getAppContext().getSharedPreferences("tempVip", Context.MODE_PRIVATE);
        String tempVip = sp.getString("tempVip", "");
        if (!TextUtils.isEmpty(tempVip)) {

            try {
                JSONObject s = new JSONObject(tempVip);
                String username = s.getString("username");
                BmobUser user = BmobUser.getCurrentUser(BmobUser.class);
                // A record left by another account stays where it is and is not uploaded.
                if (!user.getUsername().equals(username)) return;
                long deadline = s.getLong("vipDeadline");
                String vipType = s.getString("vipType");
                user.setValue("vipDeadline", deadline);
                user.setValue("vipType", vipType);
                user.update(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        // The local record is removed only after the server accepts the values, so
                        // after a failed upload a later call can try again.
                        if (e == null) {
                            SharedPreferences sp = App.getAppContext().getSharedPreferences("tempVip", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.remove("tempVip");
                            edit.commit();
                        }
                    }
                });
            } catch (JSONException e1) {
                // A record that can't be parsed is logged and left in place.
                e1.printStackTrace();
            }
        }
    }

    /**
     * Writes the three values as JSON under the key tempVip, replacing any earlier record. commit
     * writes synchronously.
     */
    public static void saveTempVip(String username, long deadline, String vipType) {
        JSONObject s = new JSONObject();
        try {
            s.put("username", username);
            s.put("vipDeadline", deadline);
            s.put("vipType", vipType);
            SharedPreferences sp = App.getAppContext().getSharedPreferences("tempVip", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("tempVip", s.toString());
            edit.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
