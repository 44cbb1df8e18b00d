/*
 * Binds electricity package models to RecyclerView rows. Each row shows the package amount, a sale
 * price, an optional points bonus, one of two optional red-envelope notes, and a selected or
 * unselected radio image. Amount fields go through DataUiUtils.getUiValue and then
 * MoneyUtil.fenToYuan before display. Selection is read from each model's isSelected flag. A row
 * click only forwards the holder and its bound position to the listener set through
 * setOnItemClickListener, then reports the click to Sensors analytics.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.ElePackageResult;
import cn.com.zalnevex.pay.utils.DataUiUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 选择电费套餐的适配器
 */
public class ElePackageAdapter
        extends RecyclerView.Adapter<ElePackageAdapter.MyViewHolder> {


    // 声明自定义的监听接口
    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives the clicked row's holder and the position that row had when it was last bound.
         */
        void onItemClick(MyViewHolder holder, int i);
    }

    /**
     * Caches the row's seven child views once, so binding does not repeat findViewById.
     */
    public static class MyViewHolder
            extends RecyclerView.ViewHolder {    // 创建ViewHolder类

        public TextView     tv_meal_amount;
        public TextView     tv_into_show;
        public TextView     tv_give_integral;
        public TextView     tv_sale_amount;
        public TextView     tv_give_red_amount;
        public ImageView    img_radiobtn;          //设置是否被选中
        public TextView     tv_div_amount;

        public MyViewHolder(View view) {
            super(view);
            tv_meal_amount = view.findViewById(R.id.tv_meal_amount);
            tv_into_show = view.findViewById(R.id.tv_into_show);
            tv_give_integral = view.findViewById(R.id.tv_give_integral);
            tv_sale_amount = view.findViewById(R.id.tv_sale_amount);
            tv_give_red_amount = view.findViewById(R.id.tv_give_red_amount);
            img_radiobtn = view.findViewById(R.id.img_radiobtn);
            tv_div_amount = view.findViewById(R.id.tv_div_amount);
        }
    }

    /**
     * Kept by reference and read directly by onBindViewHolder and getItemCount, so changes made to
     * this list show only after the adapter is notified.
     */
    private List<ElePackageResult.ElePackageModel> dataList;

    public ElePackageAdapter(List<ElePackageResult.ElePackageModel> dataList) {
        this.dataList = dataList;
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.ele_package_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ElePackageResult.ElePackageModel elePackageModel = dataList.get(position);
        holder.tv_meal_amount
                .setText(MoneyUtil.fenToYuan(DataUiUtils.getUiValue(elePackageModel.getSET_MEAL_AMOUNT()))
                        + "元套餐");
        holder.tv_into_show
                .setText("入表" + MoneyUtil.fenToYuan(DataUiUtils.getUiValue(elePackageModel.getSET_MEAL_AMOUNT()))
                        + "元");
        // Only the flag value "0" shows the points line; any other value, including null, hides
        // it. Calling equals on the literal avoids a NullPointerException.
        if ("0".equals(elePackageModel.getIS_GIVE_INTEGRAL())) {
            holder.tv_give_integral.setText(
                    "赠送" + DataUiUtils.getUiValue(elePackageModel.getGIVE_INTEGRAL_NUMBER()) + "积分");
            holder.tv_give_integral.setVisibility(View.VISIBLE);
        } else {
            holder.tv_give_integral.setVisibility(View.GONE);
        }
        // The sale price uses SALE_AMOUNT, while the title, the meter-entry text and both
        // red-envelope texts all use SET_MEAL_AMOUNT.
        holder.tv_sale_amount.setText("¥" + MoneyUtil.fenToYuan(DataUiUtils.getUiValue(elePackageModel.getSALE_AMOUNT())));

        // Both optional views are hidden on every bind because holders are recycled. Without this,
        // a row reused from one that showed a note would keep showing it.
        holder.tv_give_red_amount.setVisibility(View.GONE);
        holder.tv_div_amount.setVisibility(View.GONE);


        // TextUtils.isEmpty is true for null or "", so an empty converted amount skips both
        // optional views and leaves them hidden.
        if (!TextUtils.isEmpty(MoneyUtil.fenToYuan(DataUiUtils.getUiValue(elePackageModel.getSET_MEAL_AMOUNT())))) {
            // The struck-through amount appears only when IS_GIVE_RED and GIVE_TYPE are both "0".
            // The envelope note appears only when both are "1". Mixed values, such as "0" and "1",
            // show neither.
            if ("0".equals(elePackageModel.getIS_GIVE_RED()) && "0".equals(elePackageModel.getGIVE_TYPE())) {
                holder.tv_give_red_amount
                        .setText("¥" + MoneyUtil.fenToYuan(DataUiUtils.getUiValue(elePackageModel.getSET_MEAL_AMOUNT())));
                // Draws a line through the amount so it reads as an original price next to the
                // sale price.
                holder.tv_give_red_amount.getPaint()
                        .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_give_red_amount.setVisibility(View.VISIBLE);
            }
            if ("1".equals(elePackageModel.getIS_GIVE_RED()) && "1".equals(elePackageModel.getGIVE_TYPE())) {
                holder.tv_div_amount
                        .setText(
                                "赠送" + MoneyUtil.fenToYuan(DataUiUtils.getUiValue(elePackageModel.getSET_MEAL_AMOUNT()))
                                        + "元电费小红包");
                holder.tv_div_amount.setVisibility(View.VISIBLE);
            }
        }


        // Only the radio image's background changes with selection; the rest of the row looks the
        // same.
        if (elePackageModel.isSelected) {
            holder.img_radiobtn.setBackgroundResource(R.drawable.img_item_selected);
        } else {
            holder.img_radiobtn.setBackgroundResource(R.drawable.img_item_unselected);
        }

        // A new listener is made on each bind, so it carries the position from this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            //如果监听器对象有实例化，需要回调监听器的监听事件
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // With no listener set, a click is only tracked, and nothing else happens.
                    mOnItemClickListener.onItemClick(holder, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });


    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    //点击事件接口实例化对象
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    //传入一个监听器实例化对象
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


}
