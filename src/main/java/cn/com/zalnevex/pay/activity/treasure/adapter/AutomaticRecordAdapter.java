/*
 * Backs a list of records held as string maps and draws four fields from each into a row: customer
 * name, customer id, address and province code. Callers change the list through addData, remove
 * and removeAll, and each of these refreshes the view. getView reuses recycled rows through a
 * Holder stored as the row tag. It trims every field before display and shortens long names.
 */
package cn.com.zalnevex.pay.activity.treasure.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

import java.util.ArrayList;
import java.util.Map;

public class AutomaticRecordAdapter extends BaseAdapter {
	
	/**
	 * The adapter creates and owns this list. Item ids are list positions, so every id after a
	 * removed entry shifts down by one.
	 */
	private ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private Context context;
	
	public AutomaticRecordAdapter(Context context) {
		super();
		this.context = context;
	}

	public void addData(Map<String, String> map){
		list.add(map);
		notifyDataSetChanged();
	}

	public void remove(int position){
		list.remove(position);
		notifyDataSetChanged();
	}
	
	public void removeAll(){
		// An already empty list is left alone, and no refresh is sent.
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
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_automatic_records, null);
			holder = new Holder();
			holder.item_username = (TextView) convertView.findViewById(R.id.item_parforele_username);
			holder.item_usernumber = (TextView) convertView.findViewById(R.id.item_parforele_usernumber);
			holder.item_useraddress = (TextView) convertView.findViewById(R.id.item_parforele_useraddress);
			holder.item_provcode = (TextView) convertView.findViewById(R.id.item_parforele_provcode);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		// This is an unchecked cast, so each entry must be the Map<String, String> that addData
		// received.
		Map<String, String> map = (Map<String, String>) getItem(position);
		String customeId = "";
		String customeNaem = "";
		String userAddress = "";
		String provCode = "";
		
		// A missing or empty key leaves its field as "". Trimming happens after the emptiness
		// check, so a value made only of spaces still passes the check and then displays as empty.
		if(!TextUtils.isEmpty(map.get("CUSTOME_ID"))) customeId = map.get("CUSTOME_ID").toString().trim();
		if(!TextUtils.isEmpty(map.get("CUSTOME_NAME"))) customeNaem = map.get("CUSTOME_NAME").toString().trim();
		if(!TextUtils.isEmpty(map.get("USER_ADDR"))) userAddress = map.get("USER_ADDR").toString().trim();
		if(!TextUtils.isEmpty(map.get("PROV_CODE"))) provCode = map.get("PROV_CODE").toString().trim();
		
		// A name longer than four characters is cut to its first four plus "...", so a
		// six-character name shows four characters and "...". A name of exactly four characters is
		// shown whole.
		if (customeNaem.length() > 4) {
			String name = customeNaem.substring(0,4);
			holder.item_username.setText(name + "...");
		}else{
			holder.item_username.setText(customeNaem);
		}
		
		holder.item_usernumber.setText(customeId);
		holder.item_useraddress.setText(userAddress);
		holder.item_provcode.setText(provCode);
		
		return convertView;
	}

	/**
	 * Holds the four row views so that a recycled row can skip findViewById.
	 */
	class Holder{
		TextView item_username;
		TextView item_usernumber;
		TextView item_useraddress;
		TextView item_provcode;
	}
}
