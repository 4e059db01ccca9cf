/*
 * Shows one wallpaper full screen and lets the user collect it, download it to the gallery or
 * apply it. The bean arrives as a serializable Intent extra from start; initData loads its url
 * with Glide and syncs the collect icon with the LitePal table. Collect and back act at once,
 * while download and set only record the tapped id in actionId and request a video ad; onAdClosed
 * later reads actionId to run downloadImage or setWallpaper. Both paths ask for storage
 * permission, reuse a file already in the wallpaper directory, and otherwise download it with
 * RxHttp before acting.
 */
package com.pelsarix.newwallpager.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelsarix.newwallpager.App;
import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.base.BaseActivity;
import com.pelsarix.newwallpager.common.MediaStoreUtils;
import com.pelsarix.newwallpager.entity.ImgBean;
import com.rxjava.rxlife.RxLife;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import org.litepal.LitePal;

public class ImgDetailActivity extends BaseActivity {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    private ImgBean bean;
    /**
     * Id of the last tapped button; every click overwrites it, including back and collect, and
     * onAdClosed reads it to choose the deferred action.
     */
    private int actionId;
    /**
     * Passed to f.a.a.a.a together with the file path; initData assigns the value actually used
     * before any click can reach it.
     */
    private String fileProviderAuthority ="com.example.wallpager.fileprovider";

