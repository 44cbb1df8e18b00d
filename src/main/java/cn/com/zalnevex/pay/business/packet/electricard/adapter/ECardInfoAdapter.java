/*
 * Backs a list of card denominations in which each row sets how many cards to buy, through a count
 * field, plus and minus buttons and a check box. Every control writes the count and checked flag
 * straight into the shared bean list and then calls notifyData. notifyData sums count times
 * denomination over the checked rows, shows the total in the activity's total view, enables or
 * greys the activity's buy button, and hands the total and checked beans to the activity. Rows are
 * inflated anew on each getView, and index marks which count field should regain focus after a
 * redraw.
 */
package cn.com.zalnevex.pay.business.packet.electricard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.packet.electricard.BuyElectricCardActivity;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectriCardInfoBean;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ECardInfoAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ElectriCardInfoBean> list;
    private Context mContext;
    private TextView totle_price;
    private Button buy;

    /**
     * Count bounds for one denomination; the checks in the text watcher run only while neither
     * bound is -1.
     */
    private int MAX_MARK = 100;
    private int MIN_MARK = 0;
    /**
     * Position of the count field last touched. It starts at 0, so the first row's field asks for
     * focus on every redraw until another field is touched.
     */
    private int index;
    /**
     * Views of the row most recently built by getView; a touch on a count field repoints rp_count
     * to it. Click handlers compare ids against btn_add and btn_del, which matches any row because
     * all rows share one layout.
     */
    EditText rp_count;
    TextView rp_price;
    TextView rp_price_value;
    Button btn_del;
    Button btn_add;
    CheckBox imbtn_check;
    private BuyElectricCardActivity buyElectricCardActivity;
    /**
     * When false, notifyData updates the total and button without notifyDataSetChanged, so typing
     * does not rebuild the rows under the edited field.
     */
    private boolean redrawList = true;

    /**
     * mContext is cast to BuyElectricCardActivity to fetch the total view and buy button, so it
     * must be that activity or the cast throws; the third argument receives totals from
     * notifyData.
     */
    public ECardInfoAdapter(Context mContext, List<ElectriCardInfoBean> list, BuyElectricCardActivity buyElectricCardActivity) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.list = list;
        this.totle_price = ((BuyElectricCardActivity) mContext).getTv_tot_price();
        this.buy = ((BuyElectricCardActivity) this.mContext).getBuyButton();
        this.buyElectricCardActivity = buyElectricCardActivity;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // No convertView recycling: each call inflates a fresh row with its own listeners and
        // overwrites the shared view fields.
        View inflate = mInflater.inflate(R.layout.item_electri_card_info_listview, null);
        rp_price = (TextView) inflate.findViewById(R.id.item_electri_info_tv_price_show);
        rp_count = (EditText) inflate.findViewById(R.id.item_electri_info_et_count);
        imbtn_check = (CheckBox) inflate.findViewById(R.id.item_electri_info_checkBox);
        btn_del = (Button) inflate.findViewById(R.id.item_electri_info_btn_minus);
        btn_add = (Button) inflate.findViewById(R.id.item_electri_info_btn_add);
        rp_price_value = (TextView) inflate.findViewById(R.id.item_electri_info_tv_price);
        ElectriCardInfoBean bean = list.get(position);
        if (bean != null) {
            //金额显示
            String str = bean.getDENOMINATION().isEmpty() ? "" : bean.getDENOMINATION();
            rp_price.setText(MoneyUtil.getBalanceDisplay(str, 2));
            //金额额值
            String str_price = bean.getDENOMINATION().isEmpty() ? "" : bean.getDENOMINATION();
            String balanceDisplay = MoneyUtil.getBalanceDisplay(str_price, 2);
            // The formatted text must contain a dot; only the part before the first dot is shown
            // as the face value.
            String substring = balanceDisplay.substring(0, balanceDisplay.indexOf("."));
            rp_price_value.setText(substring);
            // A missing count becomes "0" so the field and the later Integer.valueOf calls always
            // see a number.
            if (bean.getCARD_NUM() == null) {
                bean.setCARD_NUM("0");
            }
            if (bean.isChecked() == false) {
                bean.setChecked(false);
            }
            if (bean.getCARD_NUM() != null) {
                //有数值则直接显示
                rp_count.setText(bean.getCARD_NUM());
            }
            //都有tag,一一对应
            rp_count.setTag(position+"");
            //记录被触摸的输入框位置，在getView里让其重新获取焦点
            rp_count.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //抬起事件
                    if (event.getAction() == MotionEvent.ACTION_UP){
                        // Reads back the position tag, so index names the row whose field regains
                        // focus when getView rebuilds the rows.
                        index =Integer.parseInt( v.getTag().toString());
                        rp_count = (EditText) v;

                    }
                    // Returning false lets the EditText handle the touch itself, placing the
                    // cursor and opening the keyboard.
                    return false;
                }
            });
            //勾选状态
            if (bean.isChecked()) {
                imbtn_check.setChecked(true);
            } else {
                imbtn_check.setChecked(false);
            }
            //输入框只能输入数字
            rp_count.setInputType(InputType.TYPE_CLASS_NUMBER);

            //设置输入框最大范围
            setRegion(rp_count, imbtn_check, position);
            //实现减按钮监听
            btn_del.setOnClickListener(new lvButtonListener(position));
            //实现加按钮监听
            btn_add.setOnClickListener(new lvButtonListener(position));
            //实现CheckBox监听
            imbtn_check.setOnCheckedChangeListener(new CheckeListener(position));
        }

        // Only the row whose position equals index asks for focus, which puts the cursor back in
        // the touched field after notifyDataSetChanged rebuilds every row.
        if (index != -1){
            if (index == position){
                rp_count.requestFocus();
            }
        }

        return inflate;
    }


    /**
     * Adds a watcher that caps the row's count at MAX_MARK, stores it in the bean at postion,
     * syncs the row's check box and refreshes the total; each field gets one watcher because
     * getView inflates a new field every time.
     */
    private void setRegion(final EditText et, final CheckBox box, final int postion) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int lengthAfter) {
                // start is where the edit began, so this runs from the third character on: typing
                // 5 after 10 gives 105, which parses over 100, and the text is reset to 100.
                if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1) {//输入位置大于1时才检查
                    String str = s.toString();
                    int back = parseMark(str);
                    if (back > MAX_MARK) {
                        String can_maxMark = String.valueOf(MAX_MARK);
                        et.setText(can_maxMark);
                    } else if (back < MIN_MARK) {
                        String.valueOf(MIN_MARK);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable ss) {
                if (ss == null || ss.equals("")) {
                    return;
                }
                // Any non-empty text marks the row checked and stores the count, with values over
                // 100 stored as MAX_MARK.
                if (!ss.toString().equals("")) {
                    if (parseMark(ss.toString())> 100) {
                        list.get(postion).setCARD_NUM(String.valueOf(MAX_MARK));
                        list.get(postion).setChecked(true);
                    }else{
                        list.get(postion).setCARD_NUM(ss.toString());
                        list.get(postion).setChecked(true);
                    }
                } else {
                    list.get(postion).setCARD_NUM("0");
                    list.get(postion).setChecked(false);
                }


                // A second pass over the same text decides the final count, whether the box shows
                // as checked, and whether the total is refreshed.
                if (MIN_MARK != -1 && MAX_MARK != -1) {
                    int back = 0;
                    try{
                        back = parseMark(ss.toString());
                    } catch(NumberFormatException e) {
                        // 捕获字符串输入不为数字抛出的异常
                    }


                    // Over the limit, setText makes this watcher run again with 100, and that run
                    // takes the else branch.
                    if (back > MAX_MARK) {
                        Toast.makeText(mContext, "单种面额最多可购买100张", Toast.LENGTH_SHORT).show();
                        String can_maxMark = String.valueOf(MAX_MARK);
                        et.setText(can_maxMark);
                        list.get(postion).setCARD_NUM(can_maxMark);
                    } else {
                        // A 0 from empty or non-numeric text unchecks the row; exactly MAX_MARK
                        // matches neither branch and keeps the count and check set in the first
                        // pass.
                        if (back == 0) {
                            list.get(postion).setCARD_NUM("0");
                            list.get(postion).setChecked(false);
                        } else if (back> 0 && back < MAX_MARK) {
                            list.get(postion).setCARD_NUM(String.valueOf(back));
                            list.get(postion).setChecked(true);
                        }
                        // The total is recomputed only on this path; the over-limit path resets
                        // the text, and the watcher running again recomputes it. The list is not
                        // redrawn while typing, so the row's box is set here without its listener.
                        box.setOnCheckedChangeListener(null);
                        box.setChecked(list.get(postion).isChecked());
                        box.setOnCheckedChangeListener(new CheckeListener(postion));
                        redrawList = false;
                        notifyData();
                        redrawList = true;
                    }
                }
            }
        });
    }

    /**
     * A number that fits an int is returned as is; an all-digit string too long for an int becomes
     * MAX_MARK + 1, so it counts as over the limit; anything else, including empty text, becomes
     * 0.
     */
    private int parseMark(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return s.matches("\\d+") ? MAX_MARK + 1 : 0;
        }
    }

    private void notifyData() {
        // With an empty list the total and button stay as they were, though the rows may still
        // redraw.
        if (list.size() > 0) {
            int sum = 0;
            List<ElectriCardInfoBean> list_car = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    // Adds count times denomination for each checked row: 3 cards of 100 plus 1
                    // card of 50 gives 350. An empty count adds 0.
                    sum = sum + ((list.get(i).getCARD_NUM().equals("") ? 0 : Integer.valueOf(list.get(i).getCARD_NUM())) * Integer.valueOf(list.get(i).getDENOMINATION()));
                    list_car.add(list.get(i));
                }
            }
            // Only a positive total enables the button and passes the total and the checked beans
            // to the activity; a zero total greys the button and tells the activity nothing.
            if (sum > 0) {
                changeButton(true);
                buyElectricCardActivity.setSumprice(sum,list_car);
            } else {
                changeButton(false);
            }
            totle_price.setText(MoneyUtil.getBalanceDisplay(String.valueOf(sum), 2) + "元");
        }
        if (redrawList) {
            notifyDataSetChanged();
        }
    }

    /**
     * true makes the buy button clickable and blue with the confirm label; false makes it
     * unclickable and grey but leaves its text as it was.
     */
    private void changeButton(boolean isViald) {
        if (isViald) {
            buy.setClickable(true);
            buy.setBackgroundResource(R.drawable.bg_btn_card_blue);
            buy.setText("确认购买");
            buy.setTextColor(Color.WHITE);
        } else {
            buy.setClickable(false);
            buy.setTextColor(Color.GRAY);
            buy.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_electric_card_grey));

        }
    }


    /**
     * @param dataInfo 要添加的数据
     * @param isClear  是否清空list再添加
     */
    public void reLoadData(List<ElectriCardInfoBean> dataInfo, boolean isClear) {
        // Clearing first replaces the rows, and without it the new beans are appended. list is the
        // same object the constructor received, so the caller's list changes too.
        if (isClear) {
            list.clear();
        }
        list.addAll(dataInfo);
        // Only redraws the rows; the total and the buy button keep their old state until a control
        // calls notifyData.
        notifyDataSetChanged();
    }


    /**
     * 监听器
     */
    class lvButtonListener implements View.OnClickListener {
        /**
         * Row position captured when the row was built, since the listener is called long after
         * getView returns.
         */
        private int position;

        lvButtonListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            String num = list.get(position).getCARD_NUM();

            // An empty count reads as 0.
            int num_max = Integer.valueOf(num.equals("")?"0":num);
            //对哪个控件进行操作，保存
            if (v.getId() == btn_add.getId()) {
                // A count above 99 is already 100, so adding is refused with a toast and nothing
                // changes.
                if(num_max >99){
                    Toast.makeText(mContext,"单种面额最多可购买100张",Toast.LENGTH_SHORT).show();
                } else {
                    num_max++;
                    list.get(position).setCARD_NUM(String.valueOf(num_max));
                    list.get(position).setChecked(true);
                    notifyData();
                }

            }
            // Minus stops at 0, and reaching 0 also unchecks the row; the total is refreshed even
            // when the count was already 0.
            if (v.getId() == btn_del.getId()) {
                if (num_max > 0) {
                    num_max--;
                    list.get(position).setCARD_NUM(String.valueOf(num_max));
                }
                if (num_max==0){
                    list.get(position).setCARD_NUM(String.valueOf(num_max));
                    list.get(position).setChecked(false);
                }
                notifyData();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * 勾选框选中状态改变监听器
     */
    class CheckeListener implements CompoundButton.OnCheckedChangeListener {
        private int position;

        CheckeListener(int position) {
            this.position = position;
        }


        /**
         * Toggles by the bean's flag rather than the isChecked argument: a checked row goes back
         * to 0 and unchecked, an unchecked row becomes checked with count 1. notifyData then
         * redraws the rows, so the count field shows the new value.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (list.get(position).isChecked()) {
                list.get(position).setCARD_NUM("0");
                list.get(position).setChecked(false);
            } else {
                list.get(position).setChecked(true);
                list.get(position).setCARD_NUM("1");
            }
            notifyData();
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
    }
}
