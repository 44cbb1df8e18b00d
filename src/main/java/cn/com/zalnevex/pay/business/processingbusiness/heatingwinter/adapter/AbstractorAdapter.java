package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter over a list of rows; subclasses only build the row view in getView.
 */
public abstract class AbstractorAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> datas;

    public AbstractorAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
