/*
 * Runs the screen for moving money into a fund product, either opening the product and
 * transferring in one go or transferring into an already opened one. On start it loads, from the
 * server, the opened flag, the bound bank cards and the single-transfer limit, then lays the page
 * out to match. Confirm checks the amount and the agreement box, then chains the calls: card
 * upgrade check, identity check (only when not yet opened), order placement, and then a payment
 * screen. The activity result handler reacts to the result codes those screens return, querying
 * the payment outcome and routing to a result or failure screen. The steps share the inherited
 * `paras` bundle plus the fields `IS_FIRST_INTO`, `isQuick`, `cardId` and `inputMoneyString`, so
 * each later step relies on values an earlier step stored.
 */
package cn.com.zalnevex.pay.activity.treasure.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.cardupdate.CardUpdateActivity;
import cn.com.zalnevex.pay.activity.cardupdate.CardUpdateConfig;
import cn.com.zalnevex.pay.activity.h5.H5Activity;
import cn.com.zalnevex.pay.activity.treasure.adapter.TreasureBankCardAdapter;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasureConfirmIntoResult;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasureIdentityResult;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasureIsFirstIntoResult;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasurePaySuccessResult;
import cn.com.zalnevex.pay.activity.treasure.biz.TreasureBiz;
import cn.com.zalnevex.pay.activity.treasure.dialog.TreasureIntoAccountActivity;
import cn.com.zalnevex.pay.activity.treasure.dialog.TreasureIntoQuickPayDialog;
import cn.com.zalnevex.pay.activity.treasure.dialog.TreasureSetPwdAndQuickPayDialog;
import cn.com.zalnevex.pay.activity.treasure.dialog.TreasureSubmitFieldDialog;
import cn.com.zalnevex.pay.activity.treasure.http.HttpConfig;
import cn.com.zalnevex.pay.activity.treasure.http.HttpSwitchUtils;
import cn.com.zalnevex.pay.activity.treasure.response.Isupgrade;
import cn.com.zalnevex.pay.activity.treasure.util.DensityUtils;
import cn.com.zalnevex.pay.activity.treasure.util.SoftKeyBoardSatusView;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.core.utils.java.ValidateUtils;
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
 * Handles every click on the page itself, and receives soft keyboard show and hide events from the
 * status view so it can scroll the confirm button into view and back.
 */
public class TreasureIntoActivity extends BaseActivity implements View.OnClickListener,SoftKeyBoardSatusView.SoftkeyBoardListener{

	private EditText etBeginInputMoney;//input money
	private Button btnConfirmInto;//to comfirm the button 
	private LinearLayout llShowProtocol;
	private LinearLayout scOpenInto;
	private CheckBox tv_check_box;
	private TextView tvTransferIntoProtocol;
	private RelativeLayout rlAddDebitCard;
	private RelativeLayout rlChooseDebitCard;
	private ImageView tvBankIcon;
	private TextView tvBankName;
	private TextView tvOuterMoneyTxt;
	private LinearLayout actLinear;
	private RelativeLayout actRela;
	private ScrollView actSrcoll;
	private SoftKeyBoardSatusView satusView;
	private ImageView iv_back;
	private ImageView iv_clearText;
	private TextView tvTitle,tvTitlePrompt,tv_treasure_into_card_right_icon;
	private TextView tvBankTailNumber;
	private PopupWindow popWindows;
	private EditText et_phone;
	private TreasureBankCardAdapter adapter;
	
	/**首次转入标志  0：已开通 ，  1：未开通（开通并转入）**/
	private String IS_FIRST_INTO;
	
