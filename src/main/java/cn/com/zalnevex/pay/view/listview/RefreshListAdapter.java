/*
 * Fills each row of a list from a HashMap item by walking a table of view IDs. For every ID it
 * finds the view in the row and looks up which item key feeds it through a second table keyed by
 * the ID as text. It then writes the value as text, or hands it to DownLoadImage for images. Rows
 * are inflated from layoutItem only when no recycled view is given.
 */
package cn.com.zalnevex.pay.view.listview;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.utils.DownLoadImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Package Name: cn.com.zalnevex.pay.view.listview<br>
 **/

public class RefreshListAdapter extends ArrayAdapter {
    private int layoutItem;
    private HashMap<Integer, String> map = new HashMap<>();
    private HashMap<String, String> rmap = new HashMap<>();
    private List<HashMap<String, Object>> list = new ArrayList<>();
    private String tag = "RefreshListAdapter";

    /**
     * resource goes to ArrayAdapter while rows are inflated from layoutItem; data is keyed by view
     * ID, and rdata maps each view ID, written in decimal, to the item key to read.
     */
    public RefreshListAdapter(Context context, int resource, List<HashMap<String, Object>> objects, HashMap<Integer, String> data
            , int layoutItem, HashMap<String, String> rdata) {
        super(context, resource, objects);
        this.layoutItem = layoutItem;
        this.map = data;
        this.rmap = rdata;
        this.list = objects;
    }

    public void setList(List<HashMap<String, Object>> list) {
        this.list = list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HashMap<String, Object> item = (HashMap<String, Object>) getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutItem, null);
        }
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            int key = entry.getKey();
            String value = entry.getValue();
            View view = convertView.findViewById(key);
            // Example: for a view ID of 2131 the lookup is rmap.get("2131"), and if that yields
            // "amount" the item's "amount" entry is bound to the view.
            Object itemValue = item.get(rmap.get(key + ""));
            if (view instanceof TextView) {
                // A TextView is set only for a String or Spanned value; any other value leaves the
                // view's current text as it was.
                if (itemValue instanceof String) {
                    ((TextView) view).setText((String) itemValue);
                } else if (itemValue instanceof Spanned) {
                    ((TextView) view).setText((Spanned) itemValue);
                }
            } else if (view instanceof ImageView) {
                new DownLoadImage(((ImageView) view)).execute(itemValue.toString());
            }

        }
        return convertView;
    }
}
