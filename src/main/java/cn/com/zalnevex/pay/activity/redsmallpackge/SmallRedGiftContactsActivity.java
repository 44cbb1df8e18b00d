/*
 * Shows the device's contacts that have a phone number as a pinyin-sorted list, and returns the
 * tapped contact's number and name to the caller with result code 13. getPhoneContacts reads the
 * contacts provider into parallel name and number arrays, filledData turns them into SortModel
 * rows with an index letter, and the adapter built from those rows drives the side-bar jump, the
 * search filter and item taps. A separate path checks whether a mobile number is registered, opens
 * a confirmation dialog whose amount and count come from params, and on confirm sends a regift
 * request; success or session timeout ends this screen. initData must run before initView, because
 * the contacts query uses mContext.
 */
package cn.com.zalnevex.pay.activity.redsmallpackge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.redpackage.RedPackagebiz;
import cn.com.zalnevex.pay.activity.redpackage.response.RedPackageRegistBean;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.SmallRed;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.selector.CharacterParser;
import cn.com.zalnevex.pay.selector.ClearEditText;
import cn.com.zalnevex.pay.selector.PinyinComparator;
import cn.com.zalnevex.pay.selector.SideBar;
import cn.com.zalnevex.pay.selector.SortImageAdapter;
import cn.com.zalnevex.pay.selector.SortModel;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Result code 13 carries a picked contact back to the caller, while
 * MainActivity.FLAG_RSP_JUST_RETURN is passed through to unwind several screens at once.
 */
public class SmallRedGiftContactsActivity extends BaseActivity{

    /**
     * Assigned in initData; getPhoneContacts takes its ContentResolver from it, so it must be set
     * before initView runs.
     */
    Context mContext = null;
    private ClearEditText mClearEditText;
    private LinearLayout img_back;// 返回按键
    private TextView tv_title;
    /**
     * The three arrays are sized from the cursor count and trimmed together to the kept rows, so
     * filledData can read the same index from each.
     */
    private String[] phoneName;
    private String[] phoneNO;
    private String[] phoneImg;
    /**
     * 右侧的字母导航
     */
    private SideBar sideBar;
    private TextView dialog;
    private SortImageAdapter adapter;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    /**
     * Column order must match the four index constants below; reordering it changes which column
     * each getString and getLong call reads.
     */
    private static final String[] PHONES_PROJECTION = new String[] {
            Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };

    /**
     * 联系人显示名称
     **/
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;

    /**
     * 电话号码
     **/
    private static final int PHONES_NUMBER_INDEX = 1;

    /**
     * 头像ID
     **/
    private static final int PHONES_PHOTO_ID_INDEX = 2;

    /**
     * 联系人的ID
     **/
    private static final int PHONES_CONTACT_ID_INDEX = 3;

    ListView sortListView;
    private String mSessionId;
    private String mHead;

