/*
 * Binds string maps that describe red packets from customers to rows of red_compeny_item. Each row
 * names the sender. Depending on SENDSTATUS, it shows either an overlay with the time grabbing
 * starts or the claim label. Data is appended through addData and cleared through removeAllObject,
 * each followed by a notify, and row views are recycled through a Holder in the view tag.
 */
package cn.com.zalnevex.pay.activity.redpackage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

import java.util.ArrayList;
import java.util.Map;

public class RedPulldownAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();;

	public RedPulldownAdapter(Context context) {
		this.context = context;
	}

	public void addData(Map<String, String> map) {
		list.add(map);
		notifyDataSetChanged();
	}
	
	public void removeAllObject(){
		// Only notifies when there was something to clear.
		if(getCount() != 0){
			list.clear();
			notifyDataSetChanged();
		}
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
					R.layout.red_compeny_item, null);
			holder = new Holder();
			holder.red_company_name = (TextView) convertView
					.findViewById(R.id.red_company_name);
			holder.red_company_lingqu = (TextView) convertView
					.findViewById(R.id.red_company_lingqu);
			holder.red_company_zhegai = (RelativeLayout) convertView
					.findViewById(R.id.red_company_zhegai);
			holder.red_company_zhegai_time = (TextView) convertView
					.findViewById(R.id.red_company_zhegai_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Map<String, String> item = (Map<String, String>) getItem(position);
		// Every key read below must be present, including those whose values are discarded,
		// because toString on a missing entry throws.
		item.get("WALLETID").toString();
		item.get("WALLEDPLANID").toString();
		String SENDSTATUS = item.get("SENDSTATUS").toString();
		item.get("CUSTOMERCODE").toString();
		String CUSTOMERNAME = item.get("CUSTOMERNAME").toString();
		String SENDTIME = item.get("SENDTIME").toString();
		holder.red_company_name.setText("来自" + CUSTOMERNAME + "的红包");
        String month;
        String day;
        String hour;
		// Status 1 hides the claim label, shows the overlay and formats SENDTIME as yyyyMMddHH
		// into MM月dd日HH:00, so minutes always show as 00. Status 2 reverses both visibilities. Any
		// other status leaves them as the recycled view had them.
		if (SENDSTATUS.equals("1")) {
			holder.red_company_lingqu.setVisibility(View.GONE);
			holder.red_company_zhegai.setVisibility(View.VISIBLE);
			month = SENDTIME.substring(4,6);
			day =SENDTIME.substring(6,8);
			hour =SENDTIME.substring(8,10);
			holder.red_company_zhegai_time.setText("开抢时间："+month+"月"+day+"日"+hour+":00");
		} else if (SENDSTATUS.equals("2")) {
			holder.red_company_lingqu.setVisibility(View.VISIBLE);
			holder.red_company_zhegai.setVisibility(View.GONE);
		}

		return convertView;
	}

	class Holder {
		TextView red_company_name;
		TextView red_company_lingqu;
		RelativeLayout red_company_zhegai;
		TextView red_company_zhegai_time;
	}
}
