/*
 * Tests the video feed in MainActivity, the TikTok2Activity pager, collected videos and
 * TikTokListFragment against beans from TiktokLoader. The third bean is pointed at a local
 * MockWebServer that serves 8192 zero bytes, throttled when slow is set. setUp clears the loader's
 * cache, the ad flags and the reward counter, and re-enables ButterKnife's click gate before each
 * test. The helpers open the pager at an index and keep its controller, advance the looper by a
 * time span, drag the pager, and find the player container of a feed row or pager page.
 */
package com.pelsarix.newwallpager;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.danikula.videocache.HttpProxyCacheServer;
import com.dingmouren.videowallpaper.VideoWallpaper;
import com.pelsarix.newwallpager.ad.AdConfig;
import com.pelsarix.newwallpager.ad.AdManager;
import com.pelsarix.newwallpager.entity.TiktokBean;
import com.pelsarix.newwallpager.fragment.TikTokListFragment;
import com.pelsarix.newwallpager.toktik.CollectVideoActivity;
import com.pelsarix.newwallpager.toktik.TikTok2Activity;
import com.pelsarix.newwallpager.toktik.TiktokLoader;
import com.pelsarix.newwallpager.toktik.TiktokPagerAdapter;
import com.pelsarix.newwallpager.toktik.VideoCacheManager;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import xyz.doikki.videoplayer.player.VideoView;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Video wallpapers: the autoplay feed, the vertical player and its actions, collected videos, the grid fragment. */
@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperTest {
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Loaded in setUp after the loader's cache is cleared; index 2 is then rewritten to use the
     * local server.
     */
    private List<TiktokBean> beans;
    /**
     * Set by open, so a test can destroy the pager it opened.
     */
    private ActivityController<TikTok2Activity> pager;
    /** Sends remote bodies at 1 KB a second, so a download is still running when the test acts. */
    private volatile boolean slow;

    @Before
    public void setUp() throws Exception {
        TestSupport.registerVideos();
        AdConfig.adEnabled = false;
        AdConfig.rewardCounter = 0;
        // ButterKnife's static flag that ignores further taps until the looper runs again; it is
        // set back to true so a test that ended between a tap and an idle cannot block the next
        // test's first tap.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path gets the same 8192-byte body of zeros.
                MockResponse r = new MockResponse().setBody(new Buffer().write(new byte[8192]));
                // At 1024 bytes a second, a whole body takes about eight seconds.
                return slow ? r.throttleBody(1024, 1, TimeUnit.SECONDS) : r;
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        TiktokLoader.cachedBeans = null;
        beans = TiktokLoader.loadBeans(app);
        TiktokBean remote = beans.get(2);
        remote.coverImgUrl = server.url("/3.jpg").toString();
        // Playback and download share one URL, so both go to /3.mp4 on the server.
        remote.videoPlayUrl = remote.videoDownloadUrl = server.url("/3.mp4").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * A height of 1100dp lets all three rows be laid out, which the wait for three children needs.
     */
    @Test
    @Config(qualifiers = "h1100dp")
    public void feedAutoplaysFirstRowFollowsPauseAndOpensPlayer() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView feed = main.get().findViewById(R.id.rv_tiktok);
        TestSupport.waitFor(() -> feed.getChildCount() == 3);
        assertEquals("城市夜景", ((TextView) feed.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
        // The remote item's cover is fetched from the server; takeRequest skips requests for other
        // suffixes.
        assertEquals("/3.jpg", takeRequest(".jpg").getPath());
        assertEquals(1, row(feed, 0).getChildCount());
        // Advances the looper clock 250 ms so the delayed autoplay runs.
        later(250);
        VideoView player = (VideoView) row(feed, 0).getChildAt(0);
        assertTrue(player.isPlaying());

        main.pause();
        // Pausing detaches the player from its row; resuming must put the same instance back and
        // play again.
        assertNull(player.getParent());
        main.resume();
        TestSupport.idle();
        assertSame(row(feed, 0), player.getParent());
        assertTrue(player.isPlaying());

        // Tapping the player opens the pager at index 0, and tapping row 1 opens it at index 1.
        player.performClick();
        assertEquals(0, opened(main.get()));
        feed.getChildAt(1).performClick();
        assertEquals(1, opened(main.get()));
    }

    @Test
    @Config(qualifiers = "h1100dp")
    public void feedPlaysFirstFullyVisibleRowWhenScrollStops() throws Exception {
        RecyclerView feed = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rv_tiktok);
        TestSupport.waitFor(() -> feed.getChildCount() == 3);
        later(250);
        VideoView player = (VideoView) row(feed, 0).getChildAt(0);
        // Scrolling 100 px moves row 0 partly off screen, so row 1 becomes the first fully visible
        // one and the single player must move there.
        feed.smoothScrollBy(0, 100);
        // One second of looper time covers the smooth scroll and the scroll-stop callback.
        later(1000);
        assertEquals(1, row(feed, 0).getChildCount());
        assertSame(row(feed, 1), player.getParent());
        assertTrue(player.isPlaying());
    }

    @Test
    public void pagerPlaysIndexSwipeMovesPlayerAndDestroyEmptiesCache() throws Exception {
        ViewPager vp = open(1).findViewById(R.id.vvp);
        VideoView player = (VideoView) page(vp, 1).getChildAt(0);
        assertTrue(player.isPlaying());
        HttpProxyCacheServer cache = VideoCacheManager.getProxy(app);
        // Index 2, the remote item, is the page after the one playing, so its video is preloaded
        // into the proxy cache; the wait lets that preload finish.
        TestSupport.waitFor(() -> cache.isCached(beans.get(2).videoPlayUrl));

        // A drag of -200 px goes to the next page.
        swipe(vp, -200);
        assertEquals(2, vp.getCurrentItem());
        assertSame(page(vp, 2), player.getParent());
        assertEquals(1, page(vp, 1).getChildCount());
        assertTrue(player.isPlaying());

        // Destroying the pager activity must empty the proxy's cache directory.
        pager.destroy();
        assertEquals(0, cache.getCacheRoot().list().length);
    }

    @Test
    public void draggingPausesPreloadBehindAndIdleResumesItAhead() throws Exception {
        // Throttling keeps the remote preload running while the drag happens.
        slow = true;
        // Moves the remote video to index 0, two pages back from the opened index 2 and next to
        // page 1 after the drag.
        Collections.swap(beans, 0, 2);
        ViewPager vp = open(2).findViewById(R.id.vvp);
        // takeRequest waits at most five seconds per request and returns null when none arrives.
        assertNotNull(takeRequest(".mp4"));
        swipe(vp, 200);
        assertEquals(1, vp.getCurrentItem());
        // A new request after the pager settles shows the preload started again.
        assertNotNull(takeRequest(".mp4"));
    }

    @Test
    public void collectUncollectAndCollectAgain() {
        TikTok2Activity a = open(0);
        int[] icons = {R.mipmap.collected_icon, R.mipmap.collect_icon, R.mipmap.collected_icon};
        for (int i = 0; i < 3; i++) {
            click(a, R.id.ivCollect);
            // 1 - i % 2 gives row counts of 1, 0, 1 for taps 0, 1 and 2.
            assertEquals(1 - i % 2, LitePal.findAll(TiktokBean.class).size());
            assertEquals(icons[i], shadowOf(a.findViewById(R.id.ivCollect).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void downloadCopiesAssetOnFreshInstallAndReusesFile() throws Exception {
        // The folder must not exist yet, so the first download runs as on a fresh install.
        File file = new File(app.getExternalFilesDir("quexin"), "wallpager/wall1.mp4");
        assertFalse(file.getParentFile().exists());
        TikTok2Activity a = open(0);
        click(a, R.id.ivDownload);
        // Grants before the request returns, so the screen finds the permission in place.
        answerPermission(a, true);
        // Item 0 is copied from the asset wall1.mp4, so the file must have the asset's length.
        assertEquals(app.getAssets().open("wall1.mp4").available(), file.length());
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());

        // Overwriting with 3 bytes shows whether the second tap reuses the file: a new copy would
        // restore the asset's length.
        Files.write(file.toPath(), new byte[3]);
        ShadowToast.reset();
        click(a, R.id.ivDownload);
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, file.length());
    }

    @Test
    public void downloadRefusedThenRemoteWithRxHttp() throws Exception {
        TikTok2Activity a = open(2);
        click(a, R.id.ivDownload);
        // Nothing is granted before the result returns, so the request counts as refused.
        answerPermission(a, false);
        assertEquals("访问相册失败", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        click(a, R.id.ivDownload);
        File file = new File(App.getInstance().getWallpaperDir(), "3.mp4");
        TestSupport.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // 8192 bytes is the whole body the server sends, so the download completed.
        assertEquals(8192, file.length());
    }

    @Test
    public void setAsLiveWallpaperHandsCopiedVideoToChooser() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        TikTok2Activity a = open(1);
        click(a, R.id.ivSetting);
        // Item 1 is copied to wall2.mp4 in the wallpaper directory before the chooser starts.
        String path = App.getInstance().getWallpaperDir() + "wall2.mp4";
        assertTrue(new File(path).exists());
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The live-wallpaper chooser must name the VideoWallpaper service, and the copied path
        // must be stored in the "video_wallpaper" preferences.
        ComponentName service = chooser.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
        assertEquals(VideoWallpaper.class.getName(), service.getClassName());
        assertEquals(path, app.getSharedPreferences("video_wallpaper", 0).getString("video_path", null));
    }

    @Test
    public void collectedVideoOpensPlayerAtItsPlaceInTheFeed() {
        // Collects bean 1; the grid must open the pager at its feed index 1, not at its grid
        // position 0.
        beans.get(1).save();
        CollectVideoActivity a = Robolectric.buildActivity(CollectVideoActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        TestSupport.idle();
        assertEquals(1, grid.getChildCount());
        assertEquals("橙色黄昏", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        grid.getChildAt(0).performClick();
        assertEquals(1, opened(a));
    }

    @Test
    public void listFragmentOpensPlayerOnlyAfterRewardAdCloses() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view can be looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TikTokListFragment()).commitNow();
        RecyclerView grid = host.findViewById(R.id.rv_tiktok);
        TestSupport.waitFor(() -> grid.getChildCount() == 3);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // With ads on and a reward video loaded, a tap must not open the player straight away.
        AdConfig.adEnabled = true;
        AdManager.getInstance().setActivity(host).loadRewardVideo();
        TestSupport.idle();
        grid.getChildAt(2).performClick();
        // Nothing has started on the tap itself; the player at the tapped index 2 opens only after
        // the looper runs.
        assertNull(shadowOf(host).getNextStartedActivity());
        TestSupport.idle();
        assertEquals(2, opened(host));
    }

    private TikTok2Activity open(int index) {
        pager = Robolectric.buildActivity(TikTok2Activity.class, new Intent(app, TikTok2Activity.class).putExtra("index", index)).setup();
        // Lets work posted during setup finish before the test acts.
        TestSupport.idle();
        return pager.get();
    }

    /** A tap, then the main looper runs (ButterKnife takes one tap per looper turn). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.idle();
    }

    private static int opened(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(TikTok2Activity.class.getName(), intent.getComponent().getClassName());
        // -1 marks an intent with no index extra, which fails the callers' index checks.
        return intent.getIntExtra("index", -1);
    }

    private void answerPermission(Activity a, boolean grant) {
        if (grant) {
            shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        }
        // The permission request is started for result; returning RESULT_OK makes the screen
        // recheck the permission state set just above.
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, null);
        TestSupport.idle();
    }

    private RecordedRequest takeRequest(String suffix) throws Exception {
        RecordedRequest r;
        do {
            r = server.takeRequest(5, TimeUnit.SECONDS);
        } while (r != null && !r.getPath().endsWith(suffix));
        return r;
    }

    private static void later(long ms) {
        // Advances the looper's clock and runs the tasks that fall due within the span, unlike
        // idle, which runs only tasks already due.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A drag (negative: to the next page), then the frames in which the pager settles. */
    private static void swipe(ViewPager vp, float dx) {
        vp.beginFakeDrag();
        vp.fakeDragBy(dx);
        vp.endFakeDrag();
        // 60 frames of 16 ms, about one second, give the pager time to settle, and computeScroll
        // advances it one step each frame.
        for (int i = 0; i < 60; i++) {
            later(16);
            vp.computeScroll();
        }
    }

    private static ViewGroup row(RecyclerView feed, int position) {
        // findViewByPosition returns null for a row that is not laid out, and this line would then
        // throw.
        return feed.getLayoutManager().findViewByPosition(position).findViewById(R.id.player_container);
    }

    private static ViewGroup page(ViewGroup vp, int position) {
        for (int i = 0; i < vp.getChildCount(); i++) {
            // Each page view carries its PagerViewHolder as its tag; the method returns null when
            // no attached page has the position.
            TiktokPagerAdapter.PagerViewHolder h = (TiktokPagerAdapter.PagerViewHolder) vp.getChildAt(i).getTag();
            if (h.position == position) {
                return h.container;
            }
        }
        return null;
    }
}
