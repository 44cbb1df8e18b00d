/*
 * Adapts a list of SupportBankBean entries into activity_wealth_kuaijie_banklist_item rows. Each
 * row shows the bank name from BNKNM and a logo that AsynImageLoader fetches by BNKNO. It follows
 * the usual BaseAdapter recycling pattern: a ViewHolder is created once per inflated row and kept
 * in the view's tag. It attaches no click handling.
 */
package cn.com.zalnevex.pay.business.bankcard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.bankcard.bean.SupportBankBean;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import java.util.List;

public class SupportBankAdapter extends BaseAdapter {

    private List<SupportBankBean> list;
    private LayoutInflater inflater;
    private Context context;

    public SupportBankAdapter(Context context, List<SupportBankBean> list) {
        this.list = list;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces only the backing list; the caller must call notifyDataSetChanged afterwards for the
     * list to redraw.
     */
    public void setList(List<SupportBankBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflating against the parent with attachToRoot false applies the row root's layout
            // parameters from the XML without adding the row to the parent, which the list does
            // itself.
            view = inflater.inflate(R.layout.activity_wealth_kuaijie_banklist_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        SupportBankBean bean = list.get(i);
        String bankNm = bean.getBNKNM();
        String bankNo = bean.getBNKNO();
        if (!TextUtils.isEmpty(bankNm)) {
            holder.bankName.setText(bankNm);
        }
        if (!TextUtils.isEmpty(bankNo)) {
            AsynImageLoader.getInstance().showBankImageAsyn(holder.bankLogo, bankNo, R.drawable.bank2_ic);
        }
        return view;
    }

    class ViewHolder {
        ImageView bankLogo;
        TextView bankName;

        public ViewHolder(View view) {
            bankLogo = (ImageView) view.findViewById(R.id.bankLogo);
            bankName = (TextView) view.findViewById(R.id.bankName);
        }
    }
}