	/**
	 * Rebuilt from the server list by checkHasBindBank and shared by reference with the popup
	 * adapter; the card whose IS_FUND_CARD is "1" is the one currently shown as selected.
	 */
	private List<TreasureIsFirstIntoResult.TreasureBankInfo> bankInfos = new ArrayList<TreasureIsFirstIntoResult.TreasureBankInfo>();
	/**
	 * Set only through setBankCardInfo. It is sent as CARDID to the upgrade check and to
	 * placeOrder, and becomes an empty string when the account-balance row is chosen.
	 */
	private String cardId;
	/**
	 * Distance scrolled up when the keyboard appeared, kept so keyBoardInvisable can scroll the
	 * same amount back; 0 means nothing to undo.
	 */
	private int scroll_dx;
	private View view_v1,view_v2;
	private int bottomStatusHeight;
	/**输入金额超限**/
	private boolean moneyInputOuter = false;
	/**
	 * 快捷支付,默认快捷
	 */
	private String isQuick = "120003";
	/**
	 * Replaced by the server result on a successful load; its SINGLE_QUOTA and DRW_BAL feed the
	 * limit text, the balance row and the limit check in the watcher.
	 */
	private TreasureIsFirstIntoResult bean;
	/**
	 * Amount in fen with leading zeros removed, filled on confirm and sent as ORDERAMOUNT and
	 * passed on as inputMoneyBranch.
	 */
	private String inputMoneyString;
	/**
	 * 订单号
	 */
	private String ORDNO;
	/**
	 * 支付标识
	 */
	private String PAY_MARK;
	/**
	 * Token returned by placeOrder and passed to the payment screen as MOBILETOKEN.
	 */
	private String mobileTocken ;
	private LinearLayout ll_recommend;
	/**
	 * Becomes 1 once the product is opened, because the popup list then has the balance row as a
	 * header; item positions are shifted by this value to index bankInfos.
	 */
	private int isFirstInto;
	/**
	 * Referrer phone, read from the input only when the product is not opened yet; it is sent as
	 * REFERENCE_PHONE, so otherwise it keeps its earlier value, which starts as null.
	 */
	private String phone;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏软键盘，软键盘弹出时挤压界面
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.ac_treasure_into);
		// Registers this screen in the shared activity list so other code can close it together
		// with the rest.
		ActivityList.activityList.add(this);
		// Views must be bound first, because the initData callback writes into them.
		initView();
		initData();
	}


	
	
	private void initView(){
		// Later steps put strings into the inherited bundle, so it must exist before any of them
		// runs.
		if (paras == null) {
			paras = new Bundle() ;
		}
		iv_clearText = (ImageView) findViewById(R.id.iv_clearText);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		// This title view id comes from another module's R class, not from this app's R.
		tvTitle = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
		tvTitlePrompt = (TextView) findViewById(R.id.tv_title_prompt);
		
		tvBankIcon = (ImageView) findViewById(R.id.tv_bank_icon);
		tvBankName = (TextView) findViewById(R.id.tv_bank_name);
		tv_check_box = (CheckBox) findViewById(R.id.tv_check_box);
		tvOuterMoneyTxt = ((TextView) findViewById(R.id.tv_outer_money_txt));
		tvBankTailNumber = (TextView) findViewById(R.id.tv_bank_tail_number);
		
		rlChooseDebitCard = (RelativeLayout) findViewById(R.id.rl_choose_debit_card);
		rlAddDebitCard = (RelativeLayout) findViewById(R.id.rl_add_debit_card);

		etBeginInputMoney = (EditText) findViewById(R.id.et_begin_input_money);
		
		btnConfirmInto = (Button) findViewById(R.id.btn_confirm_into);
        llShowProtocol = (LinearLayout) findViewById(R.id.ll_show_protocol);
		tvTransferIntoProtocol = (TextView) findViewById(R.id.tv_transfer_into_protocol);
		scOpenInto = (LinearLayout) findViewById(R.id.sc_open_into);
		actLinear = (LinearLayout) findViewById(R.id.actLinear);
		actSrcoll = (ScrollView) findViewById(R.id.actSrcoll);
		actRela = (RelativeLayout) findViewById(R.id.actRela);
		satusView = (SoftKeyBoardSatusView) findViewById(R.id.soft_status_view);
		view_v1 = findViewById(R.id.view_v1);
		view_v2 = findViewById(R.id.view_v2);
		ll_recommend = (LinearLayout) findViewById(R.id.ll_recommend);
		et_phone = (EditText) findViewById(R.id.et_phone);
		tv_treasure_into_card_right_icon = (TextView) findViewById(R.id.tv_treasure_into_card_right_icon);
		// Keyboard show and hide now reach keyBoardVisable and keyBoardInvisable.
		satusView.setSoftKeyBoardListener(this);
		//跳转协议的SpannableString
		tvTransferIntoProtocol.setText(getClickableSpan());
		//设置TextView可点击
        tvTransferIntoProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the colour flashed behind a tapped protocol link.
        tvTransferIntoProtocol.setHighlightColor(Color.parseColor("#f8fdfe"));
		iv_back.setOnClickListener(this);
		tvTitlePrompt.setOnClickListener(this);
		rlAddDebitCard.setOnClickListener(this);
		rlChooseDebitCard.setOnClickListener(this);
		btnConfirmInto.setOnClickListener(this);
		actRela.setOnClickListener(this);//点击空白处收起软键盘
		actLinear.setOnClickListener(this);
		iv_clearText.setOnClickListener(this);

	}

	
	/**
	 * 请求开通标识
	 */
	private void initData() {
		// Loads the opened flag, the bound cards and the limit; this is also called again from
		// onActivityResult to reload the whole page.
		showLoadingDialog();
		// Empty placeholder until the response arrives, so the rest of the page works on an object
		// rather than on null.
		bean = new TreasureIsFirstIntoResult();
		String url = HttpConfig.IP_PORT + "rest/elecfund/isFirstInto";
		final ApiRequest apiRequest = new ApiRequest(this);
		RetrofitClient.execute(RetrofitClient.getInstance(this).create(TreasureBiz.class).isFirstInto(url,GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<TreasureIsFirstIntoResult>>(this) {
            @Override
            public void onNext(ApiResponse<TreasureIsFirstIntoResult> response) {
                super.onNext(response);
                cancelLoadingDialog();
                if (success(response)) {
                    bean = response.getData();
					// The watcher is attached only after a successful load, because
					// afterTextChanged parses bean.getSINGLE_QUOTA().
					etBeginInputMoney.addTextChangedListener(myWatcher);
					/**获取IS_FIRST_INTO标识，来判断是否开通  0：已开通 ，  1：未开通**/
					IS_FIRST_INTO = response.getData().getIS_FIRST_INTO();
					// "0" means already opened, and the popup will then put the balance row at
					// position 0.
					if (IS_FIRST_INTO.equals("0")){
						isFirstInto = 1;//已开通时列表首行为电e宝账户
					}
					// Order matters: layout mode first, then the card list and default card, then
					// the limit text from the same bean.
					checkIsFirstInto();
					checkHasBindBank(response.getData());
					setData();
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                cancelLoadingDialog();
            }
        });
	}
	/**
	 * 初始化本页面数据
	 */
	private void setData() {
		try{
			// SINGLE_QUOTA is in fen, so dropping its last two characters gives whole yuan, for
			// example "5000000" becomes "50000", formatted with 0 decimals. A too-short or
			// malformed value throws and is only logged, leaving the text unchanged.
			tvOuterMoneyTxt.setText("单笔转入限额" + MoneyUtil.getBalanceDisplay(bean.getSINGLE_QUOTA().substring(0, bean.getSINGLE_QUOTA().length() - 2), 0) + "元");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
    //是否是第一次进入
    public void checkIsFirstInto(){
    	//  0：已开通 ，  1：未开通
    	if ("0".equals(IS_FIRST_INTO)){
            // Opened accounts get the plain transfer layout; any other value, including a missing
            // flag, gets the open-and-transfer layout.
            showProtocol(false);
        }else{
            showProtocol(true);
        }
    }

    /**
     * true shows the agreement line, the opening panel, the dividers and the referrer field under
     * an open-and-transfer title. false hides them, hides the card arrow and disables the card
     * chooser row.
     */
    public void showProtocol(boolean isShowProtocol){
    	if (isShowProtocol){
    		tvTitle.setText("开通并转入");
            llShowProtocol.setVisibility(View.VISIBLE);
			scOpenInto.setVisibility(View.VISIBLE);
			view_v1.setVisibility(View.VISIBLE);
			view_v2.setVisibility(View.VISIBLE);
			ll_recommend.setVisibility(View.VISIBLE);//显示推荐人
    	} else {
			tvTitle.setText("转入");
			llShowProtocol.setVisibility(View.INVISIBLE);
			scOpenInto.setVisibility(View.GONE);
			view_v1.setVisibility(View.GONE);
			view_v2.setVisibility(View.GONE);
			ll_recommend.setVisibility(View.GONE);
			tv_treasure_into_card_right_icon.setVisibility(View.GONE);
			rlChooseDebitCard.setEnabled(false);

		}
    }

    /**
     * Copies each raw REC map into a TreasureBankInfo and shows the card flagged IS_FUND_CARD "1".
     * If several are flagged, each one overwrites the header in turn, so the last one stays shown.
     * With no flagged card, the first card is shown and flagged. With no cards, the add-card row
     * replaces the chooser. The button stays enabled in both cases, and the confirm handler
     * reports the missing card instead.
     */
    public void checkHasBindBank(TreasureIsFirstIntoResult bean){
    	bankInfos.clear();
    	if (bean.getREC().size()>0){
			rlAddDebitCard.setVisibility(View.GONE);
			rlChooseDebitCard.setVisibility(View.VISIBLE);
			boolean isFun=true;
			for(int i=0; i<bean.getREC().size();i++){
				// TreasureBankInfo is an inner class, so it needs an enclosing
				// TreasureIsFirstIntoResult instance to be created.
				TreasureIsFirstIntoResult.TreasureBankInfo bankInfo = new TreasureIsFirstIntoResult().new TreasureBankInfo();
				// The server list holds untyped maps; HttpSwitchUtils fills the bean's fields from
				// map entries.
				HttpSwitchUtils.toJavaBean(bankInfo, (Map)bean.getREC().get(i));
				bankInfos.add(bankInfo);
				  //是否是转入加速的默认卡，是就显示
				if (bankInfo.getIS_FUND_CARD().equals("1")){
					setBankCardInfo(bankInfo.getBNKNM(),bankInfo.getBNKNO(),bankInfo.getCRDNOLAST(), bankInfo.getBIND_CRD_ID());
                    isFun = false;
				}
			}
			  //没有默认卡,显示第一张
			if (isFun == true){
				setBankCardInfo(bankInfos.get(0).getBNKNM(),bankInfos.get(0).getBNKNO(),bankInfos.get(0).getCRDNOLAST(), bankInfos.get(0).getBIND_CRD_ID());
				bankInfos.get(0).setIS_FUND_CARD("1");
			}
            btnConfirmInto.setBackgroundResource(R.drawable.bg_btn_treasure_out_blue);
            btnConfirmInto.setEnabled(true);
		} else {
			rlAddDebitCard.setVisibility(View.VISIBLE);
			rlChooseDebitCard.setVisibility(View.GONE);
            btnConfirmInto.setBackgroundResource(R.drawable.bg_btn_treasure_out_gray);
            btnConfirmInto.setEnabled(true);
		}
		// The adapter exists only after the popup was first shown; it wraps the same bankInfos
		// list, so a refresh here updates the open list.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}



	/*****
	 * 	 //判断迁移升级标志位的值运行支付流程 
	 */
	public void queryCardUpdate() {
		// A config switch picks the older Retrofit endpoint or the NetworkData call. Both branch
		// the same way on ISNEWOPEN and only differ in transport and response type.
		if (SysConfigPreference.isOldElectricSwitch()){
			queryCardUpdateOld();
		}else {
			queryCardUpdateNew();
		}
	}

	public void queryCardUpdateNew() {
		showLoadingDialog();

		// The temporary session id kept in shared preferences goes in the SESSIONID header.
		String sessionId = SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId");

		ApiRequestParam param = new ApiRequestParam();
		param.addHeader("SESSIONID", sessionId);
		param.addBody("CARDID", cardId);

		NetworkData.checkQuickUpdate(param, new Observer<QuickUpdateBean>() {

			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(QuickUpdateBean quickUpdateBean) {
				cancelLoadingDialog();
				// The bare bean is wrapped in a response with a success header so the shared
				// success() check can be reused on it.
				QuickUpdateResponse response = new QuickUpdateResponse();
				response.setData(quickUpdateBean);
				response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
				if (success(response)) {
					String ISNEWOPEN = StringUtils.check(response.getData().getISNEWOPEN());
					// An empty ISNEWOPEN, after StringUtils.check, is reported as a server field
					// error and the flow stops.
					if (ISNEWOPEN.equals("")) {
						alertToast(R.string.server_field_error);
						return;
					}
					// "0" continues the transfer: products not yet opened pass the identity check
					// before ordering. "1" sends the card details to the upgrade screen. Any other
					// value ends the flow silently.
					switch (ISNEWOPEN) {
						case "0":
							paras.putString("CARDID", cardId);
							if ("1".equals(IS_FIRST_INTO)) {
								queryIdentity();
							} else {
								placeOrder();
							}
							break;
						case "1":
							String ID_NO = StringUtils.check(response.getData().getID_NO());
							String MBL_NO = StringUtils.check(response.getData().getMBL_NO());
							String CRDHOLDERNM = StringUtils.check(response.getData().getCRDHOLDERNM());
							String BNKCRDNO = StringUtils.check(response.getData().getBNKCRDNO());
							String BNKNO = StringUtils.check(response.getData().getBNKNO());
							String BNKNM = StringUtils.check(response.getData().getBNKNM());
							String CRDTYP = StringUtils.check(response.getData().getCRDTYP());

							paras.putString("ID_NO", ID_NO);
							paras.putString("MBL_NO",MBL_NO);
							paras.putString("CRDHOLDERNM", CRDHOLDERNM);
							paras.putString("BNKCRDNO", BNKCRDNO);
							paras.putString("BNKNO", BNKNO);
							paras.putString("BNKNM", BNKNM);
							paras.putString("CRDTYP", CRDTYP);
							paras.putString("CARDID", cardId);
							// Request code 999; onActivityResult looks only at result codes, so
							// what happens next depends on what the upgrade screen returns.
							invokeActivity(CardUpdateActivity.class,null,paras,999);
							break;
					}
				}
			}

			@Override
			public void onError(Throwable t) {
				cancelLoadingDialog();
				// The error is turned into a response so success() shows it like a server failure.
				success(HttpCompatibleInterfaceTools.wrapErrorResponse(t));
			}

			@Override
			public void onComplete() {

			}
		});
	}

	public void queryCardUpdateOld() {
		showLoadingDialog();
		Map<String, String> requestMap = new HashMap<>();
		requestMap.put("CARDID", cardId);
		final ApiRequest request = new ApiRequest(requestMap, this);
		// Same decision as queryCardUpdateNew, but the request is sent through TreasureBiz and the
		// fields are read straight off the Isupgrade object.
		RetrofitClient.execute(RetrofitClient.getInstance(this).create(TreasureBiz.class).isupgrade(CardUpdateConfig.APP4080980, GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<Isupgrade>>(this) {
			@Override
			public void onNext(ApiResponse<Isupgrade> response) {
				super.onNext(response);
				cancelLoadingDialog();
				if (success(response)) {
					String ISNEWOPEN = StringUtils.check(response.getData().ISNEWOPEN);
					if (ISNEWOPEN.equals("")) {
						alertToast(R.string.server_field_error);
						return;
					}
					switch (ISNEWOPEN) {
						case "0":
							paras.putString("CARDID", cardId);
							if ("1".equals(IS_FIRST_INTO)) {
								queryIdentity();
							} else {
								placeOrder();
							}
							break;
						case "1":
							String ID_NO = StringUtils.check(response.getData().ID_NO);
							String MBL_NO = StringUtils.check(response.getData().MBL_NO);
							String CRDHOLDERNM = StringUtils.check(response.getData().CRDHOLDERNM);
							String BNKCRDNO = StringUtils.check(response.getData().BNKCRDNO);
							String BNKNO = StringUtils.check(response.getData().BNKNO);
							String BNKNM = StringUtils.check(response.getData().BNKNM);
							String CRDTYP = StringUtils.check(response.getData().CRDTYP);

							paras.putString("ID_NO", ID_NO);
							paras.putString("MBL_NO",MBL_NO);
							paras.putString("CRDHOLDERNM", CRDHOLDERNM);
							paras.putString("BNKCRDNO", BNKCRDNO);
							paras.putString("BNKNO", BNKNO);
							paras.putString("BNKNM", BNKNM);
							paras.putString("CRDTYP", CRDTYP);
							paras.putString("CARDID", cardId);
							invokeActivity(CardUpdateActivity.class,null,paras,999);
							break;
					}
				}
			}

			@Override
			public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
				super.onError(responeThrowable);
				cancelLoadingDialog();
			}
		});
	}

	/**
	 * 实名认证，比对身份证
	 */
	public void queryIdentity() {
		// Reached only for products not yet opened; a successful check continues to placeOrder,
		// and a failure ends the chain here.
		showLoadingDialog();
		String url = HttpConfig.IP_PORT + "rest/fund/queryIdentity";
		final ApiRequest apiRequest = new ApiRequest(this);
		RetrofitClient.execute(RetrofitClient.getInstance(this).create(TreasureBiz.class).queryIdentity(url,GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<TreasureIdentityResult>>(this) {
            @Override
            public void onNext(ApiResponse<TreasureIdentityResult> response) {
                super.onNext(response);
                cancelLoadingDialog();
                if (success(response)) {
                    placeOrder();
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                cancelLoadingDialog();
            }
        });
	}
	
	/**
	 * 下单（用于获取订单号）
	 */

	private void placeOrder() {
		// Places the order from the current fields: chosen card, pay way, amount in fen and
		// referrer phone. The response then decides which payment screen opens.
		showLoadingDialog();
		String url = HttpConfig.IP_PORT + "rest/elecfund/placeOrder";
		String sessionid = SharePreStore.get(context, "tempSessionId");
		Map<String, String> requestMap = new HashMap<>();
		requestMap.put("REFERENCE_PHONE", phone);
		requestMap.put("SESSIONID", sessionid);
		requestMap.put("CARDID", cardId);
		// "120003" when a bank card is chosen and "120001" after the balance row is picked in the
		// popup.
		requestMap.put("PAY_WAY", isQuick);
		requestMap.put("CHANNELSYSNO", "1000000002");
		// Amount in fen, as prepared by the confirm handler.
		requestMap.put("ORDERAMOUNT", inputMoneyString);
		final ApiRequest apiRequest = new ApiRequest(requestMap,this);
		RetrofitClient.execute(RetrofitClient.getInstance(this).create(TreasureBiz.class).placeOrder(url,GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<TreasureConfirmIntoResult>>(this) {
            @Override
            public void onNext(ApiResponse<TreasureConfirmIntoResult> response) {
                super.onNext(response);
                cancelLoadingDialog();
                if (success(response)) {
                    // The order number is kept both in the field and in paras, because getBankData
                    // later reads it back from paras.
                    PAY_MARK = response.getData().getPAY_MARK();
					ORDNO =response.getData().getORDNO();
					mobileTocken = response.getData().getMOBILETOKEN();
					paras.putString("ORDNO", ORDNO);
					paras.putString("MOBILETOKEN", mobileTocken);
					// Marks "1" and "2" open the same screens below, but "2" is passed on as an
					// empty string.
					paras.putString("PAY_MARK", "2".equals(PAY_MARK)?"":PAY_MARK);
                    paras.putString("inputMoneyBranch", inputMoneyString);
					paras.putString("CARDID", cardId);//选择的银行卡的ID
					// The payment screen gets "5" for the card path and "9" for the balance path.
					paras.putString("USETYP", (isQuick.equals("120003")) ? "5":"9");
                    paras.putInt("treasureTypeInt", 2);
					// "1" or "2" opens the card payment screen or the balance payment screen
					// depending on isQuick; "3" opens the password setup screen; any other mark
					// shows a system error.
					if ("2".equals(PAY_MARK) || "1".equals(PAY_MARK)) {
						if (isQuick.equals("120003")) {
							// Request code 111; the screen's answer arrives in onActivityResult.
							invokeActivity(TreasureIntoQuickPayDialog.class,null,paras,111);
						} else {
							invokeActivity(TreasureIntoAccountActivity.class,null,paras,111);
						}
					} else if ("3".equals(PAY_MARK)) {
						/** 3 : 设置交易密码  **/
						invokeActivity(TreasureSetPwdAndQuickPayDialog.class,null,paras,111);
					} else {
						alertToast("系统错误");
					}
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                cancelLoadingDialog();
            }
        });
	}
	//查询转入结果
	private void getBankData() {
		// Asks the server for the outcome of the order whose number placeOrder stored in paras,
		// then routes to reactivation, the result page or the failure dialog.
		showLoadingDialog();
		String url = HttpConfig.IP_PORT + "rest/elecfund/queryPayResult";
		String sessionid = SharePreStore.get(context, "tempSessionId");
		Map<String, String> requestMap = new HashMap<>();
		requestMap.put("ORDNO", paras.getString("ORDNO"));
		requestMap.put("SESSIONID", sessionid);
		final ApiRequest apiRequest = new ApiRequest(requestMap,this);
		RetrofitClient.execute(RetrofitClient.getInstance(this).create(TreasureBiz.class).queryPayResult(url,GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<TreasurePaySuccessResult>>(this) {
            @Override
            public void onNext(ApiResponse<TreasurePaySuccessResult> response) {
                super.onNext(response);
                cancelLoadingDialog();
                if (success(response)) {
					String status = response.getData().getSTATUS();
					/**44：账户需重新激活**/
					if ("44".equals(status)) {
						activateAccount();//弹窗提示去激活
					}
					else if("4".equals(status)){
						String amount = ""; //转入金额
                        try {
                            // AMOUNT is shown with 2 decimals; if formatting throws, an empty
                            // amount is passed on.
                            amount = MoneyUtil.getBalanceDisplay(response.getData().getAMOUNT(), 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        paras.putString("intoMoney", amount);//把转入金额传递给查看转入结果
						//转入单号,查看结果页的转入单号
						paras.putString("intoNo", response.getData().getORDNO());
						//开始计息时间,查看结果页面的开始计息时间
						paras.putString("startEarnTime", response.getData().getEARNINGS_START_DATE());
                        paras.putString("intoEarnToAccountTime", response.getData().getEARNINGS_ACCOUNT_DATE());
						paras.putString("turnInfoFirst", IS_FIRST_INTO);//用于判断首次转入
	 					// 20160905 & 0xffff keeps the low 16 bits, which gives request code 41353.
	 					invokeActivity(TreasureInResultActivity.class, null, paras, 20160905 & 0xffff); // FragmentActivity takes 16-bit request codes only
					}
					else{
						// Every other status is passed to the failure dialog unchanged as
						// intoFieldType.
						paras.putString("intoFieldType", status);
						paras.putString("turnFlag", "trunIntoFlag");  // 转入的标志
						invokeActivity(TreasureSubmitFieldDialog.class, null, paras, 20160905 & 0xffff);
					}
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                cancelLoadingDialog();
            }
        });
	}
	
	//弹窗提示去激活账户
	public void activateAccount() {
		// Confirming goes to the activation screen, with treasureType "into" added to paras;
		// cancelling or dismissing does nothing.
		showCustomDialog(this, "该账户自开户起6个月无交易，为了您账户安全，请重新进行身份验证", "去激活", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
			@Override
			public void dismiss() {

			}

			@Override
			public void BtnYesOnClickListener(View v) {
				paras.putString("treasureType", "into");
				goNext(ActivationAccountActivity.class, paras, false);
			}

			@Override
			public void BtnCancleOnClickListener(View v) {
			}
		});
	}

	/** 设置银行卡数据 **/
	private void setBankCardInfo(String bnkNM, String bnkNO, String crdNOLAST, String BIND_CRD_ID) {
		// Shows the chosen payment source in the header and records its id in cardId. For the
		// balance row the tail text is crdNOLAST followed by the balance, so the popup's call with
		// "余额" gives "余额" plus DRW_BAL and sets cardId to "". For a card it shows the shortened
		// tail number and loads the bank icon by lowercase bank code, with bank2_ic as the
		// fallback.
		tvBankName.setText(bnkNM);
		if (bnkNM.equals("电e宝账户")) {
			tvBankTailNumber.setText(crdNOLAST + bean.getDRW_BAL());
			tvBankIcon.setImageResource(R.drawable.dianlibao_icon);
		}else {
			tvBankTailNumber.setText("尾号" + cn.com.zalnevex.pay.activity.treasure.util.StringUtils.subStringBackNo(crdNOLAST));
			AsynImageLoader.getInstance().showBankImageAsyn(tvBankIcon, bnkNO.toString().toLowerCase(), R.drawable.bank2_ic);
		}

		cardId = BIND_CRD_ID;
	}
	
	/**
	 * 获取底部带超链接的协议
	 */
	private SpannableString getClickableSpan() {
		// Each of the four listeners opens H5Activity on a URL read from config properties by its
		// key; only the key differs.
		View.OnClickListener accountProtocol = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("EXTRA_URL", PropertiesUtil.getConfigProperties("GD_NOTICE"));
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(context, H5Activity.class);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};
		View.OnClickListener silverelectronicProtocol = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("EXTRA_URL", PropertiesUtil.getConfigProperties("USERS_AGREEMENT"));
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(context, H5Activity.class);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};
		View.OnClickListener njFundProtocol = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("EXTRA_URL", PropertiesUtil.getConfigProperties("JS_AGREEMENT"));
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(context, H5Activity.class);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};
		View.OnClickListener jfyProtocol = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("EXTRA_URL", PropertiesUtil.getConfigProperties("JFY_NOTICE"));
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(context, H5Activity.class);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};
		// The same sentence is kept twice: spanString carries the spans, and msg is used to
		// measure positions.
		SpannableString spanString = new SpannableString( "已阅读并同意《光大银行电子账户服务协议》，《光大银行基金理财投资者协议》，《嘉实基金快速取现服务协议》，《交费盈2号用户服务协议》。");
        String msg = new String( "已阅读并同意《光大银行电子账户服务协议》，《光大银行基金理财投资者协议》，《嘉实基金快速取现服务协议》，《交费盈2号用户服务协议》。" );
        // Position of the first 《, 6 here, so the leading "read and agree" words stay plain text.
        int index = msg.indexOf("《");
		// Split on the full-width comma "，" into the four protocol segments; the first segment
		// also holds the leading words and the last one the final "。".
		String[] str = msg.split("，");
        int strOne = str[0].length();
        int strTwo = str[1].length();
        int strThree = str[2].length();
        int strFour = str[3].length();
		// Each later span starts after the earlier segments plus one character for each comma
		// skipped, so the first link runs from 6 to strOne (20), the second from 21. The last end
		// is one less than its segment length, which leaves the closing "。" out of the link.
		spanString.setSpan(new cn.com.zalnevex.pay.activity.treasure.util.StringUtils.Clickable(accountProtocol, "#9b9b9b"), index, strOne, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new cn.com.zalnevex.pay.activity.treasure.util.StringUtils.Clickable(silverelectronicProtocol, "#9b9b9b"), strOne + 1, strOne + 1 + strTwo, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new cn.com.zalnevex.pay.activity.treasure.util.StringUtils.Clickable(njFundProtocol, "#9b9b9b"), strOne + strTwo + 2 , strOne + strTwo + 2 + strThree, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new cn.com.zalnevex.pay.activity.treasure.util.StringUtils.Clickable(jfyProtocol, "#9b9b9b"), strOne + strTwo + strThree + 3,  strOne + strTwo + strThree + strFour + 2,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return spanString;
	}

	/**
	 * Confirm runs the checks in order: referrer phone, card present, amount present, limit, fen
	 * conversion, then the agreement box. Any failed check breaks out with a toast, before any
	 * request is sent.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_confirm_into:
                if (IS_FIRST_INTO.equals("1")) {
                    phone = et_phone.getText().toString().trim();
                    // The referrer phone is optional: empty passes, and anything else must be a
                    // valid mainland mobile number.
                    if (!phone.isEmpty() && !ValidateUtils.isChineseMobileNO(phone)) {
                        alertToast("请输入正确的手机号码");
                        break;
                    }
                }
				//未绑卡时提示绑卡
					if (bankInfos != null && bankInfos.size() > 0) {
						// Only an empty field or exactly "0" is caught here; an input such as
						// "0.00" is rejected further down, once its fen string is found to be all
						// zeros.
						if (StringUtils.isEmpty(etBeginInputMoney.getText().toString()) || "0".equals(etBeginInputMoney.getText().toString())) {
							alertToast("请输入金额");
							break;
						}
						if (moneyInputOuter) {
							alertToast("输入金额超限");
							break;
						}
						String inputMoney = etBeginInputMoney.getText().toString();
						try {
							inputMoneyString = cn.com.zalnevex.pay.activity.treasure.util.StringUtils.changeMoneyFormYuanToFen(inputMoney);
						} catch (Exception ex) {
							alertToast("请输入正确金额");
							ex.printStackTrace();
							break;
						}
						// Leading zeros are stripped, for example "0100" becomes "100". An
						// all-zero result becomes empty and is rejected just below.
						while (inputMoneyString.length() > 0 && inputMoneyString.indexOf("0") == 0) {
							inputMoneyString = inputMoneyString.substring(1, inputMoneyString.length());
						}
						if (inputMoneyString.length() == 0) {
							alertToast("请输入正确金额");
							break;
						}
						/**
						 * IS_FIRST_INTO 0：已开通 ，  1：未开通
						 * 未开通的需勾选协议
						 */
                        if ("1".equals(IS_FIRST_INTO)) {
                            if (tv_check_box.isChecked()) {
								queryCardUpdate();
							} else {
								alertToast("请阅读协议并同意");
								break;
							}
						}else {
							/** 选择是电e宝还是绑定的卡**/
							if (isQuick.equals("120003")) {//绑定实体卡
								queryCardUpdate();
							} else { //选择电e宝账户
								placeOrder();
							}
						}

					}
					else {
						alertToast("请绑定一张银行卡");
						break;
					}
					break;

			case R.id.rl_choose_debit_card:
				showPopupWindow(bankInfos);
				break;
			case R.id.rl_add_debit_card:
				// Request code 2017; the popup's add-card action opens the same screen with the
				// same extras.
				Intent intent = new Intent(context, InputBankCardNumberActivity.class);
				intent.putExtra("goal", "BD");
				intent.putExtra("BUS_TYPE", "15");
				intent.putExtra("AGREEMENT_SOURCE_TYPE", "01");//首次转入
				startActivityForResult(intent, 2017);
				break;
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_clearText:
				etBeginInputMoney.setText("");
				break;
			case R.id.actRela:
			case R.id.actLinear:
				// Tapping blank space hides the keyboard.
				InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm1.hideSoftInputFromWindow(v.getWindowToken(),0);
				break;
			case R.id.tv_title_prompt:
				AllProtocolActivity.launch(context, "帮助说明", AllProtocolConstant.SKIP_URL_TREASURE_AUTO,"",false);
				break;
			default:
				break;
		}
		// The analytics helper records every click, including confirms stopped by a failed check.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * The window is built once and kept: later calls only show it again, so the header row, the
	 * adapter and the list height stay as first set. Changes to bankInfos still show through the
	 * shared adapter.
	 */
	private void showPopupWindow(List<TreasureIsFirstIntoResult.TreasureBankInfo> bankInfo) {
			if (popWindows != null) {
				popWindows.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
				return;
			}
			View view = LayoutInflater.from(this).inflate(R.layout.pop_payment_choose_for_treasureinto, null);
			popWindows = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
			popWindows.setFocusable(true);
			popWindows.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			// 绑定新卡
			view.findViewById(R.id.addNewCardRela).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//在弹窗中加号绑定跳转
					Intent intent = new Intent(context, InputBankCardNumberActivity.class);
					intent.putExtra("goal", "BD");
					intent.putExtra("BUS_TYPE", "15");
					intent.putExtra("AGREEMENT_SOURCE_TYPE", "01");//首次转入
					startActivityForResult(intent, 2017);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			// 关闭
			view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindows.dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			ListView mListView = (ListView) view.findViewById(R.id.lv_method_of_payment_choose);
			adapter = new TreasureBankCardAdapter(this, bankInfos);
			mListView.setAdapter(adapter);
			//显示电e宝账户
			View view1 = LayoutInflater.from(this).inflate(R.layout.item_treasure_bank_card_balance, null);
			final TextView tv_method_of_is_choose = (TextView) view1.findViewById(R.id.tv_method_of_is_choose);
			TextView tv_bank_tail_number = (TextView) view1.findViewById(R.id.tv_bank_tail_number);
			// Balance row text comes from the loaded bean's DRW_BAL.
			tv_bank_tail_number.setText("余额" + bean.getDRW_BAL());
			// The row count passed to ViewUtil for the list height: 1 for the balance header when
			// opened, plus 1 per card up to 3, or 2 when there are more than 3. For example,
			// opened with 5 cards gives 3.
			int rowCount = 0;
			if (IS_FIRST_INTO.equals("0")) {
				mListView.addHeaderView(view1);
				rowCount = 1;
			}

			if (bankInfo.size() > 3) {
				rowCount += 2;
			}else {
				rowCount += 1 * bankInfo.size();
			}
			ViewUtil.setListViewHeightBasedOnChildrentimes(mListView, rowCount);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// With an opened product, position 0 is the balance header. Picking it
					// switches isQuick to balance, clears cardId through setBankCardInfo and
					// unflags every card.
					if (IS_FIRST_INTO.equals("0") && position == 0) {  //电e宝账户
						tv_method_of_is_choose.setVisibility(View.VISIBLE);
						isQuick = "120001";
						setBankCardInfo("电e宝账户", "", "余额", "");
						for (TreasureIsFirstIntoResult.TreasureBankInfo bankInfor : bankInfos) {
							if (bankInfor.getIS_FUND_CARD().equals("1")) {
								bankInfor.setIS_FUND_CARD("0");//点击电e宝，默认卡重置
							}
						}
						adapter.notifyDataSetChanged();
					}else {
						tv_method_of_is_choose.setVisibility(View.INVISIBLE);
						isQuick = "120003";
						for (TreasureIsFirstIntoResult.TreasureBankInfo bankInfor : bankInfos) {
							// Converts the list position to a bankInfos index: when opened,
							// position 2 maps to index 1. The matching card is flagged and shown,
							// and all others are unflagged.
							if (bankInfos.indexOf(bankInfor) == position-isFirstInto){
								bankInfor.setIS_FUND_CARD("1"); //选中的卡设为默认卡
								setBankCardInfo(bankInfor.getBNKNM(),bankInfor.getBNKNO(),bankInfor.getCRDNOLAST(), bankInfor.getBIND_CRD_ID());
							}else {
								bankInfor.setIS_FUND_CARD("0");//其他银行卡，默认卡重置
							}
						}
						adapter.notifyDataSetChanged();
					}
					// The window is closed after any choice.
					popWindows.dismiss();
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				}

			});
		}
	
	/**
	 * Only a height above the navigation bar counts as a real keyboard. The distance to scroll is
	 * how far the keyboard overlaps the button bottom: screen 1920, button bottom 1500 leaves 420,
	 * so an 800 keyboard gives 380. The scroll is posted 100 ms later, after the resize.
	 */
	@Override
	public void keyBoardVisable(int height) {
		bottomStatusHeight = DensityUtils.getBottomStatusHeight(this);
		if(height>bottomStatusHeight) {
			int[] location =new int[2];
	        btnConfirmInto.getLocationOnScreen(location);
	        int bottom = location[1]+btnConfirmInto.getHeight();//按钮底部在屏幕中的纵坐标
	        int bottomHeight = DensityUtils.getScreenHeight(this)-bottom;
	        if (bottomHeight<=height) {
				scroll_dx = height-bottomHeight;
			}
	        else{
				scroll_dx = 0;
			}
	        new Handler().postDelayed(new Runnable() {
	            public void run() {
	            	if(actSrcoll == null){
	            		return;
	            	}
	            	if (scroll_dx<0) {
	            		scroll_dx = 0;
					}
	    			actSrcoll.scrollBy(0,scroll_dx);
	            }
	        },100);

		} else {
			// A height equal to the navigation bar, after an earlier scroll, scrolls by that bar
			// height.
			if (height==bottomStatusHeight&&scroll_dx!=0) {
				actSrcoll.scrollBy(0,bottomStatusHeight);
			}
		}
		
	}

	/**
	 * Scrolls back what keyBoardVisable scrolled and clears scroll_dx. When the navigation bar now
	 * reads 0 but was non-zero before, the bar height is taken off the reverse scroll.
	 */
	public void keyBoardInvisable(int height){

		if (height!=bottomStatusHeight) {
			if (DensityUtils.getBottomStatusHeight(this) == 0 && bottomStatusHeight != 0) {
				actSrcoll.scrollBy(0,-(scroll_dx - bottomStatusHeight));
			} else
				actSrcoll.scrollBy(0,-scroll_dx);
			scroll_dx = 0;
		} else {
			if (height==bottomStatusHeight&&scroll_dx!=0) {
				actSrcoll.scrollBy(0,-bottomStatusHeight);
			}
		}
	}
	
	/**
	 * Normalises the amount as it is typed, and recomputes the over-limit flag and hint on every
	 * change.
	 */
	TextWatcher myWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The clear button is shown only while there is text.
			if (etBeginInputMoney.getText().toString().isEmpty()) {
				iv_clearText.setVisibility(View.GONE);
			} else {
                iv_clearText.setVisibility(View.VISIBLE);
            }
            // A leading "." clears the field. A second "." or a third decimal digit is removed by
            // dropping the last character: "12.345" has its dot at 2 == length - 4, so it becomes
            // "12.34". Each setText triggers the watcher again.
            if (etBeginInputMoney.getText().toString().indexOf(".") >= 0) {
                if (etBeginInputMoney.getText().toString().indexOf(".") == 0) {
                    etBeginInputMoney.setText("");
                } else if (etBeginInputMoney.getText().toString().indexOf(".", etBeginInputMoney.getText().toString().indexOf(".") + 1) > 0
                        || etBeginInputMoney.getText().toString().indexOf(".") == etBeginInputMoney.getText().toString().length() - 4) {

                    etBeginInputMoney.setText(etBeginInputMoney.getText().toString().substring(0, etBeginInputMoney.getText().toString().length() - 1));
                    etBeginInputMoney.setSelection(etBeginInputMoney.getText().toString().length());
                }
            } else if (etBeginInputMoney.getText().toString().indexOf("0") == 0 && etBeginInputMoney.getText().toString().indexOf(".") == 1) {
                etBeginInputMoney.setText(etBeginInputMoney.getText().toString().replace("0", ""));//去掉输入中的0
            }
            // Input is capped at 9 characters by dropping the last one, with the cursor moved to
            // the end.
            if (etBeginInputMoney.getText().toString().length() > 9) {
                etBeginInputMoney.setText(etBeginInputMoney.getText().toString().substring(0, etBeginInputMoney.getText().toString().length() - 1));
                etBeginInputMoney.setSelection(etBeginInputMoney.getText().toString().length());
            }
        }

		@Override
		public void afterTextChanged(Editable s) {
			String inputMoney = etBeginInputMoney.getText().toString();
			if (!StringUtils.isEmpty(inputMoney)) {
				// Both values are compared in fen. If the input cannot be converted it stays 0,
				// which counts as within the limit. Example: quota "5000000" with input "50000.01"
				// gives 5000001, which is over.
				long singleOuterInt = Long.parseLong(bean.getSINGLE_QUOTA());
				long currentInputInt = 0 ;
                try {
                    currentInputInt = Long.parseLong(cn.com.zalnevex.pay.activity.treasure.util.StringUtils.changeMoneyFormYuanToFen(inputMoney));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (currentInputInt > singleOuterInt) {//输入超限
					moneyInputOuter = true;
				} else {
					moneyInputOuter = false;
				}
			} else {
				moneyInputOuter = false;
			}
			// The hint turns red with an over-limit message, or goes back to the normal colour and
			// the limit text built as in setData.
			if (moneyInputOuter) {
				tvOuterMoneyTxt.setText("转入金额超限");
				tvOuterMoneyTxt.setTextColor(getResources().getColor(R.color.red));
			} else {
				tvOuterMoneyTxt.setTextColor(getResources().getColor(R.color.txt_tip_color));
				tvOuterMoneyTxt.setText("单笔转入限额" + MoneyUtil.getBalanceDisplay(bean.getSINGLE_QUOTA().substring(0, bean.getSINGLE_QUOTA().length() - 2), 0) + "元");
			}
			
			if(StringUtils.isEmpty(s.toString())){
				// The empty field uses a small size for its hint, and a large size once digits are
				// typed.
				etBeginInputMoney.setTextSize(12);//未输入时缩小字号
			}else{
				etBeginInputMoney.setTextSize(30);
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 4499 reloads the whole screen from the server, which rebuilds the card list from
		// scratch.
		if(resultCode==MainActivity.RES_CHONG_BACK_NO){
			initData();
		}
		// 98 is passed back to this screen's caller with the same data, and this screen closes.
		if(resultCode==98){
			setResult(98, data);
			finish();
		}
		
		// 1200 places the order again with the current card, amount and pay way.
		if (resultCode == 1200) {
			placeOrder();
		}
		// 20160831 broadcasts "backFinishRefresh" and closes.
		if (resultCode == 20160831) {
			sendBroadcast(new Intent("backFinishRefresh"));
			finish();
		}
		/**处理转入返回信息**/
		if (resultCode == 2016090614) {
			if (data!=null) {
				// Only the payment screen's expected marker value triggers the outcome query; a
				// missing extra reads as 0 and is ignored.
				int actSuccessTurnInto = data.getIntExtra("actSuccessTurnInto", 0);
				if (actSuccessTurnInto == 2016090613) {
					/**查询转入结果**/
					getBankData();
				}
			}
		} else if(resultCode == 2016090914){
			paras.putString("intoFieldType", "-1");
			paras.putString("turnFlag", "trunIntoFlag");
			invokeActivity(TreasureSubmitFieldDialog.class, null, paras, 20160905 & 0xffff);
		}
		
	}

}
