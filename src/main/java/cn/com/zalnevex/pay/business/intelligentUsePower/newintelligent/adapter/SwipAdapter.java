/*
 * Base adapter for lists whose rows have a right-hand action area. It holds the row data, the
 * width for that area and an optional click listener, and leaves row building to subclasses.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SwipAdapter<T> extends BaseAdapter {

	/**
	 * Starts empty, so getCount is 0 until setData is called. setData swaps in the caller's list
	 * rather than copying it.
	 */
	protected List<T> datas = new ArrayList<T>();
	protected Context context;
	/**
	 * Width for the right-hand area, which subclasses read when sizing each row.
	 */
	protected int mRightWidth = 0;
	protected LayoutInflater mLayoutInflater;
	/**
	 * Stays null until set, so callers of it must check for null first.
	 */
	protected onRightItemClickListener mListener = null;


	
	public SwipAdapter(Context context, int rightWidth) {
		super();
		this.context = context;
		this.mRightWidth = rightWidth;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);
	
	public void setData(List<T> mData) {
		this.datas = mData;
		notifyDataSetChanged();
	}

	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}

	/** 设置滑动菜单的监听 */
	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

}
