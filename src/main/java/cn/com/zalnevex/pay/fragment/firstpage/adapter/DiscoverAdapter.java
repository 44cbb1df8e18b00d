/*
 * Shows discovery articles as rows with a title, a label line and a picture loaded through the
 * shared image loader. setDatas swaps in a new list and redraws every row, and a null list counts
 * as empty. A row tap picks its parameters by the article's type and passes them, with the detail
 * route, to the scheme processor.
 */
package cn.com.zalnevex.pay.fragment.firstpage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.discovery.DiscoveryNewsDetailActivity;
import cn.com.zalnevex.pay.fragment.bean.DiscoveryNewsListData;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import com.zalnevex.homepage.SchemerProcessor;
import com.zalnevex.homepage.proxy.ProxyListener;

import java.util.HashMap;
import java.util.List;

public class DiscoverAdapter extends RecyclerView.Adapter<DiscoverAdapter.DiscoverHolder> {

    private Context context;
    /**
     * The caller's list is kept by reference, not copied, and it is null until setDatas is called.
     */
    private List<DiscoveryNewsListData.AdData> rec;

    public DiscoverAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<DiscoveryNewsListData.AdData> rec) {
        this.rec = rec;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DiscoverHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_home_page_discovery_product, viewGroup, false);

        return new DiscoverHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DiscoverHolder holder, int position) {

        // The item is final so the click listener below can capture it. The listener is set again
        // on each bind, so a recycled row always opens the item it now shows.
        final DiscoveryNewsListData.AdData adData = rec.get(position);

        holder.tv_news_title.setText(adData.getARTICLE_TITLE());

        // Full-width commas in the label become spaces, so "A，B" is shown as "A B".
        holder.tv_article_src.setText(adData.getARTICLE_LABEL().replace("，", " "));

        AsynImageLoader.getInstance().loadImgToCircleCrop(adData.getPIC_URL(), holder.iv_news_content, 2);

        holder.itemView.setOnClickListener(new ProxyListener() {
            @Override
            public boolean doClick(View v) {

                // A null or empty type makes the tap do nothing.
                if (!TextUtils.isEmpty(adData.getARTICLE_TYPE())) {

                    // The capacity of 2 matches the two entries either branch puts in.
                    HashMap<String, String> map = new HashMap<>(2);

                    // Type "1" sends the article HTML and type "0" sends the article ID. Any other
                    // non-empty type still reaches the route below, with an empty map.
                    if ("1".equals(adData.getARTICLE_TYPE())) {

                        map.put(DiscoveryNewsDetailActivity.INTENT_ARTICLE_TYPE, adData.getARTICLE_TYPE());

                        map.put(DiscoveryNewsDetailActivity.INTENT_ARTICLE_HTML, adData.getARTICLE_HTML());
                    } else if ("0".equals(adData.getARTICLE_TYPE())) {

                        map.put(DiscoveryNewsDetailActivity.INTENT_ARTICLE_TYPE, adData.getARTICLE_TYPE());

                        map.put(DiscoveryNewsDetailActivity.INTENT_ARTICLE_ID, adData.getID());
                    }

                    SchemerProcessor.processBusinessScheme("/business/DiscoveryNewsDetail", map);

                }

                return false;
            }
        });
    }

    @Override
    public int getItemCount() {

        return rec == null ? 0 : rec.size();
    }

    /**
     * Looks up the three child views once per inflated row, so binds reuse them.
     */
    static class DiscoverHolder extends RecyclerView.ViewHolder {
        ImageView iv_news_content;
        TextView tv_news_title;
        TextView tv_article_src;

        public DiscoverHolder(@NonNull View itemView) {
            super(itemView);

            iv_news_content = itemView.findViewById(R.id.iv_news_content);
            tv_news_title = itemView.findViewById(R.id.tv_news_title);
            tv_article_src = itemView.findViewById(R.id.tv_article_src);
        }
    }
}
