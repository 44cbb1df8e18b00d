/*
 * Displays payment methods as a list, one row per bank account with name, bank icon and a detail
 * message. Long presses on a row's left area are reported to an OnItemLongTouchListener. Rows
 * reuse a tagged ViewHolder, and every bind resets visibilities and texts so recycled rows start
 * from the same state. The constructor's list is handed both to ArrayAdapter and to mList, and
 * getItem reads mList, so item lookups and the count refer to the same list object. notifyRefresh
 * forwards a refresh request to the hosting activity after checking its runtime type against a
 * fixed set of activity classes.
 */
package cn.com.zalnevex.pay.business.elewithhold.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.treasure.activity.TreasureAutoPaymentActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.elewithhold.AddPaymentStyleActivity;
import cn.com.zalnevex.pay.business.elewithhold.AdvancePaymentRuleSetActivity;
import cn.com.zalnevex.pay.business.elewithhold.AdvancePaymentWithholdManageActivity;
import cn.com.zalnevex.pay.business.elewithhold.AdvancePaymentWithholdNewActivity;
import cn.com.zalnevex.pay.business.elewithhold.PostPaymentRuleSetActivity;
import cn.com.zalnevex.pay.business.elewithhold.PostPaymentWithholdManageActivity;
import cn.com.zalnevex.pay.business.elewithhold.PostPaymentWithholdNewActivity;
import cn.com.zalnevex.pay.business.elewithhold.bean.PaymentMethodBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.electricitywithhold.ElectricityWithHoldMangerActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.zjfk.IntelligentPaymentServiceForZJ;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：DragAdapter 功能说明：拖动绑定管理器适配器
 */
public class DragAdapter extends ArrayAdapter<PaymentMethodBean> {

	private BaseActivity context;
    /** 支付方式数据 */
    private List<PaymentMethodBean> mList = new ArrayList<PaymentMethodBean>();
    /**
     * Host activity that notifyRefresh tests by type to decide whose notifyRefresh to call.
     */
    private BaseActivity mActivity;

    public DragAdapter(BaseActivity context, List<PaymentMethodBean> users,BaseActivity activity) {
        super(context, 0, users);
        this.context = context;
        this.mList = users;
        this.mActivity = activity;
    }

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 初始化
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the root element's XML layout params are not
            // applied; the ListView supplies the row's params instead.
            convertView = View.inflate(getContext(), R.layout.item_payment_method, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
        }else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reset on every bind: the third detail line is hidden and the main detail shown, so a
		// recycled row cannot keep a different state.
		holder.tv_payment_detail_3.setVisibility(View.GONE);
		holder.tv_payment_detail.setVisibility(View.VISIBLE);

		String BankName = getItem(position).getBANK_ACC_NAME();
        String MSG_FIGIN_ON = getItem(position).getMSG_FIGIN_ON();

        getItem(position).getOPEN_STATUS();
        String BANK_CODE = getItem(position).getBANK_CODE();

		// 页面数据
		if (!TextUtils.isEmpty(BankName)) {
			holder.tv_payment_name.setText(BankName);
		} else {
			holder.tv_payment_name.setText("");
		}
		// With a bank code, the icon is loaded asynchronously and bank2_ic is passed to the
		// loader. Without one, bank2_ic is set directly, so a recycled row drops the previous
		// bank's icon.
		if (!TextUtils.isEmpty(BANK_CODE)) {
			//显示银行卡图片
			AsynImageLoader.getInstance().showBankImageAsyn(holder.img_payment, BANK_CODE, R.drawable.bank2_ic);
		} else {
			holder.img_payment.setImageResource(R.drawable.bank2_ic);
		}
		// An empty message clears the detail text instead of leaving the recycled row's old text.
		if (!TextUtils.isEmpty(MSG_FIGIN_ON)) {
			holder.tv_payment_detail.setText(MSG_FIGIN_ON);
		} else {
			holder.tv_payment_detail.setText("");
		}
        // 添加长按事件
        holder.ll_item_left.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Reports the position captured at this bind. Returning false leaves the long
                // press unhandled, so the view's default long-press handling can still run.
                listener.itemLongTouch(v, position);
                return false;
            }
        });
        // Shown on every bind, so each row ends up with this icon visible.
        holder.im_open.setVisibility(View.VISIBLE);
        return convertView;
    }

    public PaymentMethodBean getItem(int position) {
        // Reads mList, the same list object ArrayAdapter was given, so positions match getCount.
        return mList.get(position);
    }

    public void notifyRefresh() {
		// Checks each activity class in turn and calls notifyRefresh on the first match. If the
		// host is none of them, nothing happens.
		if (mActivity instanceof AddPaymentStyleActivity) {
			((AddPaymentStyleActivity)mActivity).notifyRefresh();
		}else if (mActivity instanceof AdvancePaymentRuleSetActivity) {
			((AdvancePaymentRuleSetActivity)mActivity).notifyRefresh();
		}else if (mActivity instanceof AdvancePaymentWithholdManageActivity) {
			((AdvancePaymentWithholdManageActivity)mActivity).notifyRefresh();
		}else if (mActivity instanceof PostPaymentRuleSetActivity) {
			((PostPaymentRuleSetActivity)mActivity).notifyRefresh();
		}else if (mActivity instanceof PostPaymentWithholdManageActivity) {
			((PostPaymentWithholdManageActivity)mActivity).notifyRefresh();
		}else if (mActivity instanceof TreasureAutoPaymentActivity) {
			((TreasureAutoPaymentActivity)mActivity).notifyRefresh();
		}else if (mActivity instanceof ElectricityWithHoldMangerActivity) {
			((ElectricityWithHoldMangerActivity)mActivity).notifyRefresh();
		}else if (mActivity instanceof IntelligentPaymentServiceForZJ) {
			((IntelligentPaymentServiceForZJ)mActivity).notifyRefresh();
		}else if (mActivity instanceof PostPaymentWithholdNewActivity) {
			((PostPaymentWithholdNewActivity)mActivity).notifyRefresh();
		}else if (mActivity instanceof AdvancePaymentWithholdNewActivity) {
			((AdvancePaymentWithholdNewActivity)mActivity).notifyRefresh();
		}
	}

    class ViewHolder {

		private ImageView img_payment;
		private TextView tv_payment_name;
		private TextView tv_payment_detail;
		private TextView tv_payment_detail_3;
		private ImageView im_open;
		private LinearLayout ll_item_left;
		private TextView tv_not_open;
        public ViewHolder(View view){
            img_payment=(ImageView) view.findViewById(R.id.img_payment);
            tv_payment_name= (TextView) view.findViewById(R.id.tv_payment_name);
            tv_payment_detail= (TextView) view.findViewById(R.id.tv_payment_detail);
            im_open= (ImageView) view.findViewById(R.id.im_open);
            tv_not_open= (TextView) view.findViewById(R.id.tv_not_open);
            ll_item_left= (LinearLayout) view.findViewById(R.id.ll_item_left);
            tv_payment_detail_3= (TextView) view.findViewById(R.id.tv_payment_detail_3);
        }
    }

    /**
     * 列表长按事件回调接口
     */
    public interface OnItemLongTouchListener {
        void itemLongTouch(View view, int position);
    }

    /**
     * Set through setOnItemLongTouchListener and called from each row's long-press handler.
     */
    public OnItemLongTouchListener listener;

    public void setOnItemLongTouchListener(OnItemLongTouchListener listener) {
        this.listener = listener;
    }

}
