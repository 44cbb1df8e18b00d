/*
 * Looks up one electricity recharge card by the number in the "resInfo" extra and shows its
 * amount, purchase date, provider, number, password, validity and a status image. The presenter's
 * reply arrives through successQueryCardNo, which stores the status; the use action reads that
 * status and opens ECUseQueryActivity only when it is "0". When that flow returns 8001, the code
 * is passed on to this screen's caller and the card is queried again, so the shown status is
 * refreshed.
 */
package cn.com.zalnevex.pay.business.packet.electricard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECardDetailResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResInfo;
import cn.com.zalnevex.pay.business.packet.electricard.presentor.ElectricCardPre;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECardDetailView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.DateUtils;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ECardDetailActivity extends BaseActivity implements IECardDetailView, View.OnClickListener{

    private ImageView img_back, img_prompt;
    private TextView tv_money, tv_date, tv_company, tv_useCard, tv_cardNo, tv_password, tv_validity, tv_promptDetail;
    private ElectricCardPre electricCardPre;
    /**
     * Latest card record from the server, filled by successQueryCardNo.
     */
    private ElectricCardResInfo info;
    private String status, userId;
    /**
     * Card record from the intent; it supplies the card number for each query and is forwarded
     * unchanged to ECUseQueryActivity.
     */
    private ElectricCardResInfo resInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_electricard_detail);
        ActivityList.activityList.add(this);
        initView();
    }

    private void initView(){
        // The launching intent must carry extras with a "resInfo" entry, because its card number
        // drives the query below.
        resInfo = (ElectricCardResInfo) getIntent().getExtras().getSerializable("resInfo");

        userId = SharePreStore.get(context, "tempUserId");

        img_back = findViewById(R.id.llBack);
        tv_money = findViewById(R.id.electricCard_detail_tv_money);
        tv_date = findViewById(R.id.electricCard_detail_tv_date);
        tv_company = findViewById(R.id.electricCard_detail_tv_company);
        tv_useCard = findViewById(R.id.electricCard_detail_tv_useCard);
        tv_cardNo = findViewById(R.id.electricCard_detail_tv_cardNo);
        tv_password = findViewById(R.id.electricCard_detail_tv_password);
        tv_validity = findViewById(R.id.electricCard_detail_tv_validity);
        tv_promptDetail = findViewById(R.id.electricCard_detail_tv_promptDetail);
        img_prompt = findViewById(R.id.electricCard_detail_img_prompt);

        electricCardPre = new ElectricCardPre(this);
        // The reply comes back through successQueryCardNo on success or showFailedErrorQueryCardNo
        // on failure.
        electricCardPre.cardQueryByCardNo(userId, ECConfig.Sale, resInfo.getCARD_NO());

        tv_useCard.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llBack:
                finish();
                break;
            case R.id.electricCard_detail_tv_useCard:
                // status is set only by a successful query. Tapping before that reply arrives,
                // or after it failed, finds no status and does nothing yet.
                if (status == null) {
                    break;
                }
                if(status.equals("0")){
                    Intent intent = new Intent(ECardDetailActivity.this, ECUseQueryActivity.class);
                    intent.putExtra("resInfo", resInfo);
                    startActivityForResult(intent, 1);
                }else{
                    showToast("该电费充值卡无法使用!");
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void successQueryCardNo(ECardDetailResponse response) {
        if (success(response)){
            info = response.getData();
            // DENOMINATION is parsed as an integer and divided by 100 using integer division, so
            // any remainder is dropped: "5050" shows as "50". A value that is not numeric throws
            // NumberFormatException here.
            String strMoney = ""+(Integer.valueOf(info.getDENOMINATION())/100);
            // BUY_TIME is parsed with the millisecond pattern and shown as a date only; VALIDITY
            // uses a day-only pattern and is shown in the long date form.
            String strDate = DateUtils.formatDate(DateUtils.strToDate(info.getBUY_TIME(), "yyyyMMddHHmmssSSS"), "yyyy-MM-dd");
            String strValidity = DateUtils.formatDate(DateUtils.strToDate(info.getVALIDITY(), "yyyyMMdd"), "yyyy年MM月dd日");

            status = info.getSTATUS();

            tv_money.setText(strMoney);
            tv_date.setText(strDate);
            tv_company.setText(info.getPROV_NAME());
            tv_cardNo.setText(info.getCARD_NO());
            tv_password.setText(info.getCARD_PWD());
            tv_validity.setText(strValidity);
            tv_promptDetail.setText("此充值卡仅用于"+info.getSHORT_PROV_NAME()+"地区电费交纳");

            // Codes 0, 1, 2, 3 and 5 each pick an image; any other code, including 4, leaves the
            // image as it was.
            if(status.equals("0")){
                img_prompt.setImageResource(R.drawable.electricard_unused);
            }else if(status.equals("1")){
                img_prompt.setImageResource(R.drawable.electricard_used);
            }else if(status.equals("2")){
                img_prompt.setImageResource(R.drawable.electricard_gifting);
            }else if(status.equals("3")){
                img_prompt.setImageResource(R.drawable.electricard_gift);
            }else if(status.equals("5")){
                img_prompt.setImageResource(R.drawable.electricard_overdue);
            }
        }
    }

    @Override
    public void showFailedErrorQueryCardNo(ExceptionHandle.ResponeThrowable responeThrowable) {
        showToast("电费充值卡查询失败,请稍后重试");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike ECUseQueryActivity, this screen does not close on 8001: it sets the same result
        // for its own caller and queries the card again, so the amount and status image show the
        // card's state after use.
        if(resultCode==8001){
            setResult(8001, data);
            electricCardPre.cardQueryByCardNo(userId, ECConfig.Sale, resInfo.getCARD_NO());
        }
    }
}
