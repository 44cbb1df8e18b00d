/*
 * Lists the phone's contacts, sorted by the pinyin initial of each name, and lets the user pick
 * one to receive a share through a red-packet request. getPhoneContacts queries the contacts
 * provider into parallel arrays indexed by cursor row. filledData turns those arrays into
 * SortModel entries with a sort letter, and the sorted result becomes SourceDateList behind a
 * SortImageAdapter. The side letter bar jumps to a letter's first entry, the search box rebuilds
 * the shown list from SourceDateList on every edit, and tapping an entry sends its number to
 * givingContactsFriend, which closes the screen only on an SMS_SUCCESS return code.
 */
package cn.com.zalnevex.pay.activity.havethreegifts;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.redpackage.RedPackagebiz;
import cn.com.zalnevex.pay.activity.redpackage.response.RedPackageShare;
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
import cn.com.zalnevex.pay.utils.StringUtils;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ThreeGiftContactsActivity extends BaseActivity {

    // 显示数据拼音的简写
    private TextView dialog;
    private ListView sortListView;
    private SideBar sideBar;//右侧A-Z排序栏
    private LinearLayout iv_Back;//返回键
    private ClearEditText mClearEditText;//过滤器


    private HashMap<String, String> params;
    private String mPhoneNum = null;// 获取当前的手机号
    private String IS_REGISTER;//是否注册
    private String mName;
    private String mHead;

    // 汉字转拼音，用来获取A-Z的字符集合
    private CharacterParser characterParser;
    /**
     * Full sorted contact list that filterData always filters from; an empty filter hands this
     * same list object to the adapter.
     */
    private List<SortModel> SourceDateList;
    private PinyinComparator pinyinComparator;
    /**
     * 获取库Phone表字段
     **/
    private static final String[] PHONES_PROJECTION = new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID};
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

    /**
     * 联系人名称
     **/
    private String[] phoneName;
    /**
     * 联系人头像
     **/
    private String[] phoneImg;
    /**
     * 联系人手机号码
     **/
    private String[] phoneNO;
    /**
     * Created in getPhoneContacts on both its success and failure paths.
     */
    private SortImageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_contacts_link_people);
        ActivityList.activityList.add(this);
        initView();

    }

    /**
     * getPhoneContacts runs before the listeners are registered, so adapter and SourceDateList
     * exist by the time any side bar, click or text event arrives.
     */
    private void initView() {
        // 逻辑初始化
        // 回退键
        iv_Back = (LinearLayout) findViewById(R.id.img_back);
        // 回退键上标题
        TextView tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("通讯录联系人");

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // 标题下方的搜索框
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();
        getPhoneContacts();
        // Links the letter bar to the dialog TextView that displays the touched letter.
        sideBar.setTextView(dialog);

        // 注册事件
        // 回退按钮
        iv_Back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (!TextUtils.isEmpty(s)) {
                    // adapter is set at the end of getPhoneContacts, or with an empty list when
                    // the contacts query failed.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    // getPositionForSection gives -1 when no entry has that letter, and then the
                    // list is not moved.
                    if (position != -1) {
                        sortListView.setSelection(position);
                    }
                }

            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                // The position refers to whatever list the adapter currently holds, so after
                // filtering it indexes the filtered list, not SourceDateList.
                mPhoneNum = ((SortModel) adapter.getItem(position)).getNo();
                mName = ((SortModel) adapter.getItem(position)).getName();
                //网络请求
                givingContactsFriend(mPhoneNum);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });

        mClearEditText.addTextChangedListener(new TextWatcher() {

            // Filtering runs on every change, including clearing the box, which restores the full
            // list.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 根据输入框输入值的改变来过滤搜索
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 为ListView填充数据
     *
     * @param listName    联系人名称
     * @param listNo      联系人手机号码
     * @param listHeadimg 联系人头像
     * @return
     */
    private List<SortModel> filledData(String[] listName, String[] listNo, String[] listHeadimg) {

        // Walks the arrays by the length of listName and skips null names. Slots left empty by
        // rows without a number, and every slot when the arrays were never filled, are dropped,
        // and if any array is null the result is empty. The other two arrays must be at least as
        // long as listName.
        List<SortModel> mSortList = new ArrayList<SortModel>();

        if (listName != null && listNo != null && listHeadimg != null) {
            for (int i = 0; i < listName.length; i++) {
                SortModel sortModel = new SortModel();
                // 给实体类赋值
                if (listName[i] == null) {
                    continue;
                }
                sortModel.setName(listName[i]);
                sortModel.setNo(listNo[i]);
                sortModel.setHeadimg(listHeadimg[i]);
                // 汉字转换成拼音
                String pinyin = characterParser.getSelling(listName[i]);
                // Only the first pinyin character decides the section: a name whose pinyin starts
                // with z gets Z, while one starting with a digit or symbol, such as 1, gets #.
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
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Keeps entries whose name, or whose pinyin string, contains the filter text as a plain
        // case-sensitive substring, then sorts the result and hands it to the adapter.
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            // This aliases SourceDateList, so the sort below reorders the source list itself.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            if (!CollectionUtils.isEmpty(SourceDateList)) {
                for (SortModel sortModel : SourceDateList) {
                    if (sortModel == null) {
                        continue;
                    }
                    String name = sortModel.getName();
                    if (name.indexOf(filterStr.toString()) != -1
                            || characterParser.getSelling(name).contains(
                            filterStr.toString())) {
                        filterDateList.add(sortModel);
                    }
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The adapter now holds the filtered list, which later item clicks index into.
        adapter.updateListView(filterDateList);
    }

    /**
     * 得到手机通讯录联系人信息
     **/
    private void getPhoneContacts() {
        // Fills phoneName and phoneNO from the contacts provider, then builds, sorts and installs
        // the list and the adapter.
        ContentResolver resolver = getContentResolver();
        Cursor phoneCursor = null;
        // 获取手机联系人
        try {
            // query can throw, for example SecurityException without contacts permission. In that
            // case a tip toast appears, and an empty list and adapter are installed so later
            // handlers still have an adapter.
            phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            alertToast(getString(R.string.contacts_tip));
            SourceDateList = new ArrayList<SortModel>();
            adapter = new SortImageAdapter(this, SourceDateList);
            sortListView.setAdapter(adapter);
            return;
        }

        if (phoneCursor != null) {

            // Arrays are sized to the full row count and written at the cursor position, so index
            // i in each array describes the same row, and rows skipped for an empty number leave
            // null at that index.
            phoneNO = new String[phoneCursor.getCount()];
            phoneName = new String[phoneCursor.getCount()];
            phoneImg = new String[phoneCursor.getCount()];


            while (phoneCursor.moveToNext()) {

                // 得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                // 当手机号码为空的或者为空字段 跳过当前循环
                if (TextUtils.isEmpty(phoneNumber))
                    continue;

                // 得到联系人名称
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);

                // 得到联系人ID
                Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);

                // 得到联系人头像ID
                Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);

                // 得到联系人头像Bitamp

                Bitmap contactPhoto = null;

                // photoid 大于0 表示联系人有头像 如果没有给此人设置头像则给他一个默认的

                if (photoid > 0) {

                    // Contacts with a photo id get their photo decoded from the contact's photo
                    // stream, which is closed in finally even if decoding throws; the others get
                    // the bundled default icon.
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

                    contactPhoto = BitmapFactory.decodeResource(getResources(), R.drawable.contacts_ic);

                }

                // Numbers are normalized by removing all spaces and then every +86, so +86 12 34
                // becomes 1234.
                String str = phoneNumber.replace(" ", "");

                if (str.contains("+86")) {
                    str = str.replace("+86", "");
                }

                phoneName[phoneCursor.getPosition()] = contactName;

                phoneNO[phoneCursor.getPosition()] = str;

            }
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < phoneName.length; i++) {
                stringBuffer.append(phoneName[i] + ":" + phoneNO[i] + ",");
            }

            phoneCursor.close();
        }
        // If query returned null, the arrays keep whatever they held before, which is null on the
        // first load, so filledData yields an empty list.
        SourceDateList = filledData(phoneName, phoneNO, phoneImg);
        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortImageAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);
    }

    /**
     * 赠送好友
     *
     * @param mph 好友手机号
     */
    private void givingContactsFriend(String mph) {
        // Picks the endpoint from the threegitt_version entry of the inherited paras: 1 selects
        // HB136, while 0, any other value or a missing key keep HB135. The local map declared
        // below shadows paras only from its declaration on.
        String Urlstring = SmallRed.HB135;
        if (paras.containsKey("threegitt_version")) {
            if (paras.get("threegitt_version").equals("0")) {
                Urlstring = SmallRed.HB135;
            } else if (paras.get("threegitt_version").equals("1")) {
                Urlstring = SmallRed.HB136;
            }
        }

        // Request fields are the session id and area code from SharePreStore, a fixed share type,
        // and the chosen number.
        HashMap<String, String> paras = new HashMap<String, String>();
        paras.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        paras.put("ACTIVITY_AREA", SharePreStore.get(context, "Province_CodeNum"));
        paras.put("ACTIVITY_SHARE_TYPE", "10001");
        paras.put("MOBILE", mph);

        // The loading dialog is cancelled in onNext, before the response is checked.
        showLoadingDialog();
        ApiRequest req = new ApiRequest(paras, this);

        RetrofitClient.execute(RetrofitClient.getInstance(this).create(RedPackagebiz.class)
                .share(Urlstring, GsonUtils.toJson(req)), new BaseSubscriber<ApiResponse<RedPackageShare>>(this) {
            @Override
            public void onNext(ApiResponse<RedPackageShare> response) {
                super.onNext(response);
                cancelLoadingDialog();
                // On a successful response, an empty return code shows a generic server field
                // error. SMS_SUCCESS shows a success toast and closes this screen. Any other code
                // shows the server's ERROR_MESSAGE, or the generic error when that message is
                // empty.
                if (success(response)) {
                    String reutrnCode = StringUtils.check(response.getData().getRETURN_CODE());
                    if (reutrnCode.equals("")) {
                        alertToast(getResources().getString(R.string.server_field_error));
                    } else {
                        if (reutrnCode.equals("SMS_SUCCESS")) {
                            alertToast("分享成功");
                            finish();
                        } else {
                            String returnMknMess = StringUtils.check(response.getData().getERROR_MESSAGE());
                            if (returnMknMess.equals("")) {
                                alertToast(getResources().getString(R.string.server_field_error));
                            } else {
                                alertToast(returnMknMess);
                            }
                        }
                    }
                }
            }
        });
    }


}
