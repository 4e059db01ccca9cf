/*
 * Exercises the start, main and secondary screens under Robolectric by clicking views, sending
 * touch events and drawing frames by hand. An EventBus subscriber records page-show flags and ad
 * close events in one list in arrival order, so tab switching is checked as a single sequence. The
 * frames helper moves the main looper 100 ms ahead and draws the window into an offscreen bitmap;
 * that drives layout, pager scrolling and BigView's fling between assertions. BigView's private
 * fields are read by reflection to check which part of the image is decoded.
 */
package com.pelsarix.newwallpager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelsarix.newwallpager.activty.AboutActivity;
import com.pelsarix.newwallpager.activty.CollectImgActivity;
import com.pelsarix.newwallpager.activty.FeedbackActivity;
import com.pelsarix.newwallpager.activty.PrivacyActivity;
import com.pelsarix.newwallpager.activty.StartActivity;
import com.pelsarix.newwallpager.ad.AdConfig;
import com.pelsarix.newwallpager.ad.AdDialogCloseEvent;
import com.pelsarix.newwallpager.entity.FragmentChangeEvent;
import com.pelsarix.newwallpager.toktik.CollectVideoActivity;
import com.pelsarix.newwallpager.view.BigView;
import com.pelsarix.newwallpager.view.PrivacyDialog;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Consent, main screen, settings rows, feedback, about, privacy pages and BigView. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Page-show flags as Booleans and the string ad for close events, in the order they arrive.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.registerVideos();
        AdConfig.adEnabled = false;
        // Registered for each test and unregistered in tearDown, so no other test's events land in
        // this list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPage(FragmentChangeEvent e) {
        events.add(e.isShow);
    }

    @Subscribe
    public void onAd(AdDialogCloseEvent e) {
        events.add("ad");
    }

    @Test
    public void disagreeClosesAndAsksAgainAgreeIsKept() {
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The first start shows the consent dialog. Disagreeing finishes StartActivity and opens
        // nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_disagree).performClick();
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());

        // Nothing was stored, so a second start shows the dialog again.
        Robolectric.buildActivity(StartActivity.class).setup();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        again.findViewById(R.id.privacy_agree).performClick();

        // After agreeing, the third start shows no new dialog (still two in total), opens
        // MainActivity and finishes.
        StartActivity later = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void tabTapsShowPagesPostEventsAndOneAdPerFirstVisit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        for (int i : new int[]{1, 2, 0, 1}) {
            View tab = ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(i);
            // A down and an up 50 ms apart near the tab's corner make one tap.
            long t = SystemClock.uptimeMillis();
            touch(tab, t, MotionEvent.ACTION_DOWN, 5, 5);
            touch(tab, t + 50, MotionEvent.ACTION_UP, 5, 5);
            // Five frames, 500 ms in all, let the pager settle before its current page is read.
            frames(main, 5);
            assertEquals(i, pager.getCurrentItem());
        }
        // The whole list must match in order, so an extra, missing or reordered event fails the
        // test.
        assertEquals(Arrays.asList("ad", false, "ad", false, "ad", true, "ad", false), events);
    }

    @Test
    public void privacyDialogOnFirstLaunchOnlyLinksOpenTermsAndPolicy() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = privacyDialogs().get(0);
        TextView message = dialog.findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The message holds exactly two clickable links.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(message);
            String word = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            int type = shadowOf(main).getNextStartedActivity().getIntExtra("type", -1);
            // The user-agreement link opens its page with type 1; the other link opens with type
            // 0.
            assertEquals(word, word.equals("用户协议") ? 1 : 0, type);
        }
        // The positive button closes the dialog, and the next MainActivity shows none.
        dialog.findViewById(R.id.positive).performClick();
        assertFalse(dialog.isShowing());

        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, privacyDialogs().size());
        // A PrivacyDialog built by hand closes on its negtive button.
        PrivacyDialog other = new PrivacyDialog(main);
        other.show();
        other.findViewById(R.id.negtive).performClick();
        assertFalse(other.isShowing());
    }

    @Test
    public void settingRowsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        // Page 2 holds the setting rows; one frame lays it out so the rows can be clicked.
        frames(main, 1);
        int[] rows = {R.id.layoutVideoWall, R.id.layoutImgWall, R.id.layoutFeedback, R.id.layoutPrivacy, R.id.layoutPolicy, R.id.layoutAbout};
        Class<?>[] screens = {CollectVideoActivity.class, CollectImgActivity.class, FeedbackActivity.class, PrivacyActivity.class, PrivacyActivity.class, AboutActivity.class};
        // -1 is getIntExtra's default, so only the two privacy rows pass a type: 0 and 1.
        int[] types = {-1, -1, -1, 0, 1, -1};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            frames(main, 1);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getIntExtra("type", -1));
        }
    }

    @Test
    public void feedbackSubmitToastsAndClears() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText field = feedback.findViewById(R.id.etContent);
        field.setText("图片加载慢");
        feedback.findViewById(R.id.btnSubmit).performClick();
        TestSupport.idle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Submitting shows the success toast and empties the field.
        assertEquals("", field.getText().toString());
        assertBackCloses(feedback, "建议反馈");
    }

    @Test
    public void aboutAndPrivacyPagesShowTitleTextAndClose() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        assertBackCloses(about, "关于我们");
        String[] titles = {"隐私政策", "用户协议", "购买须知"};
        int[] texts = {R.string.privacy_policy, R.string.user_agreement, R.string.purchase_notes};
        // Type 0, 1 and 2 pick the title and string resource at the same index in titles and
        // texts.
        for (int type = 0; type < 3; type++) {
            Intent intent = new Intent().putExtra("type", type);
            PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            TextView content = page.findViewById(R.id.tv_content);
            assertEquals(page.getString(texts[type]), content.getText().toString());
            assertBackCloses(page, titles[type]);
        }
    }

    @Test
    public void bigViewShowsTopLeftDragsAndFlingsWithinImage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BigView view = new BigView(host);
        // A 300 by 200 view over a 2000 by 1500 image, so the image can scroll 1700 across and
        // 1300 down.
        host.setContentView(view, new FrameLayout.LayoutParams(300, 200));
        File png = new File(host.getCacheDir(), "big.png");
        ImageIO.write(new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB), "png", png);
        view.setImage(new FileInputStream(png));
        assertEquals(2000, ((BitmapRegionDecoder) field(view, "regionDecoder")).getWidth());
        // One frame lays out the view; the window starts at the top-left corner, and the decoded
        // bitmap is exactly the view's size.
        frames(host, 1);
        assertEquals(new Rect(0, 0, 300, 200), field(view, "visibleRect"));
        Bitmap shown = (Bitmap) field(view, "bitmap");
        assertEquals(300, shown.getWidth());
        assertEquals(200, shown.getHeight());

        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN, 200, 150);
        // Moving the finger 100 left and 100 up moves the window 100 right and 100 down: (100,
        // 100, 400, 300).
        touch(view, t + 10, MotionEvent.ACTION_MOVE, 100, 50);
        assertEquals(new Rect(100, 100, 400, 300), field(view, "visibleRect"));
        // A move far past the top-left edge is held at 0, 0.
        touch(view, t + 20, MotionEvent.ACTION_MOVE, 900, 900);
        assertEquals(new Rect(0, 0, 300, 200), field(view, "visibleRect"));
        // Past the far edges the window stops at 2000 - 300 = 1700 and 1500 - 200 = 1300.
        touch(view, t + 30, MotionEvent.ACTION_MOVE, -3000, -3000);
        assertEquals(new Rect(1700, 1300, 2000, 1500), field(view, "visibleRect"));
        touch(view, t + 1000, MotionEvent.ACTION_UP, -3000, -3000);

        t = SystemClock.uptimeMillis();
        // A quick second gesture: two steps of 100 by 80, 10 ms apart, with the finger moving
        // toward the bottom-right.
        touch(view, t, MotionEvent.ACTION_DOWN, 0, 0);
        touch(view, t + 10, MotionEvent.ACTION_MOVE, 100, 80);
        shadowOf(view).clearWasInvalidated();
        touch(view, t + 20, MotionEvent.ACTION_UP, 200, 160);
        // Lifting invalidates the view, which starts a fling.
        assertTrue(shadowOf(view).wasInvalidated());
        Rect atRelease = new Rect((Rect) field(view, "visibleRect"));
        frames(host, 2);
        // Two frames later the window has moved further left, opposite the finger.
        assertTrue(((Rect) field(view, "visibleRect")).left < atRelease.left);
        frames(host, 40);
        // After 40 more frames, 4 s of clock time, the fling has come to rest at the top-left
        // bound.
        assertEquals(new Rect(0, 0, 300, 200), field(view, "visibleRect"));
    }

    /**
     * Keeps only PrivacyDialog instances, so the consent dialog and other dialogs are not counted.
     */
    private static List<Dialog> privacyDialogs() {
        List<Dialog> found = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PrivacyDialog) {
                found.add(d);
            }
        }
        return found;
    }

    /**
     * Checks the top bar's title, then that its back item finishes the page.
     */
    private static void assertBackCloses(Activity page, String title) {
        QMUITopBarLayout bar = page.findViewById(R.id.topbar);
        assertEquals(title, bar.getTopBar().getTitle().toString());
        page.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(page.isFinishing());
    }

    private static void touch(View view, long time, int action, float x, float y) {
        // The times passed in set the gaps between events, which decide how fast a gesture reads.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    /** Runs the clock on by 100 ms per frame and draws the window, as a screen refresh would. */
    private static void frames(Activity activity, int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the object's own class, so the field must be declared by
        // BigView itself, not by a superclass.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
