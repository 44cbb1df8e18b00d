/*
 * Activity shown as a dialog that tells the user the outcome of a transfer in or out of the
 * account. onCreate wires the views and then reads paras: turnFlag picks the direction, and
 * intoFieldType or turnOutStatus picks the title and message. The "processing" messages make the
 * words 账单 a link to DetailAllActivity. Closing through the button or the back key ends the
 * screen, and only the turn-out flow sets result 2016090716.
 */
package cn.com.zalnevex.pay.activity.treasure.dialog;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bill.details.DetailAllActivity;
import cn.com.zalnevex.pay.activity.treasure.util.StringUtils;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TreasureSubmitFieldDialog extends BaseActivity implements View.OnClickListener{
    private TextView treasureFieldTitle;
    private TextView treasureFieldContent;
    private TextView treasureFieldButton;
    private String turnFlag;
    private String fieldType;
    private String outStatus;
    private String fieldTitle;
    private String fieldContent;
    /**
     * Touching outside does not close it, so only the button or back key ends it. initView must
     * run before initIntent, because initIntent writes into those views.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_treasure_check_field_show);
        this.setFinishOnTouchOutside(false);
        ActivityList.activityList.add(this);
        initView();
        initIntent();
    }

    /**
     * Transfer in: "3" means failed and refunded, "2" or "-1" means the bank is processing (with
     * the link), "1" means identity info mismatch. Transfer out: "01"/"03" means failed, "04"/"05"
     * means processing. An unmatched value leaves fieldTitle null, so the title shows empty and
     * the content keeps the layout's text.
     */
    private void initIntent () {
        turnFlag = paras.getString("turnFlag");
        // The flag string compared here is spelled "trunIntoFlag", and callers must put exactly
        // that value.
        if( "trunIntoFlag".equals(turnFlag) ) {
            fieldType = paras.getString("intoFieldType");
            if( fieldType.equals("3")) {
                fieldTitle = "抱歉，转入未成功";
                fieldContent ="您的资金将尽快退回原支付银行卡或余额中。\n" +
                        "如有疑问可咨询客服：400-00-00000";
                treasureFieldContent.setText("您的资金将尽快退回原支付银行卡或余额中。\n" +
                        "如有疑问可咨询客服：400-00-00000");
            } else if (fieldType.equals("2")||fieldType.equals("-1")) {
                fieldTitle = "银行处理中...";
                fieldContent = "您可以在账单中查看处理进度。\n" +
                        "如有疑问可咨询客服：400-00-00000";
                treasureFieldContent.setText(getClickableSpan());
                treasureFieldContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (fieldType.equals("1")) {
                fieldTitle = "信息有误";
                fieldContent ="请确认近期是否变更过身份证信息。本次转入资金将尽快退回原支付银行卡或余额中。\n" +
                        "如有疑问可咨询客服：400-00-00000";
                treasureFieldContent.setText("请确认近期是否变更过身份证信息。本次转入资金将尽快退回原支付银行卡或余额中。\n" +
                        "如有疑问可咨询客服：400-00-00000");
            }
        } else if ("turnOutFlag".equals(turnFlag)) {
            outStatus = paras.getString("turnOutStatus");
            if ("01".equals(outStatus)||"03".equals(outStatus)) {
                fieldTitle = "抱歉，转出未成功";
                fieldContent = "请确认您的理财卡是否正常使用。\n" +
                        "如有疑问可咨询客服：400-00-00000";
                treasureFieldContent.setText("请确认您的理财卡是否正常使用。\n" +
                        "如有疑问可咨询客服：400-00-00000");
            } else if ("04".equals(outStatus)|| "05".equals(outStatus)) {
                fieldTitle = "银行处理中...";
                fieldContent = "您可以在账单中查看处理进度。\n" +
                        "如有疑问可咨询客服：400-00-00000\n";
                treasureFieldContent.setText(getClickableSpan());
                treasureFieldContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        treasureFieldTitle.setText(fieldTitle);
        treasureFieldButton.setText("确定");
    }

    private void initView () {
        treasureFieldTitle = (TextView) findViewById(R.id.treasureFieldTitle);
        treasureFieldContent = (TextView) findViewById(R.id.treasureFieldContent);
        treasureFieldButton = (TextView) findViewById(R.id.treasureFieldButton);
        treasureFieldButton.setOnClickListener(this);
    }

    /**
     * Only the confirm button closes the screen. The analytics tracking call runs for every click
     * that reaches this listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.treasureFieldButton) {
            if ("turnOutFlag".equals(turnFlag)) {
                setResult(2016090716);
            }
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here and super is not called, so it behaves like the confirm button,
        // including the turn-out result code.
        if (keyCode ==KeyEvent.KEYCODE_BACK) {
            if ("turnOutFlag".equals(turnFlag)) {
                setResult(2016090716);
            }
            finish();
        return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    // 提示文本，其中“账单”可点击跳转账单详情
    private SpannableString getClickableSpan() {
        // Opens the bill details with the current paras and request code 111.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeActivity(DetailAllActivity.class,null,paras,111);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        SpannableString spanableInfo = new SpannableString("您可以在账单中查看处理进度。\n" +
                "如有疑问可咨询客服：400-00-00000\n");
        String rule = "您可以在账单中查看处理进度。\\n\" +\n" +
                "\"如有疑问可咨询客服：400-00-00000";
        // The link covers the characters at index 4 and 5 of the span text, the two characters of
        // 账单. Text placed before that word would shift the link, so these indices must change with
        // it.
        int start = 4;
        int end = 6; // “账单”二字
        spanableInfo.setSpan(new StringUtils.Clickable(listener,"#4A90E2"), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

}
