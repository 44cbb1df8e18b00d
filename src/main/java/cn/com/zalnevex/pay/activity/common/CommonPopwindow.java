/*
 * Shows a full-screen popup listing KVModel entries and reports the tapped one to a listener.
 * showSimplePopupWindow inflates the layout, opens it at the bottom of the activity's decor view,
 * and wires three exits. Tapping the background or the close icon only dismisses, while tapping a
 * row passes its KVModel to the listener and then dismisses. PopAdapter shows each entry's value
 * text, and parseDropData builds such a list from a "key:value,key:value" string.
 */
package cn.com.zalnevex.pay.activity.common;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.entity.KVModel;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupWindow
 */
public class CommonPopwindow {

    public interface  OnSelectionListener{
        void onItemSelection(KVModel kvModel); //可选择的时候回调被选中数据
    }
    public static  void showSimplePopupWindow(Activity activity,List<KVModel> dropdownList, OnSelectionListener onSelectionListener){

        View ll_pop = LayoutInflater.from(activity).inflate(R.layout.pop_login_province,null);
        // Width and height match the parent and the popup is focusable, so it covers the window
        // and takes input until dismissed.
        final PopupWindow popWindows = new PopupWindow(ll_pop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popWindows.setFocusable(true);
        popWindows.setBackgroundDrawable(new BitmapDrawable());

        popWindows.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        ll_pop.findViewById(R.id.ly_pop_login_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindows.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ll_pop.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindows.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ListView dropdownListLv =  ll_pop.findViewById(R.id.listView_pop_login_province_window);
        PopAdapter adapter=new PopAdapter(dropdownList);
        dropdownListLv.setAdapter(adapter);


        dropdownListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                KVModel kvModel = (KVModel) adapterView.getItemAtPosition(i);
                // The listener is called before dismissal and must not be null; with a null or
                // empty dropdownList there are no rows, so this never fires.
                onSelectionListener.onItemSelection(kvModel);
                popWindows.dismiss();
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });


    }

    private static class PopAdapter extends BaseAdapter {

        List<KVModel> data;

        public PopAdapter(List<KVModel> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so getView and getItem are only asked for positions
            // within a non-null list.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int i) {
            return data == null ? null : data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row view is inflated for every position, and the passed-in view is not reused.
            View item = View.inflate(viewGroup.getContext(), R.layout.item_textview, null);
            TextView textView = item.findViewById(R.id.item_textView);
            textView.setText(data.get(i).getValue());
            return item;
        }
    }

    /**
     * 将"key:value,key:value"形式的字符串解析为KVModel列表
     */
    public static List<KVModel>parseDropData(String valueList){
        // Null or empty input returns null rather than an empty list; PopAdapter treats a null
        // list as having no rows.
        if(TextUtils.isEmpty(valueList)){
            return  null;
        }

        final List<KVModel> dropdownList=new ArrayList<KVModel>();
        final String[] codeList=valueList.split(",");
        // Example: "1:A,2:B" yields two entries in input order, key "1" with value "A", then key
        // "2" with value "B".
        for ( String value:codeList) {

            KVModel kvModel=new KVModel();
            // Limit -1 keeps empty trailing parts, so "a:" yields key "a" and value "". A segment
            // with no colon has no split[1] and throws ArrayIndexOutOfBoundsException. Extra
            // colons are dropped: "a:b:c" gives key "a" and value "b".
            String[] split = value.split(":", -1);
            kvModel.setKey(split[0]);
            kvModel.setValue(split[1]);
            dropdownList.add(kvModel);
        }

        return dropdownList;

    }
}
