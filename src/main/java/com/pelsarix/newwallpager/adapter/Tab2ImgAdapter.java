/*
 * Binds ImgBean items, given at construction, to R.layout.tab2_img_item rows. Each url is loaded
 * with Glide into R.id.iv through RoundedCornersTransformation with the value 5. RvAdapter builds
 * one of these per section row for its horizontal strip.
 */
package com.pelsarix.newwallpager.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.common.RoundedCornersTransformation;
import com.pelsarix.newwallpager.entity.ImgBean;

import java.util.List;

public class Tab2ImgAdapter extends BaseQuickAdapter<ImgBean, BaseViewHolder> {

    /**
     * Only the bean list reaches the base adapter.
     */
    public Tab2ImgAdapter(Context context, List<ImgBean> beans, int index) {
        super(R.layout.tab2_img_item, beans);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgBean item) {
        // Runs on each bind, so a recycled row starts a fresh load for its new bean.
        Glide.with(getContext())
                .load(item.url)
                .apply(new RequestOptions().transform(new RoundedCornersTransformation(getContext(), 5)))
                .into(((ImageView) helper.findView(R.id.iv)));
    }
}
