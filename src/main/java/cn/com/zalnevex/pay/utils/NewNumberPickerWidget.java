/*
 * Provides a stepper control that walks through a caller-supplied list of strings with add and
 * delete buttons. setNumberList must run before clicks or setDefaultValue, since it stores the
 * list and sets the index bounds that onClick and resetView rely on. Each click moves curIndex
 * within 0..maxIndex, redraws text and button backgrounds in resetView, then notifies the matching
 * listener. getValue reads the list at curIndex, while getValues reads whatever the TextView
 * shows.
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class NewNumberPickerWidget extends LinearLayout implements View.OnClickListener {


    public NewNumberPickerWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public NewNumberPickerWidget(Context context) {
        this(context, null);
    }

    public NewNumberPickerWidget(Context context, AttributeSet attrs) {
        // Passes -1 as defStyle; every constructor ends in init, so the child views exist once
        // construction returns.
        this(context, attrs, -1);
    }

    private void init(Context context) {
        // Attaching the layout to this widget lets the following findViewById calls find the
        // buttons and the money text view.
        LayoutInflater.from(context).inflate(R.layout.money_picker_layout, this,true);
        btn_add = (Button) findViewById(R.id.btn_add);
        btn_del = (Button) findViewById(R.id.btn_del);

        tv = (TextView) findViewById(R.id.tv_money);
        btn_add.setOnClickListener(this);
        btn_del.setOnClickListener(this);
    }

    /**
     * These listener types come from NumberPickerWidget, not from the interfaces nested at the end
     * of this class.
     */
    private NumberPickerWidget.OnBtnClickListener listener;
    private NumberPickerWidget.OnBtnDelClickListener delClickListener;

    public void setBtnOnClickListener(NumberPickerWidget.OnBtnClickListener listener) {
        this.listener = listener;
    }

    public void setBtnDelOnClickListener(NumberPickerWidget.OnBtnDelClickListener listener) {
        this.delClickListener = listener;
    }

    private List<String> list;

    /**
     * Does not call resetView, so button backgrounds keep their previous look until a click or
     * setDefaultValue.
     */
    public void setNumberList(List<String> list) {
        this.list = list;
        initData(list);
    }


    private TextView tv;
    private int maxIndex;
    private int curIndex = 0;
    private String defaultStr  = "0";

    private void initData(List<String> list){
        // For an empty list the text shows defaultStr and maxIndex becomes -1; a later click then
        // makes resetView's list.get(0) throw, which its catch prints.
        if(list.size()>0) {
            tv.setText(list.get(0));
        } else {
            tv.setText(defaultStr);
        }
        // curIndex is reset here so it matches the first entry shown.
        curIndex = 0;
        maxIndex = list.size() - 1;
    }

    /**
     * Returns the first matching index, or -1 when value is null, empty or not in the list.
     */
    private int getIndexByValue(String value){
        int cnt = list.size();
        if(!TextUtils.isEmpty(value)) {
            for(int i = 0;i < cnt;i++){
                if(value.equals(list.get(i))) return i;
            }
        }
        return -1;
    }

    public void setDefaultValue(String value) throws  Exception {
        int index = -1;
        index = getIndexByValue(value);
        if(index== -1) throw new Exception("设置值不存在");
        curIndex = index;
        tv.setText(list.get(index));
        resetView();
    }

    /**
     * Changes only the displayed text; curIndex stays put, so getValue and getValues can then
     * disagree.
     */
    public void setValue(String value) {
        tv.setText(value);
    }

    public String getValues() {
        return tv.getText().toString();
    }

    public String getValue() {
        return list.get(curIndex);
    }

    public Button btn_add,btn_del;

    private void resetView(){
        try {
            tv.setText(list.get(curIndex));
            // The maxIndex check comes first, so a one-entry list (curIndex 0 equals maxIndex 0)
            // shows add disabled and delete enabled.
            if (curIndex == maxIndex) {
                btn_del.setBackgroundResource(R.drawable.del_enable);
                btn_add.setBackgroundResource(R.drawable.add_unenable);
            } else if (curIndex == 0) {
                btn_del.setBackgroundResource(R.drawable.del_unenable);
                btn_add.setBackgroundResource(R.drawable.add_enable);
            } else {
                btn_del.setBackgroundResource(R.drawable.del_enable);
                btn_add.setBackgroundResource(R.drawable.add_enable);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void clear(){
        this.list = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // At the top bound the index stays the same, yet resetView and the listener still
                // run on every press.
                if(curIndex < maxIndex) {
                    curIndex = curIndex + 1;
                }
                resetView();
                if (listener != null)
                    listener.onBtnClick();
                break;
            case R.id.btn_del:
                if(curIndex > 0) {
                    curIndex = curIndex - 1;
                }
                resetView();
                if (delClickListener != null) {
                    delClickListener.onBtnDelClick();
                }
                break;
        }
        // Reports every click to the Sensors Data tracker, whichever view id it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public interface OnBtnClickListener{
        void onBtnClick();
    }


    public interface OnBtnDelClickListener{
        void onBtnDelClick();
    }

}
