/*
 * A LinearLayout that inflates a form with referrer name and phone fields, validates them in
 * checkRecommend, and exposes their raw text through two getters. Every constructor stores the
 * context and inflates the same layout, so both EditText fields are set before any other method
 * can run.
 */
package com.zalnevex.views.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalnevex.views.library.R;

import java.util.regex.Pattern;

public class RecommendedCourtesyLayout extends LinearLayout {


    private EditText et_recommend_name;
    private EditText et_recommend_tel;

    private Context mContext;
    public RecommendedCourtesyLayout(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public RecommendedCourtesyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public RecommendedCourtesyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }



    private void initView(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.recommended_courtesy_layout,this,true);
        et_recommend_name = mView.findViewById(R.id.et_recommend_name);
        et_recommend_tel = mView.findViewById(R.id.et_recommend_tel);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 返回是否校验通过
     */
    public boolean checkRecommend(){
        // A GONE section always passes. An INVISIBLE one is still validated.
        if(getVisibility()==GONE){
            return true;
        }
        String recommendName = et_recommend_name.getText().toString();
        String recommendTel = et_recommend_tel.getText().toString();
        // Both fields empty passes, because the referrer is optional. Once either field is filled,
        // both are required. Text is not trimmed, so a lone space counts as filled.
        if(recommendName.isEmpty() && recommendTel.isEmpty()){
            return true;
        }
        if(recommendName.isEmpty()){
            Toast.makeText(mContext, "请输入推荐人姓名", Toast.LENGTH_LONG).show();
            return false;
        }

        if(recommendTel.isEmpty()){
            Toast.makeText(mContext, "请输入推荐人电话", Toast.LENGTH_LONG).show();
            return false;
        }

        // A message is shown only on failure. Each failing branch shows exactly one long toast and
        // returns false.
        if(isMobileNO(recommendTel)){
            return true;
        }else{
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_LONG).show();
            return false;
        }
    }


    /**
     * 验证手机格式：1开头的11位数字
     */
    private Boolean isMobileNO(String mobileNums) {
        // Matches exactly 11 digits starting with 1. For example, "13800000000" passes, while
        // "1380000000" (10 digits) and "+8613800000000" fail.
        String telRegex = "^1[0-9][0-9]\\d{8}$";
        return Pattern.compile(telRegex).matcher(mobileNums).matches();
    }

    /**
     * These return the current text whether or not checkRecommend passed, so callers should
     * validate first.
     */
    public String getREFERRER_NAME(){
        return et_recommend_name.getText().toString();
    }

    public String getREFERRER_PHONE(){
        return et_recommend_tel.getText().toString();
    }
}
