/*
 * Shows a searchable list of cities, grouped by initial letter, for the current charge type, and
 * returns the chosen city's code and name to the caller. onCreate creates the presenter, sets the
 * layout, asks for the city list in initData and then wires the views in initView. The presenter
 * answers through refreshCity, which turns the city data into SortModel rows, sorts them with
 * PinyinComparator and swaps in a new adapter. Typing in the filter box narrows the rows through
 * filterData, and the side bar jumps to the first row of a letter. refreshCity needs sortListView
 * and pinyinComparator, which initView assigns.
 */
package cn.com.zalnevex.pay.business.lifepay.water.activity;

import android.app.Activity;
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
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeCity;
import cn.com.zalnevex.pay.business.lifepay.water.presentor.WaterChargeCitySelectPre;
import cn.com.zalnevex.pay.business.lifepay.water.view.IWaterChargeCitySelectView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.selector.CharacterParser;
import cn.com.zalnevex.pay.selector.ClearEditText;
import cn.com.zalnevex.pay.selector.PinyinComparator;
import cn.com.zalnevex.pay.selector.SideBar;
import cn.com.zalnevex.pay.selector.SortAdapter;
import cn.com.zalnevex.pay.selector.SortModel;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LivesChargeCitySelectActivity extends BaseActivity implements
        IWaterChargeCitySelectView {
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private ClearEditText mClearEditText;
    private LinearLayout ly_back;

    private String[] provinceName;
    private String[] provinceNO;
    private CharacterParser characterParser;
    /**
     * Full, sorted, unfiltered city list; filterData always filters from this list, never from
     * what is currently displayed.
     */
    private List<SortModel> SourceDateList;

    private PinyinComparator pinyinComparator;

    private WaterChargeCitySelectPre waterChargeCitySelectPre;
    private String mSessionId;

    private String mProvince;
    private String mProvinceNumber;
    /**
     * The caller gets RESULT_OK with the "cityCode" and "cityName" extras when a row is picked;
     * leaving through the back button finishes without setResult, so the caller sees the default
     * cancelled result.
     */
    public static void launchForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LivesChargeCitySelectActivity.class), requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waterChargeCitySelectPre = new WaterChargeCitySelectPre(this);
        setContentView(R.layout.list_grid_bank_province);
        // Adds this screen to the static ActivityList.activityList shared with other screens.
        ActivityList.activityList.add(this);
        initData();
        initView();
        onClickListener();
    }

    private void initData() {
        mSessionId = SharePreStore.get(context, "tempSessionId");
        // The query is keyed by the enum constant name of LivesChargeActivity.goodType; its result
        // arrives later through refreshCity.
        waterChargeCitySelectPre.querycity(context,LivesChargeActivity.goodType.name());
    }

    public void initView() {
        ly_back = (LinearLayout) findViewById(R.id.ly_back);

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        if (CollectionUtils.isEmpty(SourceDateList)) {
            SourceDateList = new ArrayList<SortModel>();
        }

        // Until refreshCity runs, the adapter wraps an empty list and is not attached to the list
        // view.
        if (adapter == null) {
            SourceDateList = new ArrayList<SortModel>();
            adapter = new SortAdapter(this, SourceDateList);
        }

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = 0;
                if (!TextUtils.isEmpty(s)) {
                    // The section is the touched letter's first char; -1 means no row has that
                    // letter (e.g. touching "B" when no city sorts under B), so the selection is
                    // left where it is.
                    position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        sortListView.setSelection(position);
                    }
                }

            }
        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position indexes the adapter's current data, which after filtering is the
                // filtered list, so the row picked matches the row shown.
                mProvince = ((SortModel) adapter.getItem(position)).getName();
                mProvinceNumber = ((SortModel) adapter.getItem(position)).getNo();

                Intent mIntent = new Intent();
                mIntent.putExtra("cityCode", mProvinceNumber);
                mIntent.putExtra("cityName", mProvince);
                LivesChargeCitySelectActivity.this.setResult(LivesChargeCitySelectActivity.this.RESULT_OK, mIntent);
                finish();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });


        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every change, deletions included, so clearing the box restores
                // the full list.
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
     * Pairs str[i] with strNO[i], so strNO must be at least as long as str; if either array is
     * null the result is an empty list. Each row's sort letter is the upper-cased first char of
     * its pinyin, e.g. "B" when getSelling returns "beijing", and "#" when that char is not A–Z.
     */
    private List<SortModel> filledData(String[] str, String[] strNO) {
        List<SortModel> mSortList = new ArrayList<SortModel>();
        if (str != null && strNO != null) {
            for (int i = 0; i < str.length; i++) {
                SortModel sortModel = new SortModel();
                sortModel.setName(str[i]);
                sortModel.setNo(strNO[i]);
                String pinyin = characterParser.getSelling(str[i]);
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {

                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }

                mSortList.add(sortModel);
            }
        }
        return mSortList;

    }

    /**
     * An empty filter shows SourceDateList itself, sorted in place. Otherwise a row stays if its
     * name contains the text or its pinyin starts with it, e.g. "bei" keeps a city whose pinyin is
     * "beijing"; the match is case-sensitive, and null rows are skipped.
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            if (!CollectionUtils.isEmpty(SourceDateList)) {
                for (SortModel sortModel : SourceDateList) {
                    if (sortModel == null) {
                        continue;
                    }
                    String name = sortModel.getName();
                    if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                        filterDateList.add(sortModel);
                    }
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Replaces the adapter's rows with the filtered, sorted list without creating a new
        // adapter.
        adapter.updateListView(filterDateList);
    }

    private void onClickListener() {
        ly_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    @Override
    public void refreshCity(LivesChargeCity livesChargeCity) {
        List<LivesChargeCity.CityInfo> cityInfoList = livesChargeCity.getCityInfoList();
        // A null or empty city list gives size 0, so empty arrays are built and the list view
        // shows no rows.
        int size = CollectionUtils.isEmpty(cityInfoList) ? 0 : cityInfoList.size();
        String[] provinceName = new String[size];
        String[] provinceNO = new String[size];
        for (int i = 0; i < size; i++) {
            LivesChargeCity.CityInfo cityInfo = cityInfoList.get(i);
            String cityName = cityInfo.getCityName();
            String cityCode = cityInfo.getCityCode();
            provinceName[i] = cityName;
            provinceNO[i] = cityCode;
        }

        SourceDateList = filledData(provinceName, provinceNO);
        // Sorting before building the adapter keeps rows in letter order, which the side bar's
        // section lookup relies on.
        Collections.sort(SourceDateList, pinyinComparator);
        // A new adapter replaces the earlier one; any text already in the filter box is not
        // applied again, so the full list is shown.
        adapter = new SortAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);
    }
}
