/*
 * Turns a list of string maps, one per bound bank card, into swipeable rows, each with a left card
 * area and a right delete area whose width is given to the constructor. Each row shows the bank
 * name, a card-type label taken from ISWITHDRAWDEPOSIT, the last four characters of CRDNOLAST, and
 * a bank logo loaded asynchronously by BNKNO. showChoose stores one position in flag and redraws,
 * so that row gets the "当前选择" label. A tap on the row body goes to the
 * AdapterView.OnItemClickListener and a tap on the right area goes to onRightItemClickListener;
 * both then report the click to the analytics helper.
 */
package cn.com.zalnevex.pay.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class ListBankCardAdapter extends BaseAdapter{
    public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}

    private onRightItemClickListener mListener = null;
	private Context context;
	private AdapterView.OnItemClickListener mOnItemClickListener = null;
	/**
	 * Position of the row labelled as the current choice; the starting value 100000 matches no row
	 * in any list shorter than that.
	 */
	private int flag = 100000;
	/**
	 * Card type of the row bound most recently; empty for a row whose ISWITHDRAWDEPOSIT is neither
	 * "Y" nor "N".
	 */
	private String choseCard;
	/**
	 * Shared by all rows and reassigned on each getView call, so it always holds the holder of the
	 * row bound most recently.
	 */
	private ViewHolder holder;
	private ArrayList<Map<String, String>> list;
	private int mRightWidth = 0;

	public ListBankCardAdapter(Context context,int rightWidth) {
		this.context = context;
		list = new ArrayList<Map<String, String>>();
		this.mRightWidth = rightWidth;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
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

	/**
	 * Replaces the list reference rather than appending, so the adapter then reads the caller's
	 * list directly; passing null makes the next getCount throw.
	 */
	public void addData(ArrayList<Map<String, String>> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void removeAllData() {
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * key is a row position; the only guard is a non-empty list, so an index outside
	 * 0..getCount()-1 throws IndexOutOfBoundsException.
	 */
	public void removeData(int key) {
		if (getCount() > 0) {
			list.remove(key);
			notifyDataSetChanged();
		}
	}
	public void showChoose(int val) {
		flag = val;
		notifyDataSetChanged();
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		Map<String, String> map = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bank_card, null);
			holder.rly_bankCard = (RelativeLayout) convertView.findViewById(R.id.item_left);
			holder.iv_bankLogo = (ImageView) convertView.findViewById(R.id.iv_bankLogo);
			holder.iv_gth = (ImageView) convertView.findViewById(R.id.iv_gth);
			holder.tv_cardName = (TextView) convertView.findViewById(R.id.tv_cardName);
			holder.tv_cardNum = (TextView) convertView.findViewById(R.id.tv_cardNum);
			holder.tv_cardChoose = (TextView) convertView.findViewById(R.id.tv_cardChoose);
			holder.rly_delete = (RelativeLayout) convertView.findViewById(R.id.item_right);
			holder.tv_open_bank = (TextView) convertView.findViewById(R.id.open_bank);
			// Looks up the same id as iv_gth, so both fields hold one view, and the visibility set
			// in the QUICKSIGNSHOWFLAG block overrides the INVISIBLE set earlier.
			holder.tv_iv_gth = (ImageView) convertView.findViewById(R.id.iv_gth);

			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each map must hold BNKNO, BNKNM, CRDNOLAST, BIND_CRD_ID, ISWITHDRAWDEPOSIT and
		// ISNEWOPEN, because calling toString on the null returned for a missing key throws.
		String bnkno = map.get("BNKNO").toString();
		String bnknm = map.get("BNKNM").toString();
		holder.tv_cardName.setText(bnknm);
		String crdnoLast =map.get("CRDNOLAST").toString();
		String bnkCardId =map.get("BIND_CRD_ID").toString();
		String isWithdrawDeposit =map.get("ISWITHDRAWDEPOSIT").toString();
		String isNewOpen =map.get("ISNEWOPEN").toString();
		if (position == flag) {
			holder.tv_cardChoose.setText("当前选择");
			holder.tv_cardChoose.setTextColor(Color.rgb(238, 115, 71));
		} else {
			holder.tv_cardChoose.setText("选择");
			holder.tv_cardChoose.setTextColor(Color.GRAY);
		}
		// 设置图像队列
		AsynImageLoader.getInstance().showBankImageAsyn(holder.iv_bankLogo,bnkno, R.drawable.bank2_ic);
		// "Y" gives the credit-card label "信用卡" and "N" gives the debit-card label "储蓄卡"; any
		// other value leaves the label empty.
		if ("Y".equals(isWithdrawDeposit)){
			choseCard = "信用卡";
		}else if("N".equals(isWithdrawDeposit)){
			choseCard = "储蓄卡";
		}else {
			choseCard = "";
		}

		// Hides the choose label on every row whatever flag is, so flag changes only its text and
		// colour.
		holder.tv_cardChoose.setVisibility(View.GONE);
        holder.iv_gth.setVisibility(View.INVISIBLE);
        holder.rly_bankCard.setBackgroundResource(R.color.white);
		// CRDNOLAST needs at least four characters or substring throws; for example "98765432"
		// with "Y" gives "信用卡  尾号(5432)".
		holder.tv_cardNum.setText(choseCard+"  尾号("+crdnoLast.substring(crdnoLast.length()-4,crdnoLast.length())+")");
		// The width is applied on every bind because a recycled row may come from another layout
		// pass; the LinearLayout params assume the delete area sits in a LinearLayout.
		LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.rly_delete.setLayoutParams(deleteParams);
		// Both listeners are recreated on each bind so that the captured position belongs to the
		// row now shown and not to the row this view held before recycling.
		holder.rly_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRightItemClick(v, position);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					// The listener gets a null parent and an id of 0, so it can rely only on the
					// view and the position.
					mOnItemClickListener.onItemClick(null, v, position, 0);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		try {
			// A missing QUICKSIGNSHOWFLAG counts as "". "0" shows the open-bank text and hides the
			// icon, and any other value does the reverse.
			String quickSignShowFlag = map.get("QUICKSIGNSHOWFLAG")!=null? map.get("QUICKSIGNSHOWFLAG"):"";
			if ("0".equals(quickSignShowFlag) ){
				holder.tv_open_bank.setVisibility(View.VISIBLE);
				holder.tv_iv_gth.setVisibility(View.GONE);
			}else {
				holder.tv_open_bank.setVisibility(View.GONE);
				holder.tv_iv_gth.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	 public void setOnRightItemClickListener(onRightItemClickListener listener) {
	    mListener = listener;
	}

	public class ViewHolder {

		RelativeLayout rly_bankCard;
		ImageView iv_bankLogo;
		ImageView iv_gth;
		TextView tv_open_bank;
		ImageView tv_iv_gth;
		TextView tv_cardName;
		TextView tv_cardNum;
		TextView tv_cardChoose;
		RelativeLayout rly_delete;
	}
}
