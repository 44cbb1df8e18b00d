/*
 * Plain field holder for one ImageView and one TextView, with no behavior of its own.
 */
package cn.com.zalnevex.pay.view.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Package Name: cn.com.zalnevex.pay.view.holder<br>
 **/
public class BankLogoViewHolder {
    public ImageView iv_BankLogo;
    public TextView tv_BankName;
}
