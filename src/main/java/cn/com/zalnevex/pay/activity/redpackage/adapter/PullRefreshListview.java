/*
 * A ListView that adds a hidden footer and listens to its own scrolling, so it can ask for more
 * data when the user stops at the bottom. onScroll records how far the visible window reaches.
 * When scrolling goes idle, onScrollStateChanged compares that with the total row count, shows the
 * footer and calls the listener registered by setInterface. The is_footer_loading flag blocks
 * repeated requests until the caller invokes footerLoadComplete, which hides the footer again.
 */
package cn.com.zalnevex.pay.activity.redpackage.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.com.zalnevex.pay.R;

public class PullRefreshListview extends ListView implements AbsListView.OnScrollListener {
	private View footer;
	private int lastVisibleItem;

	private MyFooterLoadListener myFooterLoadListener;

	private boolean is_footer_loading;

	private int totalItemCount;

	public PullRefreshListview(final Context context) {
		super(context);
		initView(context);
	}

	public PullRefreshListview(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PullRefreshListview(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(final Context context) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		this.footer = inflater.inflate(R.layout.footer_layout, null);
		this.footer.setVisibility(View.GONE);
		this.addFooterView(this.footer);
		this.setOnScrollListener(this);
	}

	/**
	 * 滚动监听，记录最后可见项和总项数
	 */
	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
		// firstVisibleItem plus visibleItemCount is one past the last visible row. For example, 10
		// + 6 = 16 equals a total of 16 only when the final row, the footer included, is on
		// screen.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	/**
	 * ListView的滚动状态改变
	 */
	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {

		if (this.totalItemCount == this.lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {
			if (!this.is_footer_loading) {
				this.is_footer_loading = true;
				this.footer.setVisibility(View.VISIBLE);
				// The listener is called without a null check, so setInterface must be called
				// before the list can reach the bottom.
				this.myFooterLoadListener.onFooterLoad();
			}
		}
	}

	// 底部加载完成
	public void footerLoadComplete() {
		this.is_footer_loading = false;
		this.footer.setVisibility(View.GONE);
	}

	public void setInterface(final MyFooterLoadListener myFooterLoadListener) {
		this.myFooterLoadListener = myFooterLoadListener;
	}

	public interface MyFooterLoadListener {
		public void onFooterLoad();
	}
}
