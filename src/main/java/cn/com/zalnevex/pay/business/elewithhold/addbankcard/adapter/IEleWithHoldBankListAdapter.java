/*
 * Turns a list of BankInfoBean entries into rows that show each bank's name and logo, recycling
 * row views through a ViewHolder kept in the view tag. The adapter keeps the caller's list object
 * itself, so the clear and addAll in reLoadList change that same list before notifyDataSetChanged
 * redraws the rows.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.BankInfoBean;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import java.util.List;

/**
 * @Description: 添加卡银行卡列表
 * @ClassName: IEleWithHoldBankListAdapter
 */
public class IEleWithHoldBankListAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    /**
     * The same reference the constructor received; getCount and getItem read it directly.
     */
    private List<BankInfoBean> list;
    private Context context;


    public IEleWithHoldBankListAdapter(Context context, List<BankInfoBean> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // The position serves as the id, so a row's id changes when items before it are added or
        // removed.
        return position;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are reused, so a recycled row has its name and logo reset when the new item's value
        // is null.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_wealth_kuaijie_banklist_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        BankInfoBean bankInfoBean = list.get(i);
        String name = bankInfoBean.getBNKNM();
        String bnkno = bankInfoBean.getBNKNO();
        if (name != null) {
            holder.bankName.setText(name);
        } else {
            holder.bankName.setText("");
        }
        // With a bank number, the logo loads asynchronously by that number and falls back to
        // bank2_ic; without one, the same drawable is set directly.
        if (bnkno != null)
            AsynImageLoader.getInstance().showBankImageAsyn(holder.bankLogo, bnkno, R.drawable.bank2_ic);
        else
            holder.bankLogo.setImageResource(R.drawable.bank2_ic);

        return view;
    }

    /**
     * isClear true replaces the contents; false appends, so 5 rows plus 3 reloaded gives 8.
     */
    public void reLoadList(List<BankInfoBean> reloadList, boolean isClear) {
        if (isClear) {
            this.list.clear();
        }
        this.list.addAll(reloadList);
        this.notifyDataSetChanged();


    }

    /**
     * Caches the two child views, looked up once per inflated row.
     */
    class ViewHolder {
        ImageView bankLogo;
        TextView bankName;

        public ViewHolder(View view) {
            this.bankLogo = (ImageView) view.findViewById(R.id.bankLogo);
            this.bankName = (TextView) view.findViewById(R.id.bankName);
        }
    }

}
