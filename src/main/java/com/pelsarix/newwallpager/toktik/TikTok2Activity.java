/*
 * Shows a vertically paged feed of video entries, using one shared VideoView that is moved into
 * whichever page becomes current. Entries come from TiktokLoader and are appended to tiktokBeans,
 * the list the pager adapter reads. currentPosition records the playing page, and the collect,
 * download and wallpaper actions all read it. Download and wallpaper clicks first store the button
 * id and show a video ad, so the chosen action runs only when onAdClosed fires. Collect state
 * lives in the LitePal database keyed by imgId and is mirrored in each bean's isCollect flag and
 * the ivCollect icon.
 */
package com.pelsarix.newwallpager.toktik;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dingmouren.videowallpaper.VideoWallpaper;
import xyz.doikki.videoplayer.player.VideoView;
import com.pelsarix.newwallpager.App;
import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.entity.TiktokBean;
import com.rxjava.rxlife.RxLife;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import rxhttp.wrapper.param.RxHttp;
import xyz.doikki.videoplayer.util.L;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class TikTok2Activity extends VideoActivity<VideoView> {

    private VerticalViewPager viewPager;
    private TiktokPagerAdapter pagerAdapter;
    /**
     * Singleton told to pause or resume preloading around currentPosition while the pager scrolls;
     * it also maps a remote address to the one actually played.
     */
    private PreloadManager playbackHelper;
    private List<TiktokBean> tiktokBeans = new ArrayList<>();
    private TikTokController controller;
    /**
     * Index into tiktokBeans of the page that holds videoView; it starts at 0 and only
     * startPlayback changes it, after it finds a matching child.
     */
    private int currentPosition;

    @BindView(R.id.ivCollect) ImageView ivCollect;
    @BindView(R.id.layoutRight) View layoutRight;
    @BindView(R.id.nodata) TextView nodata;

    /**
     * Holds R.id.ivDownload or R.id.ivSetting from the last such click; any other value makes
     * onAdClosed do nothing, and it stays set after the action runs.
     */
    private int pendingActionId; //广告关闭后需要执行的动作
    private VideoWallpaper wallpaper;  //动态壁纸设置

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_tiktok2;
    }

    @Override
    protected int getTitleResId() {
        return R.string.app_name;
    }

    /**
     * Runs the action chosen in onViewClick, so a download or wallpaper change happens only once
     * the ad has been dismissed.
     */
    @Override protected void onAdClosed() {
        super.onAdClosed();
        switch (pendingActionId) {
            case R.id.ivDownload:
                downloadVideo();
                break;
            case R.id.ivSetting:
                setAsWallpaper();
                break;
        }

    }
    /**
     * The loader returns the same cached list on every call, so each call appends that whole list
     * again before the adapter is refreshed.
     */
    public void addData(View view) {

        List<TiktokBean> newBeans = TiktokLoader.loadBeans(activity);

        tiktokBeans.addAll(newBeans);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Order matters: the adapter must exist before addData notifies it, and videoView and
     * controller must exist before startPlayback uses them.
     */
    @Override protected void onToolbarReady() {
        super.onToolbarReady();
        wallpaper = new VideoWallpaper();
        setTransparentStatusBar();
        initViewPager();
        initVideoView();
        playbackHelper = PreloadManager.getInstance(this);

        addData(null);


        // The index extra is set by start() and defaults to 0.
        int position = getIntent().getIntExtra("index", 0);
        viewPager.setCurrentItem(position);
        // Playback is posted because startPlayback matches against attached children, which exist
        // only after layout. For index 0, setCurrentItem changes nothing and onPageSelected
        // returns early because currentPosition is already 0, so this post is what starts the
        // first video.
        viewPager.post(new Runnable() {
            @Override public void run() {
                startPlayback(position);
            }
        });
    }

    private void initVideoView() {
        videoView = new VideoView(this);
        videoView.setLooping(true);

        videoView.setRenderViewFactory(TextureRenderViewFactory.create());
        controller = new TikTokController(this);

        videoView.setVideoController(controller);
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.vvp);
        // Keeps four pages on each side attached, so their holders can be found among the pager's
        // children.
        viewPager.setOffscreenPageLimit(4);
        pagerAdapter = new TiktokPagerAdapter(tiktokBeans);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int lastPosition;
            private boolean scrollingBackward;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == lastPosition) return;

                scrollingBackward = position < lastPosition;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    lastPosition = viewPager.getCurrentItem();
                }

                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    playbackHelper.resume(currentPosition, scrollingBackward);
                } else {
                    playbackHelper.pause(currentPosition, scrollingBackward);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                if (position == currentPosition) return;
                startPlayback(position);
            }
        });
    }

    /**
     * Scans the attached children for the holder whose position matches. If none matches, nothing
     * plays and currentPosition is left unchanged. Every child's tag is cast to PagerViewHolder.
     */
    private void startPlayback(int position) {
        loadDialogAd();
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewPager.getChildAt(i);
            final TiktokPagerAdapter.PagerViewHolder holder = (TiktokPagerAdapter.PagerViewHolder) view.getTag();
            if (holder.position != position) continue;
            // The view is released and detached from its old page before it is added to the new
            // container, since a view can have only one parent.
            videoView.release();
            VideoPlayHelper.detach(videoView);
            TiktokBean tiktokBean = tiktokBeans.get(position);
            String url = playbackHelper.getPlayUrl(tiktokBean.videoPlayUrl);
            L.i("startPlay: position: " + position + "  url: " + url);

            // Entries with these prefixes are packaged asset paths, opened through
            // AssetManager.openFd. All others play the address returned by playbackHelper.
            if (tiktokBean.videoPlayUrl.startsWith("assets") ||
                    tiktokBean.videoPlayUrl.startsWith("wall") ){
                try {
                    AssetFileDescriptor descriptor  = getAssets().openFd(tiktokBean.videoPlayUrl);
                    videoView.setAssetFileDescriptor(descriptor);
                } catch (IOException e) {
                    // On failure only the trace is printed, and start() still runs without a new
                    // source being set.
                    e.printStackTrace();
                }
            } else {
                videoView.setUrl(url);
            }
            controller.addControlComponent(holder.tikTokView, true);
            // Inserting at index 0 places the video beneath the page's other children.
            holder.container.addView(videoView, 0);
            videoView.start();
            currentPosition = position;
            updateCollectState(tiktokBean);
            break;
        }
    }
    /**
     * Releases the preload manager and clears cached video data when the screen closes.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        playbackHelper.release();
        VideoCacheManager.clearAllCache(this);
    }

    @OnClick({R.id.back, R.id.ivSetting, R.id.ivCollect, R.id.ivDownload})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.ivSetting:
            case R.id.ivDownload:
                pendingActionId = v.getId();
                loadVideoAd();
                break;

            // The toggle saves or deletes a LitePal row keyed by the bean, then updates the flag
            // and icon to match.
            case R.id.ivCollect: //收藏或已收藏
                TiktokBean tiktokBean = tiktokBeans.get(currentPosition);
                if (tiktokBean != null) {
                    if (tiktokBean.isCollect) {
                        removeCollect(tiktokBean);
                    } else {
                        tiktokBean.save();
                        tiktokBean.isCollect = true;
                        ivCollect.setBackgroundResource(R.mipmap.collected_icon);
                    }
                }
                break;
        }
    }

    /**
     * Needs WRITE_EXTERNAL_STORAGE. Asset entries are copied out first. Remote files are
     * downloaded into the wallpaper dir unless a file with that name already exists, and the local
     * path is then passed to wallpaper.setToWallPaper.
     */
    private void setAsWallpaper() {
        XXPermissions permissionHelper = XXPermissions.with(activity);
        permissionHelper.permission(WRITE_EXTERNAL_STORAGE);
        permissionHelper.request(new OnPermissionCallback() {
            @Override public void onDenied(List<String> deniedList, boolean isNever) {
                showInfoToast(layoutRight, "访问相册失败");
            }

            @Override
            public void onGranted(List<String> grantedList, boolean isAllGranted) {
                // A partial grant is handled the same way as a denial.
                if (isAllGranted) {
                    TiktokBean bean = tiktokBeans.get(currentPosition);
                    if (bean != null) {
                        if (bean.videoDownloadUrl.startsWith("assets") ||
                                bean.videoDownloadUrl.startsWith("wall")) {
                            downloadAsset(bean.videoDownloadUrl, true);
                            return;
                        }
                        String localDir = App.getInstance().getWallpaperDir(); //下载地址
                        // Takes the text after the last '/', so ".../a/clip.mp4" gives "clip.mp4".
                        // The directory string is joined without adding a separator.
                        String videoDownloadName = bean.videoDownloadUrl.substring(bean.videoDownloadUrl.lastIndexOf("/") + 1);//要下载文件的名字
                        String localVideoPath = localDir + videoDownloadName;
                        // An existing file with the same name is reused as is, without checking
                        // its content.
                        boolean isExist = new File(localVideoPath).exists();
                        if (isExist) { //已经下载过了
                            wallpaper.setToWallPaper(activity, localVideoPath);
                            return;
                        }

                        showLoading("");
                        // The download is bound to this activity through RxLife and observed on
                        // the main thread, so both callbacks can touch views.
                        RxHttp.get(bean.videoDownloadUrl).asDownload(localVideoPath)//设置下载地址和目录
                                .to(RxLife.toMain(TikTok2Activity.this))
                                .subscribe(path -> {
                                    wallpaper.setToWallPaper(activity, localVideoPath);
                                    dismissLoading();
                                }, throwable -> {
                                    dismissLoading();
                                    showErrorToast(viewPager, "下载失败");
                                });
                    }
                } else {
                    showInfoToast(layoutRight, "访问相册失败");
                }
            }
        });
    }

    /**
     * Follows the same path as setAsWallpaper but ends with a success toast instead of setting the
     * wallpaper, and a file that already exists is reported as a success.
     */
    private void downloadVideo() {
        XXPermissions permissionHelper = XXPermissions.with(activity);
        permissionHelper.permission(WRITE_EXTERNAL_STORAGE);
        permissionHelper.request(new OnPermissionCallback() {
            @Override public void onDenied(List<String> deniedList, boolean isNever) {
                showInfoToast(layoutRight, "访问相册失败");
            }

            @Override
            public void onGranted(List<String> grantedList, boolean isAllGranted) {
                if (isAllGranted) {
                    TiktokBean bean = tiktokBeans.get(currentPosition);
                    if (bean != null) {
                        if (bean.videoDownloadUrl.startsWith("assets") ||
                            bean.videoDownloadUrl.startsWith("wall")) {
                            // false makes downloadAsset show a toast rather than set the
                            // wallpaper.
                            downloadAsset(bean.videoDownloadUrl, false);
                            return;
                        }
                        String localDir = App.getInstance().getWallpaperDir(); //下载地址
                        String videoDownloadName = bean.videoDownloadUrl.substring(bean.videoDownloadUrl.lastIndexOf("/") + 1);//要下载文件的名字
                        String localVideoPath = localDir + videoDownloadName;
                        boolean isExist = new File(localVideoPath).exists();
                        if (isExist) { //已经下载过了
                            showWarningToast(viewPager, "下载成功");
                            return;
                        }

                        showLoading("");
                        RxHttp.get(bean.videoDownloadUrl).asDownload(localVideoPath)//设置下载地址和目录
                                .to(RxLife.toMain(TikTok2Activity.this))
                                .subscribe(path -> {
                                    showWarningToast(viewPager, "下载成功");
                                    dismissLoading();
                                }, throwable -> {
                                    dismissLoading();
                                    showErrorToast(viewPager, "下载失败");
                                });
                    }
                } else {
                    showInfoToast(layoutRight, "访问相册失败");
                }
            }
        });
    }

    /**
     * Any stored row with the same imgId counts as collected. The result overwrites the bean's
     * flag, so the icon follows the database rather than the in-memory value.
     */
    private void updateCollectState(TiktokBean tiktokBean) {
        List<TiktokBean> collectBeans = LitePal.where("imgId = ?", tiktokBean.imgId)
                                               .find(TiktokBean.class);
        tiktokBean.isCollect = (null != collectBeans && collectBeans.size() > 0);
        if (tiktokBean.isCollect) {
            ivCollect.setBackgroundResource(R.mipmap.collected_icon);
        } else {
            ivCollect.setBackgroundResource(R.mipmap.collect_icon);
        }
    }


    /**
     * Deletes only the first matching row. If none matches, the flag and icon are left unchanged.
     */
    private void removeCollect(TiktokBean bean) {
        List<TiktokBean> collectBeans = LitePal.where("imgId = ?", bean.imgId)
                                               .find(TiktokBean.class);
        if (null != collectBeans && collectBeans.size() > 0) {
            TiktokBean first = collectBeans.get(0);
            first.delete();
            bean.isCollect = false;
            ivCollect.setBackgroundResource(R.mipmap.collect_icon);
        }
    }

    /**
     * The position travels as the "index" extra that onToolbarReady reads.
     */
    public static void start(Context context, int position) {
        Intent starter = new Intent(context, TikTok2Activity.class);
        starter.putExtra("index", position);
        context.startActivity(starter);
    }

    /**
     * The target file is the wallpaper directory joined with the whole asset path, so an asset
     * path containing '/' needs those subdirectories to exist. If they don't, opening the output
     * throws, and the catch only prints the trace with no toast.
     */
    private void downloadAsset(String assetPath, boolean changeWallpaper) {
        String localDir = App.getInstance().getWallpaperDir(); //下载地址
        String localVideoPath = localDir + assetPath;
        File localFile = new File(localVideoPath);
        // A copy made earlier is reused without being written again.
        if (localFile.exists()) {
            if (changeWallpaper) {
                wallpaper.setToWallPaper(activity, localVideoPath);
            } else {
                showWarningToast(ivCollect, "下载成功");
            }
            return;
        }
        // Both streams are closed on the error path too.
        try (InputStream in = getAssets().open(assetPath);
             FileOutputStream fileOutputStream = new FileOutputStream(localFile)) {

            // Copies in 1024-byte chunks until read returns -1, writing only the count actually
            // read.
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, count);
            }
            fileOutputStream.flush();
            // The success action runs only after the whole asset has been written and flushed.
            if (changeWallpaper) {
                wallpaper.setToWallPaper(activity, localVideoPath);
            } else {
                showWarningToast(ivCollect, "下载成功");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
