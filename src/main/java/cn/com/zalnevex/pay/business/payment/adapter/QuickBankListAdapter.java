/*
 * Fills a list view with bank cards from a list of BankInfoModel, showing each card's logo, bank
 * name, card type and last four digits. Each card's QUICKSIGNSHOWFLAG sets the row's state: "0"
 * shows an open button and makes the row inactive, and any other value hides the button and makes
 * the row tappable. The button and the row both report through one ClickOpenBtnListener, which
 * tells them apart by clickType 0 or 1. Rows are reused through a ViewHolder kept as each row's
 * tag.
 */
package cn.com.zalnevex.pay.business.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.moudle.pay.bank.BankInfoModel;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class QuickBankListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and read on every call, so it must be non-null, and changes show only
     * after the caller notifies the adapter.
     */
    private List<BankInfoModel> list;
    private AdapterView.OnItemClickListener mOnItemClickListener = null;
    /**
     * May be null; both click handlers check it before calling it.
     */
    private ClickOpenBtnListener clickOpenBtnListener;

    public QuickBankListAdapter(Context context, List<BankInfoModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnClickOpenBtnListener(ClickOpenBtnListener clickOpenBtnListener){
        this.clickOpenBtnListener = clickOpenBtnListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id, so an item's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A new row inflates the layout and caches its views in the tag, while a recycled row
        // reuses the holder stored there. That is why every field below is set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_bank_list_new, null);
            holder.rly_bankCard = (RelativeLayout) convertView.findViewById(R.id.item_left);
            holder.iv_bankLogo = (ImageView) convertView.findViewById(R.id.iv_bankLogo);
            holder.iv_gth = (ImageView) convertView.findViewById(R.id.iv_gth);
            holder.tv_cardName = (TextView) convertView.findViewById(R.id.tv_cardName);
            holder.tv_cardNum = (TextView) convertView.findViewById(R.id.tv_cardNum);
            holder.tv_open_bank = (TextView) convertView
                    .findViewById(R.id.open_bank);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The logo is requested by bank number, with R.drawable.bank2_ic passed along for the
        // image view.
        String BANKNO = list.get(position).getBNKNO();
        AsynImageLoader.getInstance().showBankImageAsyn(
                holder.iv_bankLogo, BANKNO, R.drawable.bank2_ic);
        holder.tv_cardName.setText(list.get(position).getBNKNM());
        // "Y" shows the credit card label and "N" the savings card label; any other value is shown
        // as received.
        String cardType = list.get(position).getISWITHDRAWDEPOSIT();
        if ("Y".equals(cardType)) {
            cardType = "信用卡";
        } else if ("N".equals(cardType)) {
            cardType = "储蓄卡";
        }

        String crdnolast = list.get(position).getCRDNOLAST();
        // crdnolast must be non-null. Only the last four digits are shown, e.g. "6222001234" gives
        // "尾号(1234)". Shorter values show only the card type.
        if (crdnolast.length() >= 4) {
            holder.tv_cardNum.setTextColor(context.getResources().getColor(R.color.text_gry));
            holder.tv_cardNum.setText(cardType + "  尾号(" + crdnolast.substring(crdnolast.length() - 4, crdnolast.length()) + ")");
        } else {
            holder.tv_cardNum.setTextColor(context.getResources().getColor(R.color.text_gry));
            holder.tv_cardNum.setText(cardType);
        }

        // Example: a card with flag "0" shows the open button, a grey name and an unclickable row,
        // while a card with "1" hides the button and shows a black name on a clickable row. Both
        // branches set every property because rows are recycled.
        if ("0".equals(list.get(position).getQUICKSIGNSHOWFLAG())) {
            holder.tv_open_bank.setVisibility(View.VISIBLE);
            holder.tv_cardName.setTextColor(context.getResources().getColor(R.color.text_gry));
            convertView.setClickable(false);
        } else {
            holder.tv_open_bank.setVisibility(View.GONE);
            holder.tv_cardName.setTextColor(context.getResources().getColor(R.color.text_black));
            convertView.setClickable(true);
        }
        // 添加点击事件
        holder.tv_open_bank.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickOpenBtnListener != null) {
                    clickOpenBtnListener.clickListener(null, position, 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // setOnClickListener makes the view clickable, so keep the state from before
        final boolean clickable = convertView.isClickable();
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickable && clickOpenBtnListener != null) {
                    clickOpenBtnListener.clickListener(null, position, 1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * clickType is 0 for the open button and 1 for a tap on an active row; this adapter always
     * passes a null holder.
     */
    public interface ClickOpenBtnListener{
       void clickListener(ViewHolder holder, int position, int clickType);
    }

    /**
     * Stored as each row's tag so that recycled rows skip the view lookups.
     */
    public class ViewHolder {
        RelativeLayout rly_bankCard;
        ImageView iv_bankLogo;
        TextView tv_cardName;
        TextView tv_cardNum;
        TextView tv_open_bank;
        ImageView iv_gth;
    }

}
