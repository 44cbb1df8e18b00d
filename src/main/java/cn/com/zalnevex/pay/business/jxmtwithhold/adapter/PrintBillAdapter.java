/*
 * Lists the bill entries to print, one row per MultiTablePrintBillDetailModel, showing the
 * supplying unit, name, account number, bill and paid amounts, usage and status. The list is set
 * in the constructor and read directly in getView, and a null list gives zero rows. The fee type
 * code picks the usage label and the status code picks the status text, and each value is written
 * after a fixed Chinese prefix.
 */
package cn.com.zalnevex.pay.business.jxmtwithhold.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTablePrintBillDetailModel;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import java.util.List;

public class PrintBillAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    List<MultiTablePrintBillDetailModel> list;

    public PrintBillAdapter(Context context, List<MultiTablePrintBillDetailModel> list) {
        this.list = list;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of indexing when no list was given.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates item_print_listview only when no view is recycled, and the holder kept as the tag
     * spares the repeated lookups.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_print_listview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The model is taken straight from the list, so the position must be valid for the list
        // given to the constructor.
        MultiTablePrintBillDetailModel model = list.get(position);
        String POWER_USER_ID = model.getPOWER_USER_ID();//		# 	用户号
        String POWER_UNIT = model.getPOWER_UNIT();//		    # 	供电单位
        String USER_NAME = model.getUSER_NAME();//		    # 	户名
        String USE_COUNT = model.getUSE_COUNT();//		    # 	用量
        String FEE_TYPE = model.getFEE_TYPE();//		        # 	费码类型 01 电 02 水 03 气 04 暖
        String BILL_AMOUNT = model.getBILL_AMOUNT();//		# 	应收欠费
        String PAY_AMOUNT = model.getPAY_AMOUNT();//		    # 	本次交费金额
        String STATUS = model.getSTATUS();//		            # 	记录状态01待缴费,02已缴费

        // The supplying unit is the one value shown with no prefix.
        holder.tv_company.setText(POWER_UNIT);
        holder.tv_account_name.setText("姓名：" + USER_NAME);
        holder.tv_account_no.setText("户号：" + POWER_USER_ID);
        // Both amounts go through MoneyUtil.getBalanceDisplay with 2 as its second argument and,
        // unlike in the history adapters, get no 元 suffix.
        holder.tv_use_money.setText("账单金额：" + MoneyUtil.getBalanceDisplay(BILL_AMOUNT,2));
        holder.tv_use_num_this.setText("本次交费金额：" + MoneyUtil.getBalanceDisplay(PAY_AMOUNT,2));
        // Usage is the raw USE_COUNT string, labelled by fee type: 01 electricity, 02 water, 03
        // gas, 04 heating.
        if("01".equals(FEE_TYPE)){
            holder.tv_use_num.setText("用电量："+ USE_COUNT);
        }else if ("02".equals(FEE_TYPE)){
            holder.tv_use_num.setText("用水量："+USE_COUNT);
        }else if ("03".equals(FEE_TYPE)){
            holder.tv_use_num.setText("用燃气量："+USE_COUNT);
        }else if ("04".equals(FEE_TYPE)){
            holder.tv_use_num.setText("用暖量："+USE_COUNT);
        }
        // Only "01" and "02" set the status; empty or other values leave the status label blank.
        holder.tv_pay_statue.setText("");
        // The emptiness check skips the code comparisons for a missing status, which then stays
        // blank from the reset above.
        if (!TextUtils.isEmpty(STATUS)) {

            if ("01".equals(STATUS)) {
                holder.tv_pay_statue.setText("状态：未交费");
            } else if ("02".equals(STATUS)) {
                holder.tv_pay_statue.setText("状态：已交费");
            }
        }
        return convertView;
    }

    /**
     * Holds the seven TextViews of one print row, looked up once when the row is inflated.
     */
    class ViewHolder {
        TextView tv_company;
        TextView tv_account_no;
        TextView tv_account_name;
        TextView tv_use_num;
        TextView tv_use_money;
        TextView tv_use_num_this;
        TextView tv_pay_statue;

        public ViewHolder(View view) {
            tv_company = view.findViewById(R.id.tv_company);
            tv_account_no = view.findViewById(R.id.tv_account_no);
            tv_account_name = view.findViewById(R.id.tv_account_name);
            tv_use_num = view.findViewById(R.id.tv_use_num);
            tv_use_money = view.findViewById(R.id.tv_use_money);
            tv_use_num_this = view.findViewById(R.id.tv_use_num_this);
            tv_pay_statue = view.findViewById(R.id.tv_pay_statue);


        }
    }

}
