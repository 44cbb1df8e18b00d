/*
 * Draws a grid of amount strings, adding "元" to each, and marks one position as selected by
 * swapping its background drawable and text color. The selection is a single index in
 * selectedPosition. clearSelection sets it directly, setSelectedText sets it by matching text, and
 * both redraw the grid. The list given to the constructor is used as passed, not copied.
 */
package cn.com.zalnevex.pay.activity.treasure.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

import java.util.ArrayList;

public class TreasureAutoPayGridListAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private ArrayList<String> numberList = new ArrayList<String>();
	/**
	 * Starts at 0, so the first cell draws as selected until a caller changes it.
	 */
	private int selectedPosition = 0;

	public TreasureAutoPayGridListAdapter(Context context, ArrayList<String> numberList){
		inflater = LayoutInflater.from(context);
		this.numberList = numberList;
	}

	public int getCount() {
		return numberList.size();
	}

	public Object getItem(int position) {
		return numberList.get(position);
	}

	/**
	 * Sets the selected index to position. An index outside 0..getCount()-1 matches no cell, so
	 * every cell draws unselected.
	 */
	public void clearSelection(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}
	
	public void setSelectedText(String text){
		// Scans the whole list. If the text occurs more than once, the last match becomes
		// selected. If it never occurs, the selection is unchanged.
		for (int i = 0; i < numberList.size(); i++) {
			if(numberList.get(i).toString().equals(text)){
				selectedPosition = i;
				notifyDataSetChanged();
			}
		}
	}
	
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_treasure_autopay_gridview, null);
			holder.ly = (LinearLayout) convertView.findViewById(R.id.ly_treasure);
			holder.tv = (TextView) convertView.findViewById(R.id.tv_treasure_money);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Only non-empty amounts are written; for example, "50" shows as "50元".
		if(numberList.get(position).length() > 0){
			holder.tv.setText(numberList.get(position) + "元");
		}
		// Both branches set the background and the color, so a recycled cell never keeps a
		// highlight from its earlier position.
		if(selectedPosition == position){
			holder.ly.setBackgroundResource(R.drawable.bg_item_treasure_blueside);
			holder.tv.setTextColor(Color.parseColor("#4A90E2"));
		}else{
			holder.ly.setBackgroundResource(R.drawable.bg_item_treasure_grayside);
			holder.tv.setTextColor(Color.parseColor("#aaaaaa"));
		}
		return convertView;
	}

	public class ViewHolder{
		public TextView tv;
		private LinearLayout ly;
	}
}
