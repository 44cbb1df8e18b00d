/*
 * Binds bound bank cards, each a string map, to rows that have a card area and a delete area of
 * fixed width. getView fills in the bank name, logo, a card-type label and the last four card
 * digits, and colours the row by whether the card is newly opened. Taps on the delete area go to
 * an onRightItemClickListener and taps on the rest of the row go to an
 * AdapterView.OnItemClickListener, both with the row position. Callers supply the data with
 * addData and remove rows with removeData or removeAllData.
 */
package cn.com.zalnevex.pay.activity.electricity.newelepay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Map;

public class ElePaymentBindBankListAdapter extends BaseAdapter {
	private ArrayList<Map<String, String>> list;
	private Context context;
	/**
	 * Shared by every getView call and reassigned each time, so it only points at the row
	 * currently being bound.
	 */
	private ViewHolder holder;

	private onRightItemClickListener mListener = null;
	private AdapterView.OnItemClickListener mOnItemClickListener = null;
	private int flag = 100000;
	/**
	 * Width in pixels of each row's delete area, fixed when the adapter is built.
	 */
	private int mRightWidth = 0;
	/**
	 * Kept between rows, so a row whose ISWITHDRAWDEPOSIT is neither "Y" nor "N" shows the label
	 * left by the previously bound row.
	 */
	private String choseCard;

	public ElePaymentBindBankListAdapter(Context context, int rightWidth) {
		this.context = context;
		list = new ArrayList<Map<String, String>>();
		mRightWidth = rightWidth;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	/**
	 * Replaces the held list with the caller's list object instead of appending, so removeData and
	 * removeAllData then change the caller's list too.
	 */
	public void addData(ArrayList<Map<String, String>> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	public void removeAllData() {
		list.clear();
		this.notifyDataSetChanged();
	}
	
	/**
	 * position must lie in 0..getCount()-1; the guard only skips the removal when the list is
	 * empty.
	 */
	public void removeData(int position) {
		if (getCount()>0) {
			list.remove(position);
			this.notifyDataSetChanged();
		}
		
	}
	
	public void showChoose(int flag) {
		this.flag = flag;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		// 重用convertView
		final int pos = position;
		Map<String, String> map = list.get(position);
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_payment_bank_list_new, null);

			holder.rly_bankCard = (RelativeLayout) view
					.findViewById(R.id.item_left);
			holder.iv_bankLogo = (ImageView) view.findViewById(R.id.iv_bankLogo);
			holder.iv_gth = (ImageView) view.findViewById(R.id.iv_gth);
			holder.tv_cardName = (TextView) view.findViewById(R.id.tv_cardName);
			holder.tv_cardNum = (TextView) view.findViewById(R.id.tv_cardNum);
			holder.rly_delete = (RelativeLayout) view
					.findViewById(R.id.item_right);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Each of these keys must be present with a non-null value, otherwise toString throws
		// NullPointerException.
		String BNKNO = map.get("BNKNO").toString(); 		//银行代码
		String BNKNM = map.get("BNKNM").toString(); 		//银行名称
		holder.tv_cardName.setText(BNKNM);				//银行卡名称
		String CRDNO = map.get("CRDNOLAST").toString();    //银行卡号末尾4位
		String BIND_CRD_ID = map.get("BIND_CRD_ID").toString(); //银行卡绑定ID
		String ISWITHDRAWDEPOSIT = map.get("ISWITHDRAWDEPOSIT").toString(); //是否取款或转账用
		String ISNEWOPEN = map.get("ISNEWOPEN").toString(); 		//是否新开卡，0是已开通，1是新开卡
		AsynImageLoader.getInstance().showBankImageAsyn(holder.iv_bankLogo, BNKNO, R.drawable.bank2_ic);
		// "Y" gives the label 信用卡 and "N" gives 储蓄卡.
		if ("Y".equals(ISWITHDRAWDEPOSIT)) {
			choseCard = "信用卡";
		}else if("N".equals(ISWITHDRAWDEPOSIT)){
			choseCard = "储蓄卡";
		}
		
		// Any ISNEWOPEN value other than "0" or "1" changes none of these views, so a recycled row
		// keeps the marker, background and number text from its earlier card.
		if ("0".equals(ISNEWOPEN)) {
			holder.iv_gth.setVisibility(View.INVISIBLE);
			holder.rly_bankCard.setBackgroundResource(R.color.white);
			// CRDNOLAST needs at least four characters; for "12345678" the substring is "5678",
			// and the text reads 储蓄卡  尾号(5678) when ISWITHDRAWDEPOSIT is "N".
			holder.tv_cardNum.setText(choseCard +"  尾号(" + CRDNO.substring(CRDNO.length()-4, CRDNO.length()) + ")");		//显示尾号为后四位
		}else if("1".equals(ISNEWOPEN)){
			holder.iv_gth.setVisibility(View.VISIBLE);
			holder.rly_bankCard.setBackgroundResource(R.color.mobile_bg);
			holder.tv_cardNum.setText(choseCard + "  尾号(" + CRDNO.substring(CRDNO.length()-4, CRDNO.length()) + ")");
		}
		
		// The delete area takes the width passed to the constructor and the full height of the
		// row.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.rly_delete.setLayoutParams(lp2);
		holder.rly_delete.setVisibility(View.VISIBLE);
		// Both listeners are set again on each bind, so a recycled view reports its current
		// position and not the one it was first built for.
		holder.rly_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRightItemClick(v, pos);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					// The row listener gets a null parent and an id of 0, so it should rely only
					// on the view and the position.
					mOnItemClickListener.onItemClick(null, v, pos, 0);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return view;
	}

	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * Called with the tapped delete view and the row position.
	 */
	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}
	
	class ViewHolder {
		RelativeLayout rly_bankCard;
		ImageView iv_bankLogo,iv_gth;
		TextView tv_cardName, tv_cardNum;
		RelativeLayout rly_delete;
	}

}
