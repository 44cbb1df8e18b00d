/*
 * Shows a searchable, letter-indexed list of provinces loaded from the server and returns the one
 * the user taps to the calling screen. onCreate creates the service, then initView wires the
 * title, back button, side letter bar, list click and filter box, and starts getAddPros2. When the
 * response arrives, the province codes and names are copied into two parallel arrays, turned into
 * SortModel entries by filledData, sorted by pinyin and handed to a new SortAdapter. The side bar
 * and the filter box both work on that adapter and SourceDateList, so they leave the list
 * untouched until the data has loaded. A tap on a row puts its name and code into the result
 * intent and finishes the screen.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.homebind;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.jicaizhangdan.biz.IJiCaiZhangDanBiz;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean.ProvinceInfoBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean.ProvinceInfoListBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean.ProvinceInfoRequest;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean.ProvinceInfoResponse;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.selector.CharacterParser;
import cn.com.zalnevex.pay.selector.ClearEditText;
import cn.com.zalnevex.pay.selector.PinyinComparator;
import cn.com.zalnevex.pay.selector.SideBar;
import cn.com.zalnevex.pay.selector.SortAdapter;
import cn.com.zalnevex.pay.selector.SortModel;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseBillProvinceActivity extends BaseActivity {
	private IJiCaiZhangDanBiz iJiCaiZhangDanBiz;
	private ClearEditText mClearEditText;
	private List<SortModel> SourceDateList;
	private SortAdapter adapter;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private String mProvince;
	private String mProvinceNumber;
	private String[] provinceName;
	private String[] provinceNO;
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_ec_province);
		ActivityList.activityList.add(this);
		initData();
		initView();
	}

	private void initData() {
		iJiCaiZhangDanBiz = RetrofitClient.getInstance(this).create(IJiCaiZhangDanBiz.class);
	}

	public void initView() {
		TextView tvTitle = (TextView)findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
		tvTitle.setText("选择地区");
		LinearLayout tvBack = (LinearLayout)findViewById(R.id.ll_left);
		//返回
		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ChooseBillProvinceActivity.this.finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		// The response handler calls setAdapter on sortListView, which is only assigned further
		// down in this method.
		getAddPros2();
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				if(!TextUtils.isEmpty(s)){
					if (adapter != null){
						// The first character of the touched letter is looked up in the adapter;
						// -1 means no entry starts with that letter, and the list then stays where
						// it is.
						int position = adapter.getPositionForSection(s.charAt(0));
						if (position != -1) {
							sortListView.setSelection(position);
						}
					}
				}
			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int
					position, long id) {
				// The position indexes the adapter's current list, which may be the filtered one,
				// so the name and code come from the row actually shown.
				mProvince = ((SortModel) adapter.getItem(position)).getName();
				mProvinceNumber = ((SortModel) adapter.getItem(position)).getNo();
				Intent intent = new Intent();
				intent.putExtra("Province", mProvince);
				intent.putExtra("ProvinceNumber", mProvinceNumber);
				// The caller reads the result under the keys "Province" and "ProvinceNumber", with
				// result code CHOOSE_EC_PROVINCE_RESULT.
				setResult(ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT, intent);
				ChooseBillProvinceActivity.this.finish();
				SensorsDataAutoTrackHelper.trackListView(parent, arg1, position);
			}
		});

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 根据输入框输入值的改变来过滤搜索
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 为ListView填充数据
	 */
	private List<SortModel> filledData(String [] date , String [] No){
		// The two arrays are parallel: entry i takes its name from date[i] and its code from
		// No[i], so No must be at least as long as date.
		List<SortModel> mSortList = new ArrayList<>();

		for(int i=0; i<date.length; i++){
			SortModel sortModel = new SortModel();
			sortModel.setName(date[i]);
			sortModel.setNo(No[i]);
			//汉字转换成拼音
			String pinyin = characterParser.getSelling(date[i]);
			// A pinyin of "zhongqing" or "zhongqingshi" is replaced with "chongqingshi", so that
			// entry sorts under C instead of Z.
			if ("zhongqingshi".equals(pinyin) || "zhongqing".equals(pinyin)){
				pinyin = "chongqingshi";
			}
				// Province codes "13"/"13102", "133"/"13103" and "15"/"15101" get a subtitle
				// listing the cities each entry covers; every other code gets none.
				if ("13".equals(sortModel.getNo()) || "13102".equals(sortModel.getNo())){
					sortModel.setSubName("(包括石家庄、保定、沧州、衡水、邢台、邯郸)");
				} else if ("133".equals(sortModel.getNo()) || "13103".equals(sortModel.getNo())){
					sortModel.setSubName("(包括唐山、张家口、秦皇岛、承德、廊坊)");
				} else if ("15".equals(sortModel.getNo()) || "15101".equals(sortModel.getNo())){
					sortModel.setSubName("(包括赤峰、通辽、呼伦贝尔、兴安)");
				}
			// The sort letter is the upper-cased first pinyin character, e.g. "guangdongsheng"
			// gives "G"; anything outside A–Z is grouped under "#". An empty pinyin string would
			// make substring throw here.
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
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<>();
		// With an empty filter, the source list itself is passed on, not a copy, so the sort below
		// reorders SourceDateList in place.
		if (TextUtils.isEmpty(filterStr)) {
			if (SourceDateList != null)
				filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			if(!CollectionUtils.isEmpty(SourceDateList)) {
				for (SortModel sortModel : SourceDateList) {
					if(sortModel == null)
						continue;
					String name = sortModel.getName();
					// An entry is kept if its Chinese name contains the typed text or its pinyin
					// starts with it; e.g. typing "he" keeps any name whose pinyin begins "he".
					if (name.indexOf(filterStr.toString()) != -1
							|| characterParser.getSelling(name)
							.startsWith(filterStr.toString())) {
						filterDateList.add(sortModel);
					}
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// Before the province list has loaded, adapter is null and typing in the filter has no
		// visible effect.
		if (adapter != null)
			adapter.updateListView(filterDateList);
	}

	/**
	 * Older route that posts a JSON ProvinceInfoRequest to the bills server through
	 * iJiCaiZhangDanBiz and builds the list the same way getAddPros2 does.
	 */
	@Deprecated
	public void getAddPros(){
		showLoadingDialog();
		String url = Config.CONFIG_PAY_BILLS + "rest/powerinfo/getaddpros";
		String reqJson = GsonUtils.toJson(new ProvinceInfoRequest(ChooseBillProvinceActivity.this));
		RetrofitClient.execute(iJiCaiZhangDanBiz.getAddPros(url,reqJson), new BaseSubscriber<ProvinceInfoResponse>(this){
			@Override
			public void onNext(ProvinceInfoResponse provinceInfoResponse){
				super.onNext(provinceInfoResponse);
				cancelLoadingDialog();
				if(!success(provinceInfoResponse)){
					return;
				}
				// Once success() has passed, the response is taken to carry a data object with a
				// REC list.
				List<ProvinceInfoBean> recs = provinceInfoResponse.getData().getREC();
				int recCount = recs.size();
				provinceNO = new String[recCount];
				provinceName = new String[recCount];
				for (int i = 0; i < recCount; i++) {
					ProvinceInfoBean vo = recs.get(i);
					String cityCode = vo.getPROV_CODE();
					String cityName = vo.getPROV_NAME();
					provinceNO[i] = cityCode;
					provinceName[i] = cityName;
				}
				SourceDateList = filledData(provinceName,provinceNO);

				// 根据a-z进行排序源数据
				Collections.sort(SourceDateList, pinyinComparator);
				adapter = new SortAdapter(ChooseBillProvinceActivity.this, SourceDateList);
				sortListView.setAdapter(adapter);
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				cancelLoadingDialog();
			}
		});
	}

	/**
	 * Requests the province list through NetworkData, sending the stored "tempSessionId" value as
	 * the SESSIONID header.
	 */
	public void getAddPros2() {
		showLoadingDialog();
		ApiRequestParam apiRequestParam = new ApiRequestParam();
		apiRequestParam.addHeader("SESSIONID", SharePreStore.get(this.getContext(),"tempSessionId"));
		NetworkData.getAddPros(apiRequestParam, new Observer<ProvinceInfoListBean>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(ProvinceInfoListBean provinceInfoListBean) {
				cancelLoadingDialog();
				// The raw bean is wrapped as a correct ApiResponse so that the shared success()
				// check can run on it; if the check fails, the list stays empty.
				ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(provinceInfoListBean);
				if(!success(apiResponse)){
					return;
				}
				List<ProvinceInfoBean> recs = ((ProvinceInfoListBean)apiResponse.getData()).getREC();
				int recCount = recs.size();
				provinceNO = new String[recCount];
				provinceName = new String[recCount];
				for (int i = 0; i < recCount; i++) {
					ProvinceInfoBean vo = recs.get(i);
					String cityCode = vo.getPROV_CODE();
					String cityName = vo.getPROV_NAME();
					provinceNO[i] = cityCode;
					provinceName[i] = cityName;
				}
				SourceDateList = filledData(provinceName,provinceNO);

				// 根据a-z进行排序源数据
				Collections.sort(SourceDateList, pinyinComparator);
				// A new adapter is created for every response, replacing any earlier one that the
				// side bar and filter were using.
				adapter = new SortAdapter(ChooseBillProvinceActivity.this, SourceDateList);
				sortListView.setAdapter(adapter);
			}

			@Override
			public void onError(Throwable e) {
				cancelLoadingDialog();
				// The error is wrapped into an ApiResponse and passed to success(), so failures go
				// through the same handling as server responses; its return value is not needed
				// here.
				ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
				success(apiResponse);
			}

			@Override
			public void onComplete() {

			}
		});
	}
}
