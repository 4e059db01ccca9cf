/*
 * Shows OssFileInfo entries in R.layout.item_section_content rows. Each entry's name goes into
 * R.id.tv, and R.id.iv gets a Glide load from one fixed remote URL, the same image for every row.
 */
package com.pelsarix.newwallpager.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.oss.OssFileInfo;

public class SectionContentAdapter extends BaseQuickAdapter<OssFileInfo, BaseViewHolder> {

    public SectionContentAdapter() {
        super(R.layout.item_section_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, OssFileInfo item) {
        helper.setText(R.id.tv, item.getName());
        // The request is tied to the row's itemView rather than to an adapter context. The view
        // from getView is cast to ImageView, so R.id.iv must be one.
        Glide.with(helper.itemView)
                .load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1606209495339&di=b5a5870abda0213f754c19ad6601fc05&imgtype=0&src=http%3A%2F%2Fpic1.win4000.com%2Fpic%2F1%2F5d%2Fa051316271.jpg")
                .R(R.mipmap.animation_img1)
                .into((ImageView) helper.getView(R.id.iv));
    }

}
