/*
 * Binds a list of WellsHistoryVo items to rows showing a meter number and an address, reusing each
 * row's views through a Holder stored as the view's tag.
 */
package cn.com.zalnevex.pay.business.wellelectricity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.wellelectricity.bean.WellsHistoryVo;

import java.util.List;

public class WellElectrivityHistoryAdapter extends BaseAdapter {
	private List<WellsHistoryVo> datas;
	private Context context;
	private LayoutInflater inflater;
	public WellElectrivityHistoryAdapter(Context context, List<WellsHistoryVo> datas) {
		super();
		this.context = context;
		this.datas = datas;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list reference without notifying the list view, so callers must call
	 * notifyDataSetChanged afterwards for the change to show.
	 */
	public void setData(List<WellsHistoryVo> datas){
		this.datas = datas;
	}
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A new row is inflated and its two text views looked up once; a reused row gets them back
		// from its tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.ac_well_historydetail_item, parent, false);
			holder.ELECTRIC_METER_ID = (TextView) convertView.findViewById(R.id.tv_well_electric_meter_id);
			holder.ELECTRIC_ADDRESS = (TextView) convertView.findViewById(R.id.tv_well_electric_address);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		WellsHistoryVo vo = datas.get(position);
		// The row is cleared first, so null items and empty fields show no text in a reused row.
		holder.ELECTRIC_METER_ID.setText("");
		holder.ELECTRIC_ADDRESS.setText("");
		if(null != vo) {
			// Values are trimmed before display, and empty or null values keep the cleared text.
			if (!TextUtils.isEmpty(vo.getELECTRIC_METER_ID())) {
				holder.ELECTRIC_METER_ID.setText(vo.getELECTRIC_METER_ID().toString().trim());
			}
			if(!TextUtils.isEmpty(vo.getELECTRIC_ADDRESS())) {
				holder.ELECTRIC_ADDRESS.setText(vo.getELECTRIC_ADDRESS().toString().trim());
			}
		}
		return convertView;
	}
	class Holder {
		public TextView ELECTRIC_METER_ID;
		public TextView ELECTRIC_ADDRESS;
	}
}
