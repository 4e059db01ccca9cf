/*
 * Checks ad behaviour through AdManager and AdConfig. With ads off, every action waiting on an ad
 * runs at once; with ads on, banners fill a container, insert ads alternate between loading and
 * skipping, reward ads show on every other download, and loads retry. Results are observed through
 * AdDialogCloseEvent, counted by onDialogClose, through toasts counted right after a tap, and
 * through the static TTAdNative.failNextLoads counter, which each failing load lowers by one.
 * setUp clears the singletons by reflection, so every test gets new EventBus and AdManager objects
 * whose only subscriber is the current test.
 */
package com.pelsarix.newwallpager;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pelsarix.newwallpager.activty.ImgDetailActivity;
import com.pelsarix.newwallpager.ad.AdConfig;
import com.pelsarix.newwallpager.ad.AdDialogCloseEvent;
import com.pelsarix.newwallpager.ad.AdManager;
import com.pelsarix.newwallpager.ad.AdManager2;
import com.pelsarix.newwallpager.ad.DislikeCustomDialog;
import com.pelsarix.newwallpager.entity.ImgBean;
import com.pelsarix.newwallpager.fragment.TikTokListFragment;
import com.pelsarix.newwallpager.toktik.TikTok2Activity;
import com.pelsarix.newwallpager.toktik.TiktokLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static com.pelsarix.newwallpager.TestSupport.idle;
import static java.time.Duration.ofMillis;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.shownToastCount;

