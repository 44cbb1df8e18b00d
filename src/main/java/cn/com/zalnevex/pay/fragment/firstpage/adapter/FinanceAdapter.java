/*
 * Renders finance products as rows showing a name, a rate, a rate label and up to two feature
 * tags. The tags come from one TAGS string split on "|". Each bind sets the visibility of both tag
 * views again, because a recycled row keeps whatever state its last item left. A row tap passes
 * the product's access URL and position to the listener, if one is set, and is always reported to
 * the Sensors Data click tracker.
 */
package cn.com.zalnevex.pay.fragment.firstpage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.fragment.bean.HomeFinanceData;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class FinanceAdapter extends RecyclerView.Adapter<FinanceAdapter.JFHolder> {

    private Context context;
    private List<HomeFinanceData.SellData> datas;
    /**
     * This is optional. While it is null, taps are only tracked.
     */
    private OnItemClickListener onFianceItemClickListener;

    public FinanceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list and redraws every row. A null list shows no rows.
     */
    public void setData(List<HomeFinanceData.SellData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onFianceItemClickListener) {
        this.onFianceItemClickListener = onFianceItemClickListener;
    }

    @NonNull
    @Override
    public JFHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_page_finance_product_s, viewGroup, false);

        return new JFHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JFHolder jfHolder, final int i) {

        final HomeFinanceData.SellData sellData = datas.get(i);

        jfHolder.tv_product_name.setText(sellData.getPRODUCT_NAME());

        jfHolder.tv_rate.setText(sellData.getRATE());

        jfHolder.tv_rate_name.setText(sellData.getRATE_NAME());

        String tags = sellData.getTAGS();

        if (!TextUtils.isEmpty(tags)) {
            // The pipe is escaped because split takes a regex. "a|b|c" gives three parts, and only
            // the first two are shown. "a" gives one part. "|" gives zero parts, because split
            // drops trailing empty strings, so it lands in the last branch.
            String[] strings = tags.split("\\|");

            if (strings.length >= 2){

                // Both views are shown again here because an earlier bind of this recycled row may
                // have hidden them.
                if (jfHolder.tv_feature2.getVisibility() == View.GONE){
                    jfHolder.tv_feature2.setVisibility(View.VISIBLE);
                }
                if (jfHolder.tv_feature1.getVisibility() == View.GONE){
                    jfHolder.tv_feature1.setVisibility(View.VISIBLE);
                }
                jfHolder.tv_feature1.setText(strings[0]);
                jfHolder.tv_feature2.setText(strings[1]);
            }else if (strings.length == 1){

                if (jfHolder.tv_feature1.getVisibility() == View.GONE){
                    jfHolder.tv_feature1.setVisibility(View.VISIBLE);
                }
                jfHolder.tv_feature1.setText(strings[0]);
                if (jfHolder.tv_feature2.getVisibility() == View.VISIBLE){
                    jfHolder.tv_feature2.setVisibility(View.GONE);
                }
            }else {
                if (jfHolder.tv_feature2.getVisibility() == View.VISIBLE){
                    jfHolder.tv_feature2.setVisibility(View.GONE);
                }
                if (jfHolder.tv_feature1.getVisibility() == View.VISIBLE){
                    jfHolder.tv_feature1.setVisibility(View.GONE);
                }
            }

        } else {
            // A null or empty TAGS string hides both tag views.
            jfHolder.tv_feature1.setVisibility(View.GONE);
            jfHolder.tv_feature2.setVisibility(View.GONE);
        }

        jfHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != onFianceItemClickListener) {
                    // Passes the position this row had when it was bound, not a position looked up
                    // again at tap time.
                    onFianceItemClickListener.onItemClick(sellData.getACCESS_URL(), i);
                }

                // Tracking runs whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {

        return datas == null ? 0 : datas.size();
    }

    class JFHolder extends RecyclerView.ViewHolder {

        TextView tv_feature1;
        TextView tv_feature2;
        TextView tv_product_name;
        TextView tv_rate;
        TextView tv_rate_name;

        public JFHolder(@NonNull View itemView) {
            super(itemView);

            tv_feature1 = itemView.findViewById(R.id.tv_feature1);
            tv_feature2 = itemView.findViewById(R.id.tv_feature2);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_rate = itemView.findViewById(R.id.tv_rate);
            tv_rate_name = itemView.findViewById(R.id.tv_rate_name);
        }
    }
}
