/*
 * Binds TiktokBean entries to R.layout.item_video pages. Each page shows a cover image inside a
 * PrepareView, a title, and a FrameLayout player container. The cover comes from a bundled mipmap
 * or from Glide, depending on coverImgUrl. A tap on the player container sends the holder's
 * position to the PositionListener. A tap on the item view sends it to the TabChangeListener. Both
 * listeners must be set before holders are created, because each holder attaches its click handler
 * only in its constructor.
 */
package com.pelsarix.newwallpager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import xyz.doikki.videocontroller.component.PrepareView;
import com.pelsarix.newwallpager.App;
import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.common.PositionListener;
import com.pelsarix.newwallpager.common.TabChangeListener;
import com.pelsarix.newwallpager.entity.TiktokBean;

import java.util.List;

public class TiktokAdapter extends RecyclerView.Adapter<TiktokAdapter.TiktokViewHolder> {

    /**
     * Must be non-null, since getItemCount calls size() on it directly.
     */
    private List<TiktokBean> beans;
    private PositionListener playListener;
    private TabChangeListener prepareListener;


    public TiktokAdapter(List<TiktokBean> beans) {
        this.beans = beans;
    }

    @NonNull
    @Override
    public TiktokViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new TiktokViewHolder(view);
    }

    public void setPlayListener(PositionListener listener) {
        this.playListener = listener;
    }

    public void setPrepareListener(TabChangeListener listener) {
        this.prepareListener = listener;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TiktokViewHolder holder, int position) {
        TiktokBean bean = beans.get(position);

        // coverImgUrl must be non-null because equals is called on it. The exact value
        // "assets1.png" loads R.mipmap.assets1. Values starting with "wall" are looked up as
        // mipmap names. Anything else is passed to Glide as given.
        if (bean.coverImgUrl.equals("assets1.png")) {
            Glide.with(holder.thumb.getContext())
                    .load(R.mipmap.assets1)
                    .placeholder(android.R.color.white)
                    .into(holder.thumb);
        } else if (bean.coverImgUrl.startsWith("wall")) {
            // getIdentifier returns 0 when no mipmap has that name, and Glide is then given id 0.
            int resID = App.getAppContext().getResources()
                    .getIdentifier(bean.coverImgUrl, "mipmap", App.getAppContext().getPackageName());
            Glide.with(holder.thumb.getContext())
                    .load(resID)
                    .placeholder(android.R.color.white)
                    .into(holder.thumb);
        } else {
            // Unlike the two bundled cases, this load sets no placeholder.
            Glide.with(holder.thumb.getContext()).load(bean.coverImgUrl)
                    .into(holder.thumb);
        }

        holder.titleView.setText(bean.title);
        // Saved so the click handlers report the item this holder showed at its latest bind.
        holder.position = position;
    }


    public class TiktokViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public PrepareView prepareView;
        public FrameLayout playerContainer;
        public ImageView thumb;
        public TextView titleView;
        public int position;

        TiktokViewHolder(View itemView) {
            super(itemView);
            playerContainer = itemView.findViewById(R.id.player_container);
            titleView = itemView.findViewById(R.id.tv_title);
            prepareView = itemView.findViewById(R.id.prepare_view);
            thumb = prepareView.findViewById(R.id.thumb);
            // A listener set after this holder is built gets no clicks from it.
            if (playListener != null) {
                playerContainer.setOnClickListener(this);
            }
            if (prepareListener != null) {
                itemView.setOnClickListener(this);
            }
            // The holder is stored as the item view's tag so it can be read back from that view.
            itemView.setTag(this);
        }

        @Override
        public void onClick(View v) {
            // Only the player container sends the play callback. The other view wired to this
            // handler is the item view, which goes to prepareListener.
            if (v.getId() == R.id.player_container) {
                if (playListener != null) {
                    playListener.onSelected(position);
                }
            } else {
                if (prepareListener != null) {
                    prepareListener.onTabChanged(position);
                }
            }
        }
    }
}
