/*
 * Shows each photovoltaic entity as a row with a masked address and user name, the power number,
 * and a settlement label with a matching color and money icon. setData swaps in a new list and
 * refreshes, and getView reads entries by position from whichever list was set last. Each row has
 * a right-hand panel sized to the width given at construction, whose clicks go to the
 * onRightItemClickListener. Each row also has a modify-password control that opens
 * ReviseHouseholdPassword for that entry.
 */
package cn.com.zalnevex.pay.business.photovoltaic.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.PhotovoltaicItemResponse;
import cn.com.zalnevex.pay.business.photovoltaic.pwd.ReviseHouseholdPassword;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PhotovoltaicListAdapter extends BaseAdapter {

	private List<PhotovoltaicItemResponse.Entity> list=new ArrayList<>();
	/**
	 * Width in pixels applied to every row's right panel as its fixed LayoutParams width.
	 */
	private int mRightWidth = 0;
	Context context;
	public PhotovoltaicListAdapter(Context context, int rightWidth) {
		this.context =context;
		mLayoutInflater = LayoutInflater.from(context);
		mRightWidth = rightWidth;
	}

	private LayoutInflater mLayoutInflater;
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public PhotovoltaicItemResponse.Entity getItem(int position) {
		return list.get(position);
	}

	/**
	 * The list is stored as given, so it must not be null, because getCount calls size on it.
	 */
	public void setData(List<PhotovoltaicItemResponse.Entity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// 获得ViewHolder对象
			viewHolder = new ViewHolder();
			// 导入布局并赋值给convertview
			convertView = mLayoutInflater.inflate(
					R.layout.item_photovoltaic_list, parent, false);

			viewHolder.item_user_address =  convertView.findViewById(R.id.item_user_address);
			viewHolder.item_user_nickname =  convertView.findViewById(R.id.item_user_nickname);
			viewHolder.item_user_powernum =  convertView.findViewById(R.id.item_user_powernum);
			viewHolder.item_user_num =  convertView.findViewById(R.id.item_user_num);

			viewHolder.ll_left =  convertView.findViewById(R.id.ll_left);
			viewHolder.rl_right =  convertView.findViewById(R.id.item_right);
			viewHolder.tv_del_right =  convertView.findViewById(R.id.item_right_txt);
			viewHolder.item_modifypwd =  convertView.findViewById(R.id.item_modifypwd);
			viewHolder.item_settlement =  convertView.findViewById(R.id.item_settlement);
			viewHolder.item_icon_money =  convertView.findViewById(R.id.id_icon_money);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Address and name pass through getStr, which masks long values and turns null or empty
		// into an empty string; the power number is shown as is.
		viewHolder.item_user_address.setText(getStr(list.get(position).getMACHINE_ADDRESS()));
		viewHolder.item_user_nickname.setText(getStr(list.get(position).getPOWER_USER_NAME()));
		viewHolder.item_user_powernum.setText(list.get(position).getGEN_POWER_NO());
		 String settlement_TYPE = list.get(position).getSETTLEMENT_TYPE();
        // Settlement type "0" is online settlement: its color and icon follow SETTLE_FLAG, blue
        // with icon_moneyon for "1" and grey with icon_money for "0", while any other flag value
        // changes only the text. Type "1" is offline settlement shown in blue, type "2" labels
        // existing users in grey, and any other type leaves the label and icon untouched.
        if("0".equals(settlement_TYPE)){
			String settle_FLAG = list.get(position).getSETTLE_FLAG();
			if("1".equals(settle_FLAG)){
				viewHolder.item_settlement.setTextColor(Color.parseColor("#4A90E2"));
				viewHolder.item_icon_money.setBackground(context.getResources().getDrawable(R.drawable.icon_moneyon));
			}else if("0".equals(settle_FLAG)){
				viewHolder.item_settlement.setTextColor(Color.parseColor("#B5B5B5"));
                viewHolder.item_icon_money.setBackground(context.getResources().getDrawable(R.drawable.icon_money));
			}
        	viewHolder.item_settlement.setText("线上结算");
		}else if("1".equals(settlement_TYPE)){
        	viewHolder.item_settlement.setText("线下结算");
			viewHolder.item_settlement.setTextColor(Color.parseColor("#4A90E2"));
			viewHolder.item_icon_money.setBackground(context.getResources().getDrawable(R.drawable.icon_moneyon));
		}else if("2".equals(settlement_TYPE)){
			viewHolder.item_settlement.setTextColor(Color.parseColor("#B5B5B5"));
			viewHolder.item_settlement.setText("存量用户");
			viewHolder.item_icon_money.setBackground(context.getResources().getDrawable(R.drawable.icon_money));
		}

		// Layout params are rebuilt on each bind so that every row's right panel has the width
		// passed to the constructor.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(mRightWidth,LinearLayout.LayoutParams.MATCH_PARENT);
		viewHolder.rl_right.setLayoutParams(lp1);
		//为删除设置点击事件
		viewHolder.rl_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
							// The click reaches the listener only once one is set; the tracking
							// call runs either way, after the listener.
							if (mListener != null)
								mListener.onRightItemClick(v, position);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

		viewHolder.item_modifypwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The power number and province code go to the password screen under the keys
				// GEN_POWER_NO and AREA_CODE. Both are read from the entry at this row's position
				// when the click happens.
				Bundle bundle = new Bundle();
				bundle.putString("GEN_POWER_NO",list.get(position).getGEN_POWER_NO());
				bundle.putString("AREA_CODE",list.get(position).getPROVINCE_CODE());
				Intent intent=new Intent(context,ReviseHouseholdPassword.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return convertView;
	}

	/**
	 * A value longer than 15 characters keeps its first 4 and last 5 characters, with six
	 * asterisks between them, so a 20-character value becomes 4 + 6 + 5 = 15 characters. Shorter
	 * values are returned unchanged.
	 */
	private String getStr(String str) {
		String str1 = str;
		if (!TextUtils.isEmpty(str1)) {
			if (str1.length() > 15) {
				String sdf = str1.substring(0, 4) + "******" + str1.substring(str1.length() - 5, str1.length());
				str1 = sdf;
			}
		}else{
			str1 = "";
		}
		return str1;
	}

	static class ViewHolder {
		TextView item_user_address;
		TextView item_user_nickname;
		TextView item_user_powernum;
		TextView item_user_num;

		LinearLayout ll_left;
		RelativeLayout rl_right;

		TextView tv_del_right;
		TextView item_modifypwd;
		TextView item_settlement;
		ImageView item_icon_money;//图标
	}

	private onRightItemClickListener mListener = null;

	//设置删除按钮的回调接口
	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}

	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}
}
