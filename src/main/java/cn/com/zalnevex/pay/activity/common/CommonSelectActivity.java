/*
 * Lets the user pick one string from an array and returns the choice to the caller. Both launchers
 * pass the array under "extra_title" and start for a result. onCreate throws if that extra is
 * missing, lists the strings, and on a tap returns the position under "extra_id" and the chosen
 * string under "extra_title" with RESULT_OK.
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CommonSelectActivity extends BaseActivity {
    public static void launchForResult(Activity context, String[] array, int requestCode) {
        Intent intent = new Intent(context, CommonSelectActivity.class);
        intent.putExtra("extra_title", array);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant: the result is delivered to the fragment's onActivityResult with the given
     * request code.
     */
    public static void launchForResult(Fragment context, String[] array, int requestCode) {
        Intent intent = new Intent(context.getContext(), CommonSelectActivity.class);
        intent.putExtra("extra_title", array);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent()==null||(!getIntent().hasExtra("extra_title")) ){
            throw  new IllegalArgumentException("参数不正确");
        }
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_selector);

        final String[] array = getIntent().getStringArrayExtra("extra_title");

        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new SelectAdapter(array));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The launching intent is reused as the result, so "extra_title" goes in as the
                // whole array and comes back as the single chosen string. For {"A","B"} and a tap
                // on row 1, the result has extra_id 1 and extra_title "B".
                getIntent().putExtra("extra_id", position);
                getIntent().putExtra("extra_title", array[position]);
                setResult(RESULT_OK, getIntent());
                finish();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Caches the row's TextView on the recycled view, so getView skips findViewById when a row is
     * reused.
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
            // convertView is null only for a fresh row; recycled rows read their Holder back from
            // the tag.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), android.R.layout.simple_list_item_1, null);
                holder = new Holder();
                holder.textView = convertView.findViewById(android.R.id.text1);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // getItem returns the array's string itself, so toString gives it back unchanged.
            holder.textView.setText(getItem(position).toString());
            return convertView;
        }
    }
}
