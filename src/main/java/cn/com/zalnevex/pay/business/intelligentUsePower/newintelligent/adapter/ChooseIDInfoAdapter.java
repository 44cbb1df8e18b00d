/*
 * Binds identity-certificate entries into list rows that have a fixed-width right-hand action
 * area. It relies on SwipAdapter for data storage and for the right-item listener. Each row shows
 * a certificate name and number, and a tap on the right area is forwarded with the row position.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.AddPowerInfoIDCardsBean;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ChooseIDInfoAdapter extends SwipAdapter<AddPowerInfoIDCardsBean>{

	public ChooseIDInfoAdapter(Context context, int rightWidth) {
		super(context, rightWidth);
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		Holder holder = null;
        // Each row is inflated once and its child views are cached in a Holder tag; recycled rows
        // reuse that Holder.
        if (convertView == null) {
        	view = mLayoutInflater.inflate(R.layout.item_intellgent_choose_idinfo, parent, false);
            holder = new Holder();
            holder.rl_intellgent_item_right = (RelativeLayout) view.findViewById(R.id.rl_intellgent_item_right);
            holder.tv_intellgent_choose_idinfo_addr = (TextView) view.findViewById(R.id.tv_intellgent_choose_idinfo_addr);
            holder.tv_intellgent_choose_idinfo_name = (TextView) view.findViewById(R.id.tv_intellgent_choose_idinfo_name);
            view.setTag(holder);
        } else {
        	view = convertView;
            holder = (Holder) view.getTag();
        }
        
        AddPowerInfoIDCardsBean item = datas.get(position);
        holder.tv_intellgent_choose_idinfo_name.setText(item.getCERT_NAME());
        // The certificate number goes into the view whose id names an address.
        holder.tv_intellgent_choose_idinfo_addr.setText(item.getCERT_NO());
    	// The right area is resized on every bind to mRightWidth from the constructor, and it
    	// fills the row height.
    	ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(mRightWidth, ViewGroup.LayoutParams.MATCH_PARENT);
    	holder.rl_intellgent_item_right.setLayoutParams(lp);
    	// A fresh listener on each bind captures the current position, so a recycled row reports
    	// its new position, not the old one.
    	holder.rl_intellgent_item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这个接口实现监听
                if (mListener != null) {
                	mListener.onRightItemClick(v, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    	
		return view;
	}
	
	class Holder{
		public TextView tv_intellgent_choose_idinfo_name,tv_intellgent_choose_idinfo_addr;
		public RelativeLayout rl_intellgent_item_right;
	}
	
	
	
	

}
