/*
 * Shows ImgBean images in a staggered grid whose cells get one of three heights chosen from the
 * adapter position. After the base bind, onBindViewHolder resizes both the image and the cell. It
 * then loads the url again at that size with RoundedCornersTransformation 10.
 */
package com.pelsarix.newwallpager.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.common.DensityUtil;
import com.pelsarix.newwallpager.common.RoundedCornersTransformation;
import com.pelsarix.newwallpager.entity.ImgBean;

public class StaggeredImgAdapter extends BaseQuickAdapter<ImgBean, BaseViewHolder> {

    public StaggeredImgAdapter() {
        super(R.layout.tab2_img_item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        // The base bind calls convert, whose plain load is then replaced below by the sized,
        // transformed load into the same view.
        super.onBindViewHolder(viewHolder, position);
        ImageView imageView = viewHolder.findView(R.id.iv);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // This cast throws unless the RecyclerView uses a StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams itemLP = (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
        // Even positions get 320dp. Odd positions with position % 3 == 1 get 360dp, and the rest
        // get 290dp. So position 1 gives 360, 3 gives 290, 5 gives 290 and 7 gives 360.
        if (position % 2 == 0) {
            lp.height = DensityUtil.dp2px(getContext(), 320.0F);
            itemLP.height = DensityUtil.dp2px(getContext(), 320.0F);
        } else if (position % 3 == 1) {
            lp.height = DensityUtil.dp2px(getContext(), 360.0F);
            itemLP.height = DensityUtil.dp2px(getContext(), 360.0F);
        } else {
            lp.height = DensityUtil.dp2px(getContext(), 290.0F);
            itemLP.height = DensityUtil.dp2px(getContext(), 290.0F);
        }
        imageView.setLayoutParams(lp);
        viewHolder.itemView.setLayoutParams(itemLP);
        // override reads lp after the height change, so the decode matches the chosen cell height.
        Glide.with(getContext())
                .load(getItem(position).url)
                .override(lp.width, lp.height)
                .apply(new RequestOptions().transform(new RoundedCornersTransformation(getContext(), 10)))
                .into(imageView);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgBean item) {
        Glide.with(getContext())
                .load(item.url)
                .into(((ImageView) helper.findView(R.id.iv)));
    }
}
