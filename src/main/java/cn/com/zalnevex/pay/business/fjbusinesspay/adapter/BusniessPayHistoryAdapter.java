/*
 * ListView adapter that renders QuerypowerBean records as rows with a name, account id, starred
 * address and a fixed pay label. The isBuniessPay flag, fixed at construction, chooses between
 * masking and truncating the name and hides the type tag. setData swaps in the caller's list;
 * remove and removeAll change that same list, so it must be mutable.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.QuerypowerBean;
import cn.com.zalnevex.pay.utils.StringUtils;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class BusniessPayHistoryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty so getCount returns 0 before setData; passing null to setData would make
	 * getCount throw.
	 */
	private List<QuerypowerBean> list = new ArrayList<QuerypowerBean>();
	private boolean isBuniessPay =false;
	public  BusniessPayHistoryAdapter (Context context){
		this.context = context;
	}
	public  BusniessPayHistoryAdapter (Context context,boolean isBuniessPay){
		this.context = context;
		this.isBuniessPay =isBuniessPay;
	}
	/**
	 * Keeps the caller's list reference without copying it, so later outside edits appear on the
	 * next refresh.
	 */
	public void setData(List<QuerypowerBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the list.
	 */
	public void remove(int position) {
		list.remove(position);
		notifyDataSetChanged();
	}

	public void removeAll() {
		// Skips the refresh when there is nothing to clear.
		if (getCount() != 0) {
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
		// The id is just the position, so after a removal the same record gets a new id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// View-holder pattern: inflate and look up the views once, then reuse them from the tag on
		// recycled rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_ele_first_records, null);
			holder = new Holder();
			holder.item_username = (TextView) convertView
					.findViewById(R.id.item_parforele_username);
			holder.item_usernumber = (TextView) convertView
					.findViewById(R.id.item_parforele_usernumber);
			holder.item_useraddress = (TextView) convertView
					.findViewById(R.id.item_parforele_useraddress);
			holder.item_pay_power_type= (TextView) convertView.findViewById(R.id.tv_pay_power_type);
			holder.tv_item_type= (TextView) convertView.findViewById(R.id.tv_item_type);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Guards against a position past the end, which leaves the recycled row's old text
		// unchanged.
		if (!CollectionUtils.isEmpty(list) && position < list.size()) {
			QuerypowerBean header = list.get(position);
			String CUSTOME_ID = header.getCUSTOME_ID();
			String CUSTOME_NAME = header.getCUSTOME_NAME();
			String USER_ADDR = header.getUSER_ADDR();
			header.getPROVINCE_CODE();
			// An empty name clears the row's name.
			if (!TextUtils.isEmpty(CUSTOME_NAME)) {

				// Masking: under 7 chars drops the first one, e.g. "ABCDE" gives "*BCDE"; 7 to 12
				// keep the last 6; 13 or more keep first and last 6 with "***" between.
				if (isBuniessPay) {
					// A one-character name becomes empty here and shows as just "*".
					if (CUSTOME_NAME.length() < 7) {
						CUSTOME_NAME =
								CUSTOME_NAME.substring(1, CUSTOME_NAME.length());
						holder.item_username.setText("*" + CUSTOME_NAME);
					} else if (CUSTOME_NAME.length() >= 7 && CUSTOME_NAME.length() < 13) {
						// For example the 10-character "ABCDEFGHIJ" shows as "***EFGHIJ".
						CUSTOME_NAME =
								CUSTOME_NAME.substring(CUSTOME_NAME.length() - 6, CUSTOME_NAME.length());
						holder.item_username.setText("***" + CUSTOME_NAME);
					} else if (CUSTOME_NAME.length() >= 13) {
						// For example the 14-character "ABCDEFGHIJKLMN" shows as
						// "ABCDEF***IJKLMN".
						CUSTOME_NAME = CUSTOME_NAME.substring(0, 6) + "***"
								+ CUSTOME_NAME.substring(CUSTOME_NAME.length() - 6, CUSTOME_NAME.length());
						holder.item_username.setText(CUSTOME_NAME);
					}
				}else {
					// Names over 4 characters keep the first 4 plus "...", so "ABCDEF" shows
					// "ABCD...".
					if (CUSTOME_NAME.length() > 4) {
						String substring = CUSTOME_NAME.substring(0, 4);
						holder.item_username.setText(substring+"...");
					} else {
						holder.item_username.setText(CUSTOME_NAME);
					}
				}
			} else {
				holder.item_username.setText("");
			}

			holder.item_usernumber.setText(CUSTOME_ID);
			// The address is starred by StringUtils before display; the account id above is shown
			// unchanged.
			holder.item_useraddress.setText(StringUtils.getAddrWithStar(USER_ADDR));
			holder.item_pay_power_type.setText("立即交费");
			if (isBuniessPay){
				holder.tv_item_type.setVisibility(View.GONE);
			}else{
				holder.tv_item_type.setVisibility(View.VISIBLE);
			}

		}

		return convertView;
	}

	/**
	 * Caches one row's TextViews and is stored as that row's tag.
	 */
	class Holder {
		TextView item_username, item_usernumber, item_useraddress,item_pay_power_type,tv_item_type;
	}
}
