/*
 * Backs a list of earlier electricity customer entries, one ECUseHistoryRec per row, taken from a
 * list the caller supplies and shares. Each row shows the province name for the record's province
 * code, the customer name cut to four characters, and the address followed by a comma. Rows reuse
 * convertView through a Holder kept in the view tag. remove deletes from that same shared list and
 * then redraws the list.
 */
package cn.com.zalnevex.pay.business.packet.electricard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECUseHistoryRec;
import cn.com.zalnevex.pay.mca.Province;

import java.util.ArrayList;
import java.util.List;

public class ECHistoryAdapter extends BaseAdapter {
	private List<ECUseHistoryRec> list = new ArrayList<ECUseHistoryRec>();
	private Context context;
	public  ECHistoryAdapter(Context context, List<ECUseHistoryRec> list){
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Removes from the caller's own list object, so the caller sees the deletion too; a position
	 * out of range throws IndexOutOfBoundsException.
	 */
	public void remove(int position){
		list.remove(position);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is null the first time a row is built; after that, the holder stored in its
		// tag saves the findViewById lookups.
		View view = convertView;
		Holder holder;
		// 如果适配器convertView没有被实例化才加载布局文件
		if (view == null) {
			// 加载布局文件
			view = LayoutInflater.from(context).inflate(R.layout.item_payforele_history_records, null);
			// 创建holder对象
			holder = new Holder();
			// 在holder内部定义属性
			holder.item_province = (TextView) view.findViewById(R.id.item_parforele_province);// 省份
			holder.item_username = (TextView) view.findViewById(R.id.item_parforele_username);//用户名
			holder.item_useraddress = (TextView) view.findViewById(R.id.item_parforele_useraddress);//用户地址

			// 给这个view设置一个holder
			view.setTag(holder);
		} else {
			// 从view里面拿到holder对象
			holder = (Holder) view.getTag();
		}

		//用户名控制在4个字
		String con = list.get(position).ELE_CUSTOMER_NAME;
		// Example: a five-character name keeps its first four characters and gets "..." added,
		// while a name of four or fewer characters is shown whole; the name must be non-null.
		if(con.length()>4){
			String name= con.substring(0, 4);
			holder.item_username.setText( name + "...");
		}else {
			holder.item_username.setText(con);
		}
		
		// The province label comes from Province.getProvinceKey, given the record's PROV_CODE.
		holder.item_province.setText(Province.getProvinceKey(list.get(position).PROV_CODE));
		holder.item_useraddress.setText(list.get(position).ELE_CUSTOMER_ADDR+",");
		return view;
	}

	class Holder {
		// 定义控件
		TextView item_province;// 省份
		TextView item_useraddress;// 用户地址
		TextView item_username;// 用户名

	}
}
