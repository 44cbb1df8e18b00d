/*
 * Wraps a ListView bound to a SimpleAdapter and asks a listener for more data when the user stops
 * scrolling at the bottom. initView inflates the layout into this view, sets the adapter,
 * registers this object as the scroll listener and hides the footer. onScroll records how far the
 * visible window reaches. onScrollStateChanged compares that with the item count, and at the end
 * shows the footer and passes the adapter to the listener.
 */
package cn.com.zalnevex.pay.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.zalnevex.pay.R;

import java.util.List;
import java.util.Map;

/**
 * Package Name: cn.com.zalnevex.pay.view.listview<br>
 **/
public class RefreshListView extends LinearLayout implements AbsListView.OnScrollListener {
    private int totalItemCount;
    private int lastVisibleItem;
    private LinearLayout load_footer_layout;
    private RefreshFooterLoadListener refreshFooterLoadListener;
    private Context context;
    private List<Map<String, Object>> list;
    private ListView listView;
    private SimpleAdapter adapter;

    public RefreshListView(Context context) {
        super(context);
        this.context = context;
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    /**
     * 用传入的数据初始化listview
     */
    public void initView(List<Map<String, Object>> list, int layout, String[] from, int[] to, RefreshFooterLoadListener refreshFooterLoadListener) {
        // Must run before any scrolling, because the scroll callbacks read load_footer_layout and
        // the listener set here.
        this.list = list;
        // attachToRoot is true, so the layout becomes a child of this LinearLayout and the
        // returned view is this, which is why both lookups go through it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_refresh_listview, this, true);
        listView = view.findViewById(R.id.lv_listView);
        //实例化适配器
        adapter = new SimpleAdapter(context, list, layout, from, to);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        load_footer_layout = view.findViewById(R.id.load_footer_layout);
        load_footer_layout.setVisibility(View.GONE);

        this.refreshFooterLoadListener = refreshFooterLoadListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Holds one past the last visible index: first item 10 with 5 visible gives 15, which
        // equals totalItemCount when a list of 15 is scrolled to its end.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading is requested only when scrolling settles at idle with the last row visible; this
        // class never sets the footer back to GONE.
        if (totalItemCount == lastVisibleItem) {
            if (scrollState == SCROLL_STATE_IDLE) {
                load_footer_layout.setVisibility(View.VISIBLE);
                refreshFooterLoadListener.onFooterLoad(adapter);
            }
        }
    }


    public ListView getListView() {
        return listView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public interface RefreshFooterLoadListener {
        void onFooterLoad(SimpleAdapter adapter);
    }
}
