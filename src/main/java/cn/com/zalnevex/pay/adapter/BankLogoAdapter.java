/*
 * Shows a grid of bank logos with their names, keyed by a bank name string. The static keyList
 * fixes the display order and the static valueMap holds each name's value, so every instance
 * shares one data set. addObject keeps keyList free of duplicates and overwrites the map value.
 * getView loads the logo with the lower-cased value and looks up the caption from properties with
 * the upper-cased value.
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
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.view.holder.BankLogoViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绑定银行卡界面的银行logo为化基础信息 配置文件 名字一致
 */
public class BankLogoAdapter extends BaseAdapter {

	/**
	 *  存放银行数据
	 */
	private static Map<String, Object> valueMap = new HashMap<String, Object>();
	/**
	 * 存放银行名称的key
	 */
	private static List<String> keyList = new ArrayList<String>();
	private LayoutInflater mLayoutInflater;
	private BankLogoViewHolder holder;
	private Context context;

	public BankLogoAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
		this.context = context;
	}

	public Object getObject(int postion) {
		return valueMap.get(keyList.get(postion));
	}

	/**
	 * Adding an existing name keeps its first position and only replaces the stored value, so
	 * keyList and valueMap keep the same size.
	 */
	public void addObject(String name, String logo) {
		if (!keyList.contains(name)) {
			keyList.add(name);
		}
		valueMap.put(name, logo);
		notifyDataSetChanged();
	}

	public void removeObject(String name) {
		valueMap.remove(name);
		keyList.remove(name);
		notifyDataSetChanged();
	}

	/**
	 * The count check skips the refresh when nothing is stored.
	 */
	public void removeAllObject() {
		if(getCount()!=0){
			valueMap.clear();
			keyList.clear();
			notifyDataSetChanged();
		}
		
	}
	/**
	 * Clears no data; it only asks the view to redraw when rows exist.
	 */
	public void removeAllSelect() {
		if(getCount()!=0){
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Counts map entries, which matches keyList only while every change goes through addObject
		// and removeObject, both of which update the two collections together.
		return valueMap.size();
	}

	@Override
	public Object getItem(int postion) {
		return valueMap.get(keyList.get(postion));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// The stored value is cast to String, so every value put into valueMap must be a string.
		String itemMap = (String) getItem(position);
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
		AsynImageLoader.getInstance().showBankImageAsyn(holder.iv_BankLogo, itemMap.toLowerCase(), R.drawable.bank2_ic);
		holder.tv_BankName.setText(PropertiesUtil.get(context, itemMap.toUpperCase()));
		return convertView;
	}
}
