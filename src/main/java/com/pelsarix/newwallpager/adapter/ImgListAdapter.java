/*
 * Shows ImgBean items, given at construction, in R.layout.imglist_img_item rows. Each bind loads
 * the bean's url with Glide into R.id.iv through RoundedCornersTransformation with the value 5.
 */
package com.pelsarix.newwallpager.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.common.RoundedCornersTransformation;
import com.pelsarix.newwallpager.entity.ImgBean;

import java.util.List;

public class ImgListAdapter extends BaseQuickAdapter<ImgBean, BaseViewHolder> {

    public ImgListAdapter(List<ImgBean> beans) {
        super(R.layout.imglist_img_item, beans);
    }

    /**
     * Runs for each bound row. Because into() targets the same ImageView, a recycled row's earlier
     * Glide request is replaced by the load for its new bean.
     */
    @Override
    protected void convert(BaseViewHolder helper, ImgBean item) {
        Glide.with(getContext())
                .load(item.url)
                .apply(new RequestOptions().transform(new RoundedCornersTransformation(getContext(), 5)))
                .into(((ImageView) helper.findView(R.id.iv)));
    }
}
