/*
 * Binds one tab of the coupon list on the main coupon page; the tab is chosen once by useType as
 * unused, used or expired. useType picks the row layout in onCreateContentView, the holder class
 * in onCompatCreateViewHolder and the binding branch in onBindViewHolder, so all three switches
 * must agree. Rows are added by addItems, which appends, and removed by reset, which empties the
 * list. Each row's USE_STRATEGY JSON is parsed with Gson to show the stacking label and payment
 * limit. Unused rows also get a due-soon highlight and a to-use button whose clicks go to the
 * registered listener.
 */
package cn.com.zalnevex.pay.business.discountcoupon.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.discountcoupon.CouponUtil;
import cn.com.zalnevex.pay.business.discountcoupon.bean.CouponMainTypeListBean;
import cn.com.zalnevex.pay.business.discountcoupon.bean.CouponPayChooseListBean;

import com.google.gson.Gson;
import com.zalnevex.core.utils.java.NumberUtils;
import com.zalnevex.views.library.view.coupon.CouponView;
import com.zalnevex.views.library.view.swipe.SwipeMenuAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 主功能页的 代金券 分类Adapter
 *
 */
public class CouponUseTypeAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {
    private static final String TAG = "CouponUseTypeAdapter";
    private Context context;
    /**
     * These are the values useType can take; useType is set in the constructor and never changed.
     */
    public final static int USE_TYPE_UNUSED = 0;
    public final static int USE_TYPE_USED = 1;
    public final static int USE_TYPE_EXPIRED = 2;
    /**
     * 259,200,000 ms, computed in int without overflow.
     */
    private final long THREE_DAY_TIME_MILLS = 3 * 24 * 60 * 60 * 1000;
    private List<CouponMainTypeListBean.CouponTypeListBean> rec;
    private int useType;
    private List<CouponPayChooseListBean> haveChosenBean = new ArrayList<>();//已经被选中要返回的list
    private CouponUnUsedVh.OnToUsedClickListener mOnToUsedClickListener;

    public int getUseType() {
        return useType;
    }

    /**
     * rec starts empty, so getItemCount and addItems work before any data arrives.
     */
    public CouponUseTypeAdapter(Context context,int useType) {
        rec = new ArrayList<>();
        this.context = context;
        this.useType = useType;
    }

    public List<CouponPayChooseListBean> getHaveChosenBean() {
        if (haveChosenBean == null) {
            haveChosenBean = new ArrayList<>();
        }
        return haveChosenBean;
    }

    /**
     * Appends to the existing rows; call reset first to replace them instead. datas must be
     * non-null, because addAll throws on null.
     */
    public void addItems(List<CouponMainTypeListBean.CouponTypeListBean> datas) {
        rec.addAll(datas);
        notifyDataSetChanged();
    }

