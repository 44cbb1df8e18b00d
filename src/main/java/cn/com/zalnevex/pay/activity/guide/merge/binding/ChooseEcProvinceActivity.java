/*
 * Shows a searchable, letter-indexed list of regions and returns the one the user picks to the
 * calling screen. `initData` reads the `EXTRA_TYPE` string, and `initView` uses it to pick one of
 * several backend queries. Each query hands its response to `transferData` (or `transferData2`),
 * which rewrites the shared `provinceName`/`provinceNO`/`is_yx2` arrays and `SourceDateList`,
 * sorts it by pinyin, and then a new `SortAdapter` is installed. Typing in the search box narrows
 * the shown rows through `filterData`, and the side bar jumps to the first row of a letter.
 * Picking a row or the located-city header sends the name and code back twice, through `setResult`
 * and a "location" `LiveEventBus` post, then finishes.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.guide.bean.Province5Digital;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.account.bean.response.QrprovinceDto;
import cn.com.zalnevex.pay.business.account.bean.response.QrprovinceResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SupportAreasResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SupportAreasResponseDto;
import cn.com.zalnevex.pay.business.account.biz.ILoginBiz;
import cn.com.zalnevex.pay.business.common.bean.Province;
import cn.com.zalnevex.pay.business.common.bean.ProvinceResponse;
import cn.com.zalnevex.pay.business.common.bean.Rec;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.QEareaBean;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.QEareaListBean;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.QEareaListRequest;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.QEareaListResponse;
import cn.com.zalnevex.pay.business.electronicinvoice.biz.IBindingAccountEleInvonceBiz;
import cn.com.zalnevex.pay.business.fjbusinesspay.biz.ApiServer;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.QueryProvBean;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.QueryProvBean2;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.QueryProvlistBean;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.QueryProvlistBean2;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.QueryProvlistRequest;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.QueryProvlistResponse;
import cn.com.zalnevex.pay.business.groupcustomermanage.bean.GroupCusManAreaCodeListBean;
import cn.com.zalnevex.pay.business.groupcustomermanage.biz.IGroupCustomManageBiz;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QfeeControleAreaBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QfeeControleAreaListBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QfeeControleAreaRequest;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QfeeControleAreaResponse;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.biz.ISelfTelephoneReplyInfoBiz;
import cn.com.zalnevex.pay.business.wellelectricity.biz.WellElectricityBiz;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.ProvinceURL;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.selector.CharacterParser;
import cn.com.zalnevex.pay.selector.ClearEditText;
import cn.com.zalnevex.pay.selector.PinyinComparator;
import cn.com.zalnevex.pay.selector.SideBar;
import cn.com.zalnevex.pay.selector.SortAdapter;
import cn.com.zalnevex.pay.selector.SortModel;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.homepageoldman.Entity.EventBus.EBLocationEntity;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.msj.networkcore.mvp.bean.ApiResponse;

import htjc.pay.base.core.utils.CollectionUtils;
import htjc.pay.base.location.LocationHelper;
import htjc.pay.base.location.LocationModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChooseEcProvinceActivity extends BaseActivity {
	private ListView sortListView;
	private ClearEditText mClearEditText;
	/**
	 * Key of the extra whose string value picks the region query in initView; if the extra is
	 * missing or empty, initView finishes the activity at once.
	 */
	public final static String EXTRA_TYPE = "EXTRA_TYPE";
	/**
	 * Set once in initData and read again later: by the item click to decide whether IS_YX2 is
	 * returned, and by queryLocation2 to choose between transferData and transferData2.
	 */
	private String type;

	/**
	 * 显示字母的TextView
	 */
	private TextView dialog;
	private SideBar sideBar;
	private SortAdapter adapter;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * Full sorted result of the latest conversion; filterData uses it as the unfiltered base, and
	 * each success callback builds its new adapter from this same list instance rather than from
	 * the emitted argument.
	 */
	private List<SortModel> SourceDateList;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;
	/**
	 * The three arrays are parallel, so index i of each describes one row; every transferData
	 * branch replaces provinceName and provinceNO, while is_yx2 is only refilled by the
	 * SupportAreasResponse branch.
	 */
	private String[] provinceName;
	private String[] provinceNO;
	private String[] is_yx2;
	private TextView gps_city_name;
	private ProgressBar progressBar;
	private LinearLayout gpslayLinearLayout;  //定位数据的layout
	private LinearLayout titleView; //定位文件的view
	private LayoutInflater inflater;
	private LinearLayout gps_name_layoutview;  //市名称
	/**
	 * Key set of the static province map captured by transferData2 while building the
	 * location-based list.
	 */
	private Set<String> strings;
	/**
	 * Session id read once in initData; only queryLocation2 and querySupportAreas send this cached
	 * value, while the other queries read tempSessionId again at call time.
	 */
	private String mSessionId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_ec_province);
        ActivityList.activityList.add(this);
		// initData must run before initView, because initView branches on type and finishes the
		// activity when it is still empty.
		initData();
        initView();
    }

    private void initData() {
		mSessionId = SharePreStore.get(context, "tempSessionId");
        // Without this extra type stays null, which sends initView down its finish branch.
        if (intent.hasExtra(EXTRA_TYPE)) {
        	type = paras.getString(EXTRA_TYPE);
         }
    }

	public void initView() {

		((TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title)).setText("选择地区");
		findViewById(R.id.iv_topBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		inflater = LayoutInflater.from(this);
		// The header holds the located-city row; it is inflated without a parent so it can be
		// attached to the list as a header view.
		titleView = (LinearLayout) inflater.inflate(R.layout.city_list_title_layout, null);
		gps_name_layoutview = (LinearLayout) titleView.findViewById(R.id.city_name_layout_id);
		progressBar = (ProgressBar) titleView.findViewById(R.id.gps_progressbar_id);
		gps_city_name = (TextView) titleView.findViewById(R.id.gps_city_name_id);
		gpslayLinearLayout = (LinearLayout) titleView.findViewById(R.id.gps_layout_ly_id);
		// Added as a non-selectable header before any adapter is set, so list position 0 is always
		// this header and every data row sits one position later than its adapter index.
		sortListView.addHeaderView(titleView, null, false);

		// Each known type string selects one query; a type that matches none still gets the empty
		// placeholder adapter below but no data is ever loaded.
		if (!TextUtils.isEmpty(type)) {
			// OpenAutoPayActivity, AddAcountActivity and LifeFragment all load the same province
			// list through queryProvinceCode2.
			if ("OpenAutoPayActivity".equals(type)) {
				queryProvinceCode2();
			}else if ("AddAcountActivity".equals(type)) {
				queryProvinceCode2();
			} else if ("EleFirstActivity".equals(type)) {
				queryEleFristActivityProvinceCode2();
			} else if ("BindingAddAccountActivity".equals(type)) {
				// Reached only with type BindingAddAccountActivity, so inside queryLocation2 the
				// LifeFragment test is false and transferData is the converter used.
				queryLocation2();
			} else if ("BindingAddAccountActivity2".equals(type)) {
				// The only type whose rows carry the IS_YX2 flag, which the item click then
				// returns to the caller.
				querySupportAreas();
			} else if ("GroupBindingAccountActivity".equals(type)) {
				queryGroupCustomeManageProvinceCode();
			} else if ("LifeFragment".equals(type)) {
				// Only LifeFragment shows the GPS header; a cached city name longer than one
				// character is shown with the spinner hidden, otherwise the failure text is shown
				// with the spinner visible.
				gpslayLinearLayout.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(SharePreStore.get(getContext(), "cityName")) && SharePreStore.get(getContext(), "cityName").length() > 1) {
					progressBar.setVisibility(View.GONE);
					gps_city_name.setText(SharePreStore.get(getContext(), "cityName"));
				} else {
					gps_city_name.setText("定位失败");
					progressBar.setVisibility(View.VISIBLE);
				}
				// The location header is extra; the selectable list itself still comes from the
				// ordinary province query.
				queryProvinceCode2();
			} else if ("SKIP_PROVICE_TYPE".equals(type)) {
				// queryfeeControleArea2 forwards the "from" extra as FEECONTROL_TYPE, so that
				// extra should accompany this type.
				qfeeControleArea2();
			} else if ("BindingAccountEleInvoice".equals(type)) {
				qEarea();  // 开通电子发票获取支持的地区
			}else if("wellechn".equals(type)){
				// wellechn passes true and shareTJ passes false; queryWellsArea uses the flag to
				// pick the endpoint or the new-style call.
				queryWellsArea(true);
			}else if("shareTJ".equals(type)){
				queryWellsArea(false);
			}else if("QueryBusinessActivity".equals(type)){
				// QueryBusinessActivity uses the older Retrofit endpoint and
				// QueryBusinessActivity2 the newer NetworkData call.
				busniessPayArea();
			}else if("QueryBusinessActivity2".equals(type)){
				busniessPayArea2();
			}

			// Gives the list an empty adapter so the side bar and filterData have one to work with
			// before or without any response; each query later replaces both the list and the
			// adapter.
			if (CollectionUtils.isEmpty(SourceDateList)) {
				SourceDateList = new ArrayList<SortModel>();
			}
			if (adapter == null) {
				adapter = new SortAdapter(this, SourceDateList);
				sortListView.setAdapter(adapter);
			}
		} else {
			// finish() does not return from this method, so the listeners below are still attached
			// while the activity closes.
			finish();
		}
		// Tapping the city text starts a fresh location lookup; initLocation hides the spinner
		// again only when a location result arrives.
		gps_city_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				progressBar.setVisibility(View.VISIBLE);
				initLocation();
			}
		});
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (TextUtils.isEmpty(s)) {
					return ;
				}
				if(null == adapter) {
					return;
				}
				// getPositionForSection gives the adapter index of the first row with that letter,
				// or -1 if none; adding the header count converts it to a list position, e.g.
				// first "C" row at adapter index 3 becomes list position 4.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position + sortListView.getHeaderViewsCount());
				}

			}
		});
		// Returns whatever initLocation last cached under cityName and Province_CodeNum; if no
		// location was ever stored these reads may come back empty.
		gps_name_layoutview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				String cityName = SharePreStore.get(getContext(), "cityName");
				String stringCode = SharePreStore.get(getContext(), "Province_CodeNum");
				intent.putExtra("Province", cityName);
				intent.putExtra("ProvinceNumber", stringCode);
				// The choice is delivered on two channels: a LiveEventBus post on "location" for
				// observers and the activity result for the caller.
				LiveEventBus.get("location").post(new EBLocationEntity(cityName, stringCode));
				setResult(ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT, intent);
				finish();
			}
		});
		// 设置Item点击事件
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header, so position 1 maps to adapter index 0; the adapter
				// index is always position minus one.
				if (position >=1) {
					String name = ((SortModel) adapter.getItem(position-1)).getName();
					String no = ((SortModel) adapter.getItem(position-1)).getNo();
					Intent intent = new Intent();
					// IS_YX2 is only meaningful for this type, because only the
					// SupportAreasResponse conversion fills is_yx2.
					if ("BindingAddAccountActivity2".equals(type)) {
						String IS_YX2 = ((SortModel) adapter.getItem(position - 1)).getIS_YX2();
						intent.putExtra("IS_YX2", IS_YX2);
					}
					intent.putExtra("Province", name);
					intent.putExtra("ProvinceNumber", no);
					LiveEventBus.get("location").post(new EBLocationEntity(name, no));
					setResult(ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT, intent);
					finish();
				}
			}
		});

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {
			// The text is lowercased before filtering; filterData matches it against the name with
			// indexOf and against the pinyin with startsWith.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString().toLowerCase());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * Region list for QueryBusinessActivity2: the dialog is shown before the call and closed as
	 * soon as a response arrives, before conversion starts.
	 */
	private void busniessPayArea2() {
		ApiRequestParam requestParam = new ApiRequestParam();
		// Reads tempSessionId through the application context at call time instead of using
		// mSessionId.
		requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));

		showLoadingDialog();
		NetworkData.busniessPayArea2(requestParam, new Observer<QueryProvlistBean2>() {

			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(QueryProvlistBean2 queryProvlistBean2) {
				cancelLoadingDialog();
				// The success callback ignores its argument and rebuilds the adapter from
				// SourceDateList, which transferData has just replaced with the same sorted list
				// it emits.
				transferData(queryProvlistBean2).subscribe(new Action1<List<SortModel>>() {
					@Override
					public void call(List<SortModel> sortModels) {
						adapter = new SortAdapter(ChooseEcProvinceActivity.this, SourceDateList);
						sortListView.setAdapter(adapter);
					}
				}, new Action1<Throwable>() {
					// A conversion failure, such as a response missing its list, lands here; it is
					// logged with its stack trace and reported with a server-error toast.
					@Override
					public void call(Throwable throwable) {
						cancelLoadingDialog();
						Log.e("ChooseEcProvinceAc", "area list conversion failed", throwable);
						alertToast(R.string.server_field_error);
					}
				});
			}

			@Override
			public void onError(Throwable e) {
				cancelLoadingDialog();
				// Network errors are wrapped as an error response and passed to success(), so the
				// shared response handling shows them.
				success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
			}

			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * Region list for QueryBusinessActivity over Retrofit; observeOn comes before flatMap, so the
	 * conversion and the adapter swap both run on the main thread.
	 */
	private void busniessPayArea() {
		String url = Config.WISDOM+ "rest/busifee/queryprovlist";
		// The request body is the JSON form of a QueryProvlistRequest built with the context and
		// the fixed value "02".
		RetrofitClient.getInstance(context).create(ApiServer.class)
				.queryprovlist(url, GsonUtils.toJson(new QueryProvlistRequest(context,"02")))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(new Func1<QueryProvlistResponse, Observable<List<SortModel>>>() {
					@Override
					public Observable<List<SortModel>> call(QueryProvlistResponse queryProvlistResponse) {
						cancelLoadingDialog();
						return transferData(queryProvlistResponse.getData());
					}
				})
				.subscribe(new Action1<List<SortModel>>() {
					@Override
					public void call(List<SortModel> sortModels) {
						adapter = new SortAdapter(ChooseEcProvinceActivity.this, SourceDateList);
						sortListView.setAdapter(adapter);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Errors from either the request or the conversion only close the dialog;
						// nothing is logged or shown.
						cancelLoadingDialog();
					}
				});
	}

	/**
	 * A remote switch picks the older combined endpoint; otherwise the flag chooses between the
	 * two newer calls.
	 */
	private void queryWellsArea(boolean flag) {
		if (SysConfigPreference.isOldWellsSwitch()) {// 走老接口
			queryWellsAreaOld(flag);
		} else{
			if(flag){// 侬井
				queryWellsAreaNew();
			}else {// 共井
				querySharePowerAreaNew();
			}
		}
	}

	/**
	 * 老接口共电查询地区
	 * @param flag true =侬井
	 */
	private void queryWellsAreaOld(boolean flag) {
		showLoadingDialog();
		// Both endpoints answer with QfeeControleAreaResponse, so one request and one converter
		// serve both; true selects the wells-area path.
		String url = flag? Config.url + "rest/wellshn/qwellsarea": Config.url + "rest/wellshn/sharepower";
		// The fee-control type is sent as an empty string for both endpoints.
		QfeeControleAreaRequest request = new QfeeControleAreaRequest(this,"");
		RetrofitClient.getInstance(this)
				.create(WellElectricityBiz.class)
				.qwellsarea(url, GsonUtils.toJson(request))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(new Func1<QfeeControleAreaResponse, Observable<List<SortModel>>>() {
					@Override
					public Observable<List<SortModel>> call(QfeeControleAreaResponse qfeeControleAreaResponse) {
						// getData() yields the list bean that transferData recognises through its
						// QfeeControleAreaListBean branch.
						cancelLoadingDialog();
						return transferData(qfeeControleAreaResponse.getData());
					}
				})
				.subscribe(new Action1<List<SortModel>>() {
					@Override
					public void call(List<SortModel> sortModels) {
						adapter = new SortAdapter(ChooseEcProvinceActivity.this, SourceDateList);
						sortListView.setAdapter(adapter);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						cancelLoadingDialog();
						Log.e("ChooseEcProvinceAc", throwable.getMessage());
					}
				});
	}

	/**
	 * 侬井地区查询
	 */
	private void queryWellsAreaNew() {
		// New-style call: the dialog opens in onSubscribe and closes on completion, on a network
		// error, or when conversion fails.
		ApiRequestParam requestParam = new ApiRequestParam();
		requestParam.addHeader("SESSIONID",SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
		// An empty FEECONTROL_TYPE matches the value the older endpoint is given.
		requestParam.addBody("FEECONTROL_TYPE", "");
		NetworkData.queryWellsArea(requestParam, new Observer<QfeeControleAreaListBean>() {
			@Override
			public void onSubscribe(Disposable d) {
				showLoadingDialog();
			}

			@Override
			public void onNext(QfeeControleAreaListBean qfeeControleAreaListBean) {
				// Conversion runs on whatever thread delivers onNext, because transferData's
				// Observable has no scheduler of its own.
				transferData(qfeeControleAreaListBean).subscribe(new Action1<List<SortModel>>() {
					@Override
					public void call(List<SortModel> sortModels) {
						adapter = new SortAdapter(ChooseEcProvinceActivity.this, SourceDateList);
						sortListView.setAdapter(adapter);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						cancelLoadingDialog();
					}
				});
			}

			@Override
			public void onError(Throwable e) {
				cancelLoadingDialog();
				success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
			}

			@Override
			public void onComplete() {
				cancelLoadingDialog();
			}
		});

	}

	/**
	 * 共井电查询地区
	 */
	private void querySharePowerAreaNew() {
		ApiRequestParam requestParam = new ApiRequestParam();
		requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
		requestParam.addBody("FEECONTROL_TYPE", "");
		NetworkData.querySharePower(requestParam, new Observer<QfeeControleAreaListBean>() {
			@Override
			public void onSubscribe(Disposable d) {
				showLoadingDialog();
			}

			@Override
			public void onNext(QfeeControleAreaListBean qfeeControleAreaListBean) {
				transferData(qfeeControleAreaListBean).subscribe(new Action1<List<SortModel>>() {
					@Override
					public void call(List<SortModel> sortModels) {
						adapter = new SortAdapter(ChooseEcProvinceActivity.this, SourceDateList);
						sortListView.setAdapter(adapter);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						cancelLoadingDialog();
					}
				});
			}

			@Override
			public void onError(Throwable e) {
				cancelLoadingDialog();
				success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
			}

			@Override
			public void onComplete() {
				cancelLoadingDialog();
			}
		});

	}

	/**
	 * Builds one SortModel per name. The names array sets the row count, so the code and flag
	 * arrays must be at least as long. Returns an empty list when names or codes are null.
	 */
	private List<SortModel> filledData(String[] date, String[] date2, String[] date3) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		if (date == null || date2 == null)
			return mSortList;
		for (int i = 0; i < date.length; i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date[i]);
			sortModel.setNo(date2[i]);
			// Only this overload sets IS_YX2; it is used only for SupportAreasResponse, where
			// is_yx2 has just been filled to the same length.
			sortModel.setIS_YX2(date3[i]);
			String pinyin = characterParser.getSelling(date[i]);
			// Forces this name's sort key to start with "C" rather than "Z", so it is filed under
			// C in the list and side bar.
			if ("zhongqingshi".equals(pinyin) || "zhongqing".equals(pinyin)) {
				pinyin = "chongqingshi";
			}
			// Both the short and the five-digit form of these codes get the same fixed subtitle
			// listing the cities the entry covers.
			if ("13".equals(sortModel.getNo()) || "13102".equals(sortModel.getNo())) {
				sortModel.setSubName("(包括石家庄、保定、沧州、衡水、邢台、邯郸)");

			} else if ("133".equals(sortModel.getNo()) || "13103".equals(sortModel.getNo())) {
				sortModel.setSubName("(包括唐山、张家口、秦皇岛、承德、廊坊)");
			} else if ("15".equals(sortModel.getNo()) || "15101".equals(sortModel.getNo())) {
				sortModel.setSubName("(包括赤峰、通辽、呼伦贝尔、兴安)");
			}
			// The section letter is the uppercased first pinyin character; this assumes getSelling
			// returns at least one character.
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				// A letter A–Z becomes the section, e.g. pinyin "beijingshi" gives "B"; anything
				// else, such as a digit, is grouped under "#".
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * Same conversion as the three-array overload minus IS_YX2; every converter except the
	 * SupportAreasResponse branch ends here.
	 */
	private List<SortModel> filledData(String[] date, String[] date2) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		if (date == null || date2 == null)
			return mSortList;
		for (int i = 0; i < date.length; i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date[i]);
			sortModel.setNo(date2[i]);
			// The same "C" override as above keeps this overload sorting the name the same way.
			String pinyin = characterParser.getSelling(date[i]);
			if ("zhongqingshi".equals(pinyin) || "zhongqing".equals(pinyin)) {
				pinyin = "chongqingshi";
			}
			if ("13".equals(sortModel.getNo()) || "13102".equals(sortModel.getNo())) {
				sortModel.setSubName("(包括石家庄、保定、沧州、衡水、邢台、邯郸)");

			} else if ("133".equals(sortModel.getNo()) || "13103".equals(sortModel.getNo())) {
				sortModel.setSubName("(包括唐山、张家口、秦皇岛、承德、廊坊)");
			} else if ("15".equals(sortModel.getNo()) || "15101".equals(sortModel.getNo())) {
				sortModel.setSubName("(包括赤峰、通辽、呼伦贝尔、兴安)");
			}

			// Same first-letter rule as above, so both overloads put equal names in the same
			// section.
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并且更新ListView
	 *
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		// Empty text shows the whole SourceDateList; otherwise a new list keeps rows whose name
		// contains the text or whose pinyin starts with it, e.g. "bei" keeps a row with pinyin
		// "beijingshi".
		List<SortModel> filterDateList = new ArrayList<>();

		if (TextUtils.isEmpty(filterStr)) {
			// Uses the source list itself rather than a copy, so the sort below runs on
			// SourceDateList in place.
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			if(!CollectionUtils.isEmpty(SourceDateList)) {
				for (SortModel sortModel : SourceDateList) {
					// Null rows are skipped instead of matched.
					if(null == sortModel) {
						continue;
					}
					String name = sortModel.getName();
					String pinyin = characterParser.getSelling(name);
					// Uses contains here, where filledData compares whole strings, so any pinyin
					// containing "zhongqing" is matched as "chongqingshi".
					if (pinyin.contains("zhongqing")) {
						pinyin = "chongqingshi";
					}
					if (name.indexOf(filterStr.toString()) != -1 || pinyin.startsWith(filterStr.toString())) {
						filterDateList.add(sortModel);
					}
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// Pushes the filtered list into the current adapter instead of creating a new one.
		adapter.updateListView(filterDateList);
	}

	private void qEarea() {
		// A remote switch picks the older or newer endpoint for the e-invoice region list.
		if (SysConfigPreference.isOldLivingPay()) {// 走老接口
			qEareaOld();
		}else {
			qEareaNew();
		}
	}


	/**
	 * The dialog opens in onSubscribe and closes in onNext or onError; onComplete does not close
	 * it.
	 */
	private void qEareaNew() {
		ApiRequestParam requestParam = new ApiRequestParam();
		requestParam.addHeader("SESSIONID", SharePreStore.get(context,"tempSessionId"));
		NetworkData.qearea(requestParam, new Observer<QEareaListBean>() {
			@Override
			public void onSubscribe(Disposable d) {
				showLoadingDialog();
			}

			@Override
			public void onNext(QEareaListBean qeAreaListBean) {
				cancelLoadingDialog();
				transferData(qeAreaListBean).subscribe(new Action1<List<SortModel>>() {
					@Override
					public void call(List<SortModel> sortModels) {
						adapter = new SortAdapter(ChooseEcProvinceActivity.this, SourceDateList);
						sortListView.setAdapter(adapter);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						Log.e("ChooseEcProvinceAc", throwable.getMessage());
					}
				});
			}

			@Override
			public void onError(Throwable e) {
				// Unlike the other new-style queries, a network error here is only logged and not
				// passed to success().
				cancelLoadingDialog();
				Log.e("ChooseEcProvinceAc", e.getMessage());
			}

			@Override
			public void onComplete() {

			}
		});

	}

	/**
	 * Older e-invoice endpoint, chosen only when the remote switch asks for it.
	 */
	@Deprecated
	private void qEareaOld() {
		showLoadingDialog();
		// The URL is built from Config.url plus a fixed path, and the request body is a
		// QEareaListRequest serialised with Gson.
		String url =  Config.url + "rest/invoicecontrol/qearea";
		QEareaListRequest request = new QEareaListRequest(this);
		RetrofitClient.getInstance(this)
				.create(IBindingAccountEleInvonceBiz.class)
				.qEarea(url,GsonUtils.toJson(request))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(new Func1<QEareaListResponse, Observable<List<SortModel>>>() {
					@Override
					public Observable<List<SortModel>> call(QEareaListResponse qeAreaListResponse) {
						cancelLoadingDialog();
						return transferData(qeAreaListResponse.getData());
					}
				})
				.subscribe(new Action1<List<SortModel>>() {
					@Override
					public void call(final List<SortModel> sortModels) {
						adapter = new SortAdapter(ChooseEcProvinceActivity.this, SourceDateList);
						sortListView.setAdapter(adapter);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						cancelLoadingDialog();
						Log.e("ChooseEcProvinceAc", throwable.getMessage());
					}
				});
	}


	/**
	 * 调用共享用电相关接口时查询地区
	 */
	public void qfeeControleArea2() {
		// Used for SKIP_PROVICE_TYPE; the fee-control type comes from the "from" extra of the
		// launching intent.
		ApiRequestParam requestParam = new ApiRequestParam();
		requestParam.addHeader("SESSIONID",SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
		requestParam.addBody("FEECONTROL_TYPE", paras.getString("from"));
		showLoadingDialog();
		NetworkData.qfeeControleAreaNet(requestParam, new Observer<QfeeControleAreaListBean>() {

			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(QfeeControleAreaListBean qfeeControleAreaListBean) {
				cancelLoadingDialog();
				// The list bean is put into a response object with a success header and read
				// straight back through getData(), so transferData gets the list bean itself.
				QfeeControleAreaResponse response = new QfeeControleAreaResponse();
				response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
				response.setData(qfeeControleAreaListBean);
				transferData(response.getData()).subscribe(sortModels -> {
					adapter = new SortAdapter(ChooseEcProvinceActivity.this, SourceDateList);
					sortListView.setAdapter(adapter);
				}, throwable -> {
					cancelLoadingDialog();
					Log.e("ChooseEcProvinceAc", throwable.getMessage());
				});
			}

			@Override
			public void onError(Throwable e) {
				cancelLoadingDialog();
				success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
			}

			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * 调用共享用电相关接口时查询地区
	 */
	@Deprecated
	public void qfeeControleArea() {
		showLoadingDialog();
		String url = Config.url+"rest/costcontrolunion/qfeecontrolearea";
		String from = paras.getString("from");
		QfeeControleAreaRequest request = new QfeeControleAreaRequest(this,from);
		RetrofitClient.getInstance(this)
				.create(ISelfTelephoneReplyInfoBiz.class)
				.qfeeControleArea(url,GsonUtils.toJson(request))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(new Func1<QfeeControleAreaResponse, Observable<List<SortModel>>>() {
					@Override
					public Observable<List<SortModel>> call(QfeeControleAreaResponse qfeeControleAreaResponse) {
						cancelLoadingDialog();
						return transferData(qfeeControleAreaResponse.getData());
					}
				})
				.subscribe(new Action1<List<SortModel>>() {
					@Override
					public void call(List<SortModel> sortModels) {
						adapter = new SortAdapter(ChooseEcProvinceActivity.this, SourceDateList);
						sortListView.setAdapter(adapter);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						cancelLoadingDialog();
						Log.e("ChooseEcProvinceAc", throwable.getMessage());
					}
				});
	}

	/**
	 * Uses the session id cached by initData; the dialog opens in onSubscribe and closes on
	 * completion, error, or conversion failure.
	 */
	private void queryLocation2() {
		ApiRequestParam requestParam = new ApiRequestParam();
		requestParam.addHeader("SESSIONID",mSessionId);
		NetworkData.qprovince2(requestParam, new Observer<QrprovinceResponse>() {
			@Override
			public void onSubscribe(Disposable d) {
				showLoadingDialog();
			}

			@Override
			public void onNext(QrprovinceResponse qrprovinceResponse) {
				// Wraps the response in a DTO with a success header only to read it back, so the
				// converters receive the QrprovinceResponse itself.
				QrprovinceDto dto = new QrprovinceDto();
				dto.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
				dto.setData(qrprovinceResponse);
				(!TextUtils.isEmpty(type) && "LifeFragment".equals(type)
						? transferData2(dto.getData())
						: transferData(dto.getData())).subscribe(sortModels -> {
					// Both converters leave their result in SourceDateList, so this callback works
					// whichever one ran.
					adapter = new SortAdapter(ChooseEcProvinceActivity.this, SourceDateList);
					sortListView.setAdapter(adapter);
				},throwable -> {
					cancelLoadingDialog();
					Log.e("ChooseEcProvinceAc", throwable.getMessage());
				});

			}

			@Override
			public void onError(Throwable e) {
				cancelLoadingDialog();
				success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
			}

			@Override
			public void onComplete() {
				cancelLoadingDialog();
			}
		});
	}

	/**
	 * Older province query that also picks transferData2 for LifeFragment.
	 */
	@Deprecated
	private void queryLocation() {
		showProgressDialog();
		RetrofitClient.getInstance(this)
				.create(ILoginBiz.class)
				.qprovince(GsonUtils.toJson(new ApiRequest(this)))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(new Func1<QrprovinceDto, Observable<List<SortModel>>>() {
					@Override
					public Observable<List<SortModel>> call(QrprovinceDto qrprovinceDto) {
						cancelLoadingDialog();
						// For LifeFragment the server data is ignored and transferData2 builds the
						// list from the static province map instead.
						if (!TextUtils.isEmpty(type) && "LifeFragment".equals(type)) {
							return transferData2(qrprovinceDto.getData());
						}
						return transferData(qrprovinceDto.getData());
					}
				})
				.subscribe(new Action1<List<SortModel>>() {
					@Override
					public void call(List<SortModel> sortModels) {
						adapter = new SortAdapter(ChooseEcProvinceActivity.this, SourceDateList);
						sortListView.setAdapter(adapter);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						cancelLoadingDialog();
						Log.e("ChooseEcProvinceAc", throwable.getMessage());
					}
				});
	}

	/**
	 * 查询支持的地区（含电子发票开票标志）
	 */
	private void querySupportAreas() {
		// Used for BindingAddAccountActivity2; the response carries five-digit area codes and the
		// IS_YX2 flag for each area.
		ApiRequestParam requestParam = new ApiRequestParam();
		requestParam.addHeader("SESSIONID", mSessionId);
		NetworkData.supportAreas(requestParam, new Observer<SupportAreasResponse>() {
			@Override
			public void onSubscribe(Disposable d) {
				showLoadingDialog();
			}

			@Override
			public void onNext(SupportAreasResponse supportAreasResponse) {
				// The DTO wrapping only re-reads the response, so transferData matches its
				// SupportAreasResponse branch.
				SupportAreasResponseDto dto = new SupportAreasResponseDto();
				dto.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
				dto.setData(supportAreasResponse);
				transferData(dto.getData()).subscribe(sortModels -> {
					adapter = new SortAdapter(ChooseEcProvinceActivity.this, SourceDateList);
					sortListView.setAdapter(adapter);
				},throwable -> {
					cancelLoadingDialog();
					Log.e("ChooseEcProvinceAc", throwable.getMessage());
				});
			}

			@Override
			public void onError(Throwable e) {
				cancelLoadingDialog();
				success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
			}

			@Override
			public void onComplete() {
				cancelLoadingDialog();
			}
		});
	}

	/**
	 * 电费查询
	 */
	private void queryEleFristActivityProvinceCode2() {
		// Used for EleFirstActivity; the response is a Province5Digital list with CODE and NAME
		// per row.
		ApiRequestParam requestParam = new ApiRequestParam();
		requestParam.addHeader("SESSIONID", SharePreStore.get(this, "tempSessionId"));
		NetworkData.listEleProvince2(requestParam, new Observer<Province5Digital>() {
			@Override
			public void onSubscribe(Disposable d) {
				showLoadingDialog();
			}

			@Override
			public void onNext(Province5Digital province5Digital) {
				transferData(province5Digital).subscribe(new Action1<List<SortModel>>() {
					@Override
					public void call(List<SortModel> sortModels) {
						adapter = new SortAdapter(ChooseEcProvinceActivity.this, SourceDateList);
						sortListView.setAdapter(adapter);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// A conversion failure closes the dialog, logs the stack trace and shows
						// the server-error toast.
						cancelLoadingDialog();
						Log.e("ChooseEcProvinceAc", "area list conversion failed", throwable);
						alertToast(R.string.server_field_error);
					}
				});
			}

			@Override
			public void onError(Throwable e) {
				cancelLoadingDialog();
				success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
			}

			@Override
			public void onComplete() {
				cancelLoadingDialog();
			}
		});
	}

	/**
	 * Older endpoint for the EleFirstActivity list.
	 */
	@Deprecated
	private void queryEleFristActivityProvinceCode() {
		showProgressDialog();
		String url =  Config.url + "rest/consumeunionmob/qprovincefive";
		Map<String, String> map = new HashMap<>();
		map.put("SESSIONID",SharePreStore.get(context,"tempSessionId"));
		RetrofitClient.getInstance(this)
				.create(ICommonBiz.class)
				.listEleProvince(url,GsonUtils.toJson(new ApiRequest(this,true)))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(new Func1<ProvinceResponse, Observable<List<SortModel>>>() {
					@Override
					public Observable<List<SortModel>> call(ProvinceResponse provinceResponse) {
						cancelLoadingDialog();
						return transferData(provinceResponse.getData());
					}
				})
				.subscribe(new Action1<List<SortModel>>() {
					@Override
					public void call(List<SortModel> sortModels) {
						adapter = new SortAdapter(ChooseEcProvinceActivity.this, SourceDateList);
						sortListView.setAdapter(adapter);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						cancelLoadingDialog();
						Log.e("ChooseEcProvinceAc", throwable.getMessage());
					}
				});
	}

	/**
	 * Used for GroupBindingAccountActivity; the area list comes inside a generic ApiResponse and
	 * is unwrapped by getData() before conversion.
	 */
	private void queryGroupCustomeManageProvinceCode() {
		showProgressDialog();
		RetrofitClient.getInstance(this)
				.create(IGroupCustomManageBiz.class)
				.querygroupuserarea(GsonUtils.toJson(new ApiRequest(this,true)))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(new Func1<ApiResponse<GroupCusManAreaCodeListBean>, Observable<List<SortModel>>>() {
					@Override
					public Observable<List<SortModel>> call(ApiResponse<GroupCusManAreaCodeListBean>	groupCusManAreaCodeListBeanApiResponse) {
						cancelLoadingDialog();
						// getData() returns the GroupCusManAreaCodeListBean that transferData
						// reads through getAREA_LIST().
						return transferData(groupCusManAreaCodeListBeanApiResponse.getData());
					}
				})
				.subscribe(new Action1<List<SortModel>>() {
					@Override
					public void call(List<SortModel> sortModels) {
						adapter = new SortAdapter(ChooseEcProvinceActivity.this, SourceDateList);
						sortListView.setAdapter(adapter);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						cancelLoadingDialog();
						Log.e("ChooseEcProvinceAc", throwable.getMessage());
					}
				});
	}

	/**
	 * Loads the general province list; each Rec has the code as its key and the name as its value.
	 */
	private void queryProvinceCode2() {
		ApiRequestParam requestParam = new ApiRequestParam();
		requestParam.addHeader("SESSIONID", SharePreStore.get(context,"tempSessionId"));
		NetworkData.listProvince2(requestParam, new Observer<Province>() {
			@Override
			public void onSubscribe(Disposable d) {
				showLoadingDialog();
			}

			@Override
			public void onNext(Province province) {
				transferData(province).subscribe(new Action1<List<SortModel>>() {
					@Override
					public void call(List<SortModel> sortModels) {
						adapter = new SortAdapter(ChooseEcProvinceActivity.this, SourceDateList);
						sortListView.setAdapter(adapter);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						cancelLoadingDialog();
						Log.e("ChooseEcProvinceAc", throwable.getMessage());
					}
				});
			}

			@Override
			public void onError(Throwable e) {
				cancelLoadingDialog();
				success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
			}

			@Override
			public void onComplete() {
				cancelLoadingDialog();
			}
		});
	}


	/**
	 * 查询省份代码
	 */
	@Deprecated
	private void queryProvinceCode() {
		showProgressDialog();
		Map<String, String> map = new HashMap<>();
		map.put("SESSIONID",SharePreStore.get(context,"tempSessionId"));
		RetrofitClient.getInstance(this)
				.create(ICommonBiz.class)
				.listProvince(GsonUtils.toJson(new ApiRequest(this,true)))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(new Func1<ProvinceResponse, Observable<List<SortModel>>>() {
					@Override
					public Observable<List<SortModel>> call(ProvinceResponse provinceResponse) {
						cancelLoadingDialog();
						return transferData(provinceResponse.getData());
					}
				})
				.subscribe(new Action1<List<SortModel>>() {
					@Override
					public void call(List<SortModel> sortModels) {
						adapter = new SortAdapter(ChooseEcProvinceActivity.this, SourceDateList);
						sortListView.setAdapter(adapter);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						cancelLoadingDialog();
						Log.e("ChooseEcProvinceAc", throwable.getMessage());
					}
				});
	}

	/**
	 * Chooses a branch by the argument's runtime type and fills the parallel arrays from that
	 * bean's list. It then builds and sorts SourceDateList and emits it once, without onCompleted.
	 * An argument matching no branch reuses arrays left by an earlier call, or yields an empty
	 * list if there are none. A null list throws, and RxJava 1 routes that to the subscriber's
	 * error callback.
	 */
	private Observable<List<SortModel>> transferData(final Object provinceResponse) {
		return Observable.create(new Observable.OnSubscribe<List<SortModel>>() {
			@Override
			public void call(Subscriber<? super List<SortModel>> subscriber) {
				// Province rows store the code as key and the name as value.
				if (provinceResponse instanceof Province) {
					List<Rec> rec = ((Province) provinceResponse).getRec();
					int size = rec.size();
					provinceNO = new String[size];
					provinceName = new String[size];
					for (int i = 0; i < size; i++) {
						String code = rec.get(i).getKey();
						String name = rec.get(i).getValue();
						provinceNO[i] = code;
						provinceName[i] = name;
					}
				} else if (provinceResponse instanceof QrprovinceResponse) {
					List<QrprovinceResponse.Province> REC = ((QrprovinceResponse) provinceResponse).getREC();
					int size = REC.size();
					provinceNO = new String[size];
					provinceName = new String[size];
					for (int i = 0; i < size; i++) {
						String code = REC.get(i).getAREA_CODE();
						String name = REC.get(i).getAREA_NAME();
						provinceNO[i] = code;
						provinceName[i] = name;
					}
				}else if(provinceResponse instanceof SupportAreasResponse){
					// The only branch that fills is_yx2; it also takes the five-digit area code
					// rather than a short code.
					List<SupportAreasResponse.Province> rec = ((SupportAreasResponse) provinceResponse).getREC();
					int size = rec.size();
					provinceNO = new String[size];
					provinceName = new String[size];
					is_yx2 = new String[size];
					for (int i = 0; i < size; i++) {
						String code = rec.get(i).getAREA_CODE_FIVE();  //地区号5位代码
						String name = rec.get(i).getAREA_NAME();       //地区名称
						String is_yx2_temp = rec.get(i).getIS_YX2();   //营销带电子发票开票标志
						provinceNO[i] = code;
						provinceName[i] = name;
						is_yx2[i] = is_yx2_temp;
					}
				}else if (provinceResponse instanceof GroupCusManAreaCodeListBean) {
					// The group-manage bean reuses QfeeControleAreaBean rows, so PROV_CODE and
					// PROV_NAME are read the same way as in the fee-control branch.
					List<QfeeControleAreaBean> list = ((GroupCusManAreaCodeListBean) provinceResponse).getAREA_LIST();
					int size = list.size();
					provinceNO = new String[size];
					provinceName = new String[size];
					for (int i = 0; i < size; i++) {
						String code = list.get(i).getPROV_CODE();
						String name = list.get(i).getPROV_NAME();
						provinceNO[i] = code;
						provinceName[i] = name;
					}
				} else if (provinceResponse instanceof QEareaListBean) {
					List<QEareaBean> rec = ((QEareaListBean) provinceResponse).getREC();
					int size = rec.size();
					provinceNO = new String[size];
					provinceName = new String[size];
					for (int i = 0; i < size; i++) {
						String code = rec.get(i).getPROV_CODE();
						String name = rec.get(i).getPROV_NAME();
						provinceNO[i] = code;
						provinceName[i] = name;
					}
				} else if (provinceResponse instanceof QfeeControleAreaListBean) {
					List<QfeeControleAreaBean> rec = ((QfeeControleAreaListBean) provinceResponse).getREC();
					int size = rec.size();
					provinceNO = new String[size];
					provinceName = new String[size];
					for (int i = 0; i < size; i++) {
						String code = rec.get(i).getPROV_CODE();
						String name = rec.get(i).getPROV_NAME();
						provinceNO[i] = code;
						provinceName[i] = name;
					}
				} else if(provinceResponse instanceof QueryProvlistBean){
					List<QueryProvBean> rec = ((QueryProvlistBean) provinceResponse).getREC();
					int size = rec.size();
					provinceNO = new String[size];
					provinceName = new String[size];
					for (int i = 0; i < size; i++) {
						String code = rec.get(i).getPROV_CODE();
						String name = rec.get(i).getPROV_NAME();
						provinceNO[i] = code;
						provinceName[i] = name;
					}
				} else if (provinceResponse instanceof QueryProvlistBean2) {
					List<QueryProvBean2> rec = ((QueryProvlistBean2) provinceResponse).getREC();
					int size = rec.size();
					provinceNO = new String[size];
					provinceName = new String[size];
					for (int i = 0; i < size; i++) {
						String code = rec.get(i).getProvinceCode();
						String name = rec.get(i).getProvinceName();
						provinceNO[i] = code;
						provinceName[i] = name;
					}
				} else if (provinceResponse instanceof Province5Digital) {
					List<Province5Digital.Province5DigitalRec> rec = ((Province5Digital) provinceResponse).getREC();
					int size = rec.size();
					provinceNO = new String[size];
					provinceName = new String[size];
					for (int i = 0; i < size; i++) {
						String code = rec.get(i).getCODE();
						String name = rec.get(i).getNAME();
						provinceNO[i] = code;
						provinceName[i] = name;
					}
				}
				// Only SupportAreasResponse uses the three-array overload, because only it has
				// just refilled is_yx2 to matching length.
				if (provinceResponse instanceof SupportAreasResponse) {
					SourceDateList = filledData(provinceName, provinceNO, is_yx2);
				}else{
					SourceDateList = filledData(provinceName, provinceNO);
				}
				// 根据a-z进行排序源数据
				Collections.sort(SourceDateList, pinyinComparator);
				// Emits the field itself, which is why callers can build the adapter from
				// SourceDateList and ignore the argument.
				subscriber.onNext(SourceDateList);
			}
		});
	}

	/**
	 * Ignores its argument and builds the list from the static province map, whose keys are names
	 * and values are codes; used only when type is LifeFragment.
	 */
	private Observable<List<SortModel>> transferData2(final Object data) {
		return Observable.create(new Observable.OnSubscribe<List<SortModel>>() {
			@Override
			public void call(Subscriber<? super List<SortModel>> subscriber) {
				List<String> allKey = new ArrayList<>();
				List<String> allValue = new ArrayList<>();
				// Keys and values are collected in one pass over the key set, so allKey[i] and
				// allValue[i] always belong to the same map entry.
				strings = cn.com.zalnevex.pay.mca.Province.map.keySet();
				for (String key : strings) {
					allKey.add(key);
					allValue.add(cn.com.zalnevex.pay.mca.Province.map.get(key));
				}

				// Codes come from the map values and names from its keys, the reverse of the map's
				// own key/value layout.
				provinceNO = new String[cn.com.zalnevex.pay.mca.Province.map.size()];
				provinceName = new String[cn.com.zalnevex.pay.mca.Province.map.size()];
				for (int i = 0; i < cn.com.zalnevex.pay.mca.Province.map.size(); i++) {
					String code = allValue.get(i);
					String name = allKey.get(i);
					provinceNO[i] = code;
					provinceName[i] = name;
				}
				// The two-array overload applies the same pinyin sections and subtitles as the
				// server-backed lists.
				SourceDateList = filledData(provinceName, provinceNO);
				// 根据a-z进行排序源数据
				Collections.sort(SourceDateList, pinyinComparator);
				subscriber.onNext(SourceDateList);
			}
		});
	}


	public void getProvinceCode(){

		List<SortModel> list = new ArrayList<>();
		List<String> allKey = new ArrayList<>();
		List<String> allValue = new ArrayList<>();
		Set<String> strings = cn.com.zalnevex.pay.mca.Province.map.keySet();
		SortModel sortModel = new SortModel();
		for (int i = 0; i <10; i++) {
			sortModel.setName("北京");
			sortModel.setNo("00010");
			list.add(sortModel);
		}

		toastUtil.show(allKey.size());
		adapter = new SortAdapter(this, list);
		sortListView.setAdapter(adapter);
	}

	/**
	 * 获取定位
	 */
	private void initLocation(){
		// Saves the located city, a derived region code, the province URL and the coordinates to
		// shared preferences, then shows the city in the header and hides the spinner.
		LocationHelper.getInstance(this).getLocation(new LocationHelper.OnLocationResult() {
			@Override
			public void onLocationResponse(LocationModel data) {
				String province = data.getProvince();
				String city = data.getCity();
				String jibeiCityCode = "";
				// When no city is reported, cityName keeps its older value and the city-level code
				// stays empty, so the province code is used.
				if (!StringUtils.isEmpty(city)) {
					SharePreStore.save(getContext(), "cityName", city);
					jibeiCityCode = cn.com.zalnevex.pay.mca.Province.getJibei_CityCode(city);
				}
				// A non-empty city code from getJibei_CityCode takes priority; otherwise the code
				// comes from getProvince for the province.
				String stringCode = StringUtils.isEmpty(jibeiCityCode) ? cn.com.zalnevex.pay.mca.Province.getProvince(province) : jibeiCityCode;
				SharePreStore.save(getContext(), "Province_CodeNum", stringCode);
				// The province URL is saved alongside the code, keyed only by the province name.
				String stringURL = ProvinceURL.getProvinceURL(province);
				SharePreStore.save(getContext(), "Province_URL", stringURL);
				// Appending "" turns the numeric coordinates into strings for storage.
				String latitude = data.getLatitude() + "";
				String longitude = data.getLongitude() + "";
				SharePreStore.save(getContext(),"Latitude",latitude);
				SharePreStore.save(getContext(),"Longitude",longitude);
				// The header text is read back from preferences, so with no city it shows the
				// previously stored name.
				gps_city_name.setText(SharePreStore.get(getContext(), "cityName"));
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onError(String e) {
				showSystemToast(e);
				// On failure a fixed default code replaces the stored one, so the header row then
				// returns that default code.
				SharePreStore.save(getContext(), "Province_CodeNum", "00000");
			}

			// Only a toast is shown here; the spinner keeps the state it had before the lookup.
			@Override
			public void onPermissionDenied(String... deniedPermission) {
				showSystemToast("获取位置失败,请开启定位权限!");
			}
		});
	}

}
