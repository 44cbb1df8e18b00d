/*
 * Bottom-anchored list dialog that shows the provinces passed in its arguments and reports the one
 * tapped. onCreateView builds the window and an empty ProvinceAdapter. onActivityCreated then
 * gives the adapter the list from the "province" argument. A row tap looks up that same list by
 * position, passes the province code and name to the listener and dismisses. The lifecycle
 * overrides at the end forward visibility and resume events to the Sensors analytics helper.
 */
package cn.com.zalnevex.pay.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.photovoltaic.adapter.ProvinceAdapter;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.ProvinceResponse;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class BottomListDialog extends DialogFragment {
	ListView lv_area;
	ImageView iv_close;
	private static final String[] ARRAY_AREA = {"江苏", "山东", "浙江"};
	/**
	 * Backing list for both the adapter and the row lookup, so it must stay the list given to the
	 * adapter for positions to line up.
	 */
	private List<ProvinceResponse.Entity> arrayList = new ArrayList<>();
	IChooseAreaListener listener;
	ProvinceAdapter adapter;

	public BottomListDialog() {
	}

	/**
	 * Callers put a parcelable list of ProvinceResponse.Entity under the key "province" in the
	 * bundle.
	 */
	public static BottomListDialog newInstance(Bundle bundle) {
		BottomListDialog f = new BottomListDialog();
		f.setArguments(bundle);
		return f;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// This is done here, before the view is returned, because DialogFragment sets the dialog's
		// content only after onCreateView, and a window feature can't be requested once content is
		// set.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示标题栏
		View view = inflater.inflate(R.layout.dialog_bottomlist, container, false);
		getDialog().getWindow().setGravity(Gravity.BOTTOM);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 底部弹起动画
		getDialog().getWindow().getAttributes().windowAnimations = R.style.AnimBottom;
		initView(view);
		return view;
	}

	private void initView(View view) {
		iv_close = view.findViewById(R.id.dialog_iv_close);
		lv_area = view.findViewById(R.id.dialog_lv_area);
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String code =arrayList.get(position).getPROV_CODE();
				String name = arrayList.get(position).getPROV_NAME();
				// setIChooseAreaListener must have been called before a row is tapped, since the
				// listener is used here without a null check.
				listener.choose(code,name);
				dismiss();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

		ProvinceAdapter adapter = new ProvinceAdapter(getActivity());
		// Kept in the field so that onActivityCreated, which runs after onCreateView, can hand it
		// the data.
		this.adapter = adapter;
		lv_area.setAdapter(adapter);
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle arguments = getArguments();
		// Without arguments the initial empty list stays, so the sheet shows no rows.
		if (arguments!=null){
			arrayList = arguments.getParcelableArrayList("province");
		}
		adapter.setData(arrayList);
	}

	@Override
	public void onStart() {
		super.onStart();
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Full screen width and 30% of screen height: on a 1080 x 1920 display that is 1080 x
			// 576 pixels, and the cast drops any fraction.
			getDialog().getWindow().setLayout(dm.widthPixels, (int) (dm.heightPixels * 0.3));

	}

	public interface IChooseAreaListener {
		void choose(String code,String name);
	}

	public void setIChooseAreaListener(IChooseAreaListener listener) {
		this.listener = listener;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

}
