/*
 * Shows a searchable, alphabetically indexed list of provinces for electricity-card purchase and
 * returns the one the user taps to the calling activity. Rows come from a list passed in the
 * intent and, when the province query's success callback runs, from the server response. Each path
 * that has rows fills the parallel code and name arrays, turns them into sorted SortModel rows
 * through filledData, and installs a new SortAdapter. Typing in the filter box narrows the shown
 * rows from SourceDateList, and the side bar jumps to the first row of a touched letter. initView
 * must run before any list is built because it creates the parser, comparator and list view those
 * steps use.
 */
package cn.com.zalnevex.pay.business.packet;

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

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.packet.electricard.ECConfig;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ProviceBean;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ProviceListBean;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ProviceResponse;
import cn.com.zalnevex.pay.business.packet.electricard.presentor.BuyElectriCardPre;
import cn.com.zalnevex.pay.business.packet.electricard.view.IQueryProviceView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.selector.CharacterParser;
import cn.com.zalnevex.pay.selector.ClearEditText;
import cn.com.zalnevex.pay.selector.PinyinComparator;
import cn.com.zalnevex.pay.selector.SideBar;
import cn.com.zalnevex.pay.selector.SortAdapter;
import cn.com.zalnevex.pay.selector.SortModel;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择省份二级界面
 */
public class ChooseEcProvinceSecondActivity extends BaseActivity implements IQueryProviceView {

    private ClearEditText mClearEditText;

    /**
     * Parallel to provinceNO: index i of both arrays holds the name and code of the same entry,
     * and both arrays are rebuilt whenever a new list arrives.
     */
    private String[] provinceName; // 省份名称

    private String[] provinceNO; // 省份编号

    private String mSessionId;

	private PinyinComparator pinyinComparator;

    private ListView sortListView;
    private CharacterParser characterParser;
    /**
     * Full sorted row list; filterData always filters from this list, so narrowing the view never
     * drops rows from it, and an empty filter shows it again.
     */
    private List<SortModel> SourceDateList;
    /**
     * Null until the first list is installed, which is why the side-bar listener checks it before
     * use.
     */
    private SortAdapter adapter;
    private TextView dialog;
    private SideBar sideBar;

    private String mProvince;
    private String mProvinceNumber;

