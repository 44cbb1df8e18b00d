/*
 * Turns a server agreement list into on-screen consent rows and checks them. Items are grouped
 * into rows by runs of equal SEQUENCE_LINE values. setAgreementConfigViews inflates one row per
 * group into a root ViewGroup, with a checkbox and a text of protocol names, and makes each name a
 * clickable span that opens AllProtocolActivity once the text has been wrapped to the view's
 * width. getBusinessCheckResult later reads each row's checkbox, pairing child i with group i, and
 * showResultNotice turns the first blocking failure into a dialog. The root view, response and
 * context are static fields shared by all calls: setAgreementConfigViews sets them and
 * clearRelativeParams nulls them.
 */
package cn.com.zalnevex.pay.business.agreementConfig;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponse;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponseItemMode;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponseMode;
import cn.com.zalnevex.pay.dialog.AgreementNoticeDialog;

import com.zalnevex.core.utils.log.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 协议相关的逻辑处理。
 */

public class AgreementBusiness {

    private volatile AgreementBusiness instance;
    private static final String TAG = "AgreementBusiness";

    private AgreementBusiness() {
    }

    public AgreementBusiness getInstance() {
        synchronized (AgreementBusiness.class) {
            if (instance == null) {
                instance = new AgreementBusiness();
            }
            return instance;
        }
    }

    /**
     * Static state written by setAgreementConfigViews; context is also read by the span click
     * handlers when a name is tapped, not when the row is built.
     */
    private static Context context;
    private static AgreementConfigResponse mAgreementConfigResponse;
    private static ViewGroup mAgreementConfigRootVG;

    /**
     * 将原始AgreementConfigResponse返回的data，转换成二级列表形式，方便前端打印,以SEQUENCE_LINE为界限。
     */
    public static List<List<AgreementConfigResponseItemMode>> convertServerDataToDisplayForm(List<AgreementConfigResponseItemMode> datas) {
        List<List<AgreementConfigResponseItemMode>> result = new ArrayList<>();
        List<AgreementConfigResponseItemMode> temp = new ArrayList<>();
        // -1 means no line has been read yet, so the first item seeds the comparison.
        int tempCurrentLine = -1;
        for (int i = 0; i < datas.size(); i++) {
            if (tempCurrentLine == -1) {//第一个元素
                tempCurrentLine = Integer.parseInt(datas.get(i).getSEQUENCE_LINE());
            }
            int currentLine = Integer.parseInt(datas.get(i).getSEQUENCE_LINE());//1,1,2,2,2,3
            if (currentLine == tempCurrentLine) {//是同行的，放入
                temp.add(datas.get(i));
            } else {
                // A closed group is copied because temp is cleared and reused; adding temp itself
                // would leave every group pointing at the same list.
                List<AgreementConfigResponseItemMode> destTemp = new ArrayList<>();
                for (int j = 0; j < temp.size(); j++) {
                    destTemp.add(temp.get(j));
                }
                result.add(destTemp);
                temp.clear();
                temp.add(datas.get(i));
            }
            // The last group has no later line change to close it, so it is flushed here once the
            // last item has been placed.
            if (i == datas.size() - 1) {//最后一个元素
                List<AgreementConfigResponseItemMode> destTemp = new ArrayList<>();
                for (int j = 0; j < temp.size(); j++) {
                    destTemp.add(temp.get(j));
                }
                result.add(destTemp);
                temp.clear();
            }
            tempCurrentLine = currentLine;
        }
        return result;
    }


