/*
 * Drives the static-wallpaper screens against a local MockWebServer. The server echoes each
 * request path as the body and returns 404 for paths containing "missing", so a downloaded file's
 * contents prove which URL was fetched. The tests cover the sections tab in MainActivity, the
 * section grid, the detail screen's collect, download and set-wallpaper actions, and the
 * collected-images grid. bean and detail build images with URLs on that server, open launches a
 * screen with the bean as its "bean" extra, and next reads the intent a screen started. Collect
 * state is checked both in the LitePal database and through the collect icon's resource.
 */
package com.pelsarix.newwallpager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsarix.newwallpager.activty.CollectImgActivity;
import com.pelsarix.newwallpager.activty.ImgDetailActivity;
import com.pelsarix.newwallpager.activty.ImgListActivity;
import com.pelsarix.newwallpager.ad.AdConfig;
import com.pelsarix.newwallpager.entity.ImgBean;
import com.pelsarix.newwallpager.entity.Tab2Bean;
import com.pelsarix.newwallpager.fragment.Tab2Fragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StaticWallpaperTest {
    /**
     * The permission behind the download and set actions; a test grants it through the shadow
     * application when the request should pass.
     */
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Ads are switched off before any screen in these tests is built.
        AdConfig.adEnabled = false;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // For example, a request for /pics/sky.jpg gets 200 with the 13-byte body
                // "/pics/sky.jpg", and /missing.jpg gets 404 with its path as the body.
                return new MockResponse().setResponseCode(r.getPath().contains("missing") ? 404 : 200).setBody(r.getPath());
            }
        });
        // Port 0 lets the system choose a free port; server.url builds URLs on that port, so beans
        // can only be made after start.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void tab2ListsSectionsAndOpensListAndDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        RecyclerView list = null;
        // If no fragment matches, list stays null and the wait below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Tab2Fragment) {
                list = f.getView().findViewById(R.id.list);
            }
        }
        RecyclerView sections = list;
        TestSupport.waitFor(() -> sections.getChildCount() > 0);
        // names and files are parallel arrays: entry j is the title expected at adapter position j
        // and the folder number its first image URL must contain; for example, position 1 expects
        // folder 9.
        String[] names = {"美女模特", "风景大片", "动漫卡通", "萌宠动物", "汽车天下", "爱情美图", "小清新", "4k专区", "明星时尚",
                "游戏壁纸", "炫酷时尚", "月历壁纸", "影视剧照", "节日美图", "军事天地", "劲爆体育", "BABY秀", "文字控"};
        String[] files = {"6", "9", "26", "14", "12", "30", "15", "36", "11", "5", "10", "29", "7", "13", "22", "16", "18", "35"};
        assertEquals(18, sections.getAdapter().getItemCount());
        for (int j = 0; j < 18; j++) {
            // Each section is bound into a fresh holder, because the RecyclerView lays out only
            // the rows that fit on screen, so not all 18 exist as children.
            RecyclerView.ViewHolder h = sections.getAdapter().createViewHolder(sections, 0);
            sections.getAdapter().bindViewHolder(h, j);
            assertEquals(names[j], ((TextView) h.itemView.findViewById(R.id.tv)).getText().toString());
            RecyclerView row = h.itemView.findViewById(R.id.list);
            assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) row.getLayoutManager()).getOrientation());
            ImgBean first = ((BaseQuickAdapter<ImgBean, ?>) row.getAdapter()).getItem(0);
            // Only each section's first image is checked, against the /wallpaper/<folder>/ part of
            // its URL.
            assertTrue(first.url.contains("/wallpaper/" + files[j] + "/"));
        }

        // Child 1 is the second row on screen, which the check below expects to be the section at
        // position 1.
        View row1 = sections.getChildAt(1);
        row1.findViewById(R.id.tv).performClick();
        // The section title and the more button both open the list screen with the section's
        // Tab2Bean as "bean".
        assertEquals("风景大片", ((Tab2Bean) next(main).getSerializableExtra("bean")).title);
        sections.getChildAt(0).findViewById(R.id.more).performClick();
        assertEquals("美女模特", ((Tab2Bean) next(main).getSerializableExtra("bean")).title);
        RecyclerView images = row1.findViewById(R.id.list);
        images.getChildAt(1).performClick();
        // The second image of section 1 is file 2.jpg in folder 9, so the detail screen gets
        // exactly that image.
        assertTrue(((ImgBean) next(main).getSerializableExtra("bean")).url.endsWith("/9/2.jpg"));
    }

    @Test
    public void imgListShowsSectionInTwoColumns() throws Exception {
        Tab2Bean tab = new Tab2Bean();
        tab.title = "风景大片";
        tab.imgList = Arrays.asList(bean("1"), bean("2"), bean("3"));
        ImgListActivity grid = open(ImgListActivity.class, tab);
        QMUITopBarLayout bar = grid.findViewById(R.id.topbar);
        assertEquals("风景大片", bar.getTitleView().getText().toString());
        RecyclerView list = grid.findViewById(R.id.list);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(3, list.getChildCount());
        list.getChildAt(2).performClick();
        assertEquals("3", ((ImgBean) next(grid).getSerializableExtra("bean")).imgId);
        grid.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        // The top bar's back item must finish the activity.
        assertTrue(grid.isFinishing());
    }

    @Test
    public void collectUncollectRecollectFollowsDatabase() throws Exception {
        // The detail bean's imgId is "7", which is the key the database query below looks up.
        ImgDetailActivity detail = detail("/a.jpg");
        tap(detail, R.id.ivCollect);
        assertIcon(R.mipmap.collected_icon, detail);
        // Exactly one stored row for this id; after uncollect and a second collect, the total
        // stays at one, so nothing is duplicated.
        assertEquals(1, LitePal.where("imgId = ?", "7").find(ImgBean.class).size());
        tap(detail, R.id.ivCollect);
        assertIcon(R.mipmap.collect_icon, detail);
        assertEquals(0, LitePal.findAll(ImgBean.class).size());
        tap(detail, R.id.ivCollect);
        assertIcon(R.mipmap.collected_icon, detail);
        assertEquals(1, LitePal.findAll(ImgBean.class).size());
        // A new detail screen for the same image must read the stored row and show the collected
        // icon from the start.
        assertIcon(R.mipmap.collected_icon, detail("/a.jpg"));
    }

    @Test
    public void downloadSavesFileToGalleryThenFindsIt() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        ImgDetailActivity detail = detail("/pics/sky.jpg");
        // The expected path joins the wallpaper directory and the URL's last segment with no
        // separator added.
        File file = new File(App.getInstance().getWallpaperDir() + "sky.jpg");
        tap(detail, R.id.ivDownload);
        TestSupport.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server echoes the path, so a file holding exactly "/pics/sky.jpg" proves it came
        // from that URL.
        assertEquals("/pics/sky.jpg", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        // A single insert into the content resolver is the gallery entry for the saved file.
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());

        // Reset so the next assertion cannot pass on the earlier toast.
        ShadowToast.reset();
        tap(detail, R.id.ivDownload);
        // No wait is used here: with the file already present, the second tap reports success
        // within the same looper run and adds no second gallery entry.
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void refusedPermissionAndFailedDownloadShowErrors() throws Exception {
        ImgDetailActivity detail = detail("/missing.jpg");
        // The permission is not granted yet, so the tap starts the permission request instead of
        // downloading.
        tap(detail, R.id.ivDownload);
        Intent ask = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The result comes back while the permission is still denied, which the screen reports as
        // an error toast.
        shadowOf(detail).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals("访问相册失败", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(WRITE);
        tap(detail, R.id.ivDownload);
        TestSupport.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The most recent dialog must no longer be showing after the 404.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A failed response must leave no file behind.
        assertFalse(new File(App.getInstance().getWallpaperDir() + "missing.jpg").exists());
    }

    @Test
    public void setWallpaperDownloadsThenHandsContentUri() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        ImgDetailActivity detail = detail("/pics/wall.png");
        tap(detail, R.id.ivSetting);
        // The wallpaper intent starts only once the download on another thread has finished.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent set = next(detail);
        assertEquals("android.service.wallpaper.CROP_AND_SET_WALLPAPER", set.getAction());
        Uri uri = set.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.pelsarix.newwallpager.fileprovider", uri.getAuthority());
        // Read access is granted on the URI, so the receiving app can open the content URI served
        // under the app's FileProvider authority.
        assertTrue((set.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // 14 is the length of "/pics/wall.png", the body the server echoed into the file.
        byte[] read = new byte[14];
        app.getContentResolver().openInputStream(uri).read(read);
        assertEquals("/pics/wall.png", new String(read, "UTF-8"));
    }

    @Test
    public void collectedImagesShowInTwoColumnsAndOpenDetail() throws Exception {
        // Stored straight through LitePal, so the screen must read its items from the database.
        bean("1").save();
        bean("2").save();
        CollectImgActivity collected = open(CollectImgActivity.class, null);
        RecyclerView list = collected.findViewById(R.id.recyclerView);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        assertEquals("2", ((ImgBean) next(collected).getSerializableExtra("bean")).imgId);
    }

    private ImgBean bean(String id) {
        // Builds an image whose URL is on the local server, such as /1.jpg for id "1"; the third
        // argument is left empty.
        return new ImgBean(id, server.url("/" + id + ".jpg").toString(), "");
    }

    private ImgDetailActivity detail(String path) {
        return open(ImgDetailActivity.class, new ImgBean("7", server.url(path).toString(), ""));
    }

    /** Opens the screen as its start(context, bean) does: the bean as the "bean" extra. */
    private <T extends Activity> T open(Class<T> screen, Serializable bean) {
        // A null bean goes in as a null extra, which is how the test opens CollectImgActivity
        // without one.
        return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("bean", bean)).setup().get();
    }

    private static void assertIcon(int res, Activity a) {
        // getCreatedFromResId gives the resource the background was loaded from, which tells which
        // icon is set.
        assertEquals(res, shadowOf(a.findViewById(R.id.ivCollect).getBackground()).getCreatedFromResId());
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the main looper so work posted by the click is done before the caller asserts.
        TestSupport.idle();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
