/*
 * Shows a caller-supplied list of RedBagResInfo in rows of item_frag_redbag, each with the red
 * packet's face value and its ENABLE_NUM value. The list is held by reference, so the caller's
 * later changes appear once the adapter is notified. Each row's use button opens EleFirstActivity
 * from the adapter's context and reports the click through SensorsDataAutoTrackHelper.
 */
package cn.com.zalnevex.pay.activity.redpackage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.lifepay.elec.EleFirstActivity;
import cn.com.zalnevex.pay.business.packet.redbags.bean.RedBagResInfo;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class RedPacketHadAdapter extends BaseAdapter {
	private List<RedBagResInfo> infoList;
	private LayoutInflater inflater;
	private Context context;
	
	public RedPacketHadAdapter(Context context,List<RedBagResInfo> infoList){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.infoList = infoList;
	}
	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public RedBagResInfo getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_frag_redbag, null);
			viewHolder.tv_smallred_money = (TextView) convertView
					.findViewById(R.id.tv_smallred_money);
			viewHolder.tv_canUsedNum = (TextView) convertView
					.findViewById(R.id.tv_canUsedNum);
			viewHolder.tv_toUse = (TextView) convertView
					.findViewById(R.id.tv_toUse);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// PAR_VALUE is parsed as an integer and divided by 100 with integer division, so "250"
		// displays as 2 and "99" as 0; a non-numeric value throws NumberFormatException.
		viewHolder.tv_smallred_money.setText(""
				+ (Integer.valueOf(getItem(position).getPAR_VALUE()) / 100));
		viewHolder.tv_canUsedNum.setText(getItem(position).getENABLE_NUM());
		
		// A new listener is set on each bind, replacing the one from the row's previous item; its
		// action does not depend on position.
		viewHolder.tv_toUse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, EleFirstActivity.class));
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		return convertView;
	}

	static class ViewHolder {
		private TextView tv_smallred_money;
		private TextView tv_canUsedNum;
		private TextView tv_toUse;
	}
}
