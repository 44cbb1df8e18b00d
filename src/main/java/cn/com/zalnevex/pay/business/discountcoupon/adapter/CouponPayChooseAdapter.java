/*
 * Binds a RecyclerView of coupons on the payment-choice screen and tracks which rows the user has
 * ticked. setDatas loads the list, sets every position to unticked, then ticks the rows whose
 * KQ_NO matches a coupon passed in. onBindViewHolder fills each row and restores its checkbox from
 * cacheCheckStateMap, which the check listener keeps up to date. getHaveChosenBean turns that map
 * back into coupons. The touch listener also reads the map to stop a non-stackable coupon from
 * being combined with another. Map keys are adapter positions, so the map only matches rows while
 * rec keeps its order.
 */
package cn.com.zalnevex.pay.business.discountcoupon.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.discountcoupon.CouponUtil;
import cn.com.zalnevex.pay.business.discountcoupon.bean.CouponPayChooseListBean;

import com.zalnevex.core.utils.java.NumberUtils;
import com.zalnevex.views.library.view.coupon.CouponView;
import com.zalnevex.views.library.view.coupon.HookCheckBox;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CouponPayChooseAdapter extends RecyclerView.Adapter<CouponPayChooseAdapter.CouponVh> {
    private static final String TAG = "CouponPayChooseAdapter";
    private Context context;
    /**
     * Three days in milliseconds: 3*24*60*60*1000 = 259,200,000. That fits in int, so the int
     * multiplication does not overflow before it is widened to long.
     */
    private final long THREE_DAY_TIME_MILLS = 3 * 24 * 60 * 60 * 1000;
    // 不可叠加标志
    public static final String  CANOT_MUTI_CHOOSE = "01";
    private List<CouponPayChooseListBean> rec;
    private ArrayList<CouponPayChooseListBean> haveChosenBean = new ArrayList<>();//已经被选中要返回的list
    /**
     * Maps each adapter position in rec to whether that row is ticked. It is the only record of
     * the selection, because recycled row views are re-ticked from it in onBindViewHolder.
     */
    private HashMap<Integer, Boolean> cacheCheckStateMap = new HashMap<>();
    private boolean intercepted;
    private boolean canotSelectCouponFlag;

    public CouponPayChooseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds the chosen list from cacheCheckStateMap on every call, in the map's iteration
     * order. It returns the same list instance each time, so a list obtained earlier is cleared
     * and refilled by the next call.
     */
    public ArrayList<CouponPayChooseListBean> getHaveChosenBean() {
        if (haveChosenBean == null) {
            haveChosenBean = new ArrayList<>();
        }
        haveChosenBean.clear();
        if (cacheCheckStateMap.size() > 0) {
            Set<Map.Entry<Integer, Boolean>> entries = cacheCheckStateMap.entrySet();
            // 遍历所有优惠券是否被选中
            for (Map.Entry<Integer, Boolean> entry : entries) {
                // 将被选中的优惠券添加到列表, 并且返回
                if (entry.getValue()) {
                    // Keys are positions into rec, so rec must already be set by setDatas and must
                    // hold an element at each ticked key.
                    haveChosenBean.add(rec.get(entry.getKey()));
                }
            }
        }
        return haveChosenBean;
    }

    /**
     * Replaces the data and restores ticks by matching each passed coupon's KQ_NO; only the first
     * row with an equal KQ_NO is ticked. The parameter has the same name as the method: with
     * parentheses the method is called, and the bare name reads the passed list.
     */
    public void setDatas(List<CouponPayChooseListBean> datas, ArrayList<CouponPayChooseListBean> getHaveChosenBean) {
        this.rec = datas;
        // Every position of the new list starts unticked, so afterwards a row is ticked only if it
        // matched a passed coupon.
        initMap(rec.size());
        if (getHaveChosenBean != null && getHaveChosenBean.size() > 0) {
            for (int i = 0; i < getHaveChosenBean.size(); i++) {
                CouponPayChooseListBean cb = getHaveChosenBean.get(i);
                for (int j = 0; j < rec.size(); j++) {
                    // cb.getKQ_NO() must be non-null or equals throws NullPointerException. A
                    // passed coupon with no match in rec ticks nothing.
                    if (cb.getKQ_NO().equals(rec.get(j).getKQ_NO())) {
                        cacheCheckStateMap.put(j, true);
                        break;
                    }
                }
            }
            // Each getHaveChosenBean() call first refills the list from the map; the passed
            // coupons are then appended to that list.
            getHaveChosenBean().clear();
            getHaveChosenBean().addAll(getHaveChosenBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Puts false for positions 0 to size − 1, so every row of the current list has a non-null
     * state before binding.
     */
    private void initMap(int size){
        for (int i = 0; i < size; i++) {
            cacheCheckStateMap.put(i, false);
        }
    }

    @NonNull
    @Override
    public CouponVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_coupon_list, parent, false);
        return new CouponVh(inflate);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponVh holder, final int position) {
        final CouponPayChooseListBean listBean = rec.get(position);

        holder.couponView.setmLeftTextType(2);
        holder.couponView.setmLeftMoneyValue(NumberUtils.transferCoinString(listBean.getAMOUNT()));//优惠券金额
        holder.couponView.setmLeftMoneyCondition("满" + NumberUtils.transferCoinString(listBean.getFULL_REDUCTION()) + "元可用");//优惠券左侧文字
        holder.couponView.setmMainTitle(listBean.getUSE_REMARK());//优惠券标题文字
        holder.couponView.setmSubtitle(listBean.getSTART_DATE()+"-"+listBean.getEND_DATE());//优惠券说明文字
        // "01" is the same value as CANOT_MUTI_CHOOSE, the flag the touch listener uses to block
        // stacking.
        holder.couponView.setmSuperposition("01".equals(listBean.getSINGLE_FLAG()) ? "不可叠加" : "可叠加");//优惠券 叠加状态文字

        holder.couponView.setmPaymentLimite(CouponUtil.getPayLimiteInfo(listBean.getWSGW_PAY_MODE()));
        holder.couponView.setDue(isDue(listBean.getEND_DATE()));
        holder.couponView.setmGradientColorEnd(listBean.getCOLOR_TYPE());//右侧渐变色,终点色
        holder.couponView.setmGradientColorFrom(listBean.getCOLOR_TYPE());

        // 判断是否显示 无可用券
        if (listBean.isSHOW_NONE_COUPON() && listBean.isSHOW_RECOMMAND_TITLE()) {
            // The no-coupon banner needs both flags. Each branch sets both views explicitly
            // because row views are recycled and would otherwise keep an earlier coupon's state.
            holder.hasNoCoupon.setVisibility(View.VISIBLE);
            holder.recommendCouponTitle.setVisibility(View.VISIBLE);
        } else {
            holder.hasNoCoupon.setVisibility(View.GONE);
            holder.recommendCouponTitle.setVisibility(View.GONE);
        }

        // 判断是否显示 可用券
        if (listBean.isSHOW_RECOMMAND_TITLE()) {
            // Taken together, the recommend title shows exactly when SHOW_RECOMMAND_TITLE is set,
            // whatever happens to the banner.
            holder.recommendCouponTitle.setVisibility(View.VISIBLE);
        }

        // 判断是否显示 不可用-支付限制
        if (listBean.isSHOW_INPUT_LITTLE()) {
            holder.unavailableForPaymentLimit.setVisibility(View.VISIBLE);
            holder.tvFullAvailable.setText("满" + NumberUtils.transferCoinString(listBean.getFULL_REDUCTION()) + "元可用");
            holder.unavailableTip.setVisibility(View.GONE);
        }

        // 判断是否显示 不可用-提示
        if (listBean.isSHOW_FAIL_REASON()) {
            // If both SHOW_INPUT_LITTLE and SHOW_FAIL_REASON are set, this later block wins: the
            // limit notice is hidden and only the tip shows.
            holder.unavailableForPaymentLimit.setVisibility(View.GONE);
            holder.unavailableTip.setVisibility(View.VISIBLE);
        }

        if (!(listBean.isSHOW_INPUT_LITTLE() || listBean.isSHOW_FAIL_REASON() )) {
            // When neither flag is set, both notices are hidden so a recycled row never shows one
            // left from its previous coupon.
            holder.unavailableForPaymentLimit.setVisibility(View.GONE);
            holder.unavailableTip.setVisibility(View.GONE);
        }
        // 判断是否显示选中圈
        if (listBean.isSHOW_SELECT_CIRCLE()) {
            holder.hookCheckBox.setVisibility(View.VISIBLE);
        } else {
            holder.hookCheckBox.setVisibility(View.GONE);
        }

        // Runs before the checkbox handles the touch. Returning true on ACTION_DOWN consumes the
        // gesture, so the checkbox does not toggle; returning false lets it toggle normally.
        holder.hookCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // position is the bind-time index captured by this listener. The map lookup below
                // relies on onBindViewHolder having stored a non-null state for it.
                boolean isIntercepted = false;
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {

                    //如果没有选中的券，直接获取到点击事件
                    if (getHaveChosenBean().size() == 0) {
                        return isIntercepted;
                    }

                    //当前券已选中，不拦截点击事件
                    if(cacheCheckStateMap.get(position)){
                        return isIntercepted;
                    }

                    // 已选券或当前券不可叠加时，吐司提示并拦截点击事件
                    if (CANOT_MUTI_CHOOSE.equals(getHaveChosenBean().get(0).getSINGLE_FLAG()) || CANOT_MUTI_CHOOSE.equals(listBean.getSINGLE_FLAG())) {
                        // Blocks the touch when either the first coupon in the rebuilt chosen list
                        // or this coupon has SINGLE_FLAG "01". For example, with one stackable
                        // coupon ticked, touching a "01" coupon shows the toast and nothing
                        // toggles, while touching a second stackable coupon goes through.
                        Toast.makeText(context, "该优惠券不可叠加使用", Toast.LENGTH_SHORT).show();
                        isIntercepted = true;
                        return isIntercepted;
                    }
                }
                return isIntercepted;
            }
        });

        holder.hookCheckBox.setOnCheckChangeListener(new HookCheckBox.OnCheckChangeListener() {
            @Override
            public void onCheckChange(boolean isCheck) {
                // 记录当前条目的选中状态
                if (isCheck) {
                    // Stores the new state under this row's bind-time position. getHaveChosenBean
                    // and later binds read the map, not the view.
                    cacheCheckStateMap.put(position, isCheck);
                }else{
                    cacheCheckStateMap.put(position, isCheck);
                }
            }
        });
        // Guarantees a non-null Boolean so the unboxing below and in the touch listener cannot
        // throw NullPointerException.
        if (cacheCheckStateMap.get(position) == null) {
            cacheCheckStateMap.put(position,false);
        }
        holder.hookCheckBox.setCheck(cacheCheckStateMap.get(position));
    }

    @Override
    public int getItemCount() {
        return rec == null ? 0 : rec.size();
    }

    /**
     * True when 00:00 of the yyyyMMdd end date in the default time zone is from 0 to 3 days after
     * now; a parse failure returns false.
     */
    private boolean isDue(String strDate) {
        // Parsing gives midnight of the date in the default time zone. Example: with 2 days left
        // until that midnight, diffTime is 172,800,000, inside 0..259,200,000, so the result is
        // true. Once that midnight has passed, diffTime is negative and the result is false.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        boolean isDue = false;
        Date date;
        try {
            date = simpleDateFormat.parse(strDate);
        } catch (ParseException e) {
            Log.e(TAG, "getSubTitle: simpleDateFormat parse fail " + e.getMessage());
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

    public void setOnCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    private OnCheckListener checkListener;

    public interface OnCheckListener {
        void onSingleCheck(int position, boolean check);

        void onMultiCheck(int position, boolean check);
    }

    /**
     * Looks up the row's views once for each inflated item_coupon_list view, so binding does not
     * search the view tree again.
     */
    static class CouponVh extends RecyclerView.ViewHolder {
        public CouponVh(View itemView) {
            super(itemView);
            hookCheckBox = (HookCheckBox) itemView.findViewById(R.id.hcb);
            couponView = (CouponView) itemView.findViewById(R.id.cv);
            hasNoCoupon  = (RelativeLayout)itemView.findViewById(R.id.rl_no_coupon);
            recommendCouponTitle = (TextView)itemView.findViewById(R.id.recommend_coupon_title);
            unavailableForPaymentLimit = (LinearLayout)itemView.findViewById(R.id.unavailable_for_payment_limit);
            unavailableTip = (TextView) itemView.findViewById(R.id.unavailable_tip);
            tvFullAvailable = (TextView) itemView.findViewById(R.id.tv_full_available);
        }

        TextView recommendCouponTitle;
        RelativeLayout hasNoCoupon;
        HookCheckBox hookCheckBox;
        CouponView couponView;
        LinearLayout unavailableForPaymentLimit;
        TextView unavailableTip;
        TextView tvFullAvailable;
    }
}
