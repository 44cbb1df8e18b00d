/*
 * Draws a balance transaction history grouped by month. Each row shows the business type name, the
 * trimmed creation time, a signed amount and, for some types, an arrow. A month header bar appears
 * only on the first row of each GROUP_DATE run. The header reads "本月" when GROUP_DATE equals the
 * current month, taken from systemTime or the device clock, and otherwise reads the month part
 * plus "月". Grouping compares each row only with the one before it, so rows with equal GROUP_DATE
 * must be adjacent in the list.
 */
package cn.com.zalnevex.pay.activity.treasure.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.treasure.bean.TressureTradeParentBean;
import cn.com.zalnevex.pay.activity.treasure.util.StringUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import java.util.List;

public class TreasureTradeListAdapter extends BaseAdapter{
	private Context context;
	private List<TressureTradeParentBean> list;
	/**
	 * Used only to find the current month. If it is null or empty, the device clock is used
	 * instead.
	 */
	private String systemTime;
	


	public String getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}

	public TreasureTradeListAdapter(Context ctx,List<TressureTradeParentBean> list,String systemTime){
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			convertView=View.inflate(context, R.layout.item_tressure_trade_list, null);
			viewHolder=new ViewHolder();
			viewHolder.itemTressureTradeTopLinear=(LinearLayout) convertView.findViewById(R.id.itemTressureTradeTopLinear);
			viewHolder.itemTressureMouthTxt=(TextView) convertView.findViewById(R.id.itemTressureMouthTxt);
			viewHolder.itemTressureTradeStutesTxt=(TextView) convertView.findViewById(R.id.itemTressureTradeStutesTxt);
			viewHolder.itemTressureTradeTime=(TextView) convertView.findViewById(R.id.itemTressureTradeTime);
			viewHolder.itemTressureTradeMoneyTxt=(TextView) convertView.findViewById(R.id.itemTressureTradeMoneyTxt);
			viewHolder.itemTressureTradeNextImg=(ImageView) convertView.findViewById(R.id.itemTressureTradeNextImg);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		String YearMouth="";
		// "".equals(null) is false, so a null value falls through safely to the device-clock
		// branch.
		if(!"".equals(systemTime)&&systemTime!=null){
			YearMouth=StringUtils.getYearMouth(systemTime);
		}else{
			 YearMouth=StringUtils.getNowMouth(System.currentTimeMillis());
		}
		
		// This is exact string equality, so the format of getYearMouth's result must match
		// GROUP_DATE.
		if(YearMouth.equals(list.get(position).getGROUP_DATE())){
			viewHolder.itemTressureMouthTxt.setText("本月");
		}else{
			// StringUtils.subStringMouth takes the month part out of GROUP_DATE before "月" is
			// added.
			viewHolder.itemTressureMouthTxt.setText(StringUtils.subStringMouth(list.get(position).getGROUP_DATE())+"月");
		}
		viewHolder.itemTressureTradeStutesTxt.setText(list.get(position).getBUSS_TYPE_NAME());
		viewHolder.itemTressureTradeTime.setText(StringUtils.subStringTime(list.get(position).getCREATE_TIME()));
		
		
	//业务类型  01、03、05 显示为入账(+)，02、04 显示为出账(-)
		if("01".equals(list.get(position).getBUSS_TYPE())||"03".equals(list.get(position).getBUSS_TYPE())
				||"05".equals(list.get(position).getBUSS_TYPE())){
			// For incoming types, only a "+" is stripped before "+ " is added back with spacing.
			// For example, "+12.5" becomes "12.5" and then "+ " + the formatted value + " 元".
			String moneyStr=list.get(position).getAMOUNT().replace("+", "");
			viewHolder.itemTressureTradeMoneyTxt.setText("+ "+MoneyUtil.getBalanceDisplay(moneyStr,2)+" 元");
		}else if("02".equals(list.get(position).getBUSS_TYPE())||"04".equals(list.get(position).getBUSS_TYPE())){
			// For outgoing types, only a "-" is stripped; for example, "-30" is shown as "- " +
			// the formatted 30 + " 元".
			String moneyStr=list.get(position).getAMOUNT().replace("-", "");
			viewHolder.itemTressureTradeMoneyTxt.setText("- "+MoneyUtil.getBalanceDisplay(moneyStr,2)+" 元");
		}
		
		if("01".equals(list.get(position).getBUSS_TYPE())||"02".equals(list.get(position).getBUSS_TYPE())){
			// Types 01 and 02 show the arrow, while types 03 to 05 hide it with INVISIBLE, which
			// keeps its space.
			viewHolder.itemTressureTradeNextImg.setVisibility(View.VISIBLE);
		}else if("03".equals(list.get(position).getBUSS_TYPE())||"04".equals(list.get(position).getBUSS_TYPE())||"05".equals(list.get(position).getBUSS_TYPE())){
			viewHolder.itemTressureTradeNextImg.setVisibility(View.INVISIBLE);
		}
		
		// The first row always starts a group, so its header is always shown.
		if(position==0){
			viewHolder.itemTressureTradeTopLinear.setVisibility(View.VISIBLE);
		}else{
			// For GROUP_DATE values A, A, B, the headers come out visible, gone, visible. GONE
			// also removes the header's space from the row.
			if(list.get(position).getGROUP_DATE().equals(list.get(position-1).getGROUP_DATE())){
				viewHolder.itemTressureTradeTopLinear.setVisibility(View.GONE);
			}else{
				viewHolder.itemTressureTradeTopLinear.setVisibility(View.VISIBLE);
			}
		}
		
		
		
		return convertView;
	}
	
	/**
	 * Holds the six row views found when a row is first inflated.
	 */
	public class ViewHolder{
		private LinearLayout itemTressureTradeTopLinear;
		private TextView itemTressureMouthTxt;
		private TextView itemTressureTradeStutesTxt;
		private TextView itemTressureTradeTime;
		private TextView itemTressureTradeMoneyTxt;
		private ImageView itemTressureTradeNextImg;
		
		
	}
	

}
