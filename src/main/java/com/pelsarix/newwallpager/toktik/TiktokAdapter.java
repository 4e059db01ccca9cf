/*
 * Binds a list of TiktokBean items to RecyclerView rows that show a title and a cover image, and
 * reports row taps by position to an optional listener. Glide loads each cover from one of three
 * sources, chosen by the coverImgUrl string: a fixed mipmap, a mipmap looked up by name, or the
 * string itself. Each holder records the position it was last bound to, and its click handler
 * reads that field.
 */
package com.pelsarix.newwallpager.toktik;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelsarix.newwallpager.App;
import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.entity.TiktokBean;

import java.util.List;

public class TiktokAdapter extends RecyclerView.Adapter<TiktokAdapter.TiktokViewHolder> {

    /**
     * Public and read afresh by getItemCount and onBindViewHolder, so replacing or changing it
     * needs a notify call before rows update; null counts as zero rows.
     */
    public List<TiktokBean> items;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener;


    public TiktokAdapter(List<TiktokBean> beans) {
        this.items = beans;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(TiktokViewHolder holder, int position) {
        final TiktokBean bean = items.get(position);
        holder.titleView.setText(bean.title);
        // The exact name "assets1.png" is not loaded as a file; it maps to the bundled assets1
        // mipmap.
        if (bean.coverImgUrl.equals("assets1.png")) {
            Glide.with(holder.thumbView.getContext()).load(R.mipmap.assets1)
                    .placeholder(android.R.color.white)
                    .into(holder.thumbView);
        } else {
            // Names starting with "wall" are resolved at run time to a mipmap of the same name in
            // the app package; for example "wall3" is looked up as mipmap/wall3.
            if (bean.coverImgUrl.startsWith("wall")) {
                int resId = App.getAppContext().getResources().getIdentifier(bean.coverImgUrl, "mipmap", App.getAppContext().getPackageName());
                Glide.with(holder.thumbView.getContext()).load(resId)
                        .placeholder(android.R.color.white)
                        .into(holder.thumbView);
            } else {
                Glide.with(holder.thumbView.getContext()).load(bean.coverImgUrl).into(holder.thumbView);
            }
        }
        // Stored so the click listener made in the holder's constructor reports the row last
        // bound, not the row the holder was created for.
        holder.position = position;
    }

    @Override
    public TiktokViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tiktok_list, parent, false);
        return new TiktokViewHolder(view);
    }

    public class TiktokViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;
        public TextView titleView;
        public int position;

        public TiktokViewHolder(View itemView) {
            super(itemView);

            thumbView = itemView.findViewById(R.id.iv_thumb);
            titleView = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }
}
