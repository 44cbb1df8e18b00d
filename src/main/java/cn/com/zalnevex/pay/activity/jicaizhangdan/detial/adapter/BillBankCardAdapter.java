/*
 * Turns a list of bank card entries into ListView rows. Each row shows the bank icon, loaded
 * asynchronously and keyed by the bank number, along with the bank name, the card's tail digits
 * after "尾号", and a marker that is visible only when IS_FUND_CARD is "1". Inflated rows are reused
 * through a Holder kept in each view's tag.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.detial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasureIsFirstIntoResult;
import cn.com.zalnevex.pay.activity.treasure.util.StringUtils;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import java.util.List;

/**
 * 出账账单_看详情_支付界面_银行卡列表adapter
 * 
 */
public class BillBankCardAdapter extends BaseAdapter{
	private LayoutInflater mLayoutInflater;

	private List<TreasureIsFirstIntoResult.TreasureBankInfo> list;

	/**
	 * Holds the views of the row being bound. Every getView call reassigns it, either to a fresh
	 * Holder for a newly inflated row or to the Holder read from the recycled view's tag.
	 */
	private Holder holder;

	public BillBankCardAdapter(Context context, List<TreasureIsFirstIntoResult.TreasureBankInfo> list) {
		mLayoutInflater = LayoutInflater.from(context);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id points to the same card only while the list
		// order stays the same.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_method_of_payment_choose, null);
			holder = new Holder();
			holder.bankIcon = (ImageView) convertView.findViewById(R.id.tv_bank_icon);
			holder.banckName = (TextView) convertView.findViewById(R.id.tv_bank_name);
			holder.banckTailNumber = (TextView) convertView.findViewById(R.id.tv_bank_tail_number);
			holder.isChoose = (TextView) convertView.findViewById(R.id.tv_method_of_is_choose);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// INVISIBLE keeps the marker's space in the layout, whereas GONE would remove it. Both
		// branches set visibility because a recycled view still carries the previous row's state.
		if (list.get(position).getIS_FUND_CARD().equals("1")){
			holder.isChoose.setVisibility(View.VISIBLE);
		}else {
			holder.isChoose.setVisibility(View.INVISIBLE);
		}
		// The bank number is lowercased before it is passed to the loader, and R.drawable.bank2_ic
		// is passed as the default image.
		AsynImageLoader.getInstance().showBankImageAsyn(holder.bankIcon, list.get(position).getBNKNO().toString().toLowerCase(),
				R.drawable.bank2_ic);
		holder.banckName.setText(list.get(position).getBNKNM());
		holder.banckTailNumber.setText("尾号" + StringUtils.subStringBackNo(list.get(position).getCRDNOLAST()));

		return convertView;
	}

	private static class Holder {
		ImageView bankIcon;
		TextView banckName;
		TextView banckTailNumber;
		TextView isChoose;
	}


}
