package com.pelsarix.newwallpager.toktik;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.base.BaseActivity;
import com.pelsarix.newwallpager.decoration.GridSpacingItemDecoration;
import com.pelsarix.newwallpager.entity.TiktokBean;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

import org.litepal.LitePal;

/**
 * Lists the collected videos from the local LitePal table in a two-column grid. Tapping one opens
 * the video pager at that video.
 */
public class CollectVideoActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private TiktokAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_video;
    }

    @Override
    protected void initData() {
        topbar.setTitle("视频壁纸收藏");
        topbar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> onBackClick(v));

        // Read once, like the image collection: a video removed in the pager stays listed until
        // this activity is recreated.
        List<TiktokBean> beans = LitePal.findAll(TiktokBean.class);
        adapter = new TiktokAdapter(beans);
        adapter.setOnItemClickListener(position -> onItemClicked(position));
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 16, 16));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The pager shows TiktokLoader's list, so the stored bean is looked up there by imgId. A video
     * that is no longer in that list is not opened.
     */
    private void onItemClicked(int position) {
        TiktokBean bean = adapter.items.get(position);
        List<TiktokBean> all = TiktokLoader.loadBeans(activity);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).imgId != null && all.get(i).imgId.equals(bean.imgId)) {
                TikTok2Activity.start(activity, i);
                return;
            }
        }
    }

    private void onBackClick(View v) {
        finish();
    }
}
