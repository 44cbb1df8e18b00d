/*
 * Runs gesture-pattern setup and change as a small state machine kept in step. The starting value
 * comes from the "mark" extra: 1 begins fresh setup, and 2 first checks the stored pattern, or
 * falls back to setup when none is saved. Each finished pattern reaches onPatternDetected, which
 * checks its length, compares it with checkPattern or choosePattern, and advances step. A matching
 * second entry saves the pattern and the check flag through CommonUtil, then closes the screen.
 * The reset button clears the stored data and restarts setup, and pressing back outside change
 * mode wipes the saved pattern.
 */
package cn.com.zalnevex.pay.activity.register;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.BitmapUtils;
import cn.com.zalnevex.pay.utils.CommonUtil;
import cn.com.zalnevex.pay.view.LockPatternView;

import com.zalnevex.core.utils.config.UserConfigPreference;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class RegisterSetGestureActivity extends BaseActivity implements View.OnClickListener, LockPatternView.OnPatternListener {
    /**
     * step starts at the mark value; STEP_3 and STEP_4 are assigned inside onPatternDetected as
     * entries succeed.
     */
    private final static int STEP_1 = 1;// 第一次设置手势密码
    private final static int STEP_2 = 2;// 进入设置手势密码界面，检查之前设置过的手势密码
    private final static int STEP_3 = 3;// 设置手势密码 输入第一次
    private final static int STEP_4 = 4;// 设置手势密码，输入第二次
    private LockPatternView pv;
    private ImageView imgHead;
    private TextView tv_reset;
    /**
     * First entry of the new pattern, copied into its own list; null means no first entry has been
     * taken yet.
     */
    private List<LockPatternView.Cell> choosePattern;
    /**
     * Saved pattern decoded in initView, set only in change mode and used as the reference for the
     * old-password check.
     */
    private List<LockPatternView.Cell> checkPattern;
    private int step;
    private Context context;
    private String mUserId;
    /**
     * Launch mode kept unchanged while step moves on; it decides whether the reset button
     * reappears and what the back key clears.
     */
    private int mark;
    private Bundle mBundle = new Bundle();
    private boolean confirm = false;
    private TextView tv_ShowInfo;
    private LinearLayout ly_back;
    private TextView tv_title;
    private TextView tv_close;
    Animation shakeAnimation;
    private ImageView iv_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_gesture);
        ActivityList.activityList.add(this);

        this.context = this;
        // initData must run before initView, because initView switches on step.
        initData();
        initView();
        onClickListener();
    }

    private void initData() {


        // Without extras, step stays 0 and mUserId stays null, so no case in initView's switch
        // matches and the title keeps its layout text.
        mBundle = intent.getExtras();
        if (mBundle == null) {
            return;
        }

        // The user id comes from the temporary preference, not from the bundle.
        mUserId = UserConfigPreference.getTempUserId();
        mark = mBundle.getInt("mark");
        step = mark;
    }


    private void initView() {
        pv = (LockPatternView) findViewById(R.id.nine_con);
        imgHead = (ImageView) findViewById(R.id.img_update_pwd_head);
        ly_back = (LinearLayout) findViewById(R.id.iv_back);
        tv_reset = (TextView) findViewById(R.id.tv_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_ShowInfo = (TextView) findViewById(R.id.show_set_info);
        tv_reset.setText("重设");
        tv_close = findViewById(R.id.tv_close);
        iv_img = findViewById(R.id.iv_img);
        tv_close.setVisibility(View.VISIBLE);
        iv_img.setVisibility(View.GONE);
        switch (step) {
            case STEP_1:
                tv_title.setText("设置手势密码");
                break;
            case STEP_2:
                tv_title.setText("修改手势密码");
                tv_ShowInfo.setText("请输入原密码");
                // With no saved pattern the flow drops to first-time setup, while the change-mode
                // title text set above stays.
                if (CommonUtil.getGesturePwd(context, mUserId) != null) {
                    checkPattern = LockPatternView.stringToPattern(CommonUtil.getGesturePwd(context,
                            mUserId));
                } else {
                    step = STEP_1;
                }
                break;
        }

        // This one animation shakes the info text on every error message below.
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

    }

    private void onClickListener() {
        // A null or empty stored string shows the default head image; otherwise it is
        // Base64-decoded and rounded.
        String strImg = UserConfigPreference.gettempImageBase();
        if ("".equals(strImg) || strImg == null) {
            imgHead.setBackgroundResource(R.drawable.gesture_head);
        } else {
            imgHead.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(stringtoBitmap(strImg)));    // 显示图片
        }
        tv_reset.setOnClickListener(this);
        pv.setOnPatternListener(this);
        ly_back.setOnClickListener(this);

    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    /**
     * Enforces a minimum of 4 cells before any step runs. For example, 3 cells shows the error,
     * marks the view wrong and returns with step unchanged, so the same step is retried.
     */
    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // 最少输入几个点
        if (pattern.size() < 4) {
            tv_ShowInfo.setText(Html.fromHtml("<font color='#F47D7A'>请连接至少4个点</font>"));
            tv_ShowInfo.startAnimation(shakeAnimation);
            pv.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            return;
        }
        switch (step) {
            // 进入设置手势密码界面，检查之前设置过的手势密码
            case STEP_2:
                // List.equals compares element by element in order, so the same cells drawn in a
                // different order do not match.
                if (pattern.equals(checkPattern)) {
                    tv_ShowInfo.setText("请您输入新的手势密码");
                    // Clearing choosePattern here lets the STEP_3 branch take the next pattern as
                    // the first entry.
                    choosePattern = null;
                    confirm = false;
                    pv.clearPattern();
                    pv.enableInput();
                    step = STEP_3;
                } else {
                    tv_ShowInfo.setText(Html.fromHtml("<font color='#F47D7A'>输入密码错误,请重新输入！</font>"));
                    tv_ShowInfo.startAnimation(shakeAnimation);
                    pv.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    pv.clearPattern();
                    pv.enableInput();
                }
                return;
            // 设置手势密码 输入第一次
            case STEP_3:
                if (choosePattern == null) {
                    tv_ShowInfo.setText("请再次输入确认密码");
                    choosePattern = new ArrayList<LockPatternView.Cell>(pattern);
                    pv.clearPattern();
                    pv.enableInput();
                    step = STEP_4;
                }
                return;
            // 第一次设置手势密码
            case STEP_1:
                // First-time setup hides the reset button, takes this pattern as the first entry
                // and jumps straight to STEP_4, skipping STEP_3.
                tv_reset.setVisibility(View.GONE);
                choosePattern = null;
                confirm = false;
                if (choosePattern == null) {
                    tv_ShowInfo.setText("请再次输入确认密码");
                    choosePattern = new ArrayList<LockPatternView.Cell>(pattern);
                    pv.clearPattern();
                    pv.enableInput();
                    step = STEP_4;
                }
                return;
            // 再次确认
            case STEP_4:
                // 如果两次操作一致
                if (choosePattern.equals(pattern)) {
                    confirm = true;
                } else {
                    confirm = false;
                }
                // 如果两次一致
                if (confirm) {
                    tv_ShowInfo.setText("密码设置成功！");
                    // Input is disabled before saving, so no further pattern is handled while the
                    // screen finishes.
                    pv.disableInput();
                    // 保存手势密码
                    CommonUtil.saveSetGesturePwd(context, mUserId, choosePattern);
                    CommonUtil.saveGestureCheck(context, mUserId, true);
                    finish();

                } else {
                    // 有重设界面
                    if (mark == 1) {
                        tv_reset.setVisibility(View.VISIBLE);

                    }
                    tv_ShowInfo.setText(Html.fromHtml("<font color='#F47D7A'>再次输入密码不一致</font>"));
                    tv_ShowInfo.startAnimation(shakeAnimation);
                    pv.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    pv.clearPattern();
                    pv.enableInput();
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Reset clears this user's stored data and returns to STEP_1, where the next
                // pattern replaces any earlier first entry.
                tv_ShowInfo.setText("请滑动设置新密码");
                pv.clearPattern();
                CommonUtil.clearData(context, mUserId);
                step = STEP_1;
                break;
            case R.id.iv_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    //String转成Bitmap
    public Bitmap stringtoBitmap(String string) {        // 将String转成Bitmap
        Bitmap bitmap = null;
        try {
            //将字符串转换成Bitmap类型
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Leaving by back in any mode other than change (mark 2) clears the saved pattern and
        // turns the check off, so an unfinished setup leaves no gesture behind. Change mode keeps
        // the old pattern.
        if (keyCode == KeyEvent.KEYCODE_BACK && mark != STEP_2) {
            CommonUtil.saveSetGesturePwd(context, mUserId, null);
            CommonUtil.saveGestureCheck(context, mUserId, false);
        }
        return super.onKeyDown(keyCode, event);

    }
}