    private String mPhoneNum = null;
    private String mName;
    /**
     * 填充SourceDateList的数据
     */
    private List<SortModel> SourceDateList;
    /**
     * Built as "name:number," pairs, so contacts Ann 123 and Bob 456 give "Ann:123,Bob:456,".
     */
    private String phoneContacts;
    /**
     * 判断转账好友是否注册
     */
    RedPackagebiz biz = RetrofitClient.getInstance(this).create(RedPackagebiz.class);
    private String IS_REGISTER;
    /**
     * Read for the keys SESSIONID, REGIFT_AMOUNT, RECINFO and TOTAL_NUM by the regift request and
     * the confirmation dialog.
     */
    private HashMap<String, String> params;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_contacts_link_people);
        // Adds this screen to the shared activity list so code holding that list can reach it.
        ActivityList.activityList.add(this);
        initData();
        initView();
    }

    private void initData()
    {
        mContext = this;
        mSessionId = SharePreStore.get(context,"tempSessionId");
    }

    private void initView()
    {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("联系人");
        img_back = findViewById(R.id.ll_finish);
        sideBar = findViewById(R.id.sidrbar);
        dialog = findViewById(R.id.dialog);
        sortListView = findViewById(R.id.country_lvcountry);

        mClearEditText = findViewById(R.id.filter_edit);
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        // Creates the adapter and attaches it to the list; the side-bar, item and filter listeners
        // below all depend on that adapter.
        getPhoneContacts();

        sideBar.setTextView(dialog);
        //返回
        img_back.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener()
        {

            @Override
            public void onTouchingLetterChanged(String s)
            {
                //该字母首次出现的位置
                if (!TextUtils.isEmpty(s)) {
                    // Looks up the first row whose index letter equals the touched letter; -1
                    // means no contact falls under it, so the list stays where it is.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        sortListView.setSelection(position);
                    }
                }

            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Reads from the adapter rather than SourceDateList, so the position matches the
                // filtered list currently on screen.
                mPhoneNum = ((SortModel)adapter.getItem(position)).getNo();
                mName = ((SortModel)adapter.getItem(position)).getName();

                Intent upReturnIntent = new Intent();
                upReturnIntent.putExtra("LinkmanNum", mPhoneNum);
                upReturnIntent.putExtra("LinkmanName", mName);
                //setintent:此时回传跳转（传递参数值为13）
                setResult(13,upReturnIntent);
                finish();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        //根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher()
        {

            // Runs on every edit, so each keystroke rebuilds and re-sorts the shown list from the
            // full source list.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

    }

    /**
     * 将联系人名称、号码、头像组装成带首字母的列表数据
     */
    private List<SortModel> filledData(String[] date, String[] phoneno, String[] phoneimg)
    {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        // Loops over the names only, so phoneno and phoneimg must be at least as long as date.
        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i]);
            sortModel.setNo(phoneno[i]);
            sortModel.setHeadimg(phoneimg[i]);
            //汉字转换成拼音
            String sortString = TextUtils.isEmpty(date[i]) ? "unknown" : characterParser.getSelling(date[i]);
            // Only the first pinyin character is kept; a name whose pinyin starts with "1" gives
            // "1", which fails the A to Z test and is filed under "#".
            sortString = sortString.substring(0, 1).toUpperCase();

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
    private void filterData(String filterStr)
    {
        List<SortModel> filterDateList = new ArrayList<SortModel>();
        // An empty filter reuses the source list object itself, so the sort below works on
        // SourceDateList directly; it is already in that order.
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
                    if (!TextUtils.isEmpty(name)) {
                        // A row matches when the raw name or its pinyin contains the typed text;
                        // both checks are case-sensitive string searches.
                        if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name)
                                .contains(filterStr.toString())) {
                            filterDateList.add(sortModel);
                        }
                    }
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Needs the adapter that getPhoneContacts created; the listener that calls this is only
        // added after that call.
        adapter.updateListView(filterDateList);
    }

    private CharacterParser characterParser;

    /**
     * 得到手机通讯录联系人信息
     **/
    private void getPhoneContacts()
    {
        // The provider query lists one row per phone number, so a contact with two numbers appears
        // twice.
        ContentResolver resolver = mContext.getContentResolver();

        // 获取手机联系人
        final Cursor phoneCursor;
        // The query can throw, for example when contacts access is denied. This path shows a tip
        // and returns with an empty adapter, so the list is empty.
        try {
            phoneCursor = resolver
                    .query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            alertToast(getString(R.string.contacts_tip));
            // This failure path still installs an adapter over an empty list, so the side bar,
            // filter and item listeners find a non-null adapter.
            SourceDateList = new ArrayList<SortModel>();
            adapter = new SortImageAdapter(this, SourceDateList);
            sortListView.setAdapter(adapter);
            return;
        }
        if (null != phoneCursor) {
            // Sized to the full row count as an upper bound, because rows with an empty number are
            // skipped and leave the arrays partly filled.
            phoneNO = new String[phoneCursor.getCount()];
            phoneName = new String[phoneCursor.getCount()];
            phoneImg = new String[phoneCursor.getCount()];
            int count = 0;
            while (phoneCursor.moveToNext()) {
                //得到手机号码
                String phoneNumber = phoneCursor
                        .getString(PHONES_NUMBER_INDEX);
                //当手机号码为空的或者为空字段 跳过当前循环
                if (TextUtils.isEmpty(phoneNumber))
                    continue;

                //得到联系人名称
                String contactName = phoneCursor
                        .getString(PHONES_DISPLAY_NAME_INDEX);

                //得到联系人ID
                Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);

                //得到联系人头像ID
                Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);

                //得到联系人头像Bitamp
                Bitmap contactPhoto = null;

                //photoid 大于0 表示联系人有头像 如果没有给此人设置头像则给他一个默认的
                if (photoid > 0) {
                    // The photo stream is opened by contact id, while the photo id only decides
                    // whether to try it.
                    Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactid);
                    InputStream input = Contacts.openContactPhotoInputStream(resolver, uri);
                    try {
                        contactPhoto = BitmapFactory.decodeStream(input);
                    } finally {
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Contacts without a photo get the bundled contacts_ic drawable.
                    contactPhoto = BitmapFactory.decodeResource(getResources(), R.drawable.contacts_ic);
                }

                // Spaces go first and then every "+86", so "+86 131 2345 6789" becomes
                // "13123456789".
                phoneNumber = phoneNumber.replace(" ", "");
                if (phoneNumber.contains("+86")){
                    phoneNumber = phoneNumber.replace("+86","");
                }
                // Entries are stored at a running count, and the arrays are trimmed to that count
                // after the loop, so rows skipped for an empty number leave no null slots.
                phoneName[count] = contactName;
                phoneNO[count] = phoneNumber;
                count++;
            }
            // Trims each array to the kept rows; for 5 cursor rows with 2 empty numbers, count is
            // 3 and each array keeps 3 slots.
            phoneName = Arrays.copyOf(phoneName, count);
            phoneNO = Arrays.copyOf(phoneNO, count);
            phoneImg = Arrays.copyOf(phoneImg, count);

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < phoneName.length; i++) {
                sb.append(phoneName[i] + ":" + phoneNO[i] + ",");
            }
            phoneContacts = sb.toString();
            // Closed only after all rows have been read, inside the branch that owns a non-null
            // cursor.
            phoneCursor.close();
        }

        // 根据a-z进行排序源数据
        SourceDateList = filledData(phoneName, phoneNO, phoneImg);
        // Sorting the source once here lets the empty-filter path show it without rebuilding.
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortImageAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // When a later screen returns FLAG_RSP_JUST_RETURN, the same code and data are passed up
        // and this screen closes, so the return carries through each screen on the way back.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN){
            setResult(MainActivity.FLAG_RSP_JUST_RETURN, data);
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Closes any loading dialog still showing from a request started by this screen before the
        // window goes away.
        cancelLoadingDialog();
        super.onDestroy();
    }

    /**
     * 查询判断好友是否已注册
     */
    private void querIsRegister(final String mobile,final String name)
    {
        //查询请求
        HashMap<String, String> data = new HashMap<>();
        // The map is wrapped in ApiRequest, serialized with GsonUtils and sent through isRegister
        // under code SmallRed.YHQ148.
        data.put("MOBILE", mobile);//转赠好友手机号
        showLoadingDialog();
        ApiRequest apiRequest = new ApiRequest(data, this);
        RetrofitClient.execute(biz.isRegister(SmallRed.YHQ148, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<RedPackageRegistBean>>(this) {
            @Override
            public void onNext(ApiResponse<RedPackageRegistBean> apiResponse) {
                super.onNext(apiResponse);
                // The loading dialog is closed as soon as a response arrives, before its success
                // is checked.
                cancelLoadingDialog();
                if (success(apiResponse)) {
                    RedPackageRegistBean data = apiResponse.getData();
                    IS_REGISTER = data.getIS_REGISTER();
                    // "0" opens the not-registered dialog and "1" the registered one; any other
                    // value shows no dialog.
                    if (IS_REGISTER.equals("0")){
                        //没有注册
                        showDialog(false, mobile ,name);
                    } else if (IS_REGISTER.equals("1")) {
                        //已经注册
                        showDialog(true, mobile,name);
                    }
                }
            }
        });
    }

    /**
     * 立即转赠好友
     */
    private void givingContactsFriend(String mobile) {
        HashMap<String,String> data = new HashMap<>();
        data.put("SESSIONID",params.get("SESSIONID"));
        data.put("MOBILE",mobile);
        data.put("REGIFT_AMOUNT",params.get("REGIFT_AMOUNT"));
        data.put("RECINFO",params.get("RECINFO"));

        // The body sent is an ApiRequest built from params and posted through shareFriend under
        // code SmallRed.YHQ149.
        showLoadingDialog();
        ApiRequest apiRequest = new ApiRequest(params, this);
        RetrofitClient.execute(biz.shareFriend(SmallRed.YHQ149, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<RedPackageRegistBean>>(this) {
            @Override
            public void onNext(ApiResponse<RedPackageRegistBean> apiResponse) {
                super.onNext(apiResponse);
                cancelLoadingDialog();
                if (success(apiResponse)) {
                    RedPackageRegistBean data = apiResponse.getData();
                    String IS_REGIFT = data.getIS_REGIFT();
                    // "0" leaves the screen open with no message; "1" returns FLAG_RSP_JUST_RETURN
                    // with this screen's launch intent, shows a toast and finishes.
                    if (IS_REGIFT.equals("0")){
                        //未转赠
                    } else if (IS_REGIFT.equals("1")) {
                        //转赠成功
                        //setintent:此时回传跳转（传递参数值为12，相当于第一界面回退）
                        Intent upReturnIntent = getIntent();
                        setResult(MainActivity.FLAG_RSP_JUST_RETURN,upReturnIntent);
                        alertToast("转赠成功");
                        finish();
                    }
                } else {
                    // Response code MCA00002 means the session timed out: the stored user and
                    // session ids are blanked and the login screen opens.
                    if ("MCA00002".equals(apiResponse.getHeader().getRepcd())){
                        alertToast("操作超时，请重新登录");
                        SharePreStore.save(context,"tempUserId", "");
                        SharePreStore.save(context,"tempSessionId", "");
                        goNext(LoginActivity.class,false);
                    } else{
                        // Any other failure shows the server's own response message.
                        alertToast(apiResponse.getHeader().getRepmsg());
                    }
                }
            }
        });
    }

    /**
     * dialog
     * 是否注册
     */
    private void showDialog(boolean isJStoried,final String mobile,String name) {
        RelativeLayout outerView;
        Button btn_cancel;
        Button btn_ok;
        TextView tv_money;
        TextView tv_warn;
        TextView tv_detail;

        LayoutInflater inflater = LayoutInflater.from(SmallRedGiftContactsActivity.this);
        outerView = (RelativeLayout) inflater.inflate(
                R.layout.dialog_cardpackage_redpg, null);
        final Dialog dialog = new AlertDialog.Builder(SmallRedGiftContactsActivity.this).create();
        // Content is set on the window after show() because AlertDialog installs its own layout
        // when first shown, which would replace a view set earlier.
        dialog.show();
        dialog.getWindow().setContentView(outerView);
        dialog.setCanceledOnTouchOutside(true);
        //实例化控件

        tv_money = outerView.findViewById(R.id.tv_money);
        tv_warn = outerView.findViewById(R.id.tv_warn);
        tv_detail = outerView.findViewById(R.id.tv_detail);

        // The amount is in hundredths and shown with any fraction kept, so "250" shows "￥2.5". A
        // non-numeric value throws NumberFormatException.
        String amount = BigDecimal.valueOf(Integer.parseInt(params.get("REGIFT_AMOUNT")), 2).stripTrailingZeros().toPlainString();
        tv_money.setText("￥"+amount);

        // TOTAL_NUM must be an integer string; it is the red-packet count shown in the
        // registered-friend message.
        int totalNum = Integer.parseInt(params.get("TOTAL_NUM"));
        // The contact name is wrapped in Chinese quotation marks before being placed in the
        // message.
        String str = "“"+name+"”";

        // A registered friend gets an HTML message naming the count plus a refund note, while an
        // unregistered friend gets a plain reminder and the detail view is made visible.
        if (isJStoried) {
            String sentText = "<font color='#394044'>" + "送给 "
                    + "</font><font color='#394044'>" + str
                    + "</font><font color='#394044'>" + " " + totalNum
                    + "</font><font color='#394044'>" + "张电费小红包！"
                    + "</font>";
            tv_warn.setText(Html.fromHtml(sentText));
            tv_detail.setText("如果转赠未成功或者好友一直未领取，请不要担心，24小时之后系统会自动将电费小红包退回至您的卡包！");
        } else {
            tv_warn.setText("您的好友非注册用户，快去提醒您的好友注册电e宝领取吧！");
            tv_detail.setVisibility(View.VISIBLE);
        }

        //取消按钮
        btn_cancel = outerView.findViewById(R.id.btn_cancel);
        //确定按钮
        btn_ok = outerView.findViewById(R.id.btn_ok);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the regift without closing the dialog; on success the whole screen
                // finishes.
                givingContactsFriend(mobile);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, and tapping outside closes it too, leaving the
                // contact list on screen.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
