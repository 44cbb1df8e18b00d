/*
 * Builds one clickable link per protocol record, up to five, and shows them in a single cached
 * PrivacyDialog with agree and disagree buttons. Tapping a link takes the first run of letters
 * from the protocol name as a title and opens AllProtocolActivity with the record's URLs. While a
 * dialog is held, the newly built links are not used and the existing dialog is only shown again.
 * dismiss() clears the cached dialog, so the next call builds a new one.
 */
package cn.com.zalnevex.pay.business.privacy;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.business.privacy.bean.QueryModifyProtocolsResp;

import com.zalnevex.core.view.dialog.PrivacyDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description 弹窗帮助类
 */
public class PrivacyDialogHelper {
    /**
     * Cached dialog that showPrivaceDailog reuses and dismiss() clears.
     */
    private PrivacyDialog privacyDialog;

    public void showPrivaceDailog(final Context context, List<QueryModifyProtocolsResp.Rec> list, PrivacyDialog.UpdateOnclickListener updateOnclickListener){

        List<TextView> textViews = new ArrayList<>();
        for(int i = 0; i< list.size(); i++){
            QueryModifyProtocolsResp.Rec rec = list.get(i);
            // Only indices 0 to 4 get a link, so seven records produce five links.
            if(i > 4){
                break;
            }
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(Color.parseColor("#4A90E2"));
            textView.setText(rec.getPROTOCOL_NAME());
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Matches the first run of ASCII letters, CJK ideographs or ')'. For example,
                    // "《用户协议》" yields "用户协议", because the book-title brackets are not in the
                    // class.
                    Pattern pattern = Pattern.compile("[a-zA-Z\\u4E00-\\u9FA5)]+");
                    Matcher matcher = pattern.matcher(rec.getPROTOCOL_NAME());
                    // If the name has no matching character, nothing is launched, but the click is
                    // still tracked.
                    if (matcher.find()) {
                        String str = matcher.group();
                        AllProtocolActivity.launch(context, str,rec.getPROTOCOL_URL(),rec.getFILE_URL());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            textViews.add(textView);
        }

        // A held dialog is reused, so a new list or listener passed here has no effect until
        // dismiss() is called.
        if (privacyDialog != null) {
            if (!privacyDialog.isShowing()) {
                privacyDialog.show();
            }
        } else {
            privacyDialog = new PrivacyDialog(context,"同意","不同意",textViews,"电e宝用户协议及隐私政策");
            privacyDialog.setUpdateOnClickListener(updateOnclickListener);
            privacyDialog.show();
        }
    }

    public void dismiss(){
        if(privacyDialog != null){
            privacyDialog.dismiss();
            // Clearing the field makes the next show build a new dialog from the list it receives
            // then.
            privacyDialog = null;
        }
    }
}
