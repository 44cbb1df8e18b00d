/*
 * Lets the user pick one of their bound bank cards as the first step of resetting the payment
 * password by card. On create it fetches the bound-card list through one of two request paths,
 * chosen by a config switch. Each returned card becomes a map of six fields, and createItem adds
 * one selectable row per card. The chosen card's map is kept in tempMap; the commit button copies
 * it into a Bundle and opens the card check screen with request code 999. A 4001 result from that
 * screen is passed back to this screen's caller before it finishes.
 */
package cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.wealth.biz.IWeathBiz;
import cn.com.zalnevex.pay.activity.wealth.response.Querywithdrawcard;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardRECBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardResponse;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.view.CommonItem;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 重置支付密码 通过银行卡方式1
 *
 */
public class RevisePayPWDQuickCardActivity extends BaseActivity {
	/**
	 * Container of card rows; each child is a CommonItem whose tag is that card's field map.
	 */
	private LinearLayout bankcard_list;
	/**
	 * Null until a card is selected; createItem sets it for the first row added, and the commit
	 * button does nothing while it is null.
	 */
	private Map<String, Object> tempMap;// 用于存储选中的银行卡

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_revisepaypwd_bank_card);
		ActivityList.activityList.add(this);

		initData();

		initView();

		// The list is filled by the callbacks that initData starts, so it may still be empty here;
		// createItem also selects the first row by itself, so the default choice does not rest on
		// this check alone.
		if (bankcard_list.getChildCount() > 0) {
			// 默认选择第一个
			bankcard_list.getChildAt(0).performClick();
		}
	}

    // 获取用户已绑卡列表
    private void initData() {
        // Picks between the older Retrofit endpoint and the NetworkData request; both add rows
        // through createItem with the same map keys, so the rest of the screen works the same
        // whichever path ran.
        if(SysConfigPreference.isOldBindCardSwitch()) {
            qBindCardOld();
        } else {
            qBindCardNew();
        }
    }

    private void qBindCardNew() {
        ApiRequestParam param = new ApiRequestParam();
        // The session id is read from the value stored under tempSessionId.
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));

        NetworkData.qBindedCardList(param, new Observer<QuickCardBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                showProgressDialog();
            }

            @Override
            public void onNext(QuickCardBean quickCardBean) {
                // The raw bean is wrapped into a QuickCardResponse so success() can check its
                // header the same way as on the older path.
                QuickCardResponse body = (QuickCardResponse) HttpCompatibleInterfaceTools.wrapCorrectResponse(quickCardBean);
                QuickCardBean data;
                if (success(body)) {
                    // A successful header with no data shows the server's message instead of
                    // building rows.
                    if (body.getData() != null) {
                        data = (QuickCardBean) body.getData();
                        List<QuickCardRECBean> mFormatPayMethods = data.getREC();

                        // Each REC entry becomes one row; the six keys copied here are the ones
                        // createItem and the check screen read.
                        for (int i = 0; i < mFormatPayMethods.size(); i++) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("BNKNM", mFormatPayMethods.get(i).getBNKNM());
                            map.put("CRDTYP", mFormatPayMethods.get(i).getCRDTYP());
                            map.put("CRDNOLAST", mFormatPayMethods.get(i).getCRDNOLAST());
                            map.put("BIND_CRD_ID", mFormatPayMethods.get(i).getBIND_CRD_ID());
                            map.put("BNKCRDNAME", mFormatPayMethods.get(i).getBNKCRDNAME());
                            map.put("BNKNO", mFormatPayMethods.get(i).getBNKNO());
                            createItem(map);
                        }
                    } else {
                        alertToast(body.getHeader().getRepmsg());
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog closes and a generic network error toast is shown; no rows
                // are added.
                hideProgressDialog();
                alertToast("网络异常，请稍后重试");
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
            }
        });
    }

    private void qBindCardOld() {
        // The dialog opens before the request and is closed in onNext.
        showProgressDialog();
        // 相应参数
        Map<String, String> param = new HashMap<String, String>();
        String SESSIONID = SharePreStore.get(context, "tempSessionId");
        param.put("SESSIONID", SESSIONID);

        ApiRequest apiRsequest = new ApiRequest(param, this);
        // Posts the ApiRequest as JSON to the bound-card endpoint under CONFIG_PAY_BILLS.
        RetrofitClient.execute(
                RetrofitClient.getInstance(this).create(IWeathBiz.class)
                        .querywithdrawcard(Config.CONFIG_PAY_BILLS + "rest/cardlistmob/qbindedcard", GsonUtils.toJson(apiRsequest)),
                new BaseSubscriber<ApiResponse<Querywithdrawcard>>(this) {
                    @Override
                    public void onNext(ApiResponse<Querywithdrawcard> querywithdrawcardApiResponse) {
                        super.onNext(querywithdrawcardApiResponse);
                        hideProgressDialog();
                        if (success(querywithdrawcardApiResponse)) {
                            if (querywithdrawcardApiResponse != null && querywithdrawcardApiResponse.getData() != null) {
                                List<Querywithdrawcard.Entitys> mFormatPayMethods = querywithdrawcardApiResponse.getData().getREC();

                                for (int i = 0; i < mFormatPayMethods.size(); i++) {
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("BNKNM", mFormatPayMethods.get(i).BNKNM);
                                    map.put("CRDTYP", mFormatPayMethods.get(i).CRDTYP);
                                    map.put("CRDNOLAST", mFormatPayMethods.get(i).CRDNOLAST);
                                    map.put("BIND_CRD_ID", mFormatPayMethods.get(i).BIND_CRD_ID);
                                    map.put("BNKCRDNAME", mFormatPayMethods.get(i).BNKCRDNAME);
                                    map.put("BNKNO", mFormatPayMethods.get(i).BNKNO);
                                    createItem(map);
                                }
                            } else {
                                alertToast(querywithdrawcardApiResponse.getHeader().getRepmsg());
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // Error handling is left to BaseSubscriber.
                        super.onError(responeThrowable);
                    }
                });
    }

    private void initView() {

		bankcard_list = (LinearLayout) findViewById(R.id.bankcard_list);// 获取已绑卡列表容器

		findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Without a selected card the click is only tracked and no screen opens.
                if (tempMap == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Bundle mBundle = new Bundle();
                if (tempMap == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Every value is stored as a string through String.valueOf, so a null value
                // arrives on the next screen as the text null.
                for (Map.Entry<String, Object> entry : tempMap.entrySet()) {
                    mBundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                }

                // Request code 999; the result comes back through onActivityResult below.
                invokeActivity(RevisePayPWDQuickCardCheckActivity.class, "", mBundle, 999);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
		});
	}

	/**
	 * 创建条目
	 * 
	 * @param map
	 */
	private void createItem(Map<String, Object> map) {


		// The row is added to the container before its layout params are cast to
		// LinearLayout.LayoutParams, because addView gives it params from its LinearLayout parent.
		CommonItem commonItem = new CommonItem(getApplicationContext());
		// Keeps focus on the row itself rather than on its child views.
		commonItem.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		bankcard_list.addView(commonItem); // 将条目设置在容器中

		commonItem.getMajorText().setEnabled(false);
		commonItem.getMinorText().setEnabled(false);
		commonItem.setTag(map); // 给条目添加数据
		commonItem.getImageItem().setVisibility(View.GONE);
		commonItem.getMajorText().setTextSize(15);
		commonItem.setBackgroundColor(Color.WHITE);
		((LinearLayout.LayoutParams) commonItem.getLayoutParams()).setMargins(0, 0, 0, 15);
		((LinearLayout.LayoutParams) commonItem.getMinorText().getLayoutParams()).weight = 2;
		commonItem.setPadding(15, 0, 15, 0);
		commonItem.getMinorText().setGravity(Gravity.LEFT);
		commonItem.getRightArray().setVisibility(View.INVISIBLE);// 将箭头隐藏

		// 设置名称
		commonItem.getMajorText().setText(map.get("BNKNM").toString());

		// 设置未被选中状态的复选框图标
		commonItem.getRightIcon().setImageResource(R.drawable.checkbox_normal);


		// 设置尾号
		String CRDTYP = (String) map.get("CRDTYP");
		String minorString;
		// 130001 shows the savings card label, 130002 the credit card label, and any other value
		// falls back to the savings label; CRDTYP must be non-null for equals to be called.
		if (CRDTYP.equals("130001")) {
			minorString = "储蓄卡";
		} else if(CRDTYP.equals("130002")){
			minorString = "信用卡";
		} else {
		    // 未知
            minorString = "储蓄卡";
        }

		String CRDNOLAST = map.get("CRDNOLAST").toString();
		// Takes the last four characters, e.g. 6222021234 gives 1234; CRDNOLAST must have at least
		// four characters or substring throws.
		String lastfour = CRDNOLAST.substring(CRDNOLAST.length() - 4, CRDNOLAST.length());
		commonItem.getMinorText().setText(minorString + ("(" + lastfour + ")"));

		// A tap clears every row's checkbox, then stores this row's map as the selection and
		// checks only this row, so one row at a time shows as checked.
		commonItem.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View v) {
				// 重置选中状态
				updateCheckState();
				tempMap = (Map<String, Object>) v.getTag();
				((CommonItem)v).getRightIcon().setImageResource(R.drawable.checkbox_check);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
		});

		// The first row added becomes the default selection without a tap.
		if (bankcard_list.getChildCount() == 1) {
			// 默认选择第一个
			tempMap = map;
			commonItem.getRightIcon().setImageResource(R.drawable.checkbox_check);
		}
	}

	/**
	 * 重置选中项
	 */
	private void updateCheckState() {
		// Sets every row to the unchecked icon; the click handler then checks the tapped row.
		for (int i = 0; i < bankcard_list.getChildCount(); i++) {
			((CommonItem) bankcard_list.getChildAt(i)).getRightIcon().setImageResource(R.drawable.checkbox_normal);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 4001 from the check screen is passed up with the same data and this screen
		// closes; any other result leaves this screen open for another try.
		if (resultCode == 4001) {
			setResult(4001, data);
		    finish();
		}
	}
}
