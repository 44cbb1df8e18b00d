/*
 * Binds a list of BindCardBean rows into item_bind_bank_card views for an Android list. Each row
 * shows a bank logo keyed by BNKNO, the bank name, the last four characters of CRDNOLAST, and a
 * card-type label chosen from ISWITHDRAWDEPOSIT. A right-hand area of fixed width mRightWidth
 * reports taps to an UnBindCardListener. A 去开通 label, shown only when QUICKSIGNSHOWFLAG is "0",
 * reports taps to a ToOpenListener. Both callbacks receive the row position, and the owner
 * registers them through the two setters.
 */
package cn.com.zalnevex.pay.business.bankcard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.bankcard.bean.BindCardBean;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class BindCardListAdapter extends BaseAdapter {

    private List<BindCardBean> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Applied as the fixed width of each row's item_right area in getView, and set only by the
     * constructor.
     */
    private int mRightWidth = 0;//删除按钮宽度

    public BindCardListAdapter(Context context, List<BindCardBean> list, int mRightWidth) {
        this.context = context;
        this.list = list;
        this.mRightWidth = mRightWidth;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Swaps only the backing list and does not notify the view, so call notifyDataSetChanged
     * afterwards for the list to redraw with the new rows.
     */
    public void setList(List<BindCardBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place rather than the card
        // and changes when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new row is inflated and its ViewHolder stored in the tag only when
        // convertView is null, otherwise the cached holder is reused, so each row's findViewById
        // lookups happen once.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bind_bank_card, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BindCardBean bean = list.get(position);

        // BNKNO is the key AsynImageLoader uses to load the logo asynchronously into imageBank,
        // and the bank2_ic drawable is passed along with it.
        if (!TextUtils.isEmpty(bean.getBNKNO())) {
            AsynImageLoader.getInstance().showBankImageAsyn(holder.imageBank, bean.getBNKNO(), R.drawable.bank2_ic);
        }
        if (!TextUtils.isEmpty(bean.getBNKNM())) {
            holder.bank_name.setText(bean.getBNKNM());
        }
        if (!TextUtils.isEmpty(bean.getCRDNOLAST())) {
            String crdnolast = bean.getCRDNOLAST();

            // Keeps the last four characters; e.g. "6222021234" has length 10, so substring(6, 10)
            // gives "1234".
            holder.bank_wehao_no.setText(crdnolast.substring(crdnolast.length() - 4, crdnolast.length()));
        }

        // Set on every bind so that a recycled row also gets a delete area mRightWidth wide and
        // the full row height.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.item_right.setLayoutParams(lp1);

        // A fresh listener is attached on every bind so that it captures this call's position, and
        // a recycled row reports its current index rather than the one it was first built for.
        holder.item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.unBindCard(v, position);
                }
                // After the callback runs, the tap is reported to Sensors Data analytics through
                // trackViewOnClick.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // "0" shows the 去开通 label and greys the bank name, and any other non-empty value hides the
        // label and uses black text. A null or empty flag leaves the label and colour unchanged.
        if (!TextUtils.isEmpty(bean.getQUICKSIGNSHOWFLAG())) {
            if ("0".equals(bean.getQUICKSIGNSHOWFLAG())) {
                holder.tv_to_open.setVisibility(View.VISIBLE);
                holder.bank_name.setTextColor(context.getResources().getColor(R.color.text_gry));
                holder.tv_to_open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toOpenListener.toOpen(v, position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                holder.tv_to_open.setVisibility(View.GONE);
                holder.bank_name.setTextColor(context.getResources().getColor(R.color.text_black));
            }
        }
        // "Y" labels the row 信用卡 (credit card) and any other non-empty value labels it 储蓄卡 (debit
        // card), matching the rule noted on BindCardBean. A null or empty value sets no label.
        if (!TextUtils.isEmpty(bean.getISWITHDRAWDEPOSIT())) {
            if ("Y".equals(bean.getISWITHDRAWDEPOSIT())) {
                holder.tv_card_type.setText("信用卡");
            } else {
                holder.tv_card_type.setText("储蓄卡");
            }
        }

        return convertView;
    }


    /**
     * Caches a row's child views, looked up once when the row is inflated; getView reads the
     * holder back from the view tag.
     */
    public class ViewHolder {
        ImageView imageBank;
        RelativeLayout item_right;
        RelativeLayout item_left;
        TextView bank_wehao_no;//尾号
        TextView bank_name;//银行名称
        TextView tv_to_open, tv_card_type;
        TextView bank_id_name;

        public ViewHolder(View convertView) {
            imageBank = (ImageView) convertView.findViewById(R.id.imageBank);
            item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
            item_left = (RelativeLayout) convertView.findViewById(R.id.item_left);
            bank_wehao_no = (TextView) convertView.findViewById(R.id.bank_wehao_no);
            bank_name = (TextView) convertView.findViewById(R.id.bank_name);
            tv_to_open = (TextView) convertView.findViewById(R.id.tv_to_open);
            tv_card_type = (TextView) convertView.findViewById(R.id.tv_card_type);
            bank_id_name = (TextView) convertView.findViewById(R.id.bank_id_name);
        }
    }

    //接口，用于监听删除按钮
    public interface UnBindCardListener {
        /**
         * Receives the tapped delete area and the row position, which is an index into the
         * adapter's current list.
         */
        void unBindCard(View v, int position);
    }

    //接口，用于监听去开通快捷支付按钮点击事件
    public interface ToOpenListener {
        void toOpen(View v, int position);
    }

    /**
     * Null until setUnBindCardListener is called; the delete-area click checks for null before
     * calling it.
     */
    public UnBindCardListener listener;
    public ToOpenListener toOpenListener;

    public void setUnBindCardListener(UnBindCardListener listener) {
        this.listener = listener;
    }

    public void setToOpenListener(ToOpenListener toOpenListener) {
        this.toOpenListener = toOpenListener;
    }
}
