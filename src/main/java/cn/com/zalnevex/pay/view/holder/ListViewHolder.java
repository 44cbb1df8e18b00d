/*
 * Public-field holder grouping the views of one list row with four strings kept alongside them; it
 * has no methods, so whoever fills it sets and reads every field directly.
 */
package cn.com.zalnevex.pay.view.holder;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Package Name: cn.com.zalnevex.pay.view.holder<br>
 * Class Description: 卡Item的布局类
 *
 **/
public  class ListViewHolder {
    /* 卡图标，卡号，卡类型，背景图层，按钮*/
    public TextView tv_right,tv_Money, tv_Date, tv_Type, tv_Status, tv_Month;
    /**
     * Views without a comment here have nothing attached in this class and stay null until
     * assigned.
     */
    public LinearLayout ly, lin_left;
    public RelativeLayout lly_month, rel_right;
    public Button particular, btn_Implement;
    public ImageView iv_Status, iv_bankLogo;
    public View v_bg;
    /* 卡单选框*/
    public CheckBox checkBox;
    /* 银行卡号 */
    public String mBnkNo;
    /*订单日期*/
    public String mCreDt;
    /*订单号*/
    public String mOrdNo;
    /*订单名称*/
    public String mType;
}