    public void reset() {
        rec.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(CouponUnUsedVh.OnToUsedClickListener onItemClickListener) {
        this.mOnToUsedClickListener = onItemClickListener;
    }


    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Every row in one adapter uses the same layout, picked by useType rather than by
        // viewType.
        View inflate=null;
        switch (useType) {
            case USE_TYPE_UNUSED: {
                inflate = LayoutInflater.from(context).inflate(R.layout.item_coupon_main_unused_type, parent, false);
            }
            break;
            case USE_TYPE_USED: {
                inflate = LayoutInflater.from(context).inflate(R.layout.item_coupon_main_used_type, parent, false);
            }
            break;
            case USE_TYPE_EXPIRED: {
                inflate = LayoutInflater.from(context).inflate(R.layout.item_coupon_main_expired_type, parent, false);
            }
            break;
        }
        return inflate;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // The holder class must match the layout chosen in onCreateContentView, because
        // onBindViewHolder casts the holder by the same useType.
        RecyclerView.ViewHolder  viewHolder=null;
        switch (useType) {
            case USE_TYPE_UNUSED: {
                viewHolder = new CouponUnUsedVh(realContentView);
            } break;
            case USE_TYPE_USED: {
                viewHolder = new CouponUsedVh(realContentView);
            } break;
            case USE_TYPE_EXPIRED: {
              viewHolder = new CouponExpiredVh(realContentView);
            } break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // useType never changes after construction, so the cast in each branch matches the holder
        // made by onCompatCreateViewHolder.
        final CouponMainTypeListBean.CouponTypeListBean listBean = rec.get(position);
        switch (useType) {
            case USE_TYPE_UNUSED: {
                final CouponUnUsedVh couponUnUsedVh = (CouponUnUsedVh) holder;
                couponUnUsedVh.couponView.setmLeftTextType(2);
                couponUnUsedVh.couponView.setmLeftMoneyValue(NumberUtils.transferCoinString(listBean.AMOUNT));
                couponUnUsedVh.couponView.setmLeftMoneyCondition("满"+ NumberUtils.transferCoinString(listBean.FULL_REDUCTION)+"元可用");

                couponUnUsedVh.couponView.setmMainTitle(listBean.USE_REMARK);//优惠券标题文字
                couponUnUsedVh.couponView.setmSubtitle(listBean.START_DATE+"-"+listBean.END_DATE);//优惠券说明文字
                // moreThreeDay is true when the coupon is within three days before its end date,
                // despite the name, and drives the gradient colour.
                boolean moreThreeDay = isDue(listBean.END_DATE);
                // isDue is evaluated again here. It gives the same answer as moreThreeDay unless
                // the clock crosses the three-day boundary between the two calls.
                couponUnUsedVh.couponView.setDue(isDue(listBean.END_DATE));
                // The unused style passes code 2 plus the due flag; used rows pass 3 and expired
                // rows pass 4, with no flag.
                couponUnUsedVh.couponView.setmGradientColorEnd(2,moreThreeDay);
                couponUnUsedVh.couponView.setmGradientColorFrom(2,moreThreeDay);

                // A null result, from absent or unparseable JSON, falls back to "可叠加" and an empty
                // payment limit.
                CouponMainTypeListBean.USESTRATEGY useStrategy = parseGson(listBean.USE_STRATEGY);
                if(useStrategy != null){
                    couponUnUsedVh.couponView.setmSuperposition("01".equals(useStrategy.singleFlag) ? "不可叠加" : "可叠加");//优惠券 叠加状态文字
                    couponUnUsedVh.couponView.setmPaymentLimite(CouponUtil.getPayLimiteInfo(useStrategy.wsgwPayMode));
                }else{
                    couponUnUsedVh.couponView.setmSuperposition("可叠加");
                    couponUnUsedVh.couponView.setmPaymentLimite("");
                }

                // A new listener is set on every bind, replacing the one from this holder's
                // previous row. It passes the bind-time position to onToUsedClicked.
                couponUnUsedVh.tv_to_use.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnToUsedClickListener != null) {
                            mOnToUsedClickListener.onToUsedClicked(view, position);
                        }
                        // Reports the click to the analytics SDK's auto-tracking after the app
                        // listener has run.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

            } break;
            case USE_TYPE_USED: {
                final CouponUsedVh couponUsedVh = (CouponUsedVh)holder;
                couponUsedVh.couponView.setmLeftTextType(2);
                couponUsedVh.couponView.setmLeftMoneyValue(NumberUtils.transferCoinString(listBean.AMOUNT));
                couponUsedVh.couponView.setmLeftMoneyCondition("满"+ NumberUtils.transferCoinString(listBean.FULL_REDUCTION)+"元可用");

                couponUsedVh.couponView.setmMainTitle(listBean.USE_REMARK);//优惠券标题文字
                couponUsedVh.couponView.setmSubtitle(listBean.START_DATE+"-"+listBean.END_DATE);//优惠券说明文字
                couponUsedVh.couponView.setmGradientColorEnd(3);
                couponUsedVh.couponView.setmGradientColorFrom(3);

                // Uses the same strategy parsing and fallback as the unused branch.
                CouponMainTypeListBean.USESTRATEGY useStrategy = parseGson(listBean.USE_STRATEGY);
                if (useStrategy != null) {
                    couponUsedVh.couponView.setmSuperposition("01".equals(useStrategy.singleFlag) ? "不可叠加" : "可叠加");//优惠券 叠加状态文字
                    couponUsedVh.couponView.setmPaymentLimite(CouponUtil.getPayLimiteInfo(useStrategy.wsgwPayMode));
                } else {
                    couponUsedVh.couponView.setmSuperposition("可叠加");
                    couponUsedVh.couponView.setmPaymentLimite("");
                }
            } break;
            case USE_TYPE_EXPIRED: {
                CouponExpiredVh couponExpiredVh = (CouponExpiredVh)holder;
                couponExpiredVh.couponView.setmLeftTextType(2);
                couponExpiredVh.couponView.setmLeftMoneyValue(NumberUtils.transferCoinString(listBean.AMOUNT));
                couponExpiredVh.couponView.setmLeftMoneyCondition("满"+ NumberUtils.transferCoinString(listBean.FULL_REDUCTION)+"元可用");

                couponExpiredVh.couponView.setmMainTitle(listBean.USE_REMARK);//优惠券标题文字
                couponExpiredVh.couponView.setmSubtitle(listBean.START_DATE+"-"+listBean.END_DATE);//优惠券说明文字
                couponExpiredVh.couponView.setmGradientColorEnd(4);
                couponExpiredVh.couponView.setmGradientColorFrom(4);

                CouponMainTypeListBean.USESTRATEGY useStrategy = parseGson(listBean.USE_STRATEGY);
                if (useStrategy != null) {
                    couponExpiredVh.couponView.setmSuperposition("01".equals(useStrategy.singleFlag) ? "不可叠加" : "可叠加");//优惠券 叠加状态文字
                    couponExpiredVh.couponView.setmPaymentLimite(CouponUtil.getPayLimiteInfo(useStrategy.wsgwPayMode));
                } else {
                    couponExpiredVh.couponView.setmSuperposition("可叠加");
                    couponExpiredVh.couponView.setmPaymentLimite("");
                }
            } break;
        }
    }

