/*
 * Draws a PIN entry box. A hidden-text input field fills the layout, and a row of dot cells is
 * layered over it, with one dot shown per character typed. initialize must run once before
 * anything else. It creates the input (CEditTextView), sets its length limit to the cell count,
 * then builds the dot row. Text changes flow from the input's TextWatcher into initDatas, which
 * toggles dot visibility. The remaining public methods pass their arguments and results straight
 * through to the input.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;

/**
 * 数字键盘输入框
 */

public class CPayEditTextView extends RelativeLayout {

    /**
     * One dot per cell; the dot at index i is shown once the text has more than i characters. The
     * array is null until initialize runs.
     */
    private CircleView[] circleViews;
    private LinearLayout linearLayout;
    /**
     * Cell count. It is 6 until initialize replaces it with its argument.
     */
    private int inputNumber = 6;

    //输入框
    private CEditTextView cEditTextView;
    private Context context;

    public CPayEditTextView(Context context) {
        this(context, null);
    }

    public CPayEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CPayEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Kept for creating child views in initialize; the constructors add no children
        // themselves.
        this.context=context;
    }

    public boolean initialize(CEditTextAttrSet attrSet, CKeyBoardFinishCallBack backCall,
                              int editBackgroundID, int inputNumber, int circleColor, int circleRadius,
                              float lineWith, int lineColor) {

        // Forces the attribute set's limit to the cell count, changing the caller's object in
        // place, so 6 cells means at most 6 characters. The short cast wraps counts above 32767.
        if (attrSet.maxLength != inputNumber) {
            attrSet.maxLength = (short) inputNumber;
        }
        // Set before initEdit, which reads it for setMaxLength.
        this.inputNumber = inputNumber;
        //init输入框
        initEdit(attrSet, backCall, editBackgroundID);
        //init样式
        initStyle(editBackgroundID, inputNumber, circleColor, circleRadius, lineWith, lineColor);
        // Always returns true.
        return true;
    }

    /**
     * 样式
     *
     * @param inputNumber  输入框个数
     * @param circleRadius 圆形按钮大小dp
     * @param circleColor  圆形按钮颜色
     * @param lineColor    间隔线颜色
     */
    private void initStyle(int editBackgroundID, int inputNumber, int circleColor, int circleRadius, float lineWith, int lineColor) {
        //init layout
        this.inputNumber = inputNumber;
        initShowInput(editBackgroundID, circleColor, circleRadius, lineWith, lineColor);
    }

    /**
     * 1.init输入框
     **/
    private void initEdit(CEditTextAttrSet attrSet, CKeyBoardFinishCallBack backCall, int editBackgroundID) {
        //输入框
        cEditTextView = new CEditTextView(context);
        // initialize receives the attribute set and callback before the length limit and
        // background are applied on top.
        cEditTextView.initialize(attrSet, backCall);
        cEditTextView.setMaxLength((short) inputNumber);
        cEditTextView.setBackgroundResource(editBackgroundID);

        //隐藏输入框字体
        cEditTextView.setTextSize(0);

        //监听
        cEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit, including deletions and clear(), so the dot row follows
                // the current length.
                initDatas(s);
            }
        });
        //params
        LayoutParams outParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        outParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // Added first, so the dot row added later in initShowInput is drawn above it.
        this.addView(cEditTextView, outParams);
    }


    /*** 2.name:init显示框以及圆点背景块**/
    private void initShowInput(int editBackgroundID, int circleColor, int circleRadius, float lineWith, int lineColor) {
        //最外围Linearlayout
        linearLayout = new LinearLayout(context);

        // Uses the same background as the input underneath.
        linearLayout.setBackgroundResource(editBackgroundID);

        //params
        LayoutParams outParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(outParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Added after the input, so it sits on top; both fill the parent.
        this.addView(linearLayout);
        //Imagview and line
        circleViews = new CircleView[this.inputNumber];
        int curIndex = 0;
        //params---imageview
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        viewParams.weight = 1;
        viewParams.gravity = Gravity.CENTER;
        //params---line
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(dip2px(context, lineWith), LayoutParams.MATCH_PARENT);
        //半径
        int defRadius = dip2px(context, circleRadius);
        while (curIndex < circleViews.length) {
            //layout
            LinearLayout linearLayout1 = new LinearLayout(context);
            linearLayout1.setLayoutParams(outParams);
            //添加圆形按钮
            CircleView circleView = new CircleView(context);
            circleView.setCircleRadius(defRadius);
            circleView.setCirCleColor(circleColor);
            // Dots start hidden and appear as characters are entered.
            circleView.setVisibility(View.INVISIBLE);
            //放入集合
            circleViews[curIndex] = circleView;
            //添加
            linearLayout.addView(circleView, viewParams);
            //分隔线
            if (curIndex < (circleViews.length - 1)) {
                View line = new View(context);
                line.setBackgroundColor(lineColor);
                linearLayout.addView(line, lineParams);
            }
            curIndex++;
        }
    }

    /**
     * 显示圆点
     **/
    public void initDatas(Editable s) {
        int number = s.length();
        //数量0
        if (number == 0) {
            int curIndex = 0;
            while (curIndex < inputNumber) {
                circleViews[curIndex].setVisibility(View.INVISIBLE);
                ++curIndex;
            }
            return;
        }
        int current = s.length();
        int tempIndex = 0;
        // The loop is bounded by inputNumber, so text longer than the cell count shows every dot
        // and never indexes past the array. Example: with 6 cells and 4 characters, dots 0 to 3
        // are shown and dots 4 and 5 are hidden.
        while (tempIndex < inputNumber) {
            if (tempIndex<current) {
                circleViews[tempIndex].setVisibility(View.VISIBLE);
            } else {
                circleViews[tempIndex].setVisibility(View.INVISIBLE);
            }
            ++tempIndex;
        }
    }

    /**
     * dp 转 px
     **/
    public static int dip2px(Context context, float dipValue) {
        float metric = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a positive result to the nearest integer. For
        // example, 5 dp at density 3.0 gives 15.0 + 0.5 = 15.5, truncated to 15, while 1.5 dp
        // gives 4.5 + 0.5 = 5.
        return (int) (dipValue * metric + 0.5f);
    }


    public void onDestroy() {
        // Throws NullPointerException if initialize never ran, as does every forwarding method
        // below.
        cEditTextView.onDestroy();
    }

    public String getValue(String rand) throws Exception {

        // Any exception from the input's getValue reaches the caller unchanged.
        return cEditTextView.getValue(rand);
    }

    public String getPinValue(String rand) throws Exception {

        return cEditTextView.getPinValue(rand);
    }

    public boolean publicKeyModulus(String rand) {
        // The publicKey methods here and below only forward their arguments and return the input's
        // boolean result.
        return cEditTextView.publicKeyModulus(rand);
    }

    public boolean publicKeyDER(String rand) {
        return cEditTextView.publicKeyDER(rand);
    }

    public boolean publicKeyBlob(String rand) {
        return cEditTextView.publicKeyBlob(rand);
    }

    public boolean publicKeyAppModulus(String rand) {
        return cEditTextView.publicKeyAppModulus(rand);
    }

    public boolean publicKeyAppDER(String rand) {
        return cEditTextView.publicKeyAppDER(rand);
    }

    public boolean publicKeyAppBlob(String rand) {
        return cEditTextView.publicKeyAppBlob(rand);
    }

    public boolean publicKeyECC(String signData, String publicKeyData) {
        return cEditTextView.publicKeyECC(signData, publicKeyData);
    }

    public short verify() {
        return cEditTextView.verify();
    }

    public void clear() {
        cEditTextView.clear();
    }

    public short getLength() {
        return cEditTextView.getLength();
    }

    public long getVersion(){
        return cEditTextView.getVersion();
    }

    // 获取密码复杂度
    public char getComplexDegree(){
        return cEditTextView.getComplexDegree();
    }

    // 最近一次的错误码
    public String lastError(){
        return cEditTextView.lastError();
    }

    // 设置挑战码
    public void setChallengeCode(byte[] challengeCode){
        cEditTextView.setChallengeCode(challengeCode);
    }

    // 获取pin的加密结果
    public byte[] getEncryptedPinCode(){
        return cEditTextView.getEncryptedPinCode();
    }

    public void setCalcFactor(String factor){
        cEditTextView.setCalcFactor(factor);
    }

    public void setContentType(short setting){
        cEditTextView.setContentType(setting);
    }

    // 设置键盘类型
    public void setSoftkbdType(short setting){
        cEditTextView.setSoftkbdType(setting);
    }

    // 设置键盘方案
    public void setSoftkbdStype(short setting){
        cEditTextView.setSoftkbdStype(setting);
    }

    // 设置可选模式
    public void setSoftkbdMode(short setting){
        cEditTextView.setSoftkbdMode(setting);
    }

    // 过滤输入内容
    public void setAccepts(String filter){
        cEditTextView.setAccepts(filter);
    }

    public void setMaxLength(short length){
        // Changes only the input's limit. The dot row keeps the cell count fixed at initialize, so
        // a larger limit accepts characters that get no dot.
        cEditTextView.setMaxLength(length);
    }

    public void setMinLength(short length){
        cEditTextView.setMinLength(length);
    }

    public void setMode(short mode){
        cEditTextView.setMode(mode);
    }

    /**
     * 设置密码字典算法标识
     * @param algorithmCode 算法标识
     */
    public void setAlgorithmCode(String algorithmCode){
        cEditTextView.setAlgorithmCode(algorithmCode);
    }

    /**
     * 设置杂凑加密的随机因子
     */
    public void setHashRandom(String hashRandom){
        cEditTextView.setHashRandom(hashRandom);
    }

    /**
     * 设置密码字典过滤
     */
    public void setDictionaryFilter(String fileName){
        cEditTextView.setDictionaryFilter(fileName);
    }

    /**
     * 获取密码强度
     */
    public String getMeasureValue(){ return cEditTextView.getMeasureValue(); }

    public void setFinishMode(short mode){
        cEditTextView.setFinishMode(mode);
    }

}
