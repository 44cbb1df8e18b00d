/*
 * Binds power accounts into common-sign list rows: account id, name, an address that wraps after
 * 18 characters, an optional signing date, and a status icon and text chosen from the sign-apply
 * flag. Rows are recycled through a Holder that also remembers the address field's height as
 * inflated. Each bind uses that height to undo the taller height set for long addresses.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.QueryPowerBean;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.adapter.AbstractorAdapter;
import cn.com.zalnevex.pay.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class IntellCommonSignAdapter extends AbstractorAdapter<QueryPowerBean> {

    private final LayoutInflater inflater;

	public IntellCommonSignAdapter(Context context, List<QueryPowerBean> mDatas) {
		super(context, mDatas);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	class Holder{
    	public TextView custom_id,
        custm_name,
        custom_address,
        open_time,
        tv_common_sign_status;
		public ImageView img_common_sign_status;
		/**
		 * Holds the height from the layout params at inflation time. It is captured once per
		 * Holder and used as the baseline on every later bind.
		 */
		public int address_height;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		View view = null;
		if(convertView == null) {
			holder = new Holder();
			view = inflater.inflate(R.layout.item_common_sign,parent,false);
			holder.custom_id = (TextView)view.findViewById(R.id.custom_id);
			holder.custm_name = (TextView)view.findViewById(R.id.custm_name);
			holder.custom_address = (TextView)view.findViewById(R.id.custom_address);
			// Read right after inflation, before any bind has changed the params, so it holds the
			// layout's own height.
			holder.address_height = holder.custom_address.getLayoutParams().height;
			holder.open_time = (TextView)view.findViewById(R.id.open_time);
			holder.img_common_sign_status = (ImageView)view.findViewById(R.id.img_common_sign_status);
			holder.tv_common_sign_status = (TextView)view.findViewById(R.id.tv_common_sign_status);
			view.setTag(holder);
		}
		else {
			view = convertView;
			holder = (Holder) view.getTag();
		}
		QueryPowerBean qureyPower = datas.get(position);
		holder.custom_id.setText(qureyPower.getPOWER_USER_ID());
		holder.custm_name.setText(qureyPower.getPOWER_USER_NAME());
		String address = qureyPower.getPOWER_USER_ADDRESS();
		// The address field starts from its inflated height; an empty address clears the text.
		ViewGroup.LayoutParams addressParams = holder.custom_address.getLayoutParams();
		addressParams.height = holder.address_height;
		holder.custom_address.setLayoutParams(addressParams);
		if(!TextUtils.isEmpty(address)){
			// Example: a 25-character address becomes its first 18 characters, a line break, then
			// the last 7, in a field set to 145 pixels high. An address of exactly 18 characters
			// stays on one line at the baseline height.
			if(address.length() > 18){
                StringBuilder builder= new StringBuilder(address);
                builder.insert(18, "\n");
                ViewGroup.LayoutParams params = holder.custom_address.getLayoutParams();
                // This height is reset to the inflated height before each bind.
                params.height = 145;
                holder.custom_address.setLayoutParams(params);
                holder.custom_address.setText(builder.toString());
			}
			else{
				holder.custom_address.setText(qureyPower.getPOWER_USER_ADDRESS());
			}
		}
		else{
			holder.custom_address.setText("");
		}
		
		if(!TextUtils.isEmpty(qureyPower.getSIGN_DATE())) {
			((LinearLayout) holder.open_time.getParent()).setVisibility(View.VISIBLE);
			// The sign date is expected as a 17-digit timestamp down to milliseconds and is shown
			// as year, month and day with Chinese unit characters. How an unparseable value is
			// handled depends on DateUtils.
			Date date = DateUtils.strToDate(qureyPower.getSIGN_DATE(), "yyyyMMddHHmmssSSS");
			holder.open_time.setText(DateUtils.formatDate(date,"yyyy年MM月dd日"));
		}
		else{
			// The whole parent row is hidden when there is no date, and it is made visible again
			// when the view is reused for a dated account.
			LinearLayout parents = (LinearLayout) holder.open_time.getParent();
			parents.setVisibility(View.GONE);
		}
		
		String signApplyFlag = qureyPower.getSIGN_APPLY_FLAG();
		// Flags 1, 3, 4 and 5 set status text; any other value leaves the status empty.
		holder.img_common_sign_status.setImageDrawable(null);
		holder.tv_common_sign_status.setText("");
		if("1".equals(signApplyFlag)) {
			holder.img_common_sign_status.setImageResource(R.drawable.img_intell_common_sign_status_signed);
			holder.tv_common_sign_status.setText("已签约");
		}
		else if("3".equals(signApplyFlag)) {
			holder.img_common_sign_status.setImageResource(R.drawable.img_intell_common_sign_status_dealing);
			holder.tv_common_sign_status.setText("处理中");
		}
		else if("4".equals(signApplyFlag)) {
			holder.img_common_sign_status.setImageResource(R.drawable.img_intell_common_sign_status_dealing);
			holder.tv_common_sign_status.setText("暂停");
		}
		// Flags are compared as strings, so null never matches. This check stands apart from the
		// chain above, so it runs for every row, but only "5" sets anything here.
		if("5".equals(signApplyFlag)) {
			holder.img_common_sign_status.setImageResource(R.drawable.img_intell_common_sign_status_dealing);
			holder.tv_common_sign_status.setText("审批中");
		}
		return view;
	}

}
