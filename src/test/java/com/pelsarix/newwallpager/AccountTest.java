/*
 * Drives the account and membership screens under Robolectric. Each test signs up or logs in
 * through BmobUser, types into EditTexts, clicks buttons and then reads back the latest toast,
 * label texts and started intents. Membership lives on the current user as vipType and
 * vipDeadline, with -1 as the deadline of the forever plan, plus a fallback record in the tempVip
 * preferences file. Static switches on PayClient, BmobUser, BmobQuery and AdConfig steer payment
 * results, update failures, plan rows and ads, and tearDown puts them back so the tests can run in
 * any order.
 */
package com.pelsarix.newwallpager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.pelsarix.newwallpager.activty.PrivacyActivity;
import com.pelsarix.newwallpager.ad.AdConfig;
import com.pelsarix.newwallpager.loginAndVip.ChangePasswordActivity;
import com.pelsarix.newwallpager.loginAndVip.LoginActivity;
import com.pelsarix.newwallpager.loginAndVip.RegisterActivity;
import com.pelsarix.newwallpager.loginAndVip.UserActivity;
import com.pelsarix.newwallpager.loginAndVip.VipActivity;
import com.pelsarix.newwallpager.loginAndVip.VipHelper;
import com.pelsarix.newwallpager.loginAndVip.pay.PayClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * One day in milliseconds, used to build deadlines relative to now.
     */
    private static final long DAY = 86400000L;
    /**
     * Login form fields; also passed to press for buttons that need no typing, since an empty
     * texts array fills none of them.
     */
    private static final int[] LOGIN = {R.id.et_account, R.id.et_pass};

    @After
    public void tearDown() {
        // Returns payment to the unpaid outcome, so a test that set code 0 cannot make a later
        // test's purchase succeed.
        PayClient.setTestResult(-1, "支付未完成");
        BmobUser.failUpdates = false;
        // null gives the normal plan table; tests set JSON text here to make the plan load fail.
        BmobQuery.testRows = null;
        AdConfig.adEnabled = false;
    }

    @Test
    public void registerChecksInOrderSignsUpLogsOutAndRejectsTakenName() {
        int[] f = {R.id.et_account, R.id.et_pass, R.id.et_pass1};
        RegisterActivity a = start(RegisterActivity.class);
        // Each press fills every earlier field correctly and breaks only the next rule, so the
        // sequence of toasts proves the order of the checks: empty account, account under 6
        // characters, empty password, password under 6, mismatch.
        assertEquals("请输入账号", press(a, R.id.register, f, "", "secret1", "secret1"));
        assertEquals("账号的长度不能少于6个字符", press(a, R.id.register, f, "abcde", "secret1", "secret1"));
        assertEquals("请输入密码", press(a, R.id.register, f, "abcdef", "", ""));
        assertEquals("密码的长度不能少于6个字符", press(a, R.id.register, f, "abcdef", "12345", "12345"));
        assertEquals("密码不一致", press(a, R.id.register, f, "abcdef", "secret1", "secret2"));
        assertEquals("注册成功", press(a, R.id.register, f, "abcdef", "secret1", "secret1"));
        // A successful sign-up closes the screen but leaves no one logged in, so registering does
        // not also log the user in.
        assertTrue(a.isFinishing());
        assertFalse(BmobUser.isLogin());

        RegisterActivity again = start(RegisterActivity.class);
        // The same name on a fresh screen is refused, and the screen stays open.
        assertEquals("账号已存在", press(again, R.id.register, f, "abcdef", "other12", "other12"));
        assertFalse(again.isFinishing() || BmobUser.isLogin());
        press(again, R.id.userRule, f);
        // The terms link opens PrivacyActivity with type 1, the type whose page is titled as the
        // user agreement in the screens test.
        opened(again, PrivacyActivity.class, 1);
    }

    @Test
    public void loginChecksPasswordRestoresOwnTempVipAndTurnsAdsOff() {
        user("reader1");
        BmobUser.logOut();
        // Saved after logging out and naming reader1, like a paid plan that never reached the
        // account; it must be applied when reader1 logs in.
        VipHelper.saveTempVip("reader1", -1, "forever");
        AdConfig.adEnabled = true;
        LoginActivity a = start(LoginActivity.class);
        assertEquals("请输入账号", press(a, R.id.login, LOGIN, "", "secret1"));
        assertEquals("请输入密码", press(a, R.id.login, LOGIN, "reader1", ""));
        // A wrong password shows the account service's error text as the toast, keeps the screen
        // open, creates no session and leaves ads on.
        assertEquals("username or password incorrect.", press(a, R.id.login, LOGIN, "reader1", "wrong11"));
        assertFalse(BmobUser.isLogin() || a.isFinishing() || !AdConfig.adEnabled);
        press(a, R.id.register, LOGIN);
        // Register passes no type extra, so the check expects getIntExtra's default of -1.
        opened(a, RegisterActivity.class, -1);

        // On success the temporary record is copied onto the user and removed from preferences,
        // and because the user is now a member, ads are switched off.
        assertEquals("登录成功", press(a, R.id.login, LOGIN, "reader1", "secret1"));
        assertTrue(a.isFinishing());
        assertEquals("forever", BmobUser.getObjectByKey("vipType"));
        assertEquals(-1L, ((Number) BmobUser.getObjectByKey("vipDeadline")).longValue());
        assertEquals("", tempVip().getString("tempVip", ""));
        assertFalse(AdConfig.adEnabled);
    }

    @Test
    public void userCentreOpensScreensRedrawsAfterPurchaseAndLogsOut() {
        user("member1");
        UserActivity a = start(UserActivity.class);
        // user() sets no nickname, yet both labels show the username.
        assertEquals("member1 member1", text(a, R.id.username) + " " + text(a, R.id.nick));
        press(a, R.id.changePassword, LOGIN);
        opened(a, ChangePasswordActivity.class, -1);

        press(a, R.id.continueVip, LOGIN);
        // The renew button starts VipActivity for a result. The test builds that screen from the
        // same intent, pays with code 0 and hands VipActivity's result code back, which makes the
        // user centre redraw.
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        PayClient.setTestResult(0, "ok");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, ask).setup().get();
        press(vip, R.id.submit, LOGIN);
        shadowOf(a).receiveResult(ask, shadowOf(vip).getResultCode(), null);
        // A forever purchase shows the long-term text instead of a day count and hides the renew
        // button.
        assertEquals("永久会员 已开通会员 长期 8", state(a));

        press(a, R.id.loginOut, LOGIN);
        assertFalse(BmobUser.isLogin());
        assertTrue(a.isFinishing());
    }

    @Test
    public void userCentreVipStatesRoundDaysUp() {
        user("member2");
        long now = new Date().getTime();
        // A zero deadline and one a day in the past both read as no membership, and the renew
        // button stays visible.
        assertEquals("普通用户 未开通会员 0 0", vipScreen(0, "month"));
        assertEquals("普通用户 未开通会员 0 0", vipScreen(now - DAY, "month"));
        // 1.2 days left (86400000 * 6 / 5 = 103680000 ms) shows 2, so a part day counts as a whole
        // day; an active plan hides the button.
        assertEquals("月度会员 已开通会员 2 8", vipScreen(now + DAY * 6 / 5, "month"));
        // 365 days minus one hour still shows 365, by the same rounding up.
        assertEquals("年度会员 已开通会员 365 8", vipScreen(now + 365 * DAY - 3600000, "year"));
    }

    @Test
    public void changePasswordChecksInOrderAndNeedsTheOldOne() {
        user("changer1");
        int[] f = {R.id.et_pass, R.id.et_pass1, R.id.et_pass2};
        ChangePasswordActivity a = start(ChangePasswordActivity.class);
        // As in the register test, each press breaks only the next rule: empty old password, empty
        // new one, new one under 6, mismatch, and then a wrong old password whose message comes
        // from the account service.
        assertEquals("请输入旧密码", press(a, R.id.edit, f, "", "newpass1", "newpass1"));
        assertEquals("请输入新密码", press(a, R.id.edit, f, "secret1", "", ""));
        assertEquals("新密码的长度不能少于6个字符", press(a, R.id.edit, f, "secret1", "12345", "12345"));
        assertEquals("密码不一致", press(a, R.id.edit, f, "secret1", "newpass1", "newpass2"));
        assertEquals("old password incorrect.", press(a, R.id.edit, f, "wrong11", "newpass1", "newpass1"));
        assertEquals("密码修改成功", press(a, R.id.edit, f, "secret1", "newpass1", "newpass1"));
        assertTrue(a.isFinishing());

        // Logging in again proves the change was stored: the old password fails and the new one
        // works.
        BmobUser.logOut();
        LoginActivity login = start(LoginActivity.class);
        assertEquals("username or password incorrect.", press(login, R.id.login, LOGIN, "changer1", "secret1"));
        assertEquals("登录成功", press(login, R.id.login, LOGIN, "changer1", "newpass1"));
    }

    @Test
    public void vipCentreShowsPlansAndUnpaidChangesNothing() {
        user("buyer01");
        VipActivity a = start(VipActivity.class);
        // Each of the three plans shows a sale price and an original price.
        assertEquals("¥68 ¥98 ¥38 ¥58 ¥12 ¥18", text(a, R.id.price1) + " " + text(a, R.id.originalPrice1) + " "
                + text(a, R.id.price2) + " " + text(a, R.id.originalPrice2) + " "
                + text(a, R.id.price3) + " " + text(a, R.id.originalPrice3));
        assertNotEquals(0, ((TextView) a.findViewById(R.id.originalPrice3)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        // The first plan is selected when the screen opens, so its price is the amount to pay.
        assertEquals("¥68", text(a, R.id.payPrice));
        // Picking the third plan moves both the selection and the pay price to it.
        press(a, R.id.vip3, LOGIN);
        assertEquals("¥12", text(a, R.id.payPrice));
        assertTrue(a.findViewById(R.id.vip3).isSelected() && !a.findViewById(R.id.vip1).isSelected());

        // With payment left unpaid, submit shows the payment message, stores no vipType and keeps
        // the screen open.
        assertEquals("支付未完成", press(a, R.id.submit, LOGIN));
        assertNull(BmobUser.getObjectByKey("vipType"));
        assertFalse(a.isFinishing());
        // The purchase-notes link is found by its text and opens PrivacyActivity with type 2.
        clickText(a.getWindow().getDecorView(), "购买须知");
        opened(a, PrivacyActivity.class, 2);
    }

    @Test
    public void paidPlansSaveTheirDeadlinesAndVipIsTurnedAway() {
        // Code 0 makes every payment in this test succeed.
        PayClient.setTestResult(0, "ok");
        int[] plans = {R.id.vip1, R.id.vip2, R.id.vip3};
        String[] types = {"forever", "year", "month"};
        long[] days = {-1, 365, 30};
        for (int i = 0; i < 3; i++) {
            // A fresh user for each plan, so an earlier purchase cannot make the buyer a member
            // already.
            user("buyer1" + i);
            AdConfig.adEnabled = true;
            VipActivity a = start(VipActivity.class);
            press(a, plans[i], LOGIN);
            press(a, R.id.submit, LOGIN);
            // Forever stores exactly -1; timed plans store now plus the plan length, within 5 s of
            // slack. A month is now + 30 * 86400000 = now + 2592000000 ms.
            long expected = days[i] < 0 ? -1 : new Date().getTime() + days[i] * DAY;
            assertEquals(expected, ((Number) BmobUser.getObjectByKey("vipDeadline")).longValue(), days[i] < 0 ? 0 : 5000);
            assertEquals(types[i], BmobUser.getObjectByKey("vipType"));
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            assertTrue(a.isFinishing() && !AdConfig.adEnabled);
        }
        // The last buyer, buyer12, now holds a month plan, so submitting again is refused and the
        // screen stays open.
        VipActivity a = start(VipActivity.class);
        assertEquals("您已经是会员了", press(a, R.id.submit, LOGIN));
        assertFalse(a.isFinishing());
    }

    @Test
    public void failingUpdateRetriesThreeTimesThenKeepsTempVip() throws Exception {
        PayClient.setTestResult(0, "ok");
        BmobUser.failUpdates = true;
        user("buyer20");
        VipActivity a = start(VipActivity.class);
        a.findViewById(R.id.submit).performClick();
        // Updates keep failing. After 2.5 s the retries have not yet run out: the screen is still
        // open and no temporary record exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(a.isFinishing());
        assertEquals("", tempVip().getString("tempVip", ""));
        // One more second ends the retries. The screen still finishes with RESULT_OK, the user
        // gets no vipType, and the purchase is kept as JSON with username, deadline and type in
        // tempVip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertNull(BmobUser.getObjectByKey("vipType"));
        JSONObject temp = new JSONObject(tempVip().getString("tempVip", ""));
        assertEquals("buyer20 -1 forever", temp.getString("username") + " " + temp.getLong("vipDeadline")
                + " " + temp.getString("vipType"));
        // The saved record alone is enough for isVip to count the logged-in buyer as a member.
        assertTrue(VipHelper.isVip());
    }

    @Test
    public void brokenPlanTableOffersRetryAndExit() {
        user("buyer30");
        // An empty JSON array as the plan rows makes loading fail and shows an error dialog.
        BmobQuery.testRows = "[]";
        VipActivity a = start(VipActivity.class);
        Dialog error = ShadowDialog.getLatestDialog();
        find(error.getWindow().getDecorView(), "会员数据加载失败");
        // testRows is cleared before retry is tapped, so the reload succeeds, the dialog closes
        // and the prices fill in.
        BmobQuery.testRows = null;
        clickText(error.getWindow().getDecorView(), "重试");
        assertFalse(error.isShowing());
        assertEquals("¥68", text(a, R.id.price1));

        // Rows that are not plan objects also fail; this time the exit button closes the screen.
        BmobQuery.testRows = "[1, 2, 3]";
        VipActivity b = start(VipActivity.class);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        assertTrue(b.isFinishing());
    }

    @Test
    public void vipHelperRules() {
        VipHelper.saveTempVip("other01", -1, "forever");
        // With no session, a record saved for other01 does not count as membership.
        assertFalse(VipHelper.isVip());
        user("helper1");
        // Once helper1 is logged in, isVip is true while that record exists, yet restoreTempVip
        // copies nothing onto helper1 and leaves the record in place.
        assertTrue(VipHelper.isVip());
        VipHelper.restoreTempVip();
        assertNull(BmobUser.getObjectByKey("vipType"));
        assertNotEquals("", tempVip().getString("tempVip", ""));

        // Clearing the preferences removes the record, after which helper1 is an ordinary user.
        tempVip().edit().clear().commit();
        assertFalse(VipHelper.isVip());
        long now = new Date().getTime();
        // A deadline one second in the past leaves ads on.
        vip(now - 1000, "month");
        AdConfig.adEnabled = true;
        VipHelper.disableAdsIfVip();
        assertTrue(AdConfig.adEnabled);
        vip(now + 60000, "month");
        assertTrue(VipHelper.isVip());
        // -1 is the forever plan, which disableAdsIfVip treats as a member and turns ads off.
        vip(-1, "forever");
        VipHelper.disableAdsIfVip();
        assertFalse(AdConfig.adEnabled);
    }

    /** Signs up name with password secret1, which logs it in. */
    private static void user(String name) {
        BmobUser u = new BmobUser();
        u.setUsername(name);
        u.setPassword("secret1");
        u.signUp(new SaveListener<BmobUser>() {
            @Override
            public void done(BmobUser result, BmobException e) {
                // Any sign-up error, such as a name already taken, fails the calling test.
                assertNull(e);
            }
        });
    }

    /**
     * Writes the membership fields onto the logged-in user and saves them, so it needs a session
     * from user() first.
     */
    private static void vip(long deadline, String type) {
        BmobUser u = BmobUser.getCurrentUser(BmobUser.class);
        u.setValue("vipDeadline", deadline);
        u.setValue("vipType", type);
        u.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                assertNull(e);
            }
        });
    }

    /**
     * Opens a fresh user centre after the write, so the screen reads the new values when it is
     * created.
     */
    private static String vipScreen(long deadline, String type) {
        vip(deadline, type);
        return state(start(UserActivity.class));
    }

    /** VIP type, state, days left and the renew button's visibility (0 shown, 8 gone). */
    private static String state(Activity a) {
        return text(a, R.id.vipType) + " " + text(a, R.id.vipState) + " " + text(a, R.id.vipAvailableDays) + " "
                + a.findViewById(R.id.continueVip).getVisibility();
    }

    private static <T extends Activity> T start(Class<T> type) {
        // setup creates, starts and resumes the activity, so its views and click listeners are
        // ready.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Types the texts into the fields, clicks the button and returns the latest toast. */
    private static String press(Activity a, int button, int[] fields, String... texts) {
        // Fills only as many fields as texts are given, so fields may be longer than texts.
        for (int i = 0; i < texts.length; i++) {
            ((EditText) a.findViewById(fields[i])).setText(texts[i]);
        }
        a.findViewById(button).performClick();
        // Lets work queued by the click run before the toast is read, because the account and
        // payment results come back through callbacks.
        TestSupport.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view may carry the text, so a click cannot land on the wrong one.
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static void clickText(View root, String text) {
        find(root, text).performClick();
        TestSupport.idle();
    }

    private static void opened(Activity from, Class<?> type, int extra) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // -1 means the intent carried no type extra.
        assertEquals(extra, next.getIntExtra("type", -1));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static SharedPreferences tempVip() {
        // Reads the tempVip file directly, to see what VipHelper stored.
        return App.getAppContext().getSharedPreferences("tempVip", Context.MODE_PRIVATE);
    }
}
