/*
 * Shows the ad SDK's dislike reasons as a flat, tappable list inside a custom dialog. The
 * constructor flattens nested FilterWord options into one list, FilterAdapter renders each entry
 * as a centred text row, and a tap dismisses the dialog and passes the chosen entry to the
 * FilterListener set through setListener. The remaining overrides hand the base class the layout
 * and the ids of its prompt and list views.
 */
package com.pelsarix.newwallpager.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.pelsarix.newwallpager.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeCustomDialog extends TTDislikeDialogAbstract {

    /**
     * Leaf entries only; built once in the constructor and never null, because flatten returns a
     * new list in every case.
     */
    final List<FilterWord> filters;

    private FilterListener listener;

    public DislikeCustomDialog(Context context, List<FilterWord> filters) {
        super(context);

        this.filters = flatten(filters);
    }

    /**
     * Recurses into any entry with second-level options and keeps only leaves, in order; e.g. [A,
     * B{B1, B2}, C] becomes [A, B1, B2, C]. A null list at any level contributes nothing.
     */
    private List<FilterWord> flatten(List<FilterWord> source) {
        List<FilterWord> result = new ArrayList<>();
        if (source != null) {
            for (FilterWord filterWord : source) {
                if (filterWord.hasSecondOptions()) {
                    result.addAll(flatten(filterWord.getOptions()));
                } else {
                    result.add(filterWord);
                }
            }
        }
        return result;
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TTDislikeListView dislikeListView = findViewById(R.id.lv_dislike_custom);
        dislikeListView.setAdapter(new FilterAdapter());
        dislikeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener runs, whether or not a listener is
                // set.
                dismiss();
                if (listener != null) {

                    FilterWord filter = null;
                    // Any failure reading the item is caught and the listener receives null, so
                    // implementations must accept a null filter.
                    try {
                        filter = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable throwable) {
                        filter = null;
                    }

                    listener.onFilterSelected(filter);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getPersonalizationPromptIds() {
        return new int[]{R.id.tv_personalize_prompt};
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[]{R.id.lv_dislike_custom};
    }

    public interface FilterListener {
        public void onFilterSelected(FilterWord filter);
    }

    class FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filters == null ? 0 : filters.size();
        }

        @Override
        public Object getItem(int position) {
            return filters == null ? null : filters.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since entries carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filter = (FilterWord) getItem(position);

            // A new TextView is built on every call without reusing convertView; the row shows the
            // filter's name with 40 px padding on each side.
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filter.getName());

            return textView;
        }
    }

}