    private ArrayList<ProviceBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_ec_province);

        ActivityList.activityList.add(this);

        // initView comes first because initData and filledData rely on characterParser,
        // pinyinComparator and sortListView, which are only assigned there.
        initView();

        initData();
    }

    private void initData() {
        mSessionId = SharePreStore.get(context, "tempSessionId");
        // 获取省份列表
        queryBankProvince();

        // The intent's "list" extra is shown right away when it is non-empty, and a successful
        // province query later replaces it through queryProviceSucess. With a missing or empty
        // extra, no adapter is set here and the list stays empty until that callback.
        mList = (ArrayList<ProviceBean>) getIntent()
                .getSerializableExtra("list");

        if (mList != null && mList.size() > 0) {
            int mListSize = mList.size();
            provinceNO = new String[mListSize];
            provinceName = new String[mListSize];
            for (int i = 0; i < mListSize; i++) {
                ProviceBean item = mList.get(i);
                String ISSUERS_CODE = item.getISSUERS_CODE();
                String ISSUERS_NAME = item.getISSUERS_NAME();
                provinceNO[i] = ISSUERS_CODE;
                provinceName[i] = ISSUERS_NAME;
            }

            // 根据a-z进行排序源数据
            SourceDateList = filledData(provinceName, provinceNO);
            Collections.sort(SourceDateList, pinyinComparator);
            adapter = new SortAdapter(this, SourceDateList);
            sortListView.setAdapter(adapter);
        }
    }

	public void initView() {
        TextView tvTitle = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tvTitle.setText("选择地区");
        LinearLayout llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Touches are ignored until a list has been installed, and also when the letter is
                // empty.
                if (TextUtils.isEmpty(s) || adapter == null) {
                    return;
                }
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no row is filed under that letter, so the list stays where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 这里要利用adapter.getItem(position)来获取当前position所对应的对象
                mProvince = ((SortModel) adapter.getItem(position)).getName();
                mProvinceNumber = ((SortModel) adapter.getItem(position)).getNo();
                // Returns the tapped row's name and code under "Province" and "ProvinceNumber"
                // with CHOOSE_EC_PROVINCE_RESULT. The row is read from the adapter rather than
                // SourceDateList, so a tap on a filtered list returns the filtered row at that
                // position.
                Intent intent = new Intent();
                intent.putExtra("Province", mProvince);
                intent.putExtra("ProvinceNumber", mProvinceNumber);
                ChooseEcProvinceSecondActivity.this.setResult(ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT, intent);
                finish();
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }
        });

        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

        // 根据输入框各个改变数据列表
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框中的值改变的时候，可根据输入的数据去匹配列表中的数据
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

	/**
	 * Builds one SortModel per index of the two arrays, so no must be at least as long as name.
	 * For each row it stores the name and code, sets a region note for six specific codes, and
	 * picks the index letter from the first pinyin character: a pinyin of "guangdong" gives "G",
	 * while a first character outside A-Z gives "#".
	 */
	private List<SortModel> filledData(String[] name, String[] no) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < name.length; i++) {
            SortModel sortModel = new SortModel();
			sortModel.setName(name[i]);
            sortModel.setNo(no[i]);

			String pinyin = characterParser.getSelling(name[i]);
            // The converter's reading for this name starts with "zhong"; it is rewritten to
            // "chong" so the row is filed under C rather than Z.
            if ("zhongqingshi".equals(pinyin)) {
                pinyin = "chongqingshi";
            }

            if ("zhongqing".equals(pinyin)) {
                pinyin = "chongqing";
            }

            // Codes 13 and 13102 get the same note, as do 133 and 13103, and 15 and 15101; any
            // other code gets no sub name.
            if ("13".equals(sortModel.getNo())) {
                sortModel.setSubName("(包括石家庄、保定、沧州、衡水、邢台、邯郸)");
            } else if ("133".equals(sortModel.getNo())) {
                sortModel.setSubName("(包括唐山、张家口、秦皇岛、承德、廊坊)");
            } else if ("15".equals(sortModel.getNo())) {
                sortModel.setSubName("(包括赤峰、通辽、呼伦贝尔、兴安)");
            } else if ("13102".equals(sortModel.getNo())) {
                sortModel.setSubName("(包括石家庄、保定、沧州、衡水、邢台、邯郸)");
            } else if ("13103".equals(sortModel.getNo())) {
                sortModel.setSubName("(包括唐山、张家口、秦皇岛、承德、廊坊)");
            } else if ("15101".equals(sortModel.getNo())) {
                sortModel.setSubName("(包括赤峰、通辽、呼伦贝尔、兴安)");
            }

			String sortString = pinyin.substring(0, 1).toUpperCase();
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
     * Rebuilds the shown rows from SourceDateList for the typed text, sorts them and hands them to
     * the adapter.
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        // An empty filter hands the full source list itself to the adapter rather than a copy.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
			// With no source rows yet, filtering does nothing.
			if (CollectionUtils.isEmpty(SourceDateList)){
				return;
			}
			for (SortModel sortModel : SourceDateList) {
				if (sortModel == null) {
					continue;
				}
				String name = sortModel.getName();
				// A row matches if the name contains the input anywhere, or if its pinyin starts
				// with the input. For example "guang" matches names whose pinyin begins with
				// "guang". The comparison is case-sensitive. Chongqing is matched by "chong", as
				// in filledData.
				String selling = characterParser.getSelling(name);
				if ("zhongqingshi".equals(selling) || "zhongqing".equals(selling)) {
					selling = "ch" + selling.substring(2);
				}
				if (name.indexOf(filterStr.toString()) != -1
						|| selling.startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
                }
            }
        }

        // When nothing matches, the adapter is not updated, so the list keeps showing the last
        // matching rows instead of going empty; typing a string no row matches leaves the previous
        // result on screen.
        if (CollectionUtils.isEmpty(filterDateList)){
            return;
        }
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);

    }

    /**
     * 查询省份信息
     */
    private void queryBankProvince(){
        // Starts the province query through the presenter with this activity as its view, so the
        // outcome comes back in queryProviceSucess. The user id is read from the "tempUserId"
        // preference.
        BuyElectriCardPre buyEleCardPre = new BuyElectriCardPre(this, false);
        String userId = SharePreStore.get(this, "tempUserId");
        buyEleCardPre.queryProvice(ECConfig.ECardUrl, userId, ECConfig.Sale);
    }


    @Override
    public void queryProviceSucess(ProviceResponse response) {
        // success is inherited from BaseActivity; on a rejected response the current list is left
        // as it is.
        if(!success(response)){
            return;
        }
        // Same steps as initData: parallel arrays, filledData, sort and a fresh adapter. Text
        // already typed into the filter box is not reapplied, so the new list shows every row.
        List<ProviceBean> provices = ((ProviceListBean) response.getData()).getList();
        int mListSize = provices.size();
        provinceNO = new String[mListSize];
        provinceName = new String[mListSize];
        for (int i = 0; i < mListSize; i++) {
            ProviceBean item = provices.get(i);
            String ISSUERS_CODE = item.getISSUERS_CODE();
            String ISSUERS_NAME = item.getISSUERS_NAME();
            provinceNO[i] = ISSUERS_CODE;
            provinceName[i] = ISSUERS_NAME;
        }

        // 根据a-z进行排序源数据
        SourceDateList = filledData(provinceName, provinceNO);
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);
    }
}
