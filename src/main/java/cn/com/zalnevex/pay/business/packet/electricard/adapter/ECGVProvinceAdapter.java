/*
 * Grid adapter that shows the issuer name of each ECIssuerRec from a list the caller passes in and
 * keeps sharing. Each getView call builds a new row and fills only the trimmed name text.
 */
package cn.com.zalnevex.pay.business.packet.electricard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECIssuerRec;

import java.util.ArrayList;
import java.util.List;

public class ECGVProvinceAdapter extends BaseAdapter {
	private List<ECIssuerRec> list = new ArrayList<ECIssuerRec>();
	private Context context;

	public ECGVProvinceAdapter(Context context,
			List<ECIssuerRec> list) {
		this.context = context;
		this.list = list;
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
		// The row position serves as the item id, so an id follows the position and not the
		// record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call with a null parent, and convertView is not used.
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_payforele_first_province_gridview, null);
		Holder holder = new Holder();
		holder.item_provinceName = (TextView) view.findViewById(R.id.item_parforele_provincename);
		holder.item_provinceArea = (TextView) view.findViewById(R.id.item_parforele_province_area);
		String item_provinceArea =list.get(position).ISSUERS_CODE.toString().trim();

		// ISSUERS_NAME must be non-null; trim() strips surrounding spaces before the name is
		// shown.
		String address = list.get(position).ISSUERS_NAME.trim();
		holder.item_provinceName.setText(address);
		
		return view;
	}

	class Holder {
		// 定义控件
		TextView item_provinceName,item_provinceArea;
	}
}
