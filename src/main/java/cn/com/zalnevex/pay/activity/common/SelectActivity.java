/*
 * Same picker as CommonSelectActivity, with two launchers. launchSimpleSelector passes a title and
 * the array separately, while launchForResult passes only an array under "extra_title". onCreate
 * picks whichever array is present, lists it, and on a tap returns the position under "extra_id"
 * and the chosen string under "extra_title" with RESULT_OK. Unlike CommonSelectActivity, it does
 * not reject an intent that lacks both extras.
 */
package cn.com.zalnevex.pay.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.view.CommonTitle;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Picker that reads the "extra_array" string array, or else the "extra_title" string array.
 */
public class SelectActivity extends BaseActivity {
    /**
     * This launcher puts the title string under "extra_title" and the array under "extra_array".
     * onCreate then reads the array from "extra_array".
     */
    public static void launchSimpleSelector(Activity context, String title, String[] array, int requestCode) {
        Intent intent = new Intent(context, SelectActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_array", array);
        context.startActivityForResult(intent, requestCode);
    }
    /**
     * With no "extra_array" in the intent, onCreate falls back to reading this array from
     * "extra_title".
     */
    public static void launchForResult(Fragment context, String[] array, int requestCode) {
        Intent intent = new Intent(context.getContext(), SelectActivity.class);
        intent.putExtra("extra_title", array);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_selector);
        ActivityList.activityList.add(this);
        CommonTitle title = (CommonTitle) findViewById(R.id.common_title);

        // If neither extra holds a string array, array is null and the adapter shows an empty
        // list, so no row can be tapped.
        final String[] array = getIntent().hasExtra("extra_array")
                ? getIntent().getStringArrayExtra("extra_array")
                : getIntent().getStringArrayExtra("extra_title");

        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new SelectAdapter(array));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The input intent doubles as the result, and "extra_title" is replaced by the
                // chosen string whether it held the title or the array. Tapping row 0 of {"X","Y"}
                // returns extra_id 0 and extra_title "X".
                getIntent().putExtra("extra_id", position);
                getIntent().putExtra("extra_title", array[position]);
                setResult(RESULT_OK, getIntent());
                finish();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    /**
     * Holds the row's TextView on the recycled view, so reuse skips findViewById.
     */
    private static class Holder {
        TextView textView;
    }

    public static class SelectAdapter extends BaseAdapter {

        String[] data;

        public SelectAdapter(String[] data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null array counts as empty, which keeps getView from indexing into it.
            return data == null ? 0 : data.length;
        }

        @Override
        public Object getItem(int position) {
            return data == null ? null : data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // convertView is null only for a fresh row; otherwise the Holder stored in its tag is
            // reused.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), android.R.layout.simple_list_item_1, null);
                holder = new Holder();
                holder.textView = convertView.findViewById(android.R.id.text1);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.textView.setText(getItem(position).toString());
            return convertView;
        }
    }
}