    /**
     * 获取每行的checkbox的勾选框状态。
     * 用于作为判断按钮是否要起作用。
     */
    public static LinkedHashMap<List<AgreementConfigResponseItemMode>, CheckNotice>
    getBusinessCheckResult(ViewGroup agreementStructureListConfig, List<List<AgreementConfigResponseItemMode>> agreementConfigDisplayList, Context context) {
        // Builds one CheckNotice per row, keyed by its group, in row order. Child i of the root is
        // paired with group i, so the root must hold exactly the rows built from this list, in the
        // same order. The rule comes from each group's first item: AVAIL_CHECK "1" passes whatever
        // the checkbox says. Otherwise a checked box passes, and an unchecked one fails, with the
        // group's protocol names as the notice when IS_SEL is "1" and with a null notice in any
        // other case.
        LinkedHashMap<List<AgreementConfigResponseItemMode>, CheckNotice> checkResult = new LinkedHashMap<>();
        LogUtils.i(TAG, "child count:" + agreementStructureListConfig.getChildCount());
        for (int i = 0; i < agreementStructureListConfig.getChildCount(); i++) {
            CheckBox checkBox = agreementStructureListConfig.
                    getChildAt(i).
                    findViewById(R.id.cbox_agreement_prefix);
            if ("1".equalsIgnoreCase(agreementConfigDisplayList.
                    get(i).
                    get(0).
                    getAVAIL_CHECK())) {
                //前置判断,当可用检查为1时，直接认为校验通过。
                CheckNotice checkNotice = new CheckNotice();
                checkNotice.setCheckResult(true);
                checkResult.put(agreementConfigDisplayList.get(i), checkNotice);
            } else if ("1".equalsIgnoreCase(agreementConfigDisplayList.
                    get(i).
                    get(0).
                    getIS_SEL())) {//是否需要展示
                //如果展示了就需要逐个检查
                CheckNotice checkNotice = new CheckNotice();
                if (checkBox.isChecked()) {
                    checkNotice.setCheckResult(true);
                    checkResult.put(agreementConfigDisplayList.get(i), checkNotice);
                } else {
                    checkNotice.setCheckResult(false);
                    // The notice lists every name in the row, e.g. a row of A and B gives [A, B].
                    ArrayList<String> temp = new ArrayList<>();
                    for (int k = 0; k < agreementConfigDisplayList.get(i).size(); k++) {
                        temp.add(agreementConfigDisplayList.get(i).get(k).getPROTOCOL_NAME());//项目名称，不识别选择情况。
                    }
                    checkNotice.setCheckNotice(temp);
                    checkResult.put(agreementConfigDisplayList.get(i), checkNotice);
                }
            } else {
                //如果需要检查
                if (checkBox.isChecked()) {
                    CheckNotice checkNotice = new CheckNotice();
                    checkNotice.setCheckResult(true);
                    checkResult.put(agreementConfigDisplayList.get(i), checkNotice);
                } else {
                    CheckNotice checkNotice = new CheckNotice();
                    checkNotice.setCheckResult(false);
                    // A null notice makes this failure non-blocking, because showResultNotice only
                    // stops on a non-null, non-empty notice.
                    checkNotice.setCheckNotice(null);
                    checkResult.put(agreementConfigDisplayList.get(i), checkNotice);
                }
            }
        }
        return checkResult;
    }

