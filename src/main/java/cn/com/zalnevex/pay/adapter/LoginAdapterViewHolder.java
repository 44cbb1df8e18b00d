/*
 * Holds one account row's text and delete icon; setId gives both views the same id.
 */
package cn.com.zalnevex.pay.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public  class LoginAdapterViewHolder {
	public TextView tv_Account;
	public ImageView img_delete;
	public void setId(int id){
		tv_Account.setId(id);
		img_delete.setId(id);
	}
}
