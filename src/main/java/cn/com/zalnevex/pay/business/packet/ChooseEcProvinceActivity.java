/*
 * Lets the user pick a card issuer region from a list fetched from the server, then returns its
 * name and number to the caller. initView requests the issuer list through ElectricCardPre.
 * issuerNext turns the reply into SortModel rows with pinyin section letters, sorts them and
 * installs SortAdapter. A side letter bar jumps to the first row of a letter, and a text field
 * filters rows by name or pinyin prefix; both do nothing until that adapter exists. Tapping a row
 * sets the result code and extras, then finishes.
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
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECIssuerList;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECIssuerRec;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECIssuerResponse;
import cn.com.zalnevex.pay.business.packet.electricard.presentor.ElectricCardPre;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECIssuerView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.selector.CharacterParser;
import cn.com.zalnevex.pay.selector.ClearEditText;
import cn.com.zalnevex.pay.selector.PinyinComparator;
import cn.com.zalnevex.pay.selector.SideBar;
import cn.com.zalnevex.pay.selector.SortAdapter;
import cn.com.zalnevex.pay.selector.SortModel;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseEcProvinceActivity extends BaseActivity implements IECIssuerView{
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private ClearEditText mClearEditText;
    private CharacterParser characterParser;
    /**
     * Full sorted list from the last successful reply; it is null until then, which filterData
     * checks.
     */
    private List<SortModel> SourceDateList;
    private PinyinComparator pinyinComparator;
    private ElectricCardPre electricCardPre;
    private String mSessionId;
    private String mProvince;
    private String mProvinceNumber;
    /**
     * Parallel arrays filled in issuerNext: provinceNO[i] is the code of provinceName[i].
     */
    private String[] provinceNO;
    private String[] provinceName;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_ec_province);
        ActivityList.activityList.add(this);
        initData();
        initView();
    }

    private void initData() {
        // Read from shared preferences under "tempSessionId".
        mSessionId = SharePreStore.get(context, "tempSessionId");
    }

