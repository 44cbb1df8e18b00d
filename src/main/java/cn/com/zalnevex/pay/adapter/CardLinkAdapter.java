/*
 * Lists linked payees' bank cards, each row showing name, bank name, the last four card digits and
 * the bank logo. The rows live in a static list of maps shared by all instances. addObject skips
 * maps equal to one already held, and removeObject drops the first row holding a given value.
 * setIndex hides whole pages of five from the front, and getCount and getItem apply the offset
 * alike.
 */
package cn.com.zalnevex.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.DebugUtil;
import cn.com.zalnevex.pay.utils.PropertiesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查询绑定银行卡列表的
 */
public class CardLinkAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    /**
     * Static, so rows survive across adapter instances until removeAllObject or removeObject drops
     * them.
     */
    private static List<Map<String, String>> cardList = new ArrayList<Map<String, String>>();
    private int index = 0;
    private Context context;

    public CardLinkAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Map equality decides duplicates: a map with the same keys and values as a stored one is
     * skipped, though the view still refreshes.
     */
    public void addObject(Map<String, String> object) {
        if (!cardList.contains(object)) {
            cardList.add(object);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the first card whose row holds the given value.
     */
    public void removeObject(String str) {
        for (int i = 0; i < cardList.size(); i++) {
            // containsValue checks every field, so a string equal to the name, bank code or any
            // other stored value selects the row; the break leaves later rows holding the same
            // value in place.
            if (cardList.get(i).containsValue(str)) {
                cardList.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void removeAllObject() {
        if (!cardList.isEmpty()) {
            cardList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Example: 5 cards with index 1 give max(0, 5 - 5) = 0 rows, while index 0 shows all 5.
        return Math.max(0, cardList.size() - index * 5);
    }

    @Override
    public Object getItem(int position) {
        // Offsets by pages of 5; getCount is reduced by the same offset.
        return cardList.get(position + index * 5);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder viewHold = null;
        // Each field below is read with toString, so BANK_NO, BANK_CARD_NO, OTHER_BANKNAME and
        // COL_NM must all be present in the row map.
        Map<String, String> itemMap = (Map<String, String>) getItem(position);
        if (convertView == null) {
            viewHold = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_card_link_people, null);
            viewHold.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHold.tv_numHide = (TextView) convertView.findViewById(R.id.tv_num_hide);
            viewHold.tv_numFour = (TextView) convertView.findViewById(R.id.tv_num_four);
            viewHold.iv_banklogo = (ImageView) convertView.findViewById(R.id.imageBank);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHolder) convertView.getTag();
        }
        // The logo is requested for every bind, so a recycled row shows the current card's logo.
        AsynImageLoader.getInstance().showBankImageAsyn(viewHold.iv_banklogo, itemMap.get("BANK_NO").toString().toLowerCase(), R.drawable.bank2_ic);
        String cardnum = itemMap.get("BANK_CARD_NO").toString();
        // Keeps the last four characters: "1234567890" becomes "7890" and shows as 尾号(7890);
        // BANK_CARD_NO needs at least four characters for this substring.
        String banknum = cardnum.substring(cardnum.length() - 4, cardnum.length());
        viewHold.tv_numFour.setText("尾号" + "(" + banknum + ")");
        viewHold.tv_numHide.setText(itemMap.get("OTHER_BANKNAME").toString());// 银行
        // Logs the properties lookup for the bank code next to the raw code; the looked-up name is
        // not shown in the row.
        DebugUtil.v("apk----ssssd--", PropertiesUtil.get(context, itemMap.get("BANK_NO").toString()) + "   " + itemMap.get("BANK_NO").toString());
        viewHold.name.setText(itemMap.get("COL_NM").toString());// 姓名
        return convertView;
    }

    private class ViewHolder {
        TextView name;
        TextView tv_numHide;
        TextView tv_numFour;
        ImageView iv_banklogo;
    }
}
