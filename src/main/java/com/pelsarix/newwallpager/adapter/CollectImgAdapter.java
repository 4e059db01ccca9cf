/*
 * Binds each ImgBean to a row of R.layout.item_img_collect. It loads the bean's url with Glide
 * into R.id.iv and passes each loaded image through RoundedCornersTransformation with the value 5.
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

public class CollectImgAdapter extends BaseQuickAdapter<ImgBean, BaseViewHolder> {

    /**
     * No data list is given here, so items must be added later through the BaseQuickAdapter data
     * methods before any row shows.
     */
    public CollectImgAdapter() {
        super(R.layout.item_img_collect);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgBean item) {
        Glide.with(getContext())
                .load(item.url)
                .apply(new RequestOptions().transform(new RoundedCornersTransformation(getContext(), 5)))
                .into(((ImageView) helper.findView(R.id.iv)));
    }
}
