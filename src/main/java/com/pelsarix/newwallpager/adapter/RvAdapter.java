/*
 * Lists Tab2Bean sections, each shown as a title, a "more" icon and a horizontal RecyclerView of
 * that section's images. An ImageListener set through setImageListener gets section clicks from
 * the title or icon, and image clicks from the nested list. When no listener is set, clicks do
 * nothing. Each ViewHolder owns its image list and a nested Tab2ImgAdapter, built on its first
 * bind and only refreshed on later binds.
 */
package com.pelsarix.newwallpager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.common.ImageListener;
import com.pelsarix.newwallpager.entity.ImgBean;
import com.pelsarix.newwallpager.entity.Tab2Bean;

import java.util.ArrayList;
import java.util.List;

public class RvAdapter extends RecyclerView.Adapter<RvAdapter.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero and no row is bound.
     */
    private List<Tab2Bean> data;
    private Context context;
    private ImageListener listener;

    public RvAdapter(Context context, List<Tab2Bean> data) {
        this.context = context;
        this.data = data;
    }

    private void onMoreClick(int index, View view) {
        if (listener != null) {
            // Receives the index that was captured when the row was bound.
            listener.onSectionClick(index);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tab2_item, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.tv_title.setText(data.get(position).title);

        // Clearing first replaces the images a recycled holder kept from an earlier section
        // instead of appending to them. The bean's imgList must be non-null for addAll.
        holder.imgList.clear();
        holder.imgList.addAll(data.get(position).imgList);

        // A title tap runs performClick on the icon, so both taps reach onMoreClick with the same
        // index.
        holder.tv_title.setOnClickListener(view -> holder.more.performClick());

        holder.more.setOnClickListener(view -> onMoreClick(position, view));
        // The nested adapter and its horizontal LinearLayoutManager are built once per holder.
        // Later binds only notify that imgList, which the adapter was built from, has been
        // refilled.
        if (holder.imgAdapter == null) {
            holder.imgAdapter = new Tab2ImgAdapter(context, holder.imgList, position);
            holder.imgAdapter.setOnItemClickListener((adapter, view, index) -> {
                if (listener != null) {
                    // Reports the ImgBean at the clicked index of this row's nested adapter.
                    listener.onImageClick(holder.imgAdapter.getItem(index));
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.rvItemItem.setLayoutManager(layoutManager);
            holder.rvItemItem.setAdapter(holder.imgAdapter);
        } else {
            holder.imgAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, so all holders share one pool and the adapter_tab2_item
        // layout.
        return 100;
    }

    public void setImageListener(ImageListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv)
        TextView tv_title;
        @BindView(R.id.more)
        ImageView more;
        @BindView(R.id.list)
        RecyclerView rvItemItem;

        private Tab2ImgAdapter imgAdapter;
        /**
         * Owned by this holder and refilled on every bind.
         */
        private List<ImgBean> imgList = new ArrayList<>();

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
