/*
 * Base RecyclerView adapter for Banner pages over its own copy of the given list. Subclasses build
 * holders in onCreateHolder and fill them in onBindView, which also receives the page count.
 * Binding attaches a click handler to each page's root view. At click time it reports the item and
 * position to whichever listener is set then.
 */
package com.zalnevex.htjcadsdk.banner.banner.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnevex.htjcadsdk.banner.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a Banner: one per data item; a click on a page goes to the OnBannerListener.
 */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final List<T> mDatas = new ArrayList<>();
    private OnBannerListener listener;

    public BannerAdapter(List<T> datas) {
        // A null list gives zero pages. The items are copied, so later changes to the caller's
        // list are not seen.
        if (datas != null) mDatas.addAll(datas);
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, T data, int position, int size);

    public T getData(int position) {
        return mDatas.get(position);
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, final int position) {
        // Positions map one to one onto the data, so the page count always equals the list size.
        final T data = mDatas.get(position);
        onBindView(holder, data, position, mDatas.size());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.OnBannerClick(data, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
