/*
 * Shows one category's images in a two-column grid. start packs a Tab2Bean into the Intent;
 * initData reads it back, uses its title for the top bar and its imgList as the adapter data, and
 * opens ImgDetailActivity when a cell is tapped. A dialog ad is requested once the grid is set up.
 */
package com.pelsarix.newwallpager.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.adapter.ImgListAdapter;
import com.pelsarix.newwallpager.base.BaseActivity;
import com.pelsarix.newwallpager.decoration.GridSpacingItemDecoration;
import com.pelsarix.newwallpager.entity.ImgBean;
import com.pelsarix.newwallpager.entity.Tab2Bean;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ImgListActivity extends BaseActivity {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    private ImgListAdapter adapter;
    private Tab2Bean tab;

    public static void start(Context context, Tab2Bean tabBean) {
        Intent intent = new Intent(context, ImgListActivity.class);
        intent.putExtra("bean", tabBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Reuses the fragment_tab2 layout, which must hold views with ids list and topbar for
        // binding to succeed.
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initData() {
        // The extra must be present, since tab.title on the next line would fail on null.
        tab = (Tab2Bean) getIntent().getSerializableExtra("bean");
        topbar.setTitle(tab.title);
        // Unlike the other screens here, this uses QMUI's built-in back button instead of the
        // back_icon image.
        topbar.addLeftBackImageButton().setOnClickListener(v->onBackClick(v));

        adapter = new ImgListAdapter(tab.imgList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // getItem reads from the same imgList passed to the adapter, so the position maps
                // directly to the tapped bean.
                ImgBean bean = adapter.getItem(position);
                ImgDetailActivity.start(activity, bean);
            }
        });
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        list.addItemDecoration(new GridSpacingItemDecoration(2, 16, 16));
        list.setAdapter(adapter);

        loadDialogAd();
    }

    private void onBackClick(View v) {
        finish();
    }
}
