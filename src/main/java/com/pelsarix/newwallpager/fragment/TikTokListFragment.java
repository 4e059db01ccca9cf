/*
 * Lists videos in a two-column grid and shows a rewarded ad before one opens. A tap stores the row
 * in currentPosition and calls showRewardAd; when onRewardAdClosed fires, TikTok2Activity opens at
 * that stored row.
 */
package com.pelsarix.newwallpager.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.ad.AdBaseFragment;
import com.pelsarix.newwallpager.entity.TiktokBean;
import com.pelsarix.newwallpager.toktik.TikTok2Activity;
import com.pelsarix.newwallpager.toktik.TiktokAdapter;
import com.pelsarix.newwallpager.toktik.TiktokLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 抖音列表
 */
public class TikTokListFragment extends AdBaseFragment {
    @BindView(R.id.rv_tiktok)
    RecyclerView mRecyclerView;

    private List<TiktokBean> videos = new ArrayList<>();

    private TiktokAdapter adapter;
    //当前点击的视频位置
    private int currentPosition;

    /**
     * The row is saved before the ad shows, because the ad callback receives no position.
     */
    private void onVideoSelected(int position) {
        currentPosition = position;
        showRewardAd();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiktok_list;
    }

    @Override
    protected void initData() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new TiktokAdapter(videos);
        adapter.setOnItemClickListener(position -> onVideoSelected(position));
        mRecyclerView.setAdapter(adapter);

        // Beans load on a worker thread; the list change and the adapter call are posted back to the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<TiktokBean> tiktokBeans = TiktokLoader.loadBeans(getActivity());
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // videos is the list the adapter was built with, so appending to it and
                        // notifying refreshes the grid.
                        videos.addAll(tiktokBeans);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onAdDialogClosed() {
    }

    /**
     * Uses the row saved by the most recent onVideoSelected call.
     */
    @Override
    protected void onRewardAdClosed() {
        TikTok2Activity.start(getActivity(), currentPosition);
    }

}
