/*
 * Base activity that places a subclass's content under a shared web title bar and can offer a
 * share button. onCreate installs the container layout and adds the child view. The child comes
 * either from getLayoutResId or, when that returns -1, from getContentView. onCreate then finds
 * the title bar and shows or hides the share button according to the SHOWFLAG intent extra. A
 * click on the share button asks the subclass for a ShareInfo through getShareInfo and builds a
 * OneKeyShare from it. The icon is loaded with Glide, or the bundled gray icon is used instead.
 */
package cn.com.zalnevex.pay.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.havethreegifts.CommWebTitle;
import cn.com.zalnevex.pay.utils.wxShare.OneKeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 备注：此类专门控制webview,不能当作其他地方的模板，只能在此类的基础上进行拓展
 */
public abstract class AbsControlWebViewActivity extends BaseActivity {

    protected View child;

    /**
     * Intent extra key read in onCreate. When the extra is absent, the share button is hidden.
     */
    public static final String SHOWFLAG = "showShare";
    private boolean showShare;
    protected CommWebTitle commWebTitle;
    private PopupWindow share_popupWindow;

    private RelativeLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_abscontrollwebview);
        rootView = (RelativeLayout) findViewById(R.id.ll_container);
        int layoutResId = getLayoutResId();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Keeps the inflated child below the title bar. Only the inflated branch passes these
        // params.
        params.addRule(RelativeLayout.BELOW, R.id.webview_title);
        if(layoutResId != -1) {
            // Inflates with no parent, so the child's sizing comes from the params given to
            // addView.
            child = LayoutInflater.from(this).inflate(layoutResId, null, false);
            rootView.addView(child, params);
        } else {
            // A subclass returning -1 must override getContentView, since the default returns
            // null. This view is added without the BELOW rule.
            child = getContentView();
            rootView.addView(child);
        }
        // commWebTitle is assigned only here. showShareImage and isShowTitle both need it, so they
        // must not run before this point.
        commWebTitle = (CommWebTitle) findViewById(R.id.webview_title);
        showShare = getIntent().getBooleanExtra(SHOWFLAG, false);
        showShareImage(showShare);
    }

    /**
     * 获取子类布局id
     * @return 布局id，为 -1 时改用 getContentView()
     */
    protected abstract int getLayoutResId();

    public View getContentView() {
        return null;
    }

    /**
     * 是否显示分享按钮
     *
     * @param showShare 是否显示
     */
    public void showShareImage(boolean showShare) {
        if (showShare) {
            commWebTitle.getImg_title_share().setVisibility(View.VISIBLE);
            // Every call with true installs a fresh listener, which replaces any earlier one.
            commWebTitle.getImg_title_share().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initShareWindow();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Hiding the button leaves any listener set earlier still attached to it.
            commWebTitle.getImg_title_share().setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示标题栏
     *
     * @param showtitle 是否显示
     */
    public void isShowTitle(boolean showtitle) {
        if (showtitle) {
            commWebTitle.setVisibility(View.VISIBLE);
        } else {
            commWebTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 展示分享
     */
    private void initShareWindow() {
        // A null ShareInfo makes the click do nothing.
        ShareInfo share = getShareInfo();
        if (share != null) {
            String shareUrl = share.shareUrl;
            // An empty URL shows a toast and stops before any share UI appears.
            if (TextUtils.isEmpty(shareUrl)) {
                alertToast("\u5206\u4eab\u94fe\u63a5\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            String shareIcon = share.shareIcon;
            String sharContent = share.sharContent;
            // The title falls back to the URL. For example, ShareInfo("u", "", null) gives a title
            // of "u".
            String title = TextUtils.isEmpty(sharContent) ? shareUrl : sharContent;
            // The tested string is the empty literal, so text is always set to shareUrl.
            String text = TextUtils.isEmpty("") ? shareUrl : "";
            final OneKeyShare oks = new OneKeyShare();
            oks.setTitle(title);
            oks.setUrl(shareUrl);
            oks.setText(text);
            if (TextUtils.isEmpty(shareIcon)) {
                oks.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.weixin_share_icon_gray));
                // With no icon URL, the sheet opens right away with the bundled gray icon.
                oks.show(this);
                return;
            }
            // Memory and disk cache are skipped, so the icon is fetched fresh on every share. The
            // share sheet opens when the bitmap arrives; if loading fails, the gray icon is used.
            Glide.with(context)
                    .load(shareIcon)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            oks.setBitmap(resource);
                            // Uses the outer instance explicitly, because inside the anonymous
                            // target `this` is the target.
                            oks.show(AbsControlWebViewActivity.this);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            oks.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.weixin_share_icon_gray));
                            oks.show(AbsControlWebViewActivity.this);
                        }
                    });
        }
    }

    /**
     * Returning null makes the share button do nothing when clicked.
     */
    protected abstract ShareInfo getShareInfo();

    /**
     * ShareInfo is a non-static inner class, so it is created through an instance of this
     * activity.
     */
    public class ShareInfo {

        public ShareInfo(String shareUrl, String sharContent, String shareIcon) {
            this.shareUrl = shareUrl;
            this.sharContent = sharContent;
            this.shareIcon = shareIcon;
        }

        public String shareUrl;
        public String sharContent;
        public String shareIcon;
    }

}
