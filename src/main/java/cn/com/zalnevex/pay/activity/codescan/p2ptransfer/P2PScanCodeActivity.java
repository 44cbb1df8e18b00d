/*
 * Shows a user's QR card: either a name-and-phone card QR, or a promotion QR whose layout depends
 * on a server query. The user id from the launch bundle is decrypted when it is not numeric, then
 * masked into a phone string. For promotion codes, ScanPre's queryShareInfo2 runs first, and the
 * views are built only in queryShareInfoSuccess. For card codes, initData builds them directly.
 * initView must run before setListener and setView, because both use the view fields it fills, and
 * the query response fields are shared with setView and the share click.
 */
package cn.com.zalnevex.pay.activity.codescan.p2ptransfer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.codescan.bean.QueryShareInfoResponse;
import cn.com.zalnevex.pay.activity.codescan.presenter.ScanPre;
import cn.com.zalnevex.pay.activity.codescan.view.IScanQueryShareInfoView;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BitmapUtils;
import cn.com.zalnevex.pay.utils.OCRHttpUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringBase64;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.wxShare.OneKeyShare;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class P2PScanCodeActivity extends BaseActivity implements View.OnClickListener, IScanQueryShareInfoView {
    private TextView tv_title;
    private ImageView imageView;
    private ImageView img_back;
    private String mUserId = null;
    private String mUserNm = null;
    private String userPhone = null;
    private ImageView img_header;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_prompt;
    /**
     * True for a promotion code, where the layout waits for the share-info query; false builds the
     * card layout at once.
     */
    private boolean isSpreadCode;
    private ScanPre scanPre;
//新页面
    private RelativeLayout rl_new;
    private ImageView iv_goback;
    private TextView tv_title_new;
    private TextView tv_share;
    private ImageView img_header_new;
    private TextView tv_name_new;
    private TextView tv_tel_new;
    private ImageView code_image_share;
    private String PRO_TYPE; //1:旧版二维码名片  2：新版二维码名片
    /**
     * Link returned by the share-info query; it feeds the second QR image and the share sheet, and
     * it stays null for card codes.
     */
    private String PRO_URL;
    private String SHARE_TITLE;
    private String SHARE_CONTENT;
    private String IMG_URL;
    /**
     * Container of the older layout; setView toggles it against rl_new according to PRO_TYPE.
     */
    private LinearLayout ll_old;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置界面
        setContentView(R.layout.ac_scan_code);
        initData();
    }

    /**
     * 活动初始化
     */
    private void initData() {
        if (paras != null) {
            isSpreadCode = paras.getBoolean("isSpreadCode");
            // An empty USRID leaves mUserId and mUserNm null and only shows a toast.
            if (!TextUtils.isEmpty(paras.getString("USRID"))) {
                //存在旧数据未加密，做一下兼容，只去加密的值
                if(StringUtils.isNumber(paras.getString("USRID"))){
                    mUserId = StringUtils.string(paras.getString("USRID"));
                    mUserNm = StringUtils.string(paras.getString("USRCNM"));
                    // Keeps the first three characters, inserts four asterisks and keeps
                    // everything from index 7 on, so 12345678901 becomes 123****8901. The id needs
                    // at least seven characters, or substring throws.
                    userPhone = mUserId.substring(0, mUserId.length() - mUserId.substring(3).length()) + "****"
                            + mUserId.substring(7);
                    // Without a name, the id itself is displayed.
                    if (mUserNm == null || "".equals(mUserNm)) {
                        mUserNm = mUserId;
                    }
                }else{
                    mUserId = AtbashAndBas64cryptor.decrypt(paras.getString("USRID"));
                    mUserNm = StringUtils.string(paras.getString("USRCNM"));
                    userPhone = mUserId.substring(0, mUserId.length() - mUserId.substring(3).length()) + "****"
                            + mUserId.substring(7);
                    if (mUserNm == null || "".equals(mUserNm)) {
                        mUserNm = mUserId;
                    }
                }
            } else {
                alertToast("获取数据失败！");
            }
        }

        if(isSpreadCode){//推广二维码，则先请求接口判断老版还是新版
            scanPre = new ScanPre(this);
            // The query takes the encrypted form: a numeric id is encrypted here, and any other
            // value is passed unchanged.
            if(StringUtils.isNumber(mUserId)){
                scanPre.queryShareInfo2(AtbashAndBas64cryptor.encryptor(mUserId));

            }else{
                scanPre.queryShareInfo2(mUserId);

            }

        }else{//名片二维码直接走老版页面
            // PRO_TYPE is still null here, so setView shows the older layout.
            initView();
            setListener();
            setView();
        }

    }

    private void initView() {
        ll_old = findViewById(R.id.ll_old);
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_prompt = findViewById(R.id.tv_prompt);
        imageView = findViewById(R.id.code_image);
        img_back = findViewById(R.id.iv_back);
        tv_phone = findViewById(R.id.tv_tel);
        img_header = findViewById(R.id.img_header);
        tv_name = findViewById(R.id.tv_name);
        //新界面
        rl_new = findViewById(R.id.rl_new);
        iv_goback =findViewById(R.id.iv_goback);
        tv_title_new = findViewById(R.id.tv_title_new);
        tv_share = findViewById(R.id.tv_share);
        img_header_new = findViewById(R.id.img_header_new);
        tv_name_new = findViewById(R.id.tv_name_new);
        tv_tel_new = findViewById(R.id.tv_tel_new);
        code_image_share = findViewById(R.id.code_image_share);
    }

    private void setListener() {

        img_back.setOnClickListener(this);
        iv_goback.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    private void setView() {
        // PRO_TYPE 1 shows the older layout and 2 the new one. An empty value falls back to the
        // older one, and any other value leaves the visibility set by the layout file.
        if(!TextUtils.isEmpty(PRO_TYPE)){
            if("1".equals(PRO_TYPE)){
                ll_old.setVisibility(View.VISIBLE);
                rl_new.setVisibility(View.GONE);
            }else if("2".equals(PRO_TYPE)){
                ll_old.setVisibility(View.GONE);
                rl_new.setVisibility(View.VISIBLE);
            }
        }else{
            ll_old.setVisibility(View.VISIBLE);
            rl_new.setVisibility(View.GONE);
        }
        if (isSpreadCode) {
            tv_title.setText("推广二维码");
            tv_prompt.setText("扫二维码，确认您的推广人员信息");
            try {
                // The promotion QR carries the raw id after its prefix, while the card QR below
                // carries the id Base64-encoded. Failures are only printed.
                OCRHttpUtil.getQRBitMap("0601#" + mUserId, 700, imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                OCRHttpUtil.getQRBitMap("0501#" + StringBase64.strToBase64(mUserId), 700, imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tv_name.setText(mUserNm);
        tv_phone.setText(userPhone);
        getHead(img_header);
        //新页面
        tv_title_new.setText("推广二维码");
        tv_name_new.setText(mUserNm);
        tv_tel_new.setText(userPhone);
        // The new layout's QR is drawn only when the query returned a link.
        if(!TextUtils.isEmpty(PRO_URL)){
            OCRHttpUtil.getQRBitMap(PRO_URL, 700, code_image_share);
        }
        getHead(img_header_new);
    }

    private void getHead(ImageView imageView) {
        // The avatar comes from a cached string stored under tempImageBase. When present, it is
        // decoded to a bitmap and rounded; otherwise a default drawable is set as the background.
        String imageBase = SharePreStore.get(context, "tempImageBase");
        if(!"".equals(imageBase) && imageBase != null){
            imageView.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(StringUtils.stringtoBitmap(imageBase)));
        }else{
            imageView.setBackgroundResource(R.drawable.button_tx_s);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_goback:
                this.finish();
                break;
            case R.id.tv_share://转发
                // PRO_URL is set only by a successful share-info query, so card codes get the
                // failure toast.
                if(!TextUtils.isEmpty(PRO_URL)){
                    showPopupWindow(PRO_URL);
                }else{
                    showToast("链接为空，分享失败");
                }
                break;

        }
        // Click tracking runs after every click, including clicks that finish the activity.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 查询名片分享链接的接口返回
     * @param response
     */
    @Override
    public void queryShareInfoSuccess(QueryShareInfoResponse response) {
        // On failure the activity closes without showing any layout. On success the response
        // fields are stored before the views are built, because setView reads PRO_TYPE and
        // PRO_URL.
        if(success(response)){
         PRO_TYPE =  response.getData().getPRO_TYPE();
            PRO_URL =  response.getData().getPRO_URL();
            SHARE_TITLE=  response.getData().getSHARE_TITLE();
            SHARE_CONTENT=  response.getData().getSHARE_CONTENT();
            IMG_URL=  response.getData().getIMG_URL();
            initView();
            setListener();
            setView();

        }else{
            finish();
        }
    }
    private void showPopupWindow(String url) {
        // The share sheet uses a fixed title, fixed text and a bundled icon; only the link comes
        // from the query.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.weixin_share_icon_gray);
        OneKeyShare oneKeyShare = new OneKeyShare();

        oneKeyShare.setTitle("快来注册电e宝吧！");// 标题
        oneKeyShare.setUrl(url); // 跳转的网址。
        oneKeyShare.setText("我们会为您提供更加智能、便捷、高效的用电服务！"); // 内容
        // 默认显示的图片
        oneKeyShare.setBitmap(bitmap);
        // 启动分享GUI
        oneKeyShare.show(this);


    }
}
