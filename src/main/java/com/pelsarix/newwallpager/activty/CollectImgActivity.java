/*
 * Lists saved wallpapers in a two-column grid: initData loads every ImgBean row stored through
 * LitePal into the adapter, and tapping a cell opens ImgDetailActivity for that bean. The rows are
 * read only in initData, so the grid reflects the table as it stood when the screen was set up.
 */
package com.pelsarix.newwallpager.activty;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.adapter.CollectImgAdapter;
import com.pelsarix.newwallpager.base.BaseActivity;
import com.pelsarix.newwallpager.decoration.GridSpacingItemDecoration;
import com.pelsarix.newwallpager.entity.ImgBean;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

import org.litepal.LitePal;

public class CollectImgActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.recyclerView)
    RecyclerView list;
    private CollectImgAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initData() {
        topbar.setTitle("静态壁纸收藏");
        topbar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> onBackClick(v));

        adapter = new CollectImgAdapter();
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClicked(baseQuickAdapter,view,position));
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        // The decoration's span count of 2 matches the GridLayoutManager's two columns, so the two
        // values must change together.
        list.addItemDecoration(new GridSpacingItemDecoration(2, 16, 16));
        list.setAdapter(adapter);


        // With no saved rows the grid simply stays empty.
        List<ImgBean> beans = LitePal.findAll(ImgBean.class);
        adapter.setList(beans);
    }

    private void onItemClicked(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The position comes from the same adapter, so getItem maps it straight to the bean shown
        // in the tapped cell.
        ImgBean bean = adapter.getItem(position);
        ImgDetailActivity.start(activity, bean);
    }

    private void onBackClick(View v) {
        finish();
    }
}
