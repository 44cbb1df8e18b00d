/*
 * Shows the user's identity verification time, name and certificate number. When "num" in paras is
 * "1", the values come straight from paras. Otherwise searchAuthenInfo2 asks the server, using the
 * session id stored under "tempSessionId", and fills the views from the reply. Only in the "1"
 * case does the finish button hand paras back to the caller with result code 70; every other exit
 * simply closes the page.
 */
package cn.com.zalnevex.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.user.realname.IdentityQuery;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 查询校验身份信息
 */
public class RealNameActivity extends BaseActivity {
    private TextView tv_back,tv_time,tv_realName,tv_number;
    private Button btn_finish;
    private String mSessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);

        ActivityList.activityList.add(this);//加入管理，finish返回的时候，退出相关的所有帮页面

        initView();
        setView();
        setAllClick();
    }
    private void initView(){
        // searchAuthenInfo2 reads the same preference key again instead of using this field.
        mSessionId = SharePreStore.get(context,"tempSessionId");
        tv_back=(TextView)findViewById(R.id.tv_back);
        tv_time=(TextView)findViewById(R.id.tv_time);
        tv_realName=(TextView)findViewById(R.id.tv_realName);
        tv_number=(TextView)findViewById(R.id.tv_number);
        btn_finish=(Button)findViewById(R.id.btn_finish);
    }
    private void setView(){
        // Any "num" other than "1" triggers a server query instead.
        if(paras.getString("num").equals("1")){//认证信息已随参数传入
            // The values are read with get().toString(), so all three keys must be present
            // whenever "num" is "1".
            tv_time.setText(paras.get("IDENTITY_TIME").toString());//认证时间
            tv_realName.setText(paras.get("REALNAME").toString());//姓名
            tv_number.setText(paras.get("CERTNO").toString());//身份证号码
        }else{//从服务端查询
            searchAuthenInfo2();
        }
    }
    private void setAllClick(){
        //返回按钮
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //完成按钮
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(paras.getString("num").equals("1")){
                    // The incoming intent is reused to carry paras back under result code 70.
                    Intent intent = getIntent();
                    intent.putExtras(paras);
                    setResult(70,intent);
                    finish();
                }else{
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
    private void searchAuthenInfo2(){
        // The loading dialog shown here is cancelled in both onNext and onError.
        showLoadingDialog();
        ApiRequestParam apiRequestParam=new ApiRequestParam();
        // The stored session id is sent as the SESSIONID header.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context,"tempSessionId"));
        NetworkData.identityQuery2(apiRequestParam, new Observer<IdentityQuery>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(IdentityQuery authenInfo) {
                cancelLoadingDialog();
                // wrapCorrectResponse turns the IdentityQuery into an ApiResponse so that
                // success() decides whether to fill the views; if it does not pass, the views keep
                // their current text.
                ApiResponse mApiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(authenInfo);
                if(success(mApiResponse)){
                    tv_time.setText(""+((IdentityQuery) mApiResponse.getData()).IDENTITY_TIME);//认证时间
                    // The name and certificate number are passed through
                    // AtbashAndBas64cryptor.decrypt before display, while the time is shown as
                    // received. The leading "" turns each value into a String.
                    tv_realName.setText(""+ AtbashAndBas64cryptor.decrypt(((IdentityQuery) mApiResponse.getData()).USER_NAME));//姓名
                    tv_number.setText(""+AtbashAndBas64cryptor.decrypt(((IdentityQuery) mApiResponse.getData()).CERT_NO));//身份证号码
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Errors are wrapped into an ApiResponse and handed to success(), whose return
                // value is not used here, so the views stay unchanged.
                ApiResponse mApiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(mApiResponse);
            }

            @Override
            public void onComplete() { }
        });
    }
}
