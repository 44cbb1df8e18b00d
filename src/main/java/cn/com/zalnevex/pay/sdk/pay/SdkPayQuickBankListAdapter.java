/*
 * Shows each bound card as a logo, bank name, and card type with its last four digits, reusing row
 * views through ViewHolder. Clicks are caught on the row view itself and forwarded to the
 * listener, because a row with its own click listener is clickable and no longer triggers the
 * ListView's item click.
 */
package cn.com.zalnevex.pay.sdk.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardRECBean;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import java.util.List;

/**
 * The bound quick-pay cards of the SDK cashier; a row click goes to the listener set here.
 */
public class SdkPayQuickBankListAdapter extends BaseAdapter {
    private Context context;
    private List<QuickCardRECBean> list;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public SdkPayQuickBankListAdapter(Context context, List<QuickCardRECBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView assume a non-null list once the count
        // is above zero.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise its holder is
        // read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_bank_list_new, parent, false);
            holder = new ViewHolder();
            holder.iv_bankLogo = convertView.findViewById(R.id.iv_bankLogo);
            holder.tv_cardName = convertView.findViewById(R.id.tv_cardName);
            holder.tv_cardNum = convertView.findViewById(R.id.tv_cardNum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QuickCardRECBean bean = list.get(position);
        // The logo is looked up by BNKNO and loaded asynchronously, with bank2_ic as the fallback
        // image.
        AsynImageLoader.getInstance().showBankImageAsyn(holder.iv_bankLogo, bean.getBNKNO(), R.drawable.bank2_ic);
        holder.tv_cardName.setText(bean.getBNKNM());
        // Only "Y" in ISWITHDRAWDEPOSIT shows 信用卡; any other value, including null, shows 储蓄卡.
        String cardType = "Y".equals(bean.getISWITHDRAWDEPOSIT()) ? "信用卡" : "储蓄卡";
        String last = bean.getCRDNOLAST();
        // E.g. CRDNOLAST "12345678" shows 尾号(5678); a value that is null or shorter than four
        // characters shows the card type alone.
        if (last != null && last.length() >= 4) {
            holder.tv_cardNum.setText(cardType + "  尾号(" + last.substring(last.length() - 4) + ")");
        } else {
            holder.tv_cardNum.setText(cardType);
        }
        final View row = convertView;
        // A new listener is set on every bind, so a recycled row always reports its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // parent is passed as the AdapterView only when it is a ListView, otherwise
                    // null; the position is also used as the id.
                    AdapterView<?> adapterView = parent instanceof ListView ? (ListView) parent : null;
                    mOnItemClickListener.onItemClick(adapterView, row, position, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's three views so a recycled row skips findViewById.
     */
    static class ViewHolder {
        ImageView iv_bankLogo;
        TextView tv_cardName;
        TextView tv_cardNum;
    }
}
