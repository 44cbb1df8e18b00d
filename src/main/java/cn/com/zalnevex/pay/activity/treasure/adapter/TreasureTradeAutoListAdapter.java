/*
 * Draws automatic payment records. Each row shows a month label, the power user account number,
 * the trimmed pay date, the amount as a deduction in yuan, and a status label. The current month
 * comes from systemTime when it is set and from the device clock otherwise. A record whose MONTH
 * equals the current month is labeled "本月". The record list is kept by reference, and
 * setSystemTime changes the month reference for later redraws. The status text and color depend on
 * the PAY_STATUS and RETURN_STATUS codes.
 */
package cn.com.zalnevex.pay.activity.treasure.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.treasure.bean.TressureTradeAutoParentBean;
import cn.com.zalnevex.pay.activity.treasure.util.StringUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import java.util.List;

public class TreasureTradeAutoListAdapter extends BaseAdapter{
	private Context context;
	private List<TressureTradeAutoParentBean> list;
	/**
	 * A time string used only to find the current month. A null or empty value falls back to
	 * System.currentTimeMillis().
	 */
	private String systemTime;
	
	public String getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}

	public TreasureTradeAutoListAdapter(Context ctx,List<TressureTradeAutoParentBean> list,String systemTime){
		this.context=ctx;
		this.list=list;
		this.systemTime=systemTime;
		
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so callers must read records from the list they passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			convertView=View.inflate(context, R.layout.item_tressure_trade_auto_list, null);
			viewHolder=new ViewHolder();
			viewHolder.itemTressureTradeTopLinear=(LinearLayout) convertView.findViewById(R.id.itemTressureTradeTopLinear);
			viewHolder.itemTressureMouthTxt=(TextView) convertView.findViewById(R.id.itemTressureMouthTxt);
			viewHolder.itemTressureTradeStutesTxt=(TextView) convertView.findViewById(R.id.itemTressureTradeStutesTxt);
			viewHolder.itemTressureTradeTime=(TextView) convertView.findViewById(R.id.itemTressureTradeTime);
			viewHolder.itemTressureTradeMoneyTxt=(TextView) convertView.findViewById(R.id.itemTressureTradeMoneyTxt);
			viewHolder.itemTressureTradeNextImg=(ImageView) convertView.findViewById(R.id.itemTressureTradeNextImg);
			viewHolder.itemTressureTradeTypeTxt=(TextView) convertView.findViewById(R.id.itemTressureTradeTypeTxt);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		String YearMouth="";
		// "".equals(null) is false, so a null systemTime reaches the second test without a
		// NullPointerException. Null and empty both use the device clock.
		if(!"".equals(systemTime)&&systemTime!=null){
			YearMouth=StringUtils.getYearMouth(systemTime);
		}else{
			 YearMouth=StringUtils.getNowMouth(System.currentTimeMillis());
		}
		
		// This is exact string equality, so the format of getYearMouth's result must match MONTH
		// for "本月" to appear. Otherwise the raw MONTH followed by "月" is shown.
		if(YearMouth.equals(list.get(position).getMONTH())){
			viewHolder.itemTressureMouthTxt.setText("本月");
		}else{
			viewHolder.itemTressureMouthTxt.setText(list.get(position).getMONTH()+"月");
		}
		viewHolder.itemTressureTradeStutesTxt.setText("户号："+list.get(position).getPOWER_USER_ID());
		viewHolder.itemTressureTradeTime.setText(StringUtils.subStringTime(list.get(position).getPAY_DATE()));
		// Every amount is prefixed with "- ", formatted by MoneyUtil.getBalanceDisplay(amount, 2)
		// and followed by " 元".
		viewHolder.itemTressureTradeMoneyTxt.setText("- "+MoneyUtil.getBalanceDisplay(list.get(position).getAMOUNT(),2)+" 元");
		// The arrow is hidden on every row. INVISIBLE keeps its space in the layout.
		viewHolder.itemTressureTradeNextImg.setVisibility(View.INVISIBLE);
		
		//支付状态（01：支付成功，02：支付失败）
		//退款状态（01：退款中，02：已退款，03：其他）
		
		if("01".equals(list.get(position).getPAY_STATUS())){
			// A successful payment ignores RETURN_STATUS entirely.
			viewHolder.itemTressureTradeTypeTxt.setText("交费成功");
			viewHolder.itemTressureTradeTypeTxt.setTextColor(Color.parseColor("#4DA9E9"));
			
		}else if("02".equals(list.get(position).getPAY_STATUS())){
			// A failed payment with any refund status other than 01 or 02 shows plain "交费失败".
			if("01".equals(list.get(position).getRETURN_STATUS())){
				// All three failure labels share the same gray text color and differ only in the
				// refund suffix.
				viewHolder.itemTressureTradeTypeTxt.setText("交费失败(退款中)");
				viewHolder.itemTressureTradeTypeTxt.setTextColor(Color.parseColor("#9B9B9B"));
				
			}else if("02".equals(list.get(position).getRETURN_STATUS())){
				viewHolder.itemTressureTradeTypeTxt.setText("交费失败(已退款)");
				viewHolder.itemTressureTradeTypeTxt.setTextColor(Color.parseColor("#9B9B9B"));
				
			}else{
				viewHolder.itemTressureTradeTypeTxt.setText("交费失败");
				viewHolder.itemTressureTradeTypeTxt.setTextColor(Color.parseColor("#9B9B9B"));
				
			}
			
		}
		
		
		
		return convertView;
	}
	
	/**
	 * Holds the seven row views found when a row is first inflated.
	 */
	public class ViewHolder{
		private LinearLayout itemTressureTradeTopLinear;
		private TextView itemTressureMouthTxt;
		private TextView itemTressureTradeStutesTxt;
		private TextView itemTressureTradeTime;
		private TextView itemTressureTradeMoneyTxt;
		private ImageView itemTressureTradeNextImg;
		private TextView itemTressureTradeTypeTxt;
		
	}
	

}
