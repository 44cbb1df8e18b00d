/*
 * Fills list rows with arrears entries, each showing a month, the amount owed and a penalty, both
 * in yuan. It uses the context and datas list held by AbstractorAdapter. A row view is inflated
 * once, its TextViews are cached in a Holder stored as the view's tag, and a reused convertView
 * gets its holder back from that tag.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.ArreaBean;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.adapter.AbstractorAdapter;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import java.util.List;

/**
 * 补交金额
 */

public class OrderAmountAdapter extends AbstractorAdapter<ArreaBean> {

    public OrderAmountAdapter(Context context, List<ArreaBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        View view = null;
        // Passing the parent with false applies its layout params without attaching, since the
        // list attaches the returned view itself.
        if (convertView == null) {
            holder = new Holder();
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_order_account, parent, false);
            holder.tv_statement_account_time = (TextView) view.findViewById(R.id.tv_statement_account_time);
            holder.tv_statement_account_electricity = (TextView) view.findViewById(R.id.tv_statement_account_electricity);
            holder.tv_statement_account_amount = (TextView) view.findViewById(R.id.tv_statement_account_amount);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }

        ArreaBean arreaBean = datas.get(position);

        // A null entry skips binding, so a reused row keeps the texts from its previous entry.
        if (arreaBean != null) {
            holder.tv_statement_account_time.setText(arreaBean.getARREARAGE_MONTH());
            // Both the arrears and penalty values are converted with fenToYuan and given the "元"
            // suffix.
            holder.tv_statement_account_electricity.setText(MoneyUtil.fenToYuan(arreaBean.getARREARAGE_AMOUNT()) + "元");
            holder.tv_statement_account_amount.setText(MoneyUtil.fenToYuan(arreaBean.getPENALTY_AMOUNT()) + "元");
        }
        return view;
    }


    class Holder {
        public TextView tv_statement_account_time;          //展示的时间
        public TextView tv_statement_account_electricity;   //展示欠费金额
        public TextView tv_statement_account_amount;        //展示违约金
    }


}
