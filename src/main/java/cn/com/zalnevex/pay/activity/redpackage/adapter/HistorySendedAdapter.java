/*
 * Binds a growing list of string maps, one per sent red packet, to rows of item_redpacket_sended.
 * Callers append maps one at a time through addData, which refreshes the list; nothing here
 * removes rows. getView recycles row views through a Holder kept in the view tag, then fills in
 * the split type label, the formatted total amount, the claimed and total counts, and a month-day
 * send date from each map.
 */
package cn.com.zalnevex.pay.activity.redpackage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import java.util.ArrayList;
import java.util.Map;

public class HistorySendedAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();;

	public HistorySendedAdapter(Context context) {
		this.context = context;
	}

	public void addData(Map<String, String> map) {
		list.add(map);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The Holder is created only when a fresh row is inflated; a recycled convertView already
		// carries its Holder as the tag set below, so findViewById runs once per row view.
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_redpacket_sended, null);
			holder = new Holder();
			holder.random_redpacket = (TextView) convertView
					.findViewById(R.id.random_redpacket);
			holder.date_redpacket = (TextView) convertView
					.findViewById(R.id.date_redpacket);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.select_number = (TextView) convertView
					.findViewById(R.id.select_number);
			holder.total_number = (TextView) convertView
					.findViewById(R.id.total_number);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		Map<String, String> item = (Map<String, String>) getItem(position);
		// Each key read here must be present, since toString on a missing value throws
		// NullPointerException.
		String TOTAL_AMOUNT = item.get("TOTAL_AMOUNT").toString();
		String WALLET_TYPE = item.get("WALLET_TYPE").toString();
		String SENDTIME = item.get("SENDTIME").toString();
		String SPLIT_NUM = item.get("SPLIT_NUM").toString();
		String DRAW_NUM = item.get("DRAW_NUM").toString();
		item.get("WALLET_ID").toString();

		// Other WALLET_TYPE values leave the label untouched.
		if (WALLET_TYPE.equals("01")) {
			holder.random_redpacket.setText("平均红包");
		} else if (WALLET_TYPE.equals("02")) {
			holder.random_redpacket.setText("随机红包");
		}

		holder.money.setText(MoneyUtil.getBalanceDisplay(TOTAL_AMOUNT, 2));
		holder.select_number.setText(DRAW_NUM);
		holder.total_number.setText(SPLIT_NUM);
		// SENDTIME is read as yyyyMMdd: characters 4–5 give the month and 6–7 the day, so a value
		// shorter than 8 characters throws.
		String month = SENDTIME.substring(4, 6);
		String day = SENDTIME.substring(6, 8);
		holder.date_redpacket.setText(month + "月" + day + "日");

		return convertView;
	}

	class Holder {
		TextView random_redpacket;
		TextView date_redpacket;
		TextView money;
		TextView select_number;
		TextView total_number;
	}
}
