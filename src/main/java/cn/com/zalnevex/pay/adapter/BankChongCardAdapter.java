/*
 * Binds a list of bank-card rows, each a map of string fields, to a list view where the user picks
 * one card. The backing list is a static field, so every instance and the static setList share it,
 * and each constructor replaces it with an empty list. setIndex hides whole pages of five entries
 * from the front, and getCount, getItem and getView all read through that offset. getView marks
 * the row whose bind id matches that row's own "KEY" value as the current choice. It fills in the
 * logo, name and card tail only when the row carries an "ISNEWOPEN" flag.
 */
package cn.com.zalnevex.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BankChongCardAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	/**
	 * Public and static: assigning it directly or through setList swaps the data for every adapter
	 * instance, and a later constructor call discards it.
	 */
	public static List<Map<String, String>> list;
	private Context context;
	/**
	 * Number of five-entry pages hidden from the front of the list; 0 shows everything.
	 */
	private int index = 0;
	private int mRightWidth = 0;

	public BankChongCardAdapter(Context context, String tag) {
		mLayoutInflater = LayoutInflater.from(context);
		list = new ArrayList<Map<String, String>>();
		this.context = context;
	}

	public BankChongCardAdapter(Context context, String tag, int rightWidth) {
		mLayoutInflater = LayoutInflater.from(context);
		list = new ArrayList<Map<String, String>>();
		this.context = context;
		mRightWidth = rightWidth;
	}

	/**
	 * Replaces the shared list by reference without calling notifyDataSetChanged, so the caller
	 * has to refresh any attached view.
	 */
	public static void setList(List<Map<String, String>> list2) {
		list = list2;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Reads by raw list position and ignores the page offset that getItem applies.
	 */
	public Object getObject(int position) {
		return list.get(position);
	}

	public void addObject(Map<String, String> mapInfo) {
		list.add(mapInfo);
		notifyDataSetChanged();
	}

	public void removeAllObject() {
		list.clear();
	}

	public void removeObject(int post) {
		list.remove(post);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: 12 entries with index 2 give max(0, 12 - 10) = 2 rows; with index 3 the
		// difference is negative and max clamps it to 0.
		return Math.max(0, list.size() - index * 5);
	}

	@Override
	public Object getItem(int postion) {
		// Offsets by pages of 5: with index 1, position 0 reads element 5. getCount is reduced by
		// the same offset.
		return list.get(postion + index * 5);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHold = null;
		Map<String, String> itemMap = (Map<String, String>) getItem(position);
		// Only a newly inflated row looks up its child views; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			viewHold = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_bankcard_ct_msg, null);
			viewHold.iv_bankLogo = (ImageView) convertView.findViewById(R.id.img_bank);
			viewHold.rel_left =(RelativeLayout) convertView.findViewById(R.id.item_left);
			viewHold.tv_bankname = (TextView) convertView.findViewById(R.id.text_bank_name);
			viewHold.tv_bankWnum = (TextView) convertView.findViewById(R.id.tv_bank_wno);
			viewHold.tv_choose = (TextView) convertView.findViewById(R.id.d_choose);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHolder) convertView.getTag();
		}
		// These four fields are read with toString outside the try block, so each row map must
		// hold BNKNO, BNKNM, CRDNOLAST and BIND_CRD_ID.
		String BANK_NO = itemMap.get("BNKNO").toString();
		String BNKNM = itemMap.get("BNKNM").toString();
		String CSCARDNO = itemMap.get("CRDNOLAST").toString();
		String CRDID =  itemMap.get("BIND_CRD_ID").toString();
		String SaveCardInfo = StringUtils.check(itemMap.get("KEY"));
		
		
		viewHold.tv_choose.setVisibility(View.VISIBLE);
		// Marks the row as the current choice when its BIND_CRD_ID equals the value under "KEY" in
		// the same map; both branches set text and colour so a recycled row never keeps the other
		// state.
		if(CRDID.equals(SaveCardInfo)){
			viewHold.tv_choose.setText("当前选择");
			viewHold.tv_choose.setTextColor(context.getResources().getColor(R.color.bill_pop));
		}else{
			viewHold.tv_choose.setTextColor(Color.GRAY);
			viewHold.tv_choose.setText("选择");
		}

		try {
            // Without ISNEWOPEN the logo, name and number are not set, so a recycled row keeps the
            // values from its earlier item.
            if (itemMap.containsKey("ISNEWOPEN")) {
                String isNewOpen = itemMap.get("ISNEWOPEN").toString();
                // White is set first so a recycled grey row is reset; the value "1" then turns the
                // background grey.
                viewHold.rel_left.setBackgroundColor(Color.WHITE);
                if ("1".equals(isNewOpen)) {
                    viewHold.rel_left.setBackgroundColor(Color.GRAY);
                }
                AsynImageLoader.getInstance().showBankImageAsyn(viewHold.iv_bankLogo, BANK_NO, R.drawable.bank2_ic);
                viewHold.tv_bankname.setText(BNKNM);
                // Keeps the last four characters, e.g. "1234567890" shows "7890"; a value shorter
                // than four throws StringIndexOutOfBoundsException, which the catch below logs.
                viewHold.tv_bankWnum.setText(CSCARDNO.substring(CSCARDNO.length() - 4, CSCARDNO.length()));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		return convertView;
	}

	/**
	 * Caches a row's child views in the row's tag so findViewById runs once per inflated row.
	 */
	public class ViewHolder {
		ImageView iv_bankLogo;
		TextView tv_bankname;
		TextView tv_bankWnum;
		TextView tv_choose;
		RelativeLayout rel_left;
	}
}
