/*
 * Shows a grid of banks from a static list of maps shared by every instance. Each map supplies a
 * "number" for the logo and a "bank" for the caption. addObject skips a map equal to one already
 * held, and removeObject drops entries by bank name. getView fills a new or recycled cell from the
 * row at the given position.
 */
package cn.com.zalnevex.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.DebugUtil;
import cn.com.zalnevex.pay.view.holder.BankLogoViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BankNoAdapter extends BaseAdapter {

	/**
	 * 存放银行存数据
	 */
	private static List<Map<String,String>> items = new ArrayList<Map<String,String>>();
 
	private BankLogoViewHolder holder;
	private LayoutInflater mLayoutInflater;

	public BankNoAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
	}



	/**
	 * contains uses map equality, so a map with the same keys and values as a stored one is not
	 * added again; the view is refreshed either way.
	 */
	public void addObject(Map<String,String> object) {
		if (!items.contains(object)) {
			items.add(object);
		}
		notifyDataSetChanged();
	}

	/**
	 * Removes every entry whose "bank" value equals the given name.
	 */
	public void removeObject(String object) {
		// Walks backwards so that removing an entry does not shift the indices still to be
		// visited.
		for (int i = items.size() - 1; i >= 0; i--) {
			String bank = items.get(i).get("bank");
			if (bank != null && bank.equals(object)) {
				items.remove(i);
			}
		}
		notifyDataSetChanged();
	}

	public void removeAllObject() {
		if(getCount()!=0){
			items.clear();
			notifyDataSetChanged();
		}
		
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int postion) {
		return items.get(postion);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		Map<String,String> itemMap = (Map<String,String>) getItem(position);
		if (convertView == null) {
			holder = new BankLogoViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_grid_bank_logo, null);
			holder.iv_BankLogo = (ImageView) convertView.findViewById(R.id.iBankLogo);
			holder.tv_BankName = (TextView) convertView.findViewById(R.id.text_bank_name);
			
			holder.iv_BankLogo.setClickable(false);
			convertView.setTag(holder);
		} else {
			holder = (BankLogoViewHolder) convertView.getTag();
		}
		// Both "number" and "bank" are read with toString, so each row map needs both keys.
		AsynImageLoader.getInstance().showBankImageAsyn(holder.iv_BankLogo, itemMap.get("number").toString().toLowerCase(), R.drawable.bank2_ic);
		DebugUtil.v("size--province--",itemMap.get("bank").toString());
		holder.tv_BankName.setText(itemMap.get("bank").toString());
		return convertView;
	}

	
}
