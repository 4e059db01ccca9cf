/*
 * Supplies ViewPager pages for a list of TiktokBean items, each page showing a title and cover
 * image inside a TikTokView. Page views removed in destroyItem go into a pool, and instantiateItem
 * reuses them before inflating new ones; each view keeps its PagerViewHolder as its tag. Creating
 * a page queues a video preload for its URL and position through PreloadManager, and destroying
 * the page removes that task, so preloading follows the pages the pager keeps alive.
 */
package com.pelsarix.newwallpager.toktik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.pelsarix.newwallpager.App;
import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.entity.TiktokBean;

import java.util.ArrayList;
import java.util.List;

public class TiktokPagerAdapter extends PagerAdapter {

    /**
     * Pool of detached page views; instantiateItem takes from the front and destroyItem appends.
     */
    private List<View> recycledViews = new ArrayList<>();
    private List<TiktokBean> beans;

    public TiktokPagerAdapter(List<TiktokBean> beans) {
        this.beans = beans;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;
        container.removeView(view);
        final TiktokBean bean = beans.get(position);
        // Cancels the preload that instantiateItem queued for the same bean, keyed by its
        // videoPlayUrl.
        PreloadManager.getInstance(container.getContext()).removePreloadTask(bean.videoPlayUrl);
        recycledViews.add(view);
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View view;
        final Context context = container.getContext();
        View recycledView = null;
        if (recycledViews.size() > 0) {
            recycledView = recycledViews.get(0);
            recycledViews.remove(0);
        }
        PagerViewHolder holder;
        if (recycledView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false);
            holder = new PagerViewHolder(view);
        } else {
            view = recycledView;
            // Pooled views came from the inflate branch, where the PagerViewHolder constructor set
            // the tag, so the view lookups are not repeated.
            holder = (PagerViewHolder) view.getTag();
        }

        final TiktokBean bean = beans.get(position);
        PreloadManager.getInstance(context).addPreloadTask(bean.videoPlayUrl, position);
        // Same three-way cover choice as TiktokAdapter, except that URL covers here also show a
        // white placeholder while they load.
        if (bean.coverImgUrl.equals("assets1.png")) {
            Glide.with(context).load(R.mipmap.assets1).placeholder(android.R.color.white).into(holder.thumbView);
        } else {
            if (bean.coverImgUrl.startsWith("wall")) {
                int resId = App.getAppContext().getResources().getIdentifier(bean.coverImgUrl, "mipmap", App.getAppContext().getPackageName());
                Glide.with(context).load(resId).placeholder(android.R.color.white).into(holder.thumbView);
            } else {
                Glide.with(context).load(bean.coverImgUrl).placeholder(android.R.color.white).into(holder.thumbView);
            }
        }

        holder.titleView.setText(bean.title);
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.position = position;
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is identified by the view itself, since instantiateItem returns the view it
        // added.
        return view == object;
    }

    public static class PagerViewHolder {
        public ImageView thumbView;
        public TextView titleView;
        public TikTokView tikTokView;
        public FrameLayout container;
        public int position;

        /**
         * The title and cover are looked up inside the TikTokView. The holder is saved as the tag
         * so a pooled view can be rebound without new lookups.
         */
        PagerViewHolder(View itemView) {
            tikTokView = itemView.findViewById(R.id.tiktok_View);
            titleView = tikTokView.findViewById(R.id.tv_title);
            thumbView = tikTokView.findViewById(R.id.iv_thumb);
            container = itemView.findViewById(R.id.container);
            itemView.setTag(this);
        }
    }
}
