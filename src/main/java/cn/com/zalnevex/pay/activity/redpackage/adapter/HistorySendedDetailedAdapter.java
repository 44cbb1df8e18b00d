/*
 * Lists the receivers of one sent red packet, one row of item_redpacket_brought_num per appended
 * map. Each row shows the receiver name, the formatted amount with a yuan suffix, and the receive
 * time as month, day, hour and minute. Data only grows through addData, which notifies the list,
 * and rows are recycled through a Holder stored in the view tag.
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

public class HistorySendedDetailedAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();;

	public HistorySendedDetailedAdapter(Context context) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_redpacket_brought_num, null);
			holder = new Holder();
			holder.redpacket_getmoney = (TextView) convertView
					.findViewById(R.id.redpacket_getmoney);
			holder.tv_get_time = (TextView) convertView
					.findViewById(R.id.tv_get_time);
			holder.redpacket_pserson = (TextView) convertView
					.findViewById(R.id.redpacket_pserson);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Map<String, String> item = (Map<String, String>) getItem(position);
		// All four keys must be present, because toString on a missing entry throws.
		String RECEIVE_USER_NAME = item.get("RECEIVE_USER_NAME").toString();
		item.get("RECEIVE_USER_ID").toString();
		String AMOUNT = item.get("AMOUNT").toString();
		String RECEIVE_TIME = item.get("RECEIVE_TIME").toString();

		holder.redpacket_pserson.setText(RECEIVE_USER_NAME);
		holder.redpacket_getmoney.setText(MoneyUtil.getBalanceDisplay(AMOUNT, 2)
				+ " 元");

		// RECEIVE_TIME is sliced as yyyyMMddHHmm: indices 4–5 give the month, 6–7 the day, 8–9 the
		// hour and 10–11 the minute. At least 12 characters are therefore required, and the result
		// reads like MM月dd日 HH:mm.
		String mouth = RECEIVE_TIME.substring(4, 6);
		String day0 = RECEIVE_TIME.substring(6, 8);
		String hour0 = RECEIVE_TIME.substring(8, 10);
		String minute0 = RECEIVE_TIME.substring(10, 12);
		holder.tv_get_time.setText(mouth + "月" + day0 + "日 " + hour0 + ":"
				+ minute0);
		return convertView;
	}

	class Holder {
		TextView redpacket_getmoney;
		TextView redpacket_pserson;
		TextView tv_get_time;

	}
}
