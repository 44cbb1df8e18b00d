/*
 * Fills a pop-up list of business type options. Each option is a single text cell, styled as
 * selected or unselected by its bean's isChoose flag. A null or empty list from the caller is
 * replaced with a fresh empty list, so getCount returns 0. Any other list is kept by reference, so
 * changes to isChoose on its beans take effect the next time getView runs.
 */
package cn.com.zalnevex.pay.activity.treasure.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.treasure.bean.OperateTypeBean;

import java.util.ArrayList;
import java.util.List;

public class TreasureTradeListPopwindowAdapter extends BaseAdapter {
	private Context context;
	private List<OperateTypeBean> list;

	public TreasureTradeListPopwindowAdapter(Context context, List<OperateTypeBean> list) {

		this.context = context;
		// An empty but non-null list is also replaced, so items the caller later adds to its own
		// list never reach this adapter.
		if (list == null || list.size() == 0) {
			this.list = new ArrayList<OperateTypeBean>();
		} else {
			this.list = list;
		}

	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.ac_tressure_trade_pop_window_item, null);
			viewHolder = new ViewHolder();
			viewHolder.popwindowNameTxt = (TextView) convertView.findViewById(R.id.popwindowNameTxt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The cell text is the option's BUSS_TYPE_NAME.
		viewHolder.popwindowNameTxt.setText(list.get(position).getBUSS_TYPE_NAME());

		// Both branches set the text color and the background, so a recycled cell keeps no style
		// from its earlier position.
		if (list.get(position).isChoose()) {
			viewHolder.popwindowNameTxt.setTextColor(context.getResources().getColor(R.color.white));
			viewHolder.popwindowNameTxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_popwindow_button_select));

		} else {
			viewHolder.popwindowNameTxt.setTextColor(context.getResources().getColor(R.color.bill_pop));
			viewHolder.popwindowNameTxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_popwindow_button_no_select));

		}

		return convertView;
	}

	public class ViewHolder {
		TextView popwindowNameTxt;

	}

}