    /**
     * ImgBean must be Serializable because it travels as the "bean" Intent extra.
     */
    public static void start(Context context, ImgBean bean) {
        Intent intent = new Intent(context, ImgDetailActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onAdClosed() {
        // If actionId holds another id, such as back or ivCollect, nothing runs here.
        super.onAdClosed();

        switch (actionId) {
            case R.id.ivDownload:
                downloadImage();
                break;
            case R.id.ivSetting:
                setWallpaper();
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img;
    }

    @Override
    protected void initData() {
        fileProviderAuthority="com.pelsarix.newwallpager.fileprovider";
        // The extra is required: without it the next line fails on bean.url.
        bean = (ImgBean) getIntent().getSerializableExtra("bean");
        Glide.with(this).load(bean.url).into(iv);

        refreshCollectState();

        loadDialogAd();
    }

    @OnClick({R.id.ivCollect, R.id.back, R.id.ivSetting, R.id.ivDownload})
    public void onViewClick(View v) {
        actionId = v.getId();

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ivCollect:
                // isCollect was set by refreshCollectState or by an earlier toggle, so it tracks
                // whether a row for this imgId exists.
                if (bean.isCollect) {
                    removeCollect(bean);
                } else {
                    // The row is saved first, then the in-memory flag and the icon switch to the
                    // collected state.
                    bean.save();
                    bean.isCollect = true;
                    ivCollect.setBackgroundResource(R.mipmap.collected_icon);
                }
                break;
            case R.id.ivSetting:
            // Both buttons fall through to the same ad request; which action follows is decided
            // later from actionId.
            case R.id.ivDownload:
                loadVideoAd();
                break;
        }
    }

    private void removeCollect(ImgBean bean) {
        // Looks up stored rows by imgId; only the first match is deleted, and if none exist the
        // flag and icon stay as they are.
        List<ImgBean> collected = LitePal.where("imgId = ?", bean.imgId).find(ImgBean.class);
        if (collected != null && collected.size() > 0) {
            collected.get(0).delete();
            bean.isCollect = false;
            ivCollect.setBackgroundResource(R.mipmap.collect_icon);
        }
    }

    private void downloadImage() {
        XXPermissions permissionHelper = XXPermissions.with(activity);
        permissionHelper.permission("android.permission.WRITE_EXTERNAL_STORAGE");
        permissionHelper.request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> deniedList, boolean isNever) {
                showInfoToast(iv,"访问相册失败");
            }

            @Override
            public void onGranted(List<String> grantedList, boolean isAllGranted) {
                if (isAllGranted) {
                    if (bean != null) {
                        // The file name is the url text after its last slash, e.g. img/cat.jpg
                        // gives cat.jpg appended to the wallpaper directory; a url with no slash
                        // gives index -1 + 1 = 0, so the whole url becomes the name.
                        String filePath = App.getInstance().getWallpaperDir() + bean.url.substring(bean.url.lastIndexOf("/") + 1);

                        File f = new File(filePath);

                        // An existing file counts as already downloaded, so the success toast
                        // shows without a network call.
                        if (f.exists()) {
                            showWarningToast(ivCollect,"下载成功");
                        } else {
                            showLoading("");

                            // RxLife.toMain delivers both callbacks on the main thread and ties
                            // the subscription to this activity's lifecycle.
                            RxHttp.get(bean.url)
                                    .asDownload(filePath)
                                    .to(RxLife.toMain(ImgDetailActivity.this))
                                    .subscribe(
                                            s -> onDownloadSuccess(filePath, s),
                                            throwable -> onDownloadError(throwable)
                                    );
                        }
                    }

                } else {
                    showInfoToast(iv,"访问相册失败");
                }
            }

            private void onDownloadSuccess(String filePath, String s) throws Throwable {
                dismissLoading();
                // Registers the saved file with the media store so it appears in the gallery, then
                // reports success.
                MediaStoreUtils.insertImageToGallery(activity, filePath);
                showWarningToast(ivCollect,"下载成功");
            }

            private void onDownloadError(Throwable throwable) throws Throwable {
                // The loading indicator is dismissed on both outcomes, so a failed request does
                // not leave it showing.
                dismissLoading();
                showWarningToast(ivCollect,"下载失败");
            }
        });
    }

    private void setWallpaper() {
        XXPermissions permissionHelper = XXPermissions.with(activity);
        permissionHelper.permission("android.permission.WRITE_EXTERNAL_STORAGE");
        permissionHelper.request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> deniedList, boolean isNever) {
                showInfoToast(iv,"访问相册失败");
            }

            @Override
            public void onGranted(List<String> grantedList, boolean isAllGranted) {
                if (isAllGranted) {
                    if (bean != null) {
                        // Same file-name rule as downloadImage, so an image downloaded there is
                        // found here and reused.
                        String filePath = App.getInstance().getWallpaperDir() + bean.url.substring(bean.url.lastIndexOf("/") + 1);

                        File file = new File(filePath);
                        if (file.exists()) {
                            // A cached file goes straight to f.a.a.a.a with the provider
                            // authority, skipping the download.
                            f.a.a.a.a(activity, filePath, fileProviderAuthority);
                        } else {
                            showLoading("");

                            RxHttp.get(bean.url)
                                    .asDownload(filePath)
                                    .to(RxLife.toMain(ImgDetailActivity.this))
                                    .subscribe(
                                            s -> onDownloadSuccess(filePath, s),
                                            throwable -> onDownloadError(throwable)
                                    );
                        }
                    }

                } else {
                    showInfoToast(iv,"访问相册失败");
                }
            }

            private void onDownloadSuccess(String filePath, String s) throws Throwable {
                // Here f.a.a.a.a is called before dismissLoading, whereas the download path
                // dismisses first.
                f.a.a.a.a(activity, filePath, fileProviderAuthority);
                dismissLoading();
            }

            private void onDownloadError(Throwable throwable) throws Throwable {
                dismissLoading();
                showWarningToast(ivCollect,"下载失败");
            }
        });
    }

    /**
     * Queries by imgId, so a bean passed in from any list is marked collected if a matching row
     * exists.
     */
    private void refreshCollectState() {
        List<ImgBean> collected = LitePal.where("imgId = ?", bean.imgId).find(ImgBean.class);
        // A null and an empty result both mean not collected.
        bean.isCollect = collected != null && collected.size() > 0;

        if (bean.isCollect) {
            ivCollect.setBackgroundResource(R.mipmap.collected_icon);
        } else {
            ivCollect.setBackgroundResource(R.mipmap.collect_icon);
        }
    }
}
