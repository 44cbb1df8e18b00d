/*
 * Lists province entities by name in single-text rows for an AdapterView; setData replaces the
 * list and refreshes the view.
 */
package cn.com.zalnevex.pay.business.photovoltaic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.ProvinceResponse;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
    List<ProvinceResponse.Entity> list=new ArrayList<>();
    Context context;
    LayoutInflater mInflater;
    public ProvinceAdapter(Context context){
        this.context=context;
        mInflater = LayoutInflater.from(context);
    }
    /**
     * The list is kept as passed and must be non-null, since getCount calls size on it.
     */
    public void setData( List<ProvinceResponse.Entity> list){
        this.list=list;
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        // A new row gets a Holder stored as its tag, so recycled rows reuse the found text view
        // instead of searching again.
        if(convertView==null){
            holder=new Holder();
            convertView=mInflater.inflate(R.layout.item_bottomtextview,parent,false);
            holder.tv=(TextView) convertView.findViewById( R.id.item_textView);
            convertView.setTag(holder);
        }else{
            holder=(Holder) convertView.getTag();
        }
        // Only PROV_NAME is shown, while getItem returns the whole entity for callers that need
        // its other fields.
        holder.tv.setText(list.get(position).getPROV_NAME());
        return convertView;
    }
    static class Holder {
        TextView tv;
    }
}
