/*
 * Lists the user's sale-state electric cards page by page, lets the user pick one, and gives it
 * away either through a WeChat share link or to a phone number. Loading goes through
 * ElectricCardPre.cardQuery and comes back in successCardQuery or showFailedErrorCardQuery, where
 * the fields flag and requestPage tell a pull-refresh apart from a load-more. A row tap stores the
 * chosen card in resInfo and in paras and enables both gift buttons; a page-1 reload clears it
 * again. The WeChat path confirms in a dialog, submits through giveSubmit and shares the returned
 * receive URL; the phone path opens ECardGiftPhoneActivity with paras.
 */
package cn.com.zalnevex.pay.business.packet.electricard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.packet.electricard.adapter.ElectricCardGiftAdapter;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECardGiftPhoneResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardRecordQueryResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResInfo;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResponse;
import cn.com.zalnevex.pay.business.packet.electricard.presentor.ElectricCardPre;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECardGiftView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IElectricCardView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.DateUtils;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.wxShare.OneKeyShare;
import cn.com.zalnevex.pay.view.xlist.XListView;

import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 电e赠送
 */
public class ECardGiftActivity extends BaseActivity implements IElectricCardView, IECardGiftView, View.OnClickListener, AdapterView.OnItemClickListener {

    /** 控件 */
    private ImageView btn_back;
    private TextView tv_title;
    private LinearLayout ly_not_result;
    private Button btn_not_buy;
    private TextView tv_not_use;
    private LinearLayout ly_result;
    private Button btn_WXGift;
    private Button btn_phoneGift;
    private XListView listView;

    private ElectricCardGiftAdapter listView_adapter;
    private ElectricCardPre electricCardPre;

    /** 选中的充值卡信息 */
    private ElectricCardResInfo resInfo;

    private String userId;

    /**
     * The two display names and userId are read from shared preferences in initView and passed
     * unchanged to cardQuery and giveSubmit.
     */
    private String otherName;
    private String name;

    /**
     * True while a load-more request is in flight and false for a page-1 load; the success handler
     * uses it to choose between appending rows and replacing them, and the error handler uses it
     * to roll back requestPage.
     */
    private boolean flag;

