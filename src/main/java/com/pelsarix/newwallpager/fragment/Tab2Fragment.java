/*
 * Builds the static-wallpaper page as a single-column list of category sections. A worker thread
 * reads one JSON asset per category into ImgBean lists wrapped in Tab2Bean sections, then sends
 * one message. The handler then creates the adapter, lays out the list, wires the clicks and hides
 * the loading indicator shown by startLoading.
 */
package com.pelsarix.newwallpager.fragment;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelsarix.newwallpager.App;
import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.activty.ImgDetailActivity;
import com.pelsarix.newwallpager.activty.ImgListActivity;
import com.pelsarix.newwallpager.adapter.RvAdapter;
import com.pelsarix.newwallpager.base.BaseFragment;
import com.pelsarix.newwallpager.common.ImageListener;
import com.pelsarix.newwallpager.decoration.GridSpacingItemDecoration;
import com.pelsarix.newwallpager.entity.ImgBean;
import com.pelsarix.newwallpager.entity.Tab2Bean;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class Tab2Fragment extends BaseFragment {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    private RvAdapter adapter;
    /**
     * Filled by the loader thread before it sends its message, and read by the handler only after
     * that message.
     */
    private List<Tab2Bean> sections = new ArrayList<>();

    private void loadImageAssets() {
        try {
            // names and assets are parallel arrays of 18 entries: names[j] becomes the section
            // title and assets[j] plus .json is the file read for it, so j = 1 gives the title
            // 风景大片 from 9.json.
            String[] names = new String[]{"美女模特", "风景大片", "动漫卡通", "萌宠动物", "汽车天下", "爱情美图", "小清新", "4k专区", "明星时尚", "游戏壁纸", "炫酷时尚", "月历壁纸", "影视剧照", "节日美图", "军事天地", "劲爆体育", "BABY秀", "文字控"};
            String[] assets = new String[]{"6", "9", "26", "14", "12", "30", "15", "36", "11", "5", "10", "29", "7", "13", "22", "16", "18", "35"};
            for (int j = 0; j < names.length; j++) {
                String assetFileName = assets[j];

                List<ImgBean> infoList = new ArrayList<>();
                // The whole file is read into one buffer sized by available() and decoded as
                // UTF-8.
                InputStream is = App.getAppContext().getAssets().open(assetFileName + ".json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                String json = new String(buffer, Charset.forName("UTF-8"));

                JsonObject jsonTree = new Gson().fromJson(json, JsonObject.class);
                // Each element of the top-level data array needs string fields id, url and
                // url_thumb; a missing one throws and jumps to the catch, so later sections are
                // not built and no message is sent.
                JsonArray dataArr = jsonTree.getAsJsonArray("data");

                for (JsonElement element : dataArr) {
                    JsonObject objImage = element.getAsJsonObject();
                    String id = objImage.get("id").getAsString();
                    String url = objImage.get("url").getAsString();
                    String urlThumb = objImage.get("url_thumb").getAsString();
                    ImgBean bean = new ImgBean(id, url, urlThumb);
                    infoList.add(bean);
                }
                Tab2Bean sectionBean = new Tab2Bean();
                sectionBean.title = names[j];
                sectionBean.imgList = infoList;
                sections.add(sectionBean);
            }

            // Sent once, after every category has been parsed, so the list appears with all its
            // sections at once.
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLoading() {
        showLoading("");
        new Thread(() -> loadImageAssets()).start();
    }

    /**
     * Bound to the looper of the thread that creates the fragment, so handleMessage touches views
     * there, not on the loader thread; it ignores the message code.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            adapter = new RvAdapter(getActivity(), sections);
            // One span in both the layout manager and the decoration gives a single column of
            // section rows.
            list.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            list.addItemDecoration(new GridSpacingItemDecoration(1, 16, 16));
            list.setAdapter(adapter);
            adapter.setImageListener(new ImageListener() {

                @Override
                public void onSectionClick(int position) {
                    // Section taps pass the whole Tab2Bean, image list included, to
                    // ImgListActivity; image taps pass only the ImgBean.
                    ImgListActivity.start(getActivity(), sections.get(position));
                }

                @Override
                public void onImageClick(ImgBean bean) {
                    ImgDetailActivity.start(getActivity(), bean);
                }
            });
            dismissLoading();
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initData() {
        topbar.setTitle("静态壁纸");
        startLoading();
    }


}
