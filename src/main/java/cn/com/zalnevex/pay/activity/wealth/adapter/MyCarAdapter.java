/*
 * Shows bank-card maps as rows with a logo, a bank name, the last four characters of the card and
 * a right-hand area. The width of that area comes from the constructor, and a tap on it goes to an
 * optional onRightItemClickListener with the row position. The card list is a static field, so
 * every instance of this class reads and changes one shared list, which outlives any single
 * adapter. addObject, removeObject and removeAllObject edit that list and refresh the view.
 * getView styles each row by its ISNEWOPEN value.
 */
package cn.com.zalnevex.pay.activity.wealth.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MyCarAdapter  extends BaseAdapter{
	private LayoutInflater mLayoutInflater;
	private static  List<Map<String,String>> myCard_list=new ArrayList<>();
	private ViewHolder holder;
	/**
	 * Width in pixels applied to each row's right-hand area; the one-argument constructor leaves
	 * it at 0.
	 */
	private int mRightWidth = 0;
	private String bNKNM;
	private String cardType;
	private Context context;
	public  MyCarAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
		this.context = context;
	}
	public MyCarAdapter(Context context, int rightWidth) {
		mLayoutInflater = LayoutInflater.from(context);
		this.context = context;
		mRightWidth = rightWidth;
	}

	public Object getObject(int position) {
		return myCard_list.get(position);
	}
	public void  addObject(Map<String, String> bank) {
		// contains compares maps by their entries, so a map equal in content to one already
		// present is skipped. The refresh below runs either way.
		if (!myCard_list.contains(bank)) {
			myCard_list.add(bank);
		}
		notifyDataSetChanged();
	}
	
	public void removeAllObject(){
		// An empty list is left as is and triggers no refresh.
		if (getCount() != 0) {
			myCard_list.clear();
			notifyDataSetChanged();
		}
		
	}

	@Override
	public int getCount() {
		return myCard_list.size();
	}

	@Override
	public Object getItem(int position) {
		return myCard_list.get(position);
	}

	@SuppressLint("WrongViewCast")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Map<String, String> item = (Map<String, String>) getItem(position);
		//判断上下文中是否含有convertView
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.activity_wealth_kuaijie_mycard_item, null);
			holder.iv_bankLogo = (ImageView) convertView.findViewById(R.id.imageBank);
			holder.iv_rights = (RelativeLayout) convertView.findViewById(R.id.item_right);
			holder.item_left = (RelativeLayout) convertView.findViewById(R.id.item_left);
			// Taken once per inflated row, before any gray is set, so a recycled row can get its
			// layout background back when it later shows a "0" card.
			holder.leftBackground = holder.item_left.getBackground();
			holder.bank_wehao_no = (TextView) convertView.findViewById(R.id.bank_wehao_no);
			holder.bank_name = (TextView) convertView.findViewById(R.id.bank_name);
			holder.iv_bankLogo.setClickable(false);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// BNKNO, BNKNM, CRDNOLAST, BIND_CRD_ID and ISNEWOPEN must all be present; a missing key
		// makes toString throw a NullPointerException.
		String bank = item.get("BNKNO").toString();
		bNKNM = item.get("BNKNM").toString();

		String wehao = item.get("CRDNOLAST").toString();
		String CRD_ID = item.get("BIND_CRD_ID").toString();
		String ISNEWOPEN = item.get("ISNEWOPEN").toString();
		AsynImageLoader.getInstance().showBankImageAsyn(holder.iv_bankLogo, bank,R.drawable.bank2_ic);
		if ("0".equals(ISNEWOPEN)) {
			holder.item_left.setBackgroundDrawable(holder.leftBackground);
			holder.bank_name.setText(bNKNM);
			// CRDNOLAST needs at least four characters, or substring throws. For "6222021234" the
			// row shows "1234", and a "1" card shows "（1234）".
			holder.bank_wehao_no.setText(wehao.substring(wehao.length()-4,wehao.length()));
		}else {
			// For an ISNEWOPEN value other than "0" or "1", the recycled row keeps the name,
			// number and background of the card it showed last.
			if ("1".equals(ISNEWOPEN)) {
				// The grey background is replaced by the row's original one when a "0" card is
				// bound.
				holder.item_left.setBackgroundColor(Color.GRAY);
				holder.bank_name.setText(bNKNM);
				holder.bank_wehao_no.setText("（"+wehao.substring(wehao.length()-4,wehao.length()) + "）");
			}
		}
		
		
		// Each bind sets the right-hand area's width to mRightWidth and its height to fill the
		// row.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.iv_rights.setLayoutParams(lp);
		
		
		// A new listener is set on every bind so it captures this call's position, which means a
		// recycled row reports its current index.
		holder.iv_rights.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.onRightItemClick(v, position);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		return convertView;
	}

	private onRightItemClickListener mListener = null;

	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}

	private class ViewHolder {
		ImageView iv_bankLogo;
		RelativeLayout iv_rights;
		RelativeLayout item_left;
		Drawable leftBackground;
		TextView bank_wehao_no;
		TextView bank_name;
	}
	
	public void removeObject(int position,int type) {
		if (getCount() > 0) {
			// position must be below getCount(). The guard only covers an empty list, and type is
			// not read.
			myCard_list.remove(position);
			notifyDataSetChanged();
		}
	}

	@Override
	public long getItemId(int position) {
		// The id is just the index, so it changes when earlier cards are removed.
		return position;
	}
}