    @Override
    public int getItemCount() {
        return rec == null ? 0 : rec.size();
    }

    // 例如20190101
    private boolean isDue(String strDate) {
        // Applies the same three-day test as the payment adapter: true when midnight of the
        // yyyyMMdd date, in the default time zone, is 0 to 259,200,000 ms ahead. Example: 36 hours
        // before that midnight, diffTime is 129,600,000, so the result is true. A date already
        // passed gives a negative difference, and an unparseable string returns false.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

        boolean isDue = false;
        Date date;
        try {
            date = simpleDateFormat.parse(strDate);
        } catch (ParseException e) {
            Log.e(TAG, "getSubTitle: simpleDateFormat parse fail " + e.getMessage());
            return isDue;
        }

        if(date == null){
            return isDue;
        }

        long currentTimeMillis = System.currentTimeMillis();
        long diffTime = date.getTime() - currentTimeMillis;

        // 距结束日期三天以内
        if (diffTime >= 0 && diffTime <= THREE_DAY_TIME_MILLS) {
            isDue = true;
        }

        return isDue;
    }

    public static class CouponUnUsedVh extends RecyclerView.ViewHolder {
        CouponView couponView;
        TextView tv_to_use;

        /**
         * Receives to-use clicks with the clicked view and the row's bind-time position.
         */
        public interface OnToUsedClickListener {
            void onToUsedClicked(View view, int position);
        }

        public CouponUnUsedVh(View itemView) {
            super(itemView);
            couponView = (CouponView) itemView.findViewById(R.id.cv);
            tv_to_use = (TextView)itemView.findViewById(R.id.tv_to_use);
        }
    }

    /**
     * Used and expired rows only need the coupon face, since they have no to-use button.
     */
    static class CouponUsedVh extends RecyclerView.ViewHolder{
        CouponView couponView;
        public CouponUsedVh(View itemView) {
            super(itemView);
            couponView = (CouponView) itemView.findViewById(R.id.cv);
        }
    }
    static class CouponExpiredVh extends RecyclerView.ViewHolder{
        CouponView couponView;
        public CouponExpiredVh(View itemView) {
            super(itemView);
            couponView = (CouponView) itemView.findViewById(R.id.cv);
        }
    }

    /**
     * Returns null when Gson throws on malformed JSON; the exception is logged and swallowed so
     * one bad row does not stop binding. Gson also returns null for a null json.
     */
    private CouponMainTypeListBean.USESTRATEGY parseGson(String json) {
        CouponMainTypeListBean.USESTRATEGY resBean = null;
        Gson gson = new Gson();
        try {
            resBean = gson.fromJson(json, CouponMainTypeListBean.USESTRATEGY.class);
        }catch (Exception e){
            Log.e("goodboy", "CouponUseTypeAdapter parseGson " + e.getLocalizedMessage());

        }
        return resBean;
    }
}
