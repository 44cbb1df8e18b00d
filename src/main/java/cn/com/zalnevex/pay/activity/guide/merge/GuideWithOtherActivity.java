/*
 * Shows the account-merge screen. It also reads a "~"-separated list of platform codes under
 * "ACCESS_CODE_LIST" and shows one grid tile per code, with "A000" put first whenever the list is
 * non-empty. For example, "A001~A004" gives tiles A000, A001, A004, and a missing or empty value
 * gives an empty grid. The merge button opens a bottom popup offering merged login, password reset
 * or cancel. A successful login stores four returned fields in shared preferences and moves to the
 * success screen, and a 403 result from a started screen is passed back before this one closes.
 */
package cn.com.zalnevex.pay.activity.guide.merge;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.guide.GuideBiz;
import cn.com.zalnevex.pay.activity.guide.bean.GuideWithOtherBean;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Guide;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.view.MergeGridView;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 引导界面-与旧账户合并的界面
 *
 */
public class GuideWithOtherActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout ly_perent;
	private TextView tv_merge_other_number;
	/**
	 * Grid showing one tile per entry of list, through GuidGridViewAdapter.
	 */
	private MergeGridView gridView;
	private Button btn_merge;

	/**
	 * Used by the adapter's getView, so it must be set before the grid draws its tiles.
	 */
	private LayoutInflater mInflater;
	GuidGridViewAdapter adapter;

	/**
	 * Never null after initData when parameters exist, since a missing or empty value becomes "".
	 */
	String userId;
	String list_content;
	String[] list_content_sp;
	/**
	 * Backing list for the adapter; it is filled in initData before setView hands the same list
	 * object to the adapter.
	 */
	List<String> list = new ArrayList<>();

	private PopupWindow popupWindow;

	private View popContentView;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_guide_merge_other);

		ActivityList.activityList.add(this);
		initData();
		initView();
		setView();
	}

	private void initData() {
		// With no parameters, an empty Bundle is made so later putString calls and screen launches
		// get a Bundle; userId stays null and the list stays empty.
		if (paras == null) {
			paras = new Bundle();
		}else{
			userId = (String) paras.get("USRID");
			if (userId == null || "".equals(userId)) {
				userId = "";
			}

			list_content = (String) paras.get("ACCESS_CODE_LIST");
			if (list_content == null || "".equals(list_content)) {
				list_content_sp = new String[]{};
			}else{
				// String.split drops trailing empty entries, so "A001~A003~" gives two codes; an
				// empty middle entry such as in "A001~~A003" is kept.
				list_content_sp = list_content.split("~");
				// "A000" is added ahead of the received codes only when the list value is
				// non-empty.
				list.add("A000");
				for (int i = 0; i < list_content_sp.length; i++) {
					list.add(list_content_sp[i]);
				}
			}

		}
	}

	private void initView() {
		ly_perent = (LinearLayout) findViewById(R.id.ly_guide_merge_centre);
		tv_merge_other_number = (TextView) findViewById(R.id.tv_merge_other_number);
		gridView = (MergeGridView) findViewById(R.id.gridview);
		btn_merge = (Button) findViewById(R.id.btn_merge_other_merge);
		findViewById(R.id.btn_back_main).setOnClickListener(this);

		popContentView = LayoutInflater.from(this).inflate(R.layout.pop_guide_merge, null);
		popContentView.findViewById(R.id.tv_guide_merge_dianebao).setOnClickListener(this);
		popContentView.findViewById(R.id.tv_guide_merge_reset).setOnClickListener(this);
		popContentView.findViewById(R.id.tv_guide_merge_cancel).setOnClickListener(this);

		mInflater = LayoutInflater.from(context);
	}

	private void setView() {
		// Must run after initData, since the prompt embeds userId.
		tv_merge_other_number.setText("亲，国家电网正在统一旗下互联网平台用户，您的手机号（"+userId+"）有以下平台用户，请合并：");
		btn_merge.setOnClickListener(this);

		// The adapter keeps the same list reference, so it shows exactly what initData collected.
		adapter = new GuidGridViewAdapter(list);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		/*
		 * 选择合并的账户密码
		 */
		switch (v.getId()) {
		case R.id.btn_merge_other_merge:
			showPopupWindow(ly_perent);
			break;
		case R.id.btn_back_main:
			// 返回
			GuideWithOtherActivity.this.finish();
			break;
		case R.id.tv_guide_merge_dianebao:
			// 电e宝合并登录
			popupWindow.dismiss();
			useDEBlogin();
			break;
		case R.id.tv_guide_merge_reset:
			// 重置登录密码
			popupWindow.dismiss();
			// Passes the parameters on, including the Bundle made in initData when none arrived.
			GuideWithOtherActivity.this.invokeActivity(GuideResetLoginPasswordActivity.class, null, paras, 34234);
			break;
		case R.id.tv_guide_merge_cancel:
			// 取消
			popupWindow.dismiss();
			break;

		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void showPopupWindow(View parent) {
		// Full width and wrapped height, focusable, shown at the bottom of the parent; touches
		// outside it do not dismiss it.
		popupWindow = new PopupWindow(popContentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Sends the stored "tempSessionId" header with USERID set to userId and UNIFY_FLAG "0". The
	 * raw bean is wrapped into an ApiResponse so success() can judge it.
	 */
	private void useDEBlogin2() {
		showLoadingDialog();
		ApiRequestParam apiRequestParam = new ApiRequestParam();
		apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
		apiRequestParam.addBody("USERID",userId);
		apiRequestParam.addBody("UNIFY_FLAG","0");
		NetworkData.useDEBlogin2(apiRequestParam, new Observer<GuideWithOtherBean>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(GuideWithOtherBean t) {
				cancelLoadingDialog();
				ApiResponse<GuideWithOtherBean> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(t);
				if (success(response)) {
					String lognm = response.getData().getLOGNM();
					String sessionid = response.getData().getSESSIONID();
					String userid = response.getData().getUSERID();
					String useridmd5 = response.getData().getUSERIDMD5();
					// Any empty field among the four stops the flow with a toast, before anything
					// is saved.
					if (lognm.equals("") || sessionid.equals("") || userid.equals("") || useridmd5.equals("")) {
						alertToast(R.string.server_field_error);
						return;
					}
					// The login name is added to paras as "MBLNO" so the success screen receives
					// it along with the original values.
					paras.putString("MBLNO",lognm);
					SharePreStore.save(context, "tempUserId", lognm);
					SharePreStore.save(context, "tempSessionId", sessionid);
					SharePreStore.save(context, "USERID", userid);
					SharePreStore.save(context, "USERIDMD5", useridmd5);
					invokeActivity(GuideSuccessActivity.class, null, paras, 34234);
					finish();
				}
			}

			@Override
			public void onError(Throwable e) {
				cancelLoadingDialog();
				// The failure is routed through success(), which decides how it is reported.
				ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
				success(response);
			}

			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * Builds the same USERID and UNIFY_FLAG pair, wraps it in an ApiRequest with this activity,
	 * serialises it with Gson and sends it under Guide.APP4080078.
	 */
	@Deprecated
	private void useDEBlogin() {
		// 获取session
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("USERID", userId);
		map.put("UNIFY_FLAG", "0");
		GuideBiz mApi = RetrofitClient.getInstance(this).create(GuideBiz.class);
		ApiRequest request = new ApiRequest(map, this);
		RetrofitClient.execute(mApi.useDEBlogin(Guide.APP4080078, GsonUtils.toJson(request)),
				new BaseSubscriber<ApiResponse<GuideWithOtherBean>>(this) {

					@Override
					public void onNext(ApiResponse<GuideWithOtherBean> t) {
						// The base subscriber runs first, then the dialog closes and the reply is
						// checked.
						super.onNext(t);
						cancelLoadingDialog();
						if (success(t)) {
							String lognm = t.getData().getLOGNM();
							String sessionid = t.getData().getSESSIONID();
							String userid = t.getData().getUSERID();
							String useridmd5 = t.getData().getUSERIDMD5();
							if (lognm.equals("") || sessionid.equals("") || userid.equals("") || useridmd5.equals("")) {
								alertToast(R.string.server_field_error);
								return;
							}
							paras.putString("MBLNO",lognm);
							SharePreStore.save(context, "tempUserId", lognm);
							// Overwrites the session id that was sent with the request, so later
							// calls use the returned one.
							SharePreStore.save(context, "tempSessionId", sessionid);
							SharePreStore.save(context, "USERID", userid);
							SharePreStore.save(context, "USERIDMD5", useridmd5);
							invokeActivity(GuideSuccessActivity.class, null, paras, 34234);
							finish();
						}
					}

					@Override
					public void onError(ExceptionHandle.ResponeThrowable e) {
						super.onError(e);
						cancelLoadingDialog();
					}
				});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 403 is forwarded to the caller, and it also closes this screen.
		if (resultCode == 403) {
			GuideWithOtherActivity.this.setResult(403);
			finish();
		}
	}

	/**
	 * 适配器
	 *
	 */
	class GuidGridViewAdapter extends BaseAdapter{
		/**
		 * The same list object the activity filled; the adapter does not copy it.
		 */
		List<String> list;
		/**
		 * These two fields are overwritten on every getView call and are only read within that
		 * call.
		 */
		private TextView tv_name;
		private ImageView img_icon;

		GuidGridViewAdapter(List<String> list) {
			this.list = list;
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
			// A fresh tile is inflated on every call; the recycled convertView passed in is
			// replaced.
			convertView = mInflater.inflate(R.layout.item_merge_other_gridview, null);
			tv_name = (TextView) convertView.findViewById(R.id.tv_desc);
			img_icon = (ImageView) convertView.findViewById(R.id.img_item);

			// Picks the label and icon by code; a code not listed, or an empty string from the
			// split, keeps the layout's default text and image.
			switch (list.get(position)) {
			case "A000":
				tv_name.setText("电e宝");
				img_icon.setImageResource(R.drawable.img_merge_other_a000);
				break;
			case "A001":
				tv_name.setText("国网商城");
				img_icon.setImageResource(R.drawable.img_merge_other_a002);
				break;
			case "A002":
				tv_name.setText("网上国网");
				img_icon.setImageResource(R.drawable.img_merge_other_a003);
				break;
			// A001 and A003 map to the same label and drawable.
			case "A003":
				tv_name.setText("国网商城");
				img_icon.setImageResource(R.drawable.img_merge_other_a002);
				break;
			case "A004":
				tv_name.setText("www.95598.cn");
				img_icon.setImageResource(R.drawable.img_merge_other_a001);
				break;
			}

			return convertView;
		}
	}
	public final class ViewHolder {
		public TextView tv_name;
		public ImageView img_icon;
	}
}
