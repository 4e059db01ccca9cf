/*
 * Starts video playback in the feed without a tap, using the list view and adapter inherited from
 * the parent class. After initData, item 0 plays 200 ms later. After that, each time scrolling
 * comes to rest, the attached rows are scanned in child order and the first one whose player
 * container is fully on screen is played. The adapter's play and prepare callbacks both open
 * TikTok2Activity at the tapped item's position.
 */
package com.pelsarix.newwallpager.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsarix.newwallpager.adapter.TiktokAdapter;
import com.pelsarix.newwallpager.toktik.TikTok2Activity;

import xyz.doikki.videoplayer.util.L;

public class AutoPlayFeedFragment extends RecyclerViewFragment {

    /** 播放第一个视频 */
    private void playFirstItem() {
        // Adapter position 0 is the top of the feed. This method is only reached through the
        // delayed post at the end of initData.
        playAt(0);
    }

    @Override
    protected void initData() {
        super.initData();

        // 监听滚动状态变化：停止滚动时，找出第一个完全显示的视频条目并播放它（只播放一个）。
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state triggers a scan, so dragging and fling settling never start
                // playback part-way through a scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVisibleItem(recyclerView);
                }
            }

            /** 根据播放条目在屏幕的可见位置进行自动播放 */
            private void autoPlayVisibleItem(RecyclerView recyclerView) {
                if (recyclerView == null) return;
                // This counts only the rows currently attached to the list, not the whole adapter.
                // The loop index is therefore a child index, which is why the adapter position
                // comes from holder.position.
                int childCount = recyclerView.getChildCount();
                L.d("ChildCount:" + childCount);
                for (int i = 0; i < childCount; i++) {
                    View childView = recyclerView.getChildAt(i);
                    if (childView != null) {
                        // The code relies on every row view carrying its TiktokViewHolder as the
                        // view tag.
                        final TiktokAdapter.TiktokViewHolder holder = (TiktokAdapter.TiktokViewHolder) childView.getTag();
                        Rect r = new Rect();
                        // The visible rect is in the container's own coordinates. For a 600 px
                        // container with 100 px scrolled off the top, it is top 100, bottom 600,
                        // so that row is skipped.
                        holder.playerContainer.getLocalVisibleRect(r);
                        int top = r.top;
                        int bottom = r.bottom;
                        int height = holder.playerContainer.getHeight();
                        if (top == 0 && bottom == height){//完全显示出来了，才进行自动播放
                            playAt(holder.position);
                            return;
                        }
                    }
                }
            }
        });

        // A play tap and a prepare event currently lead to the same screen at the same position.
        videoAdapter.setPlayListener(position -> {
            openPlayerAt(position);
        });

        videoAdapter.setPrepareListener(position -> {
            openPlayerFromList(position);
        });


        // 首屏：延迟 200ms 后播放第一个
        mRecyclerView.postDelayed(() -> {
            // Runs on the UI thread 200 ms after initData, once the list has had time to attach
            // its first rows.
            playFirstItem();
        }, 200);
    }

    private void openPlayerAt(int position) {
        TikTok2Activity.start(getActivity(), position);
    }

    private void openPlayerFromList(int position) {
        TikTok2Activity.start(getActivity(), position);
    }
}