    /**
     * @return 返回的是校验判断结果，true，表示通过，false，表示不可以操作。
     */
    @Deprecated
    public static boolean showResultNotice(LinkedHashMap<List<AgreementConfigResponseItemMode>, CheckNotice> checkResult) {
        // Makes the same decision as the overload below but shows no dialog. It returns false at
        // the first failed entry whose notice is non-empty; failures with a null or empty notice
        // still give true.
        for (Map.Entry<List<AgreementConfigResponseItemMode>, CheckNotice> entry : checkResult.entrySet()) {
            List<AgreementConfigResponseItemMode> key = entry.getKey();
            CheckNotice value = entry.getValue();
            if (!value.isCheckResult()) {//没通过检查的协议或者未勾选项，需要提示
                if (value.getCheckNotice() != null && value.getCheckNotice().size() != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 展示dialog的业务逻辑方法，对外暴露。校验不过，则进行消息弹出。
     * @return 是否可以继续操作，true 可以，false,不能。
     */
    public static boolean showResultNotice(LinkedHashMap<List<AgreementConfigResponseItemMode>, CheckNotice> checkResult, Context context) {
        // Walks entries in insertion order and stops at the first failed entry with a non-empty
        // notice, showing only that row's names. For example, entries [pass, fail with null, fail
        // with [A, B]] show a dialog listing A and B and return false. An empty map returns true.
        for (Map.Entry<List<AgreementConfigResponseItemMode>, CheckNotice> entry : checkResult.entrySet()) {
            List<AgreementConfigResponseItemMode> key = entry.getKey();
            CheckNotice value = entry.getValue();
            if (!value.isCheckResult()) {//没通过检查的协议或者未勾选项，需要提示
                if (value.getCheckNotice() != null && value.getCheckNotice().size() != 0) {
                    showDialog(context, value.getCheckNotice());
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 展示弹窗。
     */
    private static AgreementNoticeDialog showDialog(Context context, List<String> data) {
        AgreementNoticeDialog dialog = new AgreementNoticeDialog(context, R.style.transparentFrameWindowStyle);
        dialog.show();
        dialog.registerListeners();
        dialog.addAgreementViews(data, context);
        return dialog;
    }


    public static void clearRelativeParams() {
        // Span click handlers already built read context when tapped, so after this call they pass
        // null to AllProtocolActivity.launch.
        mAgreementConfigResponse = null;
        mAgreementConfigRootVG = null;
        context = null;
    }

    /**
     * @param agreementConfigResponse 原始response
     * @param agreementConfigRootVG   最外层的一布~多布局
     */
    public static void setAgreementConfigViews(AgreementConfigResponse agreementConfigResponse, ViewGroup agreementConfigRootVG, Context c) {
        // State is reset and then stored before the empty check, so an empty REC still leaves the
        // new root and context in the static fields. Rows are appended without removing the root's
        // existing children, so the root must start empty for getBusinessCheckResult to pair child
        // i with group i.
        clearRelativeParams();
        mAgreementConfigRootVG = agreementConfigRootVG;
        mAgreementConfigResponse = agreementConfigResponse;
        context = c;
        List<AgreementConfigResponseItemMode> serverResponse = agreementConfigResponse.getData().getREC();
        if (serverResponse == null || serverResponse.size() == 0) {
            return;
        }
        // Same grouping as convertServerDataToDisplayForm, written out inline.
        List<List<AgreementConfigResponseItemMode>> result = new ArrayList<>();
        List<AgreementConfigResponseItemMode> temp = new ArrayList<>();
        int tempCurrentLine = -1;
        for (int i = 0; i < agreementConfigResponse.getData().getREC().size(); i++) {
            if (tempCurrentLine == -1) {//第一个元素
                tempCurrentLine = Integer.parseInt(serverResponse.get(i).getSEQUENCE_LINE());
            }
            int currentLine = Integer.parseInt(serverResponse.get(i).getSEQUENCE_LINE());//1,1,2,2,2,3
            if (currentLine == tempCurrentLine) {//是同行的，放入
                temp.add(serverResponse.get(i));
            } else {
                List<AgreementConfigResponseItemMode> destTemp = new ArrayList<>();
                for (int j = 0; j < temp.size(); j++) {
                    destTemp.add(temp.get(j));
                }
                result.add(destTemp);
                temp.clear();
                temp.add(serverResponse.get(i));
            }
            if (i == serverResponse.size() - 1) {//最后一个元素
                List<AgreementConfigResponseItemMode> destTemp = new ArrayList<>();
                for (int j = 0; j < temp.size(); j++) {
                    destTemp.add(temp.get(j));
                }
                result.add(destTemp);
                temp.clear();
            }
            tempCurrentLine = currentLine;
        }
        for (int i = 0; i < result.size(); i++) {
            List<AgreementConfigResponseItemMode> bindSourceItem = result.get(i);
            // Inflating with attachToRoot false still builds layout params from the root; addView
            // then attaches the row explicitly.
            View view = LayoutInflater.from(context).inflate(R.layout.ac_agreement_item, mAgreementConfigRootVG, false);
            mAgreementConfigRootVG.addView(view);
            final TextView textView = (TextView) view.findViewById(R.id.agreement_text_view);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.cbox_agreement_prefix);
            ViewGroup mCheckboxVG = (ViewGroup) view.findViewById(R.id.check_box_vg);
            // AVAIL_CHECK "0" leaves a visible, enabled, unchecked box. "1" or any other non-null
            // value checks the box, disables it and hides its container, so the user cannot untick
            // it.
            if (bindSourceItem.get(0).getAVAIL_CHECK().equalsIgnoreCase("0")) {//显示，默认不勾选
                checkBox.setChecked(false);
                checkBox.setEnabled(true);
            } else if (bindSourceItem.get(0).getAVAIL_CHECK().equalsIgnoreCase("1")) {
                //隐藏，且默认勾选上
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
                mCheckboxVG.setVisibility(View.GONE);
            } else {
                //同上
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
                mCheckboxVG.setVisibility(View.GONE);
            }
            // The row text starts with the first non-empty PROTOCOL_FULL_NAME in the group; the
            // loop exits on the pass after that one is assigned. If no item has one, the default
            // phrase is used.
            String preFix = "";
            for (int j = 0; j < bindSourceItem.size(); j++) {
                if (preFix != null && preFix.length() != 0) {
                    break;
                }
                preFix = bindSourceItem.get(j).getPROTOCOL_FULL_NAME();
            }
            if (preFix == null || preFix.length() == 0) {
                preFix = "我已阅读并同意";
            }
            // Records where each name ends in the text. Each name is followed by "、", and the end
            // index of the last name excludes its trailing separator. finalIndexStart is set to
            // where each name begins.
            for (int j = 0; j < bindSourceItem.size(); j++) {
                // Worked example with prefix "Read " (5 chars) and names A and BC: A gets start 5
                // and end 7, covering "A、", and BC gets start 7 and end 9, covering "BC". Once the
                // last separator is dropped below, the text is "Read A、BC".
                bindSourceItem.get(j).setFinalIndexStart(preFix.length());
                preFix += bindSourceItem.get(j).getPROTOCOL_NAME() + "、";
                //设置字符串所指向的位置。
                if (j == bindSourceItem.size() - 1) {
                    bindSourceItem.get(j).setFinalIndexEnd(preFix.length() - 1);//也是刨除最后一个、
                } else {
                    bindSourceItem.get(j).setFinalIndexEnd(preFix.length());
                }
            }
            // Every group has at least one item, so preFix always ends with a separator here and
            // dropping one char removes only that separator.
            final String str = preFix.substring(0, preFix.length() - 1);
            textView.setText(str);
            // Wrapping needs the measured width, which is 0 before layout, so it waits for the
            // first global layout.
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first so it runs only once. autoSplitText shifts the
                    // stored indices in place, and setting the new text can trigger another layout
                    // that would shift them again.
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    SpannableString span = autoSplitText(textView, bindSourceItem);
                    if (!TextUtils.isEmpty(span)) {
                        textView.setText(span);
                        // LinkMovementMethod routes taps to the ClickableSpans; without it the
                        // spans are drawn but do not respond.
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        textView.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
                    }
                }
            });
        }

    }

    /**
     * 按控件可用宽度手动折行，同步调整各协议段的起止索引，并为每段设置点击事件。
     */
    private static SpannableString autoSplitText(final TextView tv, final List<AgreementConfigResponseItemMode> bindSourceItem) {
        // Rebuilds the text with explicit newlines wherever a line would exceed the view's width.
        // It moves each item's stored span indices so that they keep covering its name in the new
        // string. Because it mutates the indices set by setAgreementConfigViews, it must run only
        // once per row.
        final String rawText = tv.getText().toString(); //原始文本
        Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        // Width inside the padding; the caller runs this after layout, so it is the measured
        // value.
        float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度
        //将原始文本按行拆分
        String[] rawTextLines = rawText.split("\n");
        StringBuilder sbNewText = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                // Char widths are summed one by one, so each break lands just before the first
                // char that would overflow.
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {

                    char ch = rawTextLine.charAt(cnt);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    if (lineWidth <= tvWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        //非最后一个断行标记，后续，所有协议段的头和尾，需要对应调整一下
                        for (int i = 0; i < bindSourceItem.size(); i++) {
                            if (cnt > bindSourceItem.get(i).getFinalIndexStart()) {
                                if (cnt > bindSourceItem.get(i).getFinalIndexStart() && cnt <= bindSourceItem.get(i).getFinalIndexEnd()) {
                                    bindSourceItem.get(i).setFinalIndexEnd(bindSourceItem.get(i).getFinalIndexEnd() + 1);
                                    for (int j = i + 1; j < bindSourceItem.size(); j++) {
                                        bindSourceItem.get(j).setFinalIndexStart(bindSourceItem.get(j).getFinalIndexStart() + 1);
                                        bindSourceItem.get(j).setFinalIndexEnd(bindSourceItem.get(j).getFinalIndexEnd() + 1);
                                    }
                                    break;
                                } else {
                                    bindSourceItem.get(i).getFinalIndexEnd();
                                }
                            } else {//在该段最开头的时候就直接换行的详细处理
                                //就不必一个个判断了，这里面就是
                                for (int j = i; j < bindSourceItem.size(); j++) {
                                    bindSourceItem.get(j).setFinalIndexStart(bindSourceItem.get(j).getFinalIndexStart() + 1);
                                    bindSourceItem.get(j).setFinalIndexEnd(bindSourceItem.get(j).getFinalIndexEnd() + 1);
                                }
                                break;
                            }
                        }
                        // Stepping back makes the loop re-read the char that overflowed, so it
                        // becomes the first char of the new line, measured from a width of 0.
                        cnt = cnt - 1;
                        lineWidth = 0;
                    }
                }
            }
            // Each source line gets a trailing newline. The last one is removed below unless the
            // source text itself ended with a newline, so no extra line is added.
            sbNewText.append("\n");
        }
        //移除末尾多出的断行标记
        if (!rawText.endsWith("\n")) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }
        SpannableString ss = new SpannableString(sbNewText.toString());
        for (int i = 0; i < bindSourceItem.size(); i++) {
            // Copied into a final local so that each anonymous span captures its own item's index.
            final int currentIndex = i;
            ss.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // The static context is read at tap time, so it reflects the latest
                            // setAgreementConfigViews or clearRelativeParams call.
                            AllProtocolActivity.launch(context, bindSourceItem.get(currentIndex).getPROTOCOL_TITLE(),
                                    bindSourceItem.get(currentIndex).getPROTOCOL_PATH(),
                                    bindSourceItem.get(currentIndex).getFILE_URL());

                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);              //埋点
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Not calling super keeps the text's own colour, since ClickableSpan's
                            // default would also apply the link colour; only the underline is
                            // turned off.
                            ds.setUnderlineText(false);

                        }
                    }
                    , bindSourceItem.get(i).getFinalIndexStart(),
                    bindSourceItem.get(i).getFinalIndexEnd(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
