/*
 * Lets the user pick a province from a list the server provides and returns the choice to the
 * calling screen. onCreate builds the presenter, then initView wires up the title, back button,
 * letter side bar, list and filter box, and starts the province query through the presenter. The
 * answer arrives in qrprovinceResult, which turns the REC entries into SortModel items, sorts them
 * by pinyin and installs a SortAdapter. The side bar, filter box and item taps all work through
 * that adapter, so they have no effect until it exists. Tapping an item returns its name and code
 * as the result and closes the screen.
 */
package cn.com.zalnevex.pay.activity.forgetpassword;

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
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.jicaizhangdan.biz.IJiCaiZhangDanBiz;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.account.bean.response.FindPwdResponse;
import cn.com.zalnevex.pay.business.account.bean.response.QrprovinceResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeResponse;
import cn.com.zalnevex.pay.business.account.presentor.IForgetPswPre;
import cn.com.zalnevex.pay.business.account.view.IForgetPswView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.selector.CharacterParser;
import cn.com.zalnevex.pay.selector.ClearEditText;
import cn.com.zalnevex.pay.selector.PinyinComparator;
import cn.com.zalnevex.pay.selector.SideBar;
import cn.com.zalnevex.pay.selector.SortAdapter;
import cn.com.zalnevex.pay.selector.SortModel;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseForgetHouseHoldProvinceActivity extends BaseActivity implements IForgetPswView {

    /**
     * Full sorted province list; stays null until a successful qrprovinceResult, and filterData
     * shows it whenever the filter text is empty.
     */
    private List<SortModel> SourceDateList;
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private ClearEditText mClearEditText;

    private String mProvince;
    private String mProvinceNumber;

    private CharacterParser characterParser;

    private PinyinComparator pinyinComparator;
    /**
     * Parallel arrays filled in qrprovinceResult: index i of provinceNO holds the code for the
     * name at index i of provinceName.
     */
    private String[] provinceNO;
    private String[] provinceName;
    private List<QrprovinceResponse.Province> list = null;

    private IJiCaiZhangDanBiz iJiCaiZhangDanBiz;
    IForgetPswPre iForgetPswPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_ec_province);
        ActivityList.activityList.add(this);
        // The presenter must exist before initView runs, because initView starts the province
        // query through it.
        iForgetPswPre = new IForgetPswPre(this);
        initData();
        initView();
    }

    private void initData() {
        iJiCaiZhangDanBiz = RetrofitClient.getInstance(this).create(IJiCaiZhangDanBiz.class);
    }

    public void initView() {
        TextView tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("选择地区");
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Only sends the request; the list is built when the presenter calls qrprovinceResult.
        queryProvinceCode();

        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (!TextUtils.isEmpty(s) && adapter != null) {
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        sortListView.setSelection(position);
                    }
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
                // 把选择的城市带回填写页面
                Intent intent = new Intent();
                intent.putExtra("Province", mProvince);// 省
                intent.putExtra("ProvinceNumber", mProvinceNumber);// 省编码

                // The caller reads the choice from the "Province" and "ProvinceNumber" extras
                // under the CHOOSE_EC_PROVINCE_RESULT result code.
                setResult(ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT, intent);
                finish();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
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
     * 为ListView填充数据
     * @param date
     * @param no
     * @return
     */
    private List<SortModel> filledData(String[] date, String[] no) {
        // Builds one SortModel per index; no must be at least as long as date, or no[i] throws
        // ArrayIndexOutOfBoundsException.
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i]);

            sortModel.setNo(no[i]);
            // 汉字转换成拼音
            String selling = characterParser.getSelling(date[i]);
            // Remaps this pinyin so the entry gets the sort letter C, not Z.
            if ("zhongqingshi".equals(selling) || "zhongqing".equals(selling)) {
                selling = "chongqingshi";
            }
            // Only entries with these exact codes get a sub-label listing the cities they cover;
            // every other entry keeps no sub-name.
            if ("13".equals(sortModel.getNo()) || "13102".equals(sortModel.getNo())) {
                sortModel.setSubName("(包括石家庄、保定、沧州、衡水、邢台、邯郸)");
            } else if ("133".equals(sortModel.getNo()) || "13103".equals(sortModel.getNo())) {
                sortModel.setSubName("(包括唐山、张家口、秦皇岛、承德、廊坊)");
            } else if ("15".equals(sortModel.getNo()) || "15101".equals(sortModel.getNo())) {
                sortModel.setSubName("(包括赤峰、通辽、呼伦贝尔、兴安)");
            }
            // The pinyin must not be empty, or substring(0, 1) throws; "beijing" gives "B", while
            // a first character that is not A-Z after upper-casing gives "#".
            String sortString = selling.substring(0, 1).toUpperCase();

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
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        // An empty filter shows SourceDateList itself, not a copy, so the sort below reorders the
        // source list in place.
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
                    // An entry is kept when its name contains the filter text or its pinyin starts
                    // with it; both tests are case-sensitive, as String.indexOf and
                    // String.startsWith are.
                    if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name)
                            .startsWith(filterStr.toString())) {
                        filterDateList.add(sortModel);
                    }
                }

            }
        }

        // 根据a-z进行排序
        try {
            // Any exception from sorting is caught and ignored, so the list is still handed to the
            // adapter.
            Collections.sort(filterDateList, pinyinComparator);
        } catch (Exception e) {
        }
        // Typing before the province list has arrived leaves the screen unchanged, because there
        // is no adapter yet.
        if (null != adapter) {
            adapter.updateListView(filterDateList);
        }
    }

    /**
     * 查询省份
     */
    private void queryProvinceCode() {
        // The session id is read from SharePreStore under "tempSessionId" and passed to the
        // presenter's province query.
        String sessionID = SharePreStore.get(context, "tempSessionId");
        iForgetPswPre.qprovince2(sessionID);
    }


    /**
     * Left empty: this screen only acts on qrprovinceResult.
     */
    @Override
    public void sendPhoneCodeResult(SendPhoneCodeResponse response, ResponseHeader header) {

    }

    @Override
    public void qrprovinceResult(QrprovinceResponse response, ResponseHeader header) {
        String rspCod = header.getRepcd();
        String rspInf = header.getRepmsg();
        // Only response code MCA00000 builds the list; any other code shows the response message
        // as a toast.
        if ("MCA00000".equals(rspCod)) {

            list = response.getREC();
            // Both arrays are sized from REC, so a null REC would throw NullPointerException here.
            provinceNO = new String[list.size()];
            provinceName = new String[list.size()];

            for (int i = 0; i < list.size(); i++) {
                QrprovinceResponse.Province province = list.get(i);
                String provinceCode = province.getAREA_CODE();
                String provinceStr = province.getAREA_NAME();
                provinceNO[i] = provinceCode;
                provinceName[i] = provinceStr;
            }

            // 根据a-z进行排序源数据
            SourceDateList = filledData(provinceName, provinceNO);
            // Sorted once here; filterData sorts again each time the filter changes.
            Collections.sort(SourceDateList, pinyinComparator);
            // Each successful result replaces the adapter, dropping any filter the user has typed.
            adapter = new SortAdapter(ChooseForgetHouseHoldProvinceActivity.this, SourceDateList);
            sortListView.setAdapter(adapter);
        } else {
            alertToast(rspInf);
            // MCA00002 also blanks the stored user id and session id before sending the user to
            // LoginActivity.
            if ("MCA00002".equals(rspCod)) {
                //清空Token
                SharePreStore.save(context, "tempUserId", "");
                SharePreStore.save(context, "tempSessionId", "");
                goNext(LoginActivity.class, false);
            }

        }
    }

    /**
     * Left empty: this screen never uses the password-reset result.
     */
    @Override
    public void findpowerpdResult(FindPwdResponse response, ResponseHeader header) {

    }
}
