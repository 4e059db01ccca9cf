/*
 * Shows one image set as a two-column staggered grid. loadImages runs on a worker thread, parsing
 * the JSON asset named by assetName into images, then messages the handler, which gives the list
 * to the adapter and hides the loading indicator. Tapping a cell opens ImgDetailActivity for that
 * image.
 */
package com.pelsarix.newwallpager.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelsarix.newwallpager.App;
import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.activty.ImgDetailActivity;
import com.pelsarix.newwallpager.adapter.StaggeredImgAdapter;
import com.pelsarix.newwallpager.base.BaseFragment;
import com.pelsarix.newwallpager.entity.ImgBean;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class Tab2SingleFragment extends BaseFragment {
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * Used only to form the asset file name, assetName followed by .json.
     */
    private String assetName = "";
    private StaggeredImgAdapter adapter;

    private ArrayList<ImgBean> images = new ArrayList<>();

    /**
     * Expects a top-level data array whose elements hold string id, url and url_thumb; any read or
     * parse failure is printed, and then no handler message is sent.
     */
    private void loadImages() {
        try {
            InputStream is = App.getAppContext().getAssets().open(assetName + ".json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, Charset.forName("UTF-8"));

            JsonObject jsonTree = new Gson().fromJson(json, JsonObject.class);
            JsonArray dataArr = jsonTree.getAsJsonArray("data");

            for (JsonElement element : dataArr) {
                JsonObject objImage = element.getAsJsonObject();
                String id = objImage.get("id").getAsString();
                String url = objImage.get("url").getAsString();
                String urlThumb = objImage.get("url_thumb").getAsString();
                ImgBean bean = new ImgBean(id, url, urlThumb);
                images.add(bean);
            }
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLoading() {
        showLoading("");
        new Thread(() -> loadImages()).start();
    }

    /**
     * handleMessage runs on the looper of the thread that created the fragment and ignores the
     * message code 1.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            adapter.setList(images);
            dismissLoading();
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2_single;
    }

    @Override
    protected void initData() {
        startLoading();
        adapter = new StaggeredImgAdapter();
        //点击条目监听器
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The callback's parameter shadows the adapter field, so
                // Tab2SingleFragment.this.adapter is used to fetch the typed ImgBean at position.
                ImgBean bean = Tab2SingleFragment.this.adapter.getItem(position);
                ImgDetailActivity.start(getActivity(), bean);
            }
        });
        // Two columns, scrolling vertically.
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(adapter);
        dismissLoading();
    }


}