    /**
     * requestPage is the page number sent to cardQuery, starting at 1; pageSize stays 0 until
     * refresh() sets it to 10 from onResume, so that call must come before any pull gesture builds
     * a query.
     */
    private int requestPage;
    private int pageSize;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_electricard_gift);
        ActivityList.activityList.add(this);
        initView();
    }

    private void initView() {

        if (null == paras) {
            paras = new Bundle();
        }
        otherName = SharePreStore.get(context, "ALSNM");
        name = SharePreStore.get(context, "USRCNM");
        userId = SharePreStore.get(context, "tempUserId");

        /** 初始化控件 */
        btn_back = (ImageView) findViewById(R.id.btn_back);
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        ly_not_result = (LinearLayout) findViewById(R.id.ly_not_result);
        btn_not_buy = (Button) findViewById(R.id.btn_buy);
        tv_not_use = (TextView) findViewById(R.id.tv_useCard);
        // Draws the use-card text underlined so it reads as a link.
        tv_not_use.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_not_use.getPaint().setAntiAlias(true);
        ly_result = (LinearLayout) findViewById(R.id.electricCard_ly_result);
        btn_WXGift = (Button) findViewById(R.id.electricCard_gift_btn_WX);
        btn_phoneGift = (Button) findViewById(R.id.electricCard_gift_btn_phone);
        listView = (XListView) findViewById(R.id.electricCard_list);
        listView.setFooterDividersEnabled(false);

        /** 初始化数据 */
        electricCardPre = new ElectricCardPre(this);
        listView_adapter = new ElectricCardGiftAdapter(this);
        listView.setAdapter(listView_adapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 and disables the gift buttons, because the
                // selection is dropped when the page-1 response arrives.
                flag = false;
                requestPage = 1;
                electricCardPre
                        .cardQuery(userId, ECConfig.Sale, String.valueOf(requestPage), String.valueOf(pageSize), "3");
                changeButton(false);
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request; if the request fails,
                // showFailedErrorCardQuery takes it back down.
                flag = true;
                requestPage++;
                electricCardPre
                        .cardQuery(userId, ECConfig.Sale, String.valueOf(requestPage), String.valueOf(pageSize), "3");
            }
        });
        listView.setPullRefreshEnable(true);
        listView.setItemsCanFocus(true);
        listView.setOnItemClickListener(this);

        /** 控件监听 */
        btn_not_buy.setOnClickListener(this);
        tv_not_use.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_WXGift.setOnClickListener(this);
        btn_phoneGift.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that coming back from the buy or phone-gift screens
        // shows a freshly fetched list with no card selected.
        refresh();
    }

    // 刷新界面数据
    public void refresh() {

        // Resets selection and paging to a fresh first page; successGiveSubmit also calls this, so
        // the list is fetched again after a WeChat gift.
        resInfo = null;
        flag = false;
        requestPage = 1;
        pageSize = 10;
        electricCardPre.cardQuery(userId, ECConfig.Sale, String.valueOf(requestPage), String.valueOf(pageSize), "3");
        changeButton(false);
    }

    /**
     * 控件监听
     */
    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            /** 返回 */
            case R.id.btn_back:
                finish();
                break;
            /** 去购买 */
            case R.id.btn_buy:
                intent = new Intent(this, BuyElectricCardActivity.class);
                startActivity(intent);
                break;
            /** 赠送到微信 */
            case R.id.electricCard_gift_btn_WX:
                // resInfo is non-null only after onItemClick has left a row selected.
                if (null != resInfo) {
                    showDialog(true, null);
                } else {
                    showToast("请选择充值卡！");
                }

                break;
            /** 手机号赠送 */
            case R.id.electricCard_gift_btn_phone:
                if (null != resInfo) {
                    // paras already carries the selected card under the key "resInfo", put there
                    // by onItemClick; the screen is started with request code 12.
                    invokeActivity(ECardGiftPhoneActivity.class, "", paras, 12);
                } else {
                    showToast("请选择充值卡！");
                }

                break;
            /** 使用充值卡 */
            case R.id.tv_useCard:
                intent = new Intent(this, ECUseQueryActivity.class);
                startActivity(intent);
                break;
        }
        // Reports the click to the analytics SDK after every branch, including ids that match no
        // case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /** IElectricCardView */
    @Override
    public void successCardQuery(ElectricCardResponse response) {
        if (success(response)) {

            // A page-1 response rebuilds the rows, so the old selection is dropped; a load-more
            // page keeps it.
            if (!flag) {
                resInfo = null;
            }
            // The empty-state layout is used only for an empty first page; an empty later page
            // falls to the else branch, where its size 0 is below pageSize and load-more is
            // switched off.
            if (response.getData().getResInfoList().isEmpty() && requestPage == 1) {
                listView.setVisibility(View.INVISIBLE);
                ly_result.setVisibility(View.GONE);
                ly_not_result.setVisibility(View.VISIBLE);
                listView.stopRefresh();
                listView_adapter.removeAllObject();
                listView_adapter.notifyDataSetChanged();
            } else {
                listView.setVisibility(View.VISIBLE);
                ly_result.setVisibility(View.VISIBLE);
                ly_not_result.setVisibility(View.GONE);
                // A short page marks the end of the data: with pageSize 10, a page of 7 rows
                // disables load-more, while a full page of 10 keeps it on even when nothing
                // follows.
                if (response.getData().getResInfoList().size() < pageSize) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                listView.stopRefresh();
                listView.stopLoadMore();

                // A page-1 load replaces the rows; a load-more page is added to the existing ones
                // by setDataInfo.
                if (!flag) {
                    listView_adapter.removeAllObject();
                }
                listView_adapter.setDataInfo(response.getData().getResInfoList());
                listView_adapter.notifyDataSetChanged();
            }
        } else {
            listView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void successCardRecordQuery(ElectricCardRecordQueryResponse response) {
    }

    @Override
    public void showFailedErrorCardQuery(ExceptionHandle.ResponeThrowable e) {
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again;
        // for example, a failed request for page 3 leaves requestPage at 2.
        if (flag) {
            requestPage--;
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setVisibility(View.INVISIBLE);
        showSystemShortToast(e.message);
    }

    /** IECardGiftView */
    @Override
    public void successGiveSubmit(ECardGiftPhoneResponse response) {
        if (success(response)) {
            /** 调用微信分享 */
            gotoWeiXin(true, response.getData().getRECEIVE_URL());
            refresh();
        }
    }

    @Override
    public void showFailedErrorGiveSubmit(ExceptionHandle.ResponeThrowable e) {

    }

    /**
     * 列表控件监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index is the list position minus one, so list position 1 maps to adapter row
        // 0. After select, the row's isSelected decides the outcome: an unselected row clears
        // resInfo and disables the buttons, a selected row enables them.
        listView_adapter.select(position - 1);
        resInfo = (ElectricCardResInfo) listView_adapter.getItem(position - 1);
        if (!resInfo.isSelected()) {
            changeButton(false);
            resInfo = null;
        } else {
            changeButton(true);
        }
        // Stores the card, or null after a deselection, in paras under the key the phone-gift
        // screen reads.
        paras.putSerializable("resInfo", resInfo);
        intent.putExtras(paras);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 显示Dialog 用于显示赠送到微信时的信息
     *
     * @param isWeiXin 是否是赠送到微信
     */
    private void showDialog(boolean isWeiXin, final String url) {
        // Builds a confirmation dialog for the chosen card; the custom layout is set on the
        // dialog's window after show(), replacing the builder's default content.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_electricard_gift, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        TextView tv_money, tv_company, tv_date, tv_warn, tv_detail;
        Button btn_cancel, btn_ok;
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        tv_company = (TextView) view.findViewById(R.id.tv_company);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_warn = (TextView) view.findViewById(R.id.tv_warn);
        tv_detail = (TextView) view.findViewById(R.id.tv_detail);

        String denomination = resInfo.getDENOMINATION();
        // The denomination string is divided by 100 with integer division and shown as whole yuan:
        // "5000" gives "50" and "5050" also gives "50"; a non-numeric string throws
        // NumberFormatException.
        String money = "" + Integer.valueOf(denomination) / 100;
        String datetime = resInfo.getVALIDITY();
        // Validity arrives as yyyyMMdd and is shown as yyyy-MM-dd.
        String date = DateUtils.formatDate(DateUtils.strToDate(datetime, "yyyyMMdd"), "yyyy-MM-dd");
        tv_money.setText(money + "元");
        tv_company.setText(resInfo.getPROV_NAME());
        tv_date.setText(date);
        if (isWeiXin) {
            tv_warn.setText("您正在通过微信赠送好友电费充值卡!");
            tv_warn.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        btn_ok = (Button) view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits a gift with no recipient number and type code "2", whereas the phone
                // screen sends "1" with a number; the answer arrives in successGiveSubmit.
                electricCardPre.giveSubmit(userId, ECConfig.Sale, resInfo.getCARD_NO(),
                        null, "2", userId, otherName, name);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 调用微信分享接口.
     *
     * @param isWeiXin 分享到微信
     */
    public void gotoWeiXin(boolean isWeiXin, String url) {
        // Builds a share card with a fixed title, text and icon bitmap, sets the given URL and
        // hands it to shareWeiXin with the given flag.
        Bitmap titleBmp = BitmapFactory.decodeResource(getResources(), R.drawable.weixin_share_ecard);
        OneKeyShare ok = new OneKeyShare();
        ok.setTitle("小伙伴赠送您1张电费充值卡，快来领取吧！");
        ok.setUrl(url);
        ok.setText("电e宝推出电费充值卡，既能充电费，又可转赠小伙伴，快来体验吧~！");
        ok.setBitmap(titleBmp);
        ok.shareWeiXin(isWeiXin);
    }

    /** 设置按钮是否可点击 */
    private void changeButton(boolean clickable) {
        // Sets both clickable and enabled on both gift buttons together, so the two buttons are
        // always in the same state.
        if (!clickable) {
            btn_WXGift.setClickable(false);
            btn_WXGift.setEnabled(false);
            btn_phoneGift.setClickable(false);
            btn_phoneGift.setEnabled(false);
        } else {
            btn_WXGift.setClickable(true);
            btn_WXGift.setEnabled(true);
            btn_phoneGift.setClickable(true);
            btn_phoneGift.setEnabled(true);
        }
    }
}
