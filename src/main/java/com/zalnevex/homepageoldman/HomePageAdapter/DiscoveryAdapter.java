/*
 * Shows at most five discovery news items in a RecyclerView, each with a title, label text and a
 * cover image loaded through Glide. The list passed to add is read directly by binding and by
 * getItemCount. Tapping an item opens the news-detail business route, passing either the article
 * HTML or its ID depending on the article type. Every tap is also reported to Sensors Data click
 * tracking.
 */
package com.zalnevex.homepageoldman.HomePageAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalnevex.homepageoldman.Entity.DiscoveryNewsListData;
import com.zalnevex.homepageoldman.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.ARouterSchemer.SchemerProcessor;

import java.util.HashMap;
import java.util.List;

public class DiscoveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the keys of the parameter map that the click handler sends to
     * /business/DiscoveryNewsDetail.
     */
    public static String INTENT_ARTICLE_HTML = "ARTICLE_HTML";
    public static String INTENT_ARTICLE_ID = "IntentArticleId";
    public static String INTENT_ARTICLE_TYPE = "ARTICLE_TYPE";
    private Context context;
    private List<DiscoveryNewsListData.AdData> discoveryNewsList;

    public DiscoveryAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Stores the caller's list reference instead of copying it, so later changes to that list
     * appear on the next bind. Nothing is notified here, so the caller must refresh the adapter
     * for new rows to show.
     */
    public void add(List<DiscoveryNewsListData.AdData> list) {
        this.discoveryNewsList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder discoveryItemViewHolder =
            new DiscoveryItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_page_old_discovery_item_layout, viewGroup, false));
        return discoveryItemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DiscoveryItemViewHolder) {
            bindDiscoveryItemViewHolder((DiscoveryItemViewHolder) holder, position);
        }
    }

    private void bindDiscoveryItemViewHolder(DiscoveryItemViewHolder holder, int position) {
        // Positions stay below getItemCount, so this index is at most 4 even when the list is
        // longer.
        final DiscoveryNewsListData.AdData newsData = this.discoveryNewsList.get(position);
        holder.tvNewsTitle.setText(newsData.getARTICLE_TITLE());
        // Each U+FF0C character in the label becomes a space, so labels joined by that character
        // display as space-separated words.
        holder.tvNewsSrc.setText(newsData.getARTICLE_LABEL().replace("\uff0c", " "));

        // The placeholder drawable shows until the cover loads, and DiskCacheStrategy.ALL lets
        // later binds of the same URL come from the disk cache.
        Glide.with(context)
            .load(newsData.getPIC_URL())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.img_item_old_disc_placeholder)
            .dontAnimate()
            .crossFade()
            .into(holder.imgNewCover);

        holder.itemView.setOnClickListener((View v) -> {
            // A null or empty type skips navigation, but the click is still tracked below.
            if (!TextUtils.isEmpty(newsData.getARTICLE_TYPE())) {
                HashMap<String, String> hashMap = new HashMap<>(2);
                // Type "1" sends the type together with the article HTML, and type "0" sends the
                // type together with the ID.
                if ("1".equals(newsData.getARTICLE_TYPE())) {
                    hashMap.put(INTENT_ARTICLE_TYPE, newsData.getARTICLE_TYPE());
                    hashMap.put(INTENT_ARTICLE_HTML, newsData.getARTICLE_HTML());
                } else if ("0".equals(newsData.getARTICLE_TYPE())) {
                    hashMap.put(INTENT_ARTICLE_TYPE, newsData.getARTICLE_TYPE());
                    hashMap.put(INTENT_ARTICLE_ID, newsData.getID());
                }
                // Any other non-empty type still navigates, but with an empty map.
                SchemerProcessor.processBusinessScheme("/business/DiscoveryNewsDetail", hashMap);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        if (discoveryNewsList == null) {
            return 0;
        }
        // The row count is capped at five: 8 items give 5 rows, while 3 items give 3.
        if (discoveryNewsList.size() >= 5) {
            return 5;
        }
        return discoveryNewsList.size();
    }

    private static class DiscoveryItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvNewsTitle;
        TextView tvNewsSrc;
        ImageView imgNewCover;

        public DiscoveryItemViewHolder(View itemView) {
            super(itemView);
            tvNewsTitle = (TextView) itemView.findViewById(R.id.tv_news_title);
            tvNewsSrc = (TextView) itemView.findViewById(R.id.tv_news_src);
            imgNewCover = (ImageView) itemView.findViewById(R.id.img_news_cover);
        }
    }
}
