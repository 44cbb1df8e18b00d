/*
 * Shows bank-card maps as rows with a logo, the bank name, the last four characters of the card
 * and a right-hand area sized by the constructor. A tap on that area goes to an optional
 * onRightItemClickListener with the row's position. Cards sit in this class's own static list, so
 * all its instances share one list, which is separate from MyCarAdapter's. Rows are not styled by
 * any per-card flag; every row gets the same layout and text format.
 */
package cn.com.zalnevex.pay.activity.wealth.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
public class TixianMyCarAdapter extends BaseAdapter{
	private LayoutInflater mLayoutInflater;
	private static  List<Map<String,String>> myCard_list=new ArrayList<>();
	private ViewHolder holder;
	/**
	 * Right-hand area width in pixels; the one-argument constructor leaves it at 0.
	 */
	private int mRightWidth = 0;
	private String bNKNM;
	private String cardType;
	private Context context;
	public  TixianMyCarAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
		this.context = context;
	}
	public TixianMyCarAdapter(Context context, int rightWidth) {
		mLayoutInflater = LayoutInflater.from(context);
		this.context = context;
		mRightWidth = rightWidth;
	}
	public Object getObject(int position) {
		return myCard_list.get(position);
	}
	public void  addObject(Map<String, String> bank) {
		// Duplicates are judged by map equality, so equal content is not added twice. The view is
		// refreshed even when nothing changes.
		if (!myCard_list.contains(bank)) {
			myCard_list.add(bank);
		}
		notifyDataSetChanged();
	}
	
	public void removeAllObject(){
		// Clearing an already empty list skips the refresh.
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
			// Views are looked up only when a row is first inflated; recycled rows reuse the
			// holder stored in their tag.
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.activity_wealth_kuaijie_mycard_item, null);
			holder.iv_bankLogo = (ImageView) convertView.findViewById(R.id.imageBank);
			holder.iv_rights = (RelativeLayout) convertView.findViewById(R.id.item_right);
			holder.item_left = (RelativeLayout) convertView.findViewById(R.id.item_left);
			holder.bank_wehao_no = (TextView) convertView.findViewById(R.id.bank_wehao_no);
			holder.bank_name = (TextView) convertView.findViewById(R.id.bank_name);
			holder.iv_bankLogo.setClickable(false);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// BNKNO, BNKNM, CRDNOLAST and BIND_CRD_ID must all be present, or toString throws a
		// NullPointerException.
		String bank = item.get("BNKNO").toString();
		bNKNM = item.get("BNKNM").toString();

		String wehao = item.get("CRDNOLAST").toString();
		String CRD_ID = item.get("BIND_CRD_ID").toString();

		// Each bound row writes its bank code, card ending and bound card id to standard error.
		System.err.println(bank +"---"+wehao+"---"+CRD_ID+"---"+"");
		AsynImageLoader.getInstance().showBankImageAsyn(holder.iv_bankLogo, bank,R.drawable.bank2_ic);

		holder.bank_name.setText(bNKNM);
		// CRDNOLAST needs at least four characters, or substring throws; "6222021234" is shown as
		// "1234".
		holder.bank_wehao_no.setText(wehao.substring(wehao.length()-4,wehao.length()));

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.iv_rights.setLayoutParams(lp);
		
		
		// The listener is replaced on each bind to capture the current position. mListener is read
		// at click time, so it may be set after binding.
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
		TextView bank_wehao_no;
		TextView bank_name;
	}
	
	public void removeObject(int position,int type) {
		if (getCount() > 0) {
			// position must be a valid index. The guard only skips an empty list, and type is
			// ignored.
			myCard_list.remove(position);
			notifyDataSetChanged();
		}
	}

	@Override
	public long getItemId(int position) {
		// Using the index as the id means ids shift after a removal.
		return position;
	}
}
