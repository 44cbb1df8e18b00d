/*
 * Wraps an existing TextView to show long content clipped to two lines ending in an expand label,
 * and the full content ending in a collapse label when tapped. The line width and label widths are
 * measured once, on the first global layout, which then applies collapse; collapse and expand
 * depend on those measurements, so neither is usable before that layout pass. collapse decides
 * whether the content needs toggling and sets the togglable flag and click listener. The listener
 * and toggle then switch between the two states, and setText replaces the content and collapses
 * again.
 */
package cn.com.zalnevex.pay.view;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TextViewExt {

    private TextView textView;
    private String content;
    private TextPaint textPaint;

    private float availableTextWidth;
    private float textWidth;
    private float blankWidth;
    private float expandWidth;
    private float collapseWidth;
    /**
     * One space serves both as the placeholder the label icon is drawn over and as the padding
     * unit that expand uses to push its label to the end of the last line.
     */
    private final String BLANK = " ";

    private SpannableString expandSpan;
    private SpannableString collapseSpan;
    /**
     * True only while collapse has estimated more than two lines; toggle does nothing otherwise.
     */
    private boolean togglable;

    private CallBack callBack;

    public TextViewExt(TextView textView, String content) {
        this.textView = textView;
        this.content = content;
        this.togglable = false;

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        //如果要进行TextView的一些操作，请使用onLayoutListener
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                //TextView的宽度-左右Padding
                int left = textView.getPaddingLeft();
                int right = textView.getPaddingRight();
                // Inner width in pixels; every line-count estimate below divides by this.
                textWidth = textView.getWidth() - left - right;
                textPaint = textView.getPaint();
                //***************************************************   important   ***************************************************
                //***   初始化时所有相关宽度值必须在这个方法里面计算，因为这时候你的TextView的宽度才是确定的 避免分散在多处产生不必要的混乱   **
                //************************************************************************************************************************
                init();
                collapse();
                //避免重复执行我的回调
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * 初始化一些变量值，初始化时执行
     */
    private void init() {

        // Index 0 is the blank, covered by the icon span at half its intrinsic size, and indices 1
        // to 3 are the label word; the width is measured on the plain string, so it ignores the
        // icon and the 0.8 size.
        collapseSpan = SpannableString.valueOf(BLANK + "收回");
        Drawable upDrawable = textView.getResources().getDrawable(R.drawable.payforele_tip_up);
        upDrawable.setBounds(0, 0, upDrawable.getIntrinsicWidth() / 2, upDrawable.getIntrinsicHeight() / 2);
        ImageSpan upImageSpan = new ImageSpan(upDrawable, ImageSpan.ALIGN_BASELINE);
        collapseSpan.setSpan(upImageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置字体大小为原来的0.8倍
        collapseSpan.setSpan(new RelativeSizeSpan(0.8f), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        collapseWidth = textPaint.measureText(collapseSpan.toString());


        expandSpan = SpannableString.valueOf(BLANK + "展开");
        // 展开标签使用向下的图标
        Drawable downDrawable = textView.getResources().getDrawable(R.drawable.payforele_tip_down);
        downDrawable.setBounds(0, 0, downDrawable.getIntrinsicWidth() / 2, downDrawable.getIntrinsicHeight() / 2);
        ImageSpan downImageSpan = new ImageSpan(downDrawable, ImageSpan.ALIGN_BASELINE);
        expandSpan.setSpan(downImageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置字体大小为原来的0.8倍
        expandSpan.setSpan(new RelativeSizeSpan(0.8f), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        expandWidth = textPaint.measureText(expandSpan.toString());

        blankWidth = textPaint.measureText(BLANK);
    }

    public void setText(CharSequence charSequence) {
        textView.setText(charSequence);
        //更新一下Content
        content = charSequence.toString();
        // content is updated either way, but the text is collapsed again here only when the view
        // is shown.
        if (textView.isShown()) {
            collapse();
        }
    }

    public void setText(int charId) {
        textView.setText(charId);
        content = textView.getResources().getString(charId);
        if (textView.isShown()) {
            collapse();
        }
    }

    // 重点：利用设置空字符串的方法，使收起标签置底
    private void expand() {
        textView.setText(content);
        textView.append(collapseSpan);
        //先贴值，再计算行数
        int lineCount = textView.getLineCount();
        StringBuilder stringBuilder = new StringBuilder();
        //计算空字符串个数
        float contentWidth = textPaint.measureText(textView.getText().toString());
        // Fills the gap between the measured text and the end of the last line with spaces; for
        // example, 4 lines of 300 px, 1100 px of text and 5 px blanks give (1200 - 1100) / 5 = 20
        // spaces.
        int bankCount = (int) ((lineCount * textWidth - contentWidth) / blankWidth);
        for (int i = 0; i < bankCount; i++) {
            stringBuilder.append(BLANK);
        }
        textView.setText(content);
        textView.append(stringBuilder.toString());
        textView.append(collapseSpan);
        //循环加空字符串置底
        while (textView.getLineCount() > lineCount) {
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(0);
            }
            textView.setText(content);
            textView.append(stringBuilder.toString());
            textView.append(collapseSpan);
        }

        // 偏移一丢丢
        for (int i = 0; i < 2; i++) {
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(0);
            }
        }

        textView.setText(content);
        textView.append(stringBuilder.toString());
        textView.append(collapseSpan);
    }

    private void collapse() {
        if (content == null || content.length() == 0){
            return;
        }
        float allTextWidth = textPaint.measureText(content);
        // The line count is the ceiling of (content width + expand label width) / line width. With
        // a 300 px line, 500 px of text and a 40 px label, 540 / 300 gives 1 with a remainder, so
        // 2 lines, and the text is shown unchanged. 600 px of text gives 3 and takes the toggle
        // path.
        int countLines = (int) ((allTextWidth + expandWidth) / textWidth);
        boolean left = (allTextWidth + expandWidth) % textWidth != 0;
        if (left) {
            countLines++;
        }
        if (countLines <= 2) {
            togglable = false;
            textView.setOnClickListener(null);
        }
        //处理存在两行的时候的临界值，不做任何处理，原样返回就好了
        if (countLines == 1) {
            textView.setGravity(Gravity.RIGHT);
            textView.setText(content);
            return;
        } else if (countLines == 2) {
            textView.setText(content);
            return;
        }
        //设置为可变参量
        togglable = true;
        //设置监听
        textView.setOnClickListener(clickListener);
        // This leaves room for two lines minus the expand label and two blanks; with the numbers
        // above and 5 px blanks, that is 600 - 40 - 10 = 550 px for the ellipsized text.
        availableTextWidth = 2 * textWidth - expandWidth - 2 * blankWidth;
        //两行宽度
        SpannableString newContent = SpannableString.valueOf(TextUtils.ellipsize(content, textPaint, availableTextWidth, TextUtils.TruncateAt.END));
        textView.setText(newContent);
        textView.append(expandSpan);
    }

    /**
     * 监听
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // State is read from the label at the end of the visible text.
            if (textView.getText().toString().endsWith("展开")) {
                expand();
                if (callBack != null) {
                    callBack.onExpand();
                }
            } else if (textView.getText().toString().endsWith("收回")) {
                collapse();
                if (callBack != null) {
                    callBack.onCollapse();
                }
            }
            // Reports the click to the Sensors Data analytics SDK after whichever state change
            // ran.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    public interface CallBack {
        void onCollapse();

        void onExpand();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Switches state from code without calling the callback, unlike a tap.
     */
    public void toggle(boolean shouldExpand) {
        if (!togglable) {
            return;
        }
        if (shouldExpand) {
            expand();
        } else {
            collapse();
        }
    }
}
