/*
 * Fills bill rows with statement entries, each showing a month, the electricity used in 度, and the
 * amount owed in yuan. It draws context and datas from AbstractorAdapter. Rows are inflated once,
 * their TextViews are cached in a Holder kept in the view's tag, and reused views get the holder
 * back from that tag.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.StatementAccountBean;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.adapter.AbstractorAdapter;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import java.util.List;

/**
 * 电费账单item
 */

public class PayForEleZJAdapter extends AbstractorAdapter<StatementAccountBean> {


    public PayForEleZJAdapter(Context context, List<StatementAccountBean> dates) {
        super(context, dates);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        View view = null;
        // Only a new row is inflated with the parent and false; a recycled convertView keeps its
        // cached holder.
        if (convertView == null) {
            holder = new Holder();
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_statement_account, parent, false);
            holder.tv_statement_account_time = (TextView) view.findViewById(R.id.tv_statement_account_time);
            holder.tv_statement_account_electricity = (TextView) view.findViewById(R.id.tv_statement_account_electricity);
            holder.tv_statement_account_amount = (TextView) view.findViewById(R.id.tv_statement_account_amount);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }

        StatementAccountBean statementAccountBean = datas.get(position);

        // A null entry skips binding, so a reused row keeps its earlier texts.
        if (statementAccountBean != null) {
            holder.tv_statement_account_time.setText(statementAccountBean.getARREARAGE_MONTH());
            // ELECTRICITY is shown as given with a "度" suffix, while the amount goes through
            // fenToYuan before "元" is added.
            holder.tv_statement_account_electricity.setText(statementAccountBean.getELECTRICITY() + "度");
            holder.tv_statement_account_amount.setText(MoneyUtil.fenToYuan(statementAccountBean.getARREARAGE_AMOUNT()) + "元");
        }
        return view;
    }


    class Holder {
        public TextView tv_statement_account_time;          //展示的时间
        public TextView tv_statement_account_electricity;   //展示用户的电量
        public TextView tv_statement_account_amount;        //展示的电费
    }

}
