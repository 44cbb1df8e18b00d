/*
 * Backs a province grid with a list of string maps: each addData call appends one map and
 * refreshes the grid, and getView shows that map's "VALUE" entry as the province name.
 */
package cn.com.zalnevex.pay.activity.electricity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

import java.util.ArrayList;
import java.util.Map;

public class PayForEleGVProvinceAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<Map<String, String>> list = new ArrayList<Map<String,String>>();
	
	public PayForEleGVProvinceAdapter(Context context){
		this.context = context;
	}
	
	public void addData(Map<String, String> map) {
		list.add(map);
		this.notifyDataSetChanged();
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
	public View getView(int position, View view, ViewGroup arg2) {
		// A fresh row is inflated on every call and the recycled view is ignored, so no Holder is
		// stored as a tag.
		view = LayoutInflater.from(context).inflate(R.layout.item_payforele_first_province_gridview, null);
		Holder holder = new Holder();
		holder.item_provinceName = (TextView) view.findViewById(R.id.item_parforele_provincename);
		
		Map<String, String> map = (Map<String, String>) getItem(position);
		// Each map must hold non-null "KEY" and "VALUE" entries, since calling toString on a
		// missing entry throws NullPointerException.
		String provinceCode = map.get("KEY").toString().trim();
		String provinceName = map.get("VALUE").toString().trim();
		holder.item_provinceName.setText(provinceName);
		return view;
	}
	
	class Holder {
		TextView item_provinceArea,item_provinceName;
	}

}