/** Ads through AdManager and the Pangle stand-in: deferred actions, banner, insert, reward, retries, waiting flags. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Close events received since setUp; the insert flow posts one each time it ends, whether or
     * not a dialog was shown.
     */
    private int dialogCloses;

    @Subscribe
    public void onDialogClose(AdDialogCloseEvent e) {
        dialogCloses++;
    }

    /**
     * Nulling the private singleton fields makes getDefault and getInstance build new objects,
     * dropping subscribers and ad state left by earlier tests.
     */
    @Before
    public void setUp() throws Exception {
        set(EventBus.class, "defaultInstance", null);
        set(AdManager.class, "instance", null);
        AdConfig.adEnabled = false;
        AdConfig.adBlocked = false;
        // Counters start at zero, so the every-other-request pattern starts from the first request
        // in every test.
        AdConfig.rewardCounter = 0;
        AdConfig.interstitialCounter = 0;
        TTAdNative.failNextLoads = 0;
        TiktokLoader.cachedBeans = null;
        TestSupport.registerVideos();
        EventBus.getDefault().register(this);
        // With the permission granted and a.jpg already in the wallpaper folder, a download tap
        // needs no permission request and no network.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new File(App.getInstance().getWallpaperDir(), "a.jpg").createNewFile();
    }

    /** Later test classes in this JVM expect ads off. */
    @After
    public void tearDown() {
        AdConfig.adEnabled = false;
        AdConfig.adBlocked = false;
    }

    @Test
    public void adsOffRunEveryDeferredActionAtOnce() throws Exception {
        ImgDetailActivity a = detail();
        FrameLayout box = new FrameLayout(a);
        View old = new View(a);
        box.addView(old);
        // With ads off, the banner call leaves the existing child untouched.
        AdManager.getInstance().loadBannerAd(box);
        idle();
        assertSame(old, box.getChildAt(0));
        assertNull(ShadowDialog.getLatestDialog());
        // Opening the page ran the insert flow once, which with ads off only posts its close
        // event.
        assertEquals(1, dialogCloses);
        // Every download tap shows its toast at once, with no reward ad in between.
        assertEquals(1, tap(a));
        assertEquals(2, tap(a));
        // A click on the second video row opens TikTok2Activity at index 1 at once, and only once.
        grid(a).getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TikTok2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("index", -1));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void bannerReplacesSlotContentAndDislikeEmptiesIt() {
        AdConfig.adEnabled = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ViewGroup banner = main.findViewById(R.id.bannerView);
        View first = banner.getChildAt(0);
        // With ads on, MainActivity fills its banner slot at start-up and keeps the ad object in
        // the view's tag.
        assertTrue(first.getTag() instanceof TTNativeExpressAd);
        AdManager.getInstance().loadBannerAd(banner);
        idle();
        // A second load replaces the banner instead of adding another one.
        assertEquals(1, banner.getChildCount());
        assertNotSame(first, banner.getChildAt(0));
        ((TTNativeExpressAd) banner.getChildAt(0).getTag()).dislike(2);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void insertRequestsThenSkipsThenRequestsAgainAndEveryEndPostsTheCloseEvent() throws Exception {
        AdConfig.adEnabled = true;
        // First page: the single forced failure ends the insert flow without a dialog, though it
        // still posts one close event.
        TTAdNative.failNextLoads = 1;
        detail();
        idle();
        assertEquals(1, dialogCloses);
        assertNull(ShadowDialog.getLatestDialog());
        // Second page: the insert is skipped this turn, and the close event is still posted.
        detail();
        idle();
        assertEquals(2, dialogCloses);
        // Third page loads again and shows the dialog once its image arrives; the close event
        // waits until the close icon is tapped.
        detail();
        Dialog shown = shownDialog(null);
        assertNotNull(((ImageView) shown.findViewById(R.id.native_insert_ad_img)).getDrawable());
        assertEquals(2, dialogCloses);
        shown.findViewById(R.id.native_insert_close_icon_img).performClick();
        assertFalse(shown.isShowing());
        assertEquals(3, dialogCloses);
    }

    @Test
    public void rewardShowsEveryOtherRequestAndPostsAtOnceWithoutAdOrWhenBlocked() {
        AdConfig.adEnabled = true;
        ImgDetailActivity a = detail();
        // No reward ad has been loaded yet, so the toast comes at once.
        assertEquals(1, tap(a));
        AdManager.getInstance().loadRewardVideo();
        idle();
        // Blocked ads post at once without using a turn: the next unblocked tap still gets the ad.
        AdConfig.adBlocked = true;
        assertEquals(2, tap(a));
        AdConfig.adBlocked = false;
        // This tap shows the loaded ad, so no toast yet; running the looper ends the ad and the
        // toast follows, making 3.
        assertEquals(2, tap(a));
        assertEquals(3, shownToastCount());
        // Skip turn: the toast comes straight away.
        assertEquals(4, tap(a));
        // Enough failures for the reload after this show and all three of its retries.
        TTAdNative.failNextLoads = 4;
        assertEquals(4, tap(a));
        assertEquals(5, shownToastCount());
        // The shown ad is used up and its reloads all failed, so its next turn posts at once.
        shadowOf(getMainLooper()).idleFor(ofMillis(2000));
        assertEquals(6, tap(a));
        assertEquals(7, tap(a));
    }

    @Test
    public void rewardLoadRetriesAfterHalfASecondAtMostThreeTimes() {
        // Ads go on after the page opens: an insert ad's image arriving from Glide's thread would
        // hold the main looper behind a layout barrier and shift the retry times.
        ImgDetailActivity a = detail();
        AdConfig.adEnabled = true;
        ShadowLooper main = shadowOf(getMainLooper());
        TTAdNative.failNextLoads = 3;
        AdManager.getInstance().loadRewardVideo();
        // The first load used one failure. At 499 ms the first retry has not run (2 left); at 500
        // ms it has (1 left).
        main.idleFor(ofMillis(499));
        assertEquals(2, TTAdNative.failNextLoads);
        main.idleFor(ofMillis(1));
        assertEquals(1, TTAdNative.failNextLoads);
        // Within 5 s the second retry fails and the third succeeds, giving a loaded ad.
        main.idleFor(ofMillis(5000));
        TTAdNative.failNextLoads = 5;
        AdManager.getInstance().loadRewardVideo();
        main.idleFor(ofMillis(5000));
        // Five failures leave 1 unused: the load plus three retries, with no fourth retry.
        assertEquals(1, TTAdNative.failNextLoads);
        // No toast right after the tap, so the ad loaded in the first round is shown.
        assertEquals(0, tap(a));
    }

    @Test
    public void adManager2NeedsInitAndSetsDownloadNetworksByBlocked() throws Exception {
        set(AdManager2.class, "initialized", false);
        // With the initialized flag cleared, getAdManager throws until init has run.
        assertThrows(RuntimeException.class, AdManager2::getAdManager);
        AdManager2.init(App.getInstance());
        Field types = TTAdManager.class.getDeclaredField("directDownloadNetworkTypes");
        types.setAccessible(true);
        assertArrayEquals(new int[]{4, 5, 3}, (int[]) types.get(AdManager2.getAdManager()));
        AdConfig.adBlocked = true;
        // Flipping adBlocked changes the array seen through the next getAdManager call, with no
        // new init.
        assertArrayEquals(new int[]{2}, (int[]) types.get(AdManager2.getAdManager()));
    }

    @Test
    public void dislikeDialogListsLeafWordsAndReportsTappedOne() {
        FilterWord[] picked = new FilterWord[1];
        DislikeCustomDialog d = new DislikeCustomDialog(detail(), Arrays.asList(
                new FilterWord("a", new FilterWord("b"), new FilterWord("c", new FilterWord("d"))), new FilterWord("e")));
        d.setListener(w -> picked[0] = w);
        d.show();
        ListView list = d.findViewById(R.id.lv_dislike_custom);
        ListAdapter items = list.getAdapter();
        String names = "";
        for (int i = 0; i < items.getCount(); i++) {
            names += ((TextView) items.getView(i, null, list)).getText();
        }
        // Nested words are flattened to their leaves: b and d under a, then e. The parents a and c
        // are not listed.
        assertEquals("bde", names);
        // Position 2 is e; tapping it reports that word and closes the dialog.
        list.performItemClick(null, 2, 2);
        assertEquals("e", picked[0].getName());
        assertFalse(d.isShowing());
    }

    @Test
    public void closeEventReachesOnlyThePageThatAsked() throws Exception {
        AdConfig.adEnabled = true;
        ImgDetailActivity a = detail();
        ImgDetailActivity b = detail();
        RecyclerView grid = grid(b);
        AdManager.getInstance().loadRewardVideo();
        idle();
        // Page a's tap shows the loaded reward ad; after it ends, only a's toast appears and page
        // b starts nothing.
        assertEquals(0, tap(a));
        assertEquals(1, shownToastCount());
        assertNull(shadowOf(b).getNextStartedActivity());
        // b's own row click opens its screen straight away and adds no toast.
        grid.getChildAt(0).performClick();
        assertNotNull(shadowOf(b).getNextStartedActivity());
        assertEquals(1, shownToastCount());
    }

    /** The video grid, counting the insert flow's ends that reach it. */
    public static class DialogWaitingGrid extends TikTokListFragment {
        /**
         * Times onAdDialogClosed has run.
         */
        int dialogClosed;

        void askForDialogAd() {
            // Calls the protected showDialogAd, so the test can decide when the grid asks.
            showDialogAd();
        }

        @Override
        protected void onAdDialogClosed() {
            dialogClosed++;
        }
    }

    @Test
    public void insertEndReachesTheFragmentOnlyOnceAfterItAsked() {
        ImgDetailActivity a = detail();
        DialogWaitingGrid grid = new DialogWaitingGrid();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        // An insert that ends before the grid has asked is not passed on to it.
        AdManager.getInstance().setActivity(a).showNativeInsert();
        assertEquals(0, grid.dialogClosed);
        // Asking with ads off ends the flow at once and calls back exactly once.
        grid.askForDialogAd();
        assertEquals(1, grid.dialogClosed);
        // A later insert does not reach the grid again, because its one request has been answered.
        AdManager.getInstance().showNativeInsert();
        assertEquals(1, grid.dialogClosed);
    }

    /** An image detail page whose image file is already downloaded. */
    private ImgDetailActivity detail() {
        Intent i = new Intent(App.getInstance(), ImgDetailActivity.class)
                .putExtra("bean", new ImgBean("1", "http://127.0.0.1:1/a.jpg", "t"));
        return Robolectric.buildActivity(ImgDetailActivity.class, i).setup().get();
    }

    /** Taps download; gives the toast count right after the tap, then runs the main looper. */
    private int tap(ImgDetailActivity a) {
        a.findViewById(R.id.ivDownload).performClick();
        int n = shownToastCount();
        idle();
        return n;
    }

    /** Hosts the video grid (an AdBaseFragment) in page a, with its rows. */
    private RecyclerView grid(ImgDetailActivity a) throws Exception {
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TikTokListFragment()).commitNow();
        RecyclerView rv = a.findViewById(R.id.rv_tiktok);
        // Waits until at least two rows are bound, so both row 0 and row 1 can be clicked.
        TestSupport.waitFor(() -> rv.getChildCount() > 1);
        return rv;
    }

    private Dialog shownDialog(Dialog old) throws Exception {
        // The insert dialog appears only after its image loads, so this waits for a new dialog
        // that is already showing.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != old && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
