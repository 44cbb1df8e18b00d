/*
 * Fills single-TextView rows from a list of string maps, each row showing its map's AREA_NAME
 * value. A null list counts as empty in getCount and getItem. Rows are reused through a Holder
 * stored in the view tag.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

import java.util.List;
import java.util.Map;

@Deprecated
public class PopupAdapter extends BaseAdapter {

    List<Map<String, String>> data;

    public PopupAdapter(List<Map<String, String>> data) {
        this.data = data;
    }

    @Override
    public int getCount() {

        return data==null?0:data.size();
    }

    @Override
    public Object getItem(int i) {
        return data==null?null:data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so the ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        if(view == null){
            view = View.inflate(viewGroup.getContext(), R.layout.item_textview,null);

            holder = new Holder();
            holder.textView = view.findViewById(R.id.item_textView);

            view.setTag(holder);
        }else{
            holder = (Holder) view.getTag();
        }

        Map<String, String> map = (Map<String, String>) getItem(i);

        // A map with no AREA_NAME key passes null to setText.
        holder.textView.setText(map.get("AREA_NAME"));

        return view;
    }

    class Holder{
        TextView textView;
    }
}