//    获取ListView的数据
    public void initView() {
        ((TextView)findViewById(com.zalnevex.htjcadsdk.R.id.tv_title)).setText("选择地区");
        ((LinearLayout)findViewById(R.id.image_back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseEcProvinceActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The request is sent before sortListView is looked up below; its reply later puts the
        // adapter on that view.
        queryBankProvince();
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) this.findViewById(R.id.sidrbar);
        dialog = (TextView) this.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (!TextUtils.isEmpty(s) && null != adapter) {
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        sortListView.setSelection(position);
                    }
                }
            }

        });

        sortListView = (ListView) this.findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 这里要利用adapter.getItem(position)来获取当前position所对应的对象
                mProvince = ((SortModel) adapter.getItem(position)).getName();
                mProvinceNumber = ((SortModel) adapter.getItem(position)).getNo();
                Intent intent = new Intent();
                intent.putExtra("Province", mProvince);
                intent.putExtra("ProvinceNumber", mProvinceNumber);
                // The caller gets the name under "Province" and the code under "ProvinceNumber",
                // together with CHOOSE_EC_PROVINCE_RESULT.
                setResult(ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT, intent);
                finish();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        mClearEditText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters again from the full list, so deleting characters widens
                // the results again.
                ChooseEcProvinceActivity.this.filterData(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }

        });
    }

    /**
     * 为ListView填充数据
     * @param tempdate
     * @param tempnumber
     * @return
     */

    private List<SortModel> filledData(String[] tempdate, String[] tempnumber) {
        // tempdate and tempnumber are parallel, and tempnumber must be at least as long as
        // tempdate.
        List<SortModel>mSortList = new ArrayList();
        for (int i=0;i<tempdate.length;i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(tempdate[i]);
            sortModel.setNo(tempnumber[i]);
            String pinyin = this.characterParser.getSelling(tempdate[i]);
            // The parser spells the first character of Chongqing as "zhong", so the spelling is
            // changed to sort under C.
            if ("zhongqingshi".equals(pinyin)) {
                pinyin="chongqingshi";
            }
            if ("zhongqing".equals(pinyin)) {
                pinyin="chongqing";
            }
            // Rows whose code matches one of these listed values get a fixed sub-name naming the
            // cities they cover; every other row gets none.
            if (!"13".equals(sortModel.getNo())&&!"13102".equals(sortModel.getNo())) {
                if (!"133".equals(sortModel.getNo())&&!"13103".equals(sortModel.getNo())) {
                    if ("15".equals(sortModel.getNo())||"15101".equals(sortModel.getNo())) {
                        sortModel.setSubName("(包括赤峰、通辽、呼伦贝尔、兴安)");
                    }
                }else {
                    sortModel.setSubName("(包括唐山、张家口、秦皇岛、承德、廊坊)");
                }
            }else {
                sortModel.setSubName("(包括石家庄、保定、沧州、衡水、邢台、邯郸)");
            }
            // The first pinyin letter, upper-cased, becomes the section letter, so "beijing" gives
            // "B"; anything outside A-Z, such as a leading digit, goes under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return  mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List mSortList = new ArrayList();
        // An empty filter shows the whole source list. That same list object is sorted below, and
        // it keeps its order because issuerNext already sorted it.
        if (TextUtils.isEmpty(filterStr)) {
            if (this.SourceDateList != null) {
                mSortList = this.SourceDateList;
            }
        } else {
            mSortList.clear();
            if (!CollectionUtils.isEmpty(SourceDateList)) {
                for (SortModel sortModel : SourceDateList) {
                    if (sortModel != null) {
                        String name = sortModel.getName();
                        String selling = this.characterParser.getSelling(name);
                        // Same Chongqing change as in filledData: "zhongqing..." becomes
                        // "chongqing...", so typing "ch" finds it.
                        if ("zhongqingshi".equals(selling) || "zhongqing".equals(selling)) {
                            selling = "ch" + selling.substring(2);
                        }
                        // A row matches when its name contains the text anywhere or its pinyin
                        // starts with it; "bei" matches a row whose pinyin is "beijing", but
                        // "jing" does not.
                        if (name.indexOf(filterStr.toString()) != -1 || selling.startsWith(filterStr.toString())) {
                            mSortList.add(sortModel);
                        }
                    }
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(mSortList, pinyinComparator);
        // Before the first reply there is no adapter, so the filtered list is dropped.
        if (adapter != null) {
            adapter.updateListView(mSortList);
        }
    }

    private void queryBankProvince() {
        electricCardPre = new ElectricCardPre(this);
        // The stored user id is sent as the first argument, along with ECConfig.Recharge.
        String provinceID = SharePreStore.get(context, "tempUserId");
        electricCardPre.issuerQuery(provinceID, ECConfig.Recharge);
    }

    @Override
    public void issuerNext(ECIssuerResponse response) {
        // A reply that is not a success leaves the list empty and the adapter unset.
        if (success(response)) {
            List<ECIssuerRec> recList = ((ECIssuerList) response.getData()).getREC();
            // An empty REC gives empty arrays and an empty list.
            int size = recList.size();
            provinceNO = new String[size];
            provinceName = new String[size];
            for (int i = 0; i < size; i++) {
                ECIssuerRec ecECIssuerRec = recList.get(i);
                String code = ecECIssuerRec.ISSUERS_CODE;
                String name = ecECIssuerRec.ISSUERS_NAME;
                provinceNO[i] = code;
                provinceName[i] = name;
            }
            SourceDateList = filledData(provinceName, provinceNO);
            // 根据a-z进行排序源数据
            Collections.sort(SourceDateList, pinyinComparator);
            // Each successful reply replaces the adapter, so the list shows that reply's full
            // sorted rows.
            adapter = new SortAdapter(this, SourceDateList);
            sortListView.setAdapter(adapter);
        }
    }

    @Override
    public void issuerError(ExceptionHandle.ResponeThrowable throwable) {

    }
}
