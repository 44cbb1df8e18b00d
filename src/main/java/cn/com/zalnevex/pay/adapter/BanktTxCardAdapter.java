/*
 * Lists the user's withdrawal cards from a static list of row maps shared by all instances, hiding
 * whole pages of five through setIndex, as getCount and getItem do. getView reads each field
 * null-safely into an empty string, toggles the open-account link and the name colour from
 * CASHSINGSHOWFLAG, and highlights the row whose bind id ends with that row's "KEY" value. It then
 * fills in the logo, bank name and card tail. Taps on the open-account link go to the listener
 * passed to setGoDredgeLisrener.
 */
package cn.com.zalnevex.pay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查询 提现卡
 */
@SuppressLint("NewApi")
public class BanktTxCardAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	/**
	 * Static and shared; the two-argument constructor creates a new list, and the
	 * three-argument one creates it only if none exists yet.
	 */
	private static List<Map<String, String>> list;

	private Context context;
	private int index = 0;
	private int mRightWidth = 0;

	/**
	 * Receives the tapped view and the adapter position, which differs from the list index by
	 * index*5 once a page offset is set; it stays null until setGoDredgeLisrener is called.
	 */
	GoDredgeLisrener goDredgeLisrener;

	public interface GoDredgeLisrener {
		public void goDredge(View view, int position);
	}

	public BanktTxCardAdapter(Context context, String tag) {
		mLayoutInflater = LayoutInflater.from(context);
		// Replaces the shared list and drops rows that any other instance added.
		list = new ArrayList<Map<String, String>>();
		this.context = context;
	}

	public BanktTxCardAdapter(Context context, String tag, int rightWidth) {
		mLayoutInflater = LayoutInflater.from(context);
		this.context = context;
		mRightWidth = rightWidth;
		// Keeps an existing shared list, so rows added through an earlier instance survive.
		if (list == null) {
			list = new ArrayList<Map<String, String>>();
		}
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Object getObject(int postion) {
		return list.get(postion);
	}

	public void addObject(Map<String, String> mapInfo) {
		list.add(mapInfo);
		notifyDataSetChanged();
	}

	public void removeAllObject() {
		if (!list.isEmpty()) {
			list.clear();
			notifyDataSetChanged();
		}
	}

	public void removeObject(int post) {
		// post must be below the list size; the check only skips the call when the list is empty.
		if (!list.isEmpty()) {
			list.remove(post);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Example: 7 entries with index 1 give 2 rows, backed by list entries 5 and 6.
		return Math.max(0, list.size() - index * 5);
	}

	@Override
	public Object getItem(int postion) {
		// Offsets by pages of 5; getCount is reduced by the same offset.
		return list.get(postion + index * 5);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHold = null;
		Map<String, String> itemMap = (Map<String, String>) getItem(position);
		if (convertView == null) {
			viewHold = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_bankcard_ct_msg, null);
			viewHold.iv_bankLogo = (ImageView) convertView.findViewById(R.id.img_bank);
			viewHold.tv_bankname = (TextView) convertView.findViewById(R.id.text_bank_name);
			viewHold.tv_bankWnum = (TextView) convertView.findViewById(R.id.tv_bank_wno);
			viewHold.btn_withdraw = (TextView) convertView.findViewById(R.id.btn_with_bank);
			viewHold.open_bank = (TextView) convertView.findViewById(R.id.open_bank);
			viewHold.relativeLayout= (RelativeLayout) convertView.findViewById(R.id.item_left);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHolder) convertView.getTag();
		}
		String BANK_NO = itemMap.get("BNKNO") != null ? itemMap.get("BNKNO").toString() : "";// 银行卡code
		String BNKNM = itemMap.get("BNKNM") != null ? itemMap.get("BNKNM").toString() : "";// 银行名称
		String CSCARDNO = itemMap.get("CRDNOLAST") != null ? itemMap.get("CRDNOLAST").toString() : "";// 卡号
		String ISPERFECT = itemMap.get("ISPERFECT") != null ? itemMap.get("ISPERFECT").toString() : "";// 是否完善信息
		String SaveCardInfo = itemMap.get("KEY") != null ? itemMap.get("KEY").toString() : "";
		String ISCASH = itemMap.get("ISCASH")!=null?(String)itemMap.get("ISCASH"):"";
		String CRDID =  itemMap.get("BIND_CRD_ID") != null ? itemMap.get("BIND_CRD_ID").toString() : "";
		String SHOWFLAG=itemMap.get("CASHSINGSHOWFLAG")!=null?itemMap.get("CASHSINGSHOWFLAG").toString():"";
		// An empty or unrecognised flag leaves the link visibility and name colour as the recycled
		// row last had them.
		if(!TextUtils.isEmpty(SHOWFLAG)){
			if("1".equals(SHOWFLAG)){
				viewHold.open_bank.setVisibility(View.VISIBLE);
				viewHold.tv_bankname.setTextColor(context.getResources().getColor(R.color.text_gry));
			}else if("0".equals(SHOWFLAG)){
				viewHold.open_bank.setVisibility(View.GONE);
				viewHold.tv_bankname.setTextColor(context.getResources().getColor(R.color.text_black));
			}
		}
		
		// A new listener is attached on each bind so it captures this call's position, not the one
		// the recycled row was first built for.
		viewHold.open_bank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The analytics helper records the click only after goDredge returns.
				goDredgeLisrener.goDredge(v, position);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		// endsWith, not equals; an empty "KEY" value highlights no row.
		if(!TextUtils.isEmpty(SaveCardInfo) && CRDID.endsWith(SaveCardInfo)){
			// Example: a BIND_CRD_ID of "99001234" is highlighted by a KEY of "1234"; the else
			// branch restores the white drawable so a recycled row loses an earlier highlight.
			viewHold.relativeLayout.setBackgroundResource(R.color.have_info_bg);
		}else{
			viewHold.relativeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_layout_white));
		}

		// The logo is requested on every bind, so a recycled row is pointed at the current bank
		// code even when that code is empty.
		AsynImageLoader.getInstance().showBankImageAsyn(viewHold.iv_bankLogo, BANK_NO, R.drawable.bank2_ic);
		viewHold.tv_bankname.setText(BNKNM);
		// Shows the last 4 characters, or the whole card number when it is shorter.
		viewHold.tv_bankWnum.setText(CSCARDNO.substring(Math.max(0, CSCARDNO.length() - 4), CSCARDNO.length()));

		return convertView;
	}

	/**
	 * Holds a row's child views in its tag so a recycled row skips findViewById.
	 */
	private class ViewHolder {
		ImageView iv_bankLogo;
		TextView tv_bankname;
		TextView tv_bankWnum;
		TextView btn_withdraw;
		TextView open_bank;
		RelativeLayout relativeLayout;
	}


	public void setGoDredgeLisrener(GoDredgeLisrener goDredgeLisrener) {
		this.goDredgeLisrener = goDredgeLisrener;
	}
}
