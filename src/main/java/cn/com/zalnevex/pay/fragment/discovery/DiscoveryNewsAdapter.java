/*
 * Shows a list of news items in a RecyclerView, choosing one of three row layouts from each item's
 * ARTICLE_STYLE string. The constructor copies the starting items into the adapter's own list and
 * works out, once, the width each image gets in a three-image row. addItems appends items and
 * reset clears them; both redraw the whole list and return the adapter so calls can be chained.
 * Each bind works out the row type again from the data, fills the matching holder, and installs a
 * click listener that passes the bound item to the OnItemClickListener given at construction and
 * then reports the click to Sensors analytics.
 */
package cn.com.zalnevex.pay.fragment.discovery;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.fragment.bean.DiscoveryNewsListData;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.DisplayUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现-资讯适配器
 */
public class DiscoveryNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Elements are copied in with addAll, so the caller's list object is never kept and later
     * changes to it are not seen here.
     */
    private List<DiscoveryNewsListData.AdData> mDatas = new ArrayList<>();
    private Activity mActivity;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Set only once, in the constructor, in pixels; every type-3 bind reads it for the width of
     * each image.
     */
    private float mFitWidth;

    /**
     * datas must not be null, because ArrayList.addAll throws NullPointerException on null; the
     * activity is used for screen metrics, inflation and the blank fallback view.
     */
    public DiscoveryNewsAdapter(Activity activity, List<DiscoveryNewsListData.AdData> datas, OnItemClickListener onItemClickListener) {
        this.mDatas.addAll(datas);
        this.mActivity = activity;
        this.mOnItemClickListener = onItemClickListener;
        // This must run after mActivity is assigned, because it reads the screen metrics through
        // that activity.
        calculateType3ImageHeight();
    }

    /**
     * The whole list is redrawn rather than just the inserted range; null throws in addAll before
     * anything changes.
     */
    public DiscoveryNewsAdapter addItems(List<DiscoveryNewsListData.AdData> datas) {
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
        return this;
    }

    public DiscoveryNewsAdapter reset() {
        mDatas.clear();
        notifyDataSetChanged();
        return this;
    }

    /**
     * These are arbitrary distinct view-type ids; getItemViewType returns -1 for any style that is
     * not 1, 2 or 3.
     */
    private final int TYPE1 = 0x101;
    private final int TYPE2 = 0x102;
    private final int TYPE3 = 0x103;


    // width of each of the three images in a type-3 row
    private void calculateType3ImageHeight(){
        // Subtracts 54dp of horizontal space and splits the rest three ways. For example, if
        // dip2px gives 162 on a 1080-pixel screen, the result is (1080 - 162) / 3 = 306.
        float screen_padding_width = new BigDecimal(DisplayUtil.dip2px(54.0F, mActivity)).floatValue();
        float screen_width = DisplayUtil.getScreenWidth(mActivity);
        mFitWidth = (screen_width - screen_padding_width) / 3f;
    }

    @Override
    public int getItemViewType(int position) {
        // Integer.valueOf throws NumberFormatException on a null or non-numeric ARTICLE_STYLE; the
        // result is unboxed for the switch.
        Integer article_style = Integer.valueOf(mDatas.get(position).getARTICLE_STYLE());
        switch (article_style) {
            case 1:
                return TYPE1;
            case 2:
                return TYPE2;
            case 3:
                return TYPE3;
            default:
                return -1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type except TYPE1, TYPE2 and TYPE3 falls through and gets an empty
        // holder with a blank view. A -1 item therefore is not shown.
        if(viewType == TYPE1){
            // The parent is passed with attach set to false so the row gets the parent's layout
            // params; RecyclerView attaches the row itself.
            return new ViewHolderType1(LayoutInflater.from(mActivity).inflate(R.layout.item_discovery_news_type_1, parent, false));
        }
        if(viewType == TYPE2){
            return new ViewHolderType2(LayoutInflater.from(mActivity).inflate(R.layout.item_discovery_news_type_2, parent, false));
        }
        if(viewType == TYPE3){
            return new ViewHolderType3(LayoutInflater.from(mActivity).inflate(R.layout.item_discovery_news_type_3, parent, false));
        }
        // The class is anonymous because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(new View(mActivity)) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The type is read again from the data, so the item at this position must still have the
        // style it had when the holder was created, or the cast below throws ClassCastException.
        int itemType = getItemViewType(position);
        DiscoveryNewsListData.AdData adData = mDatas.get(position);
        if(itemType == TYPE1){
            ViewHolderType1 h1 = (ViewHolderType1)holder;
            h1.tv_news_title.setText(adData.getARTICLE_TITLE());
            AsynImageLoader.getInstance().loadImgToCircleCrop(adData.getPIC_URL(), h1.iv_news_content, 2);
            // The label appears only when IS_ACTIVITY is exactly "1". The explicit GONE is needed
            // because holders are recycled, and a row that showed the label would otherwise keep
            // it.
            if(!TextUtils.isEmpty(adData.getIS_ACTIVITY()) && adData.getIS_ACTIVITY().equals("1")) {
                h1.tv_article_label.setVisibility(View.VISIBLE);
                h1.tv_article_label.setText("活动");
            }else{
                h1.tv_article_label.setVisibility(View.GONE);
            }
            // The full-width comma is replaced with a space, so "A，B" displays as "A B"; a null
            // label throws here.
            h1.tv_article_src.setText(adData.getARTICLE_LABEL().replace("，", " "));
        }
        else if(itemType == TYPE2){
            ViewHolderType2 h2 = (ViewHolderType2) holder;
            h2.tv_news_title.setText(adData.getARTICLE_TITLE());
            AsynImageLoader.getInstance().loadImgToCircleCrop(adData.getPIC_URL(), h2.iv_news_content, 2);
            h2.tv_article_src.setText(adData.getARTICLE_LABEL().replace("，", " "));

        }
        else if(itemType == TYPE3){

            ViewHolderType3 h3 = (ViewHolderType3) holder;
            // Each of the three images gets width mFitWidth and two thirds of that as height. The
            // cast happens before the division, so the arithmetic is integer: 306.0 gives 306 / 3
            // * 2 = 204, and 305.0 gives 101 * 2 = 202.
            ViewGroup.LayoutParams layoutParams  = h3.iv_left.getLayoutParams();
            layoutParams.width = (int) mFitWidth;
            layoutParams.height = (int) mFitWidth / 3 * 2;
            h3.iv_left.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams1  = h3.iv_center.getLayoutParams();
            layoutParams1.width = (int) mFitWidth;
            layoutParams1.height = (int) mFitWidth / 3 * 2;
            h3.iv_center.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams layoutParams2  = h3.iv_right.getLayoutParams();
            layoutParams2.width = (int) mFitWidth;
            layoutParams2.height = (int) mFitWidth / 3 * 2;
            h3.iv_right.setLayoutParams(layoutParams2);

            h3.tv_news_title.setText(adData.getARTICLE_TITLE());
            // PIC_URL must hold at least three comma-separated URLs, because indexes 0 to 2 are
            // read directly; fewer throw ArrayIndexOutOfBoundsException.
            String[] imageUrls = adData.getPIC_URL().split(",");

            AsynImageLoader.getInstance().loadImgToCircleCrop(imageUrls[0], h3.iv_left, 2);
            AsynImageLoader.getInstance().loadImgToCircleCrop(imageUrls[1], h3.iv_center, 2);
            AsynImageLoader.getInstance().loadImgToCircleCrop(imageUrls[2], h3.iv_right, 2);
            h3.tv_article_src.setText(adData.getARTICLE_LABEL().replace("，", " "));
        }

        // A new listener is set on every bind and replaces the old one, so a recycled row reports
        // the item it currently shows. The listener given to the constructor must not be null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(adData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Each holder looks up its child views once, when it is created, so that binds only set
     * values.
     */
    public static class ViewHolderType1 extends RecyclerView.ViewHolder {

        private ImageView iv_news_content;
        private TextView tv_news_title;
        private TextView tv_article_label;
        private TextView tv_article_src;

        public ViewHolderType1(@NonNull View itemView) {
            super(itemView);
            tv_news_title = (TextView) itemView.findViewById(R.id.tv_news_title);
            iv_news_content = (ImageView) itemView.findViewById(R.id.iv_news_content);
            tv_article_label = (TextView) itemView.findViewById(R.id.tv_article_label);
            tv_article_src = (TextView) itemView.findViewById(R.id.tv_article_src);
        }
    }

    public static class ViewHolderType2 extends RecyclerView.ViewHolder {
        private ImageView iv_news_content;
        private TextView tv_news_title;
        private TextView tv_article_src;

        public ViewHolderType2(@NonNull View itemView) {
            super(itemView);
            iv_news_content = (ImageView) itemView.findViewById(R.id.iv_news_content);
            tv_news_title = (TextView) itemView.findViewById(R.id.tv_news_title);
            tv_article_src = (TextView) itemView.findViewById(R.id.tv_article_src);
        }
    }

    public static class ViewHolderType3 extends RecyclerView.ViewHolder {

        private ImageView iv_left;
        private ImageView iv_center;
        private ImageView iv_right;
        private TextView tv_news_title;
        private TextView tv_article_src;

        public ViewHolderType3(@NonNull View itemView) {
            super(itemView);
            tv_news_title = (TextView) itemView.findViewById(R.id.tv_news_title);
            iv_left = (ImageView) itemView.findViewById(R.id.iv_left);
            iv_center = (ImageView) itemView.findViewById(R.id.iv_center);
            iv_right = (ImageView) itemView.findViewById(R.id.iv_right);
            tv_article_src = (TextView) itemView.findViewById(R.id.tv_article_src);
        }
    }

    /**
     * This receives the bound item of a clicked row, before the click is reported to analytics.
     */
    public interface OnItemClickListener{
        void onItemClick(DiscoveryNewsListData.AdData adData);
    }
}
