/*
 * Presenter behind the small red packet gift screen: it loads the packets that can be given away,
 * gives them to a phone contact or through a share link, and reports each result to the
 * IDonationView. Every request puts a parameter map into an ApiRequest, serializes it with
 * GsonUtils and runs it through RetrofitClient.execute, with a BaseSubscriber whose onNext and
 * onError close the loading dialog. querySmallRedList caches the server list in data_list and
 * hands a filtered list to the view, and a successful contact gift calls it again to refresh.
 * shareForWXFriend stores RECORD_ID, USER_ID and REGIFT_AMOUNT, so shareResult must come after it
 * to report on that share.
 */
package cn.com.zalnevex.pay.business.packet.redbags.presentor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.redpackage.RedPackagebiz;
import cn.com.zalnevex.pay.activity.redpackage.response.RedPackageRegistBean;
import cn.com.zalnevex.pay.activity.redpackage.response.RedPackageShareCancel;
import cn.com.zalnevex.pay.activity.redpackage.response.RedPackageShareWX;
import cn.com.zalnevex.pay.activity.redpackage.response.RedPackageYHQ;
import cn.com.zalnevex.pay.business.packet.redbags.view.IDonationView;
import cn.com.zalnevex.pay.mca.SmallRed;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.wxShare.OneKeyShare;

import com.google.gson.Gson;
import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小红包转赠Presentor
 */
public class DonationPre {
    IDonationView view;
    Activity act;
    /**
     * Raw packet entries from the latest successful list query, read by usableSamllRedList. The
     * list handed to the view holds these same map objects, so a change to an entry shows on both
     * sides.
     */
    ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
    /**
     * Set from the last successful shareForWXFriend response and sent back unchanged by
     * shareResult; they are null until the first such response.
     */
    String RECORD_ID, USER_ID, REGIFT_AMOUNT;//趣分享回调需要此参数


    public DonationPre(Activity act, IDonationView view) {
        this.view = view;
        this.act = act;
    }

    /**
     * 查询可转赠得小熊电费小红包
     */
    public void querySmallRedList() {
        Map<String, String> params = new HashMap<String, String>();
        // The session id is read from the tempSessionId preference on every call, so a refresh
        // uses whatever session is stored at that moment.
        params.put("SESSIONID", SharePreStore.get(act, "tempSessionId"));
        params.put("USE_STATUS", "1");

        view.showLoadingDialog();
        ApiRequest apiRequest = new ApiRequest(params, act);
        RetrofitClient.execute(RetrofitClient.getInstance(act).create(RedPackagebiz.class).queryYhq(SmallRed.YHQ145, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<RedPackageYHQ>>(act) {
            @Override
            public void onNext(ApiResponse<RedPackageYHQ> smallRedResponse) {
                super.onNext(smallRedResponse);
                view.cancelLoadingDialog();
                // The payload is read only when view.success accepts the response; otherwise the
                // only effect is the closed loading dialog.
                if (view.success(smallRedResponse)) {
                    String max_GIVE_NUM = smallRedResponse.getData().getMAX_GIVE_NUM();
                    // An empty or non-positive MAX_GIVE_NUM falls back to 50: "" gives 50, "0"
                    // gives 50, "-3" gives 50, and "20" gives 20.
                    String maxGiveNum = TextUtils.isEmpty(max_GIVE_NUM) ? "50" : (Integer.valueOf(max_GIVE_NUM) > 0 ? max_GIVE_NUM : "50");
                    view.setMaxGiveNum(Integer.valueOf(maxGiveNum));
                    // REC is turned back into JSON and parsed as a list of maps, so entries can be
                    // read and changed by key (ENABLE_NUM, count, isChecked) rather than through
                    // typed getters.
                    String redInfoJson = new Gson().toJson(smallRedResponse.getData().getREC());
                    List<Map<String, Object>> dataList = GsonUtils.gsonToListMapsObject(redInfoJson);
                    // Clearing before addAll replaces the cache instead of appending to it, so the
                    // refresh after a gift does not duplicate entries.
                    data_list.clear();
                    data_list.addAll(dataList);
                    view.querySmallRedList(usableSamllRedList());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                view.cancelLoadingDialog();
            }
        });
    }


    //剔除不可用的小红包
    public ArrayList<Map<String, Object>> usableSamllRedList() {
        // Builds a new list from the cached entries without copying them. Because it also resets
        // fields on those entries, each call returns the list with nothing selected.
        ArrayList<Map<String, Object>> deferList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < data_list.size(); i++) {
            Map<String, Object> map = data_list.get(i);
            // Every cached entry gets count and isChecked reset to "0", including the entries that
            // are dropped below.
            map.put("count", "0");
            map.put("isChecked", "0");

            // An entry is dropped only when ENABLE_NUM is the string "0"; for example, ENABLE_NUM
            // values "3", "0" and "1" give a list of two entries.
            if (!map.get("ENABLE_NUM").equals("0")) {
                deferList.add(map);
            }
        }
        return deferList;
    }

    /**
     * 微信转赠
     */
    public void shareForWXFriend(final boolean isToFriend, HashMap<String, String> params) {
        // The caller builds the whole parameter map for this request; the loading dialog opens
        // before the request is sent.
        view.showLoadingDialog();
        ApiRequest apiRequest = new ApiRequest(params, act);
        RetrofitClient.execute(RetrofitClient.getInstance(act).create(RedPackagebiz.class).shareWeixin(SmallRed.YHQ146, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<RedPackageShareWX>>(act) {
            @Override
            public void onNext(ApiResponse<RedPackageShareWX> smallRedResponse) {
                super.onNext(smallRedResponse);
                view.cancelLoadingDialog();
                if (view.success(smallRedResponse)) {
                    // The gift dialog is closed before the share sheet opens.
                    view.dissDonationDialog();
                    String yhq_RECEIVE_LINK = smallRedResponse.getData().getYHQ_RECEIVE_LINK();//链接
                    // These three values are kept for shareResult, which sends them back after the
                    // share.
                    RECORD_ID = smallRedResponse.getData().getRECORD_ID();
                    USER_ID = smallRedResponse.getData().getUSER_ID();
                    REGIFT_AMOUNT = smallRedResponse.getData().getREGIFT_AMOUNT();

                    // isToFriend is passed through unchanged, and the receive link from the server
                    // becomes the shared URL.
                    gotoWeiXin(isToFriend, yhq_RECEIVE_LINK);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                view.cancelLoadingDialog();
            }
        });
    }

    /**
     * Builds the share card from a bundled image, a fixed title and text, and the given link, then
     * hands isToFriend to shareWeiXin to pick the share target.
     */
    private void gotoWeiXin(boolean isToFriend, String link) {
        Bitmap bitmap = BitmapFactory.decodeResource(act.getResources(),
                R.drawable.weixin_hongbao);
        final OneKeyShare oneKeyShare = new OneKeyShare();
        oneKeyShare.setTitle("送您电费小红包");// title标题
        oneKeyShare.setUrl(link);// url
        oneKeyShare.setText("送您电费小红包，快来电e宝交电费吧！");
        oneKeyShare.setBitmap(bitmap);
        oneKeyShare.shareWeiXin(isToFriend);
    }


    /**
     * 微信转赠后的回调
     */
    public void shareResult() {
        // Only the three values cached by the last successful shareForWXFriend are sent; unlike
        // the other requests, no session id is added.
        Map<String, String> params = new HashMap<String, String>();
        params.put("RECORD_ID", RECORD_ID);
        params.put("USER_ID", USER_ID);
        params.put("REGIFT_AMOUNT", REGIFT_AMOUNT);

        ApiRequest apiRequest = new ApiRequest(params, act);
        RetrofitClient.execute(RetrofitClient.getInstance(act).create(RedPackagebiz.class).shareWXCancel(SmallRed.YHQ147, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<RedPackageShareCancel>>(act) {
            @Override
            public void onNext(ApiResponse<RedPackageShareCancel> smallRedCancelResponse) {
                super.onNext(smallRedCancelResponse);
                view.cancelLoadingDialog();
                if (view.success(smallRedCancelResponse)) {
                    // IS_REGIFT "1" means the gift stands and nothing is shown; any other value
                    // shows a toast saying that cancelling the gift failed.
                    if (smallRedCancelResponse.getData().getIS_REGIFT().equals("1")) {
                        // 转赠成功,不作处理

                    } else {
                        view.showToast("取消转赠失败");
                    }
                }
            }

            // Here the loading dialog opens in onStart, not before execute as in the other
            // requests.
            @Override
            public void onStart() {
                super.onStart();
                view.showLoadingDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                view.cancelLoadingDialog();

            }
        });
    }

    /**
     * 转赠下一步
     */
    public void nextToGiving(String mobile, String regiftAmount, String bessageContent) {
        // Checks run in order: an empty number, then a number that isMobileNO rejects. Only a
        // number that passes both reaches givingContactsFriend.
        if (TextUtils.isEmpty(mobile)) {
            view.showToast("对方账号不能为空");
        } else if (!StringUtils.isMobileNO(mobile)) {
            view.showToast("请输入正确的对方账号");
        } else {
            givingContactsFriend(mobile, regiftAmount, bessageContent);
        }

    }

    /**
     * 转赠通讯录好友
     */
    public void givingContactsFriend(String mobile, String regiftAmount, String bessageContent) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("SESSIONID", SharePreStore.get(act, "tempSessionId"));
        params.put("MOBILE", mobile);
        params.put("REGIFT_AMOUNT", regiftAmount);
        // RECINFO carries the message text typed by the user along with the gift.
        params.put("RECINFO", bessageContent);

        view.showLoadingDialog();
        ApiRequest apiRequest = new ApiRequest(params, act);
        RetrofitClient.execute(RetrofitClient.getInstance(act).create(RedPackagebiz.class).shareFriend(SmallRed.YHQ149, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<RedPackageRegistBean>>(act) {
            @Override
            public void onNext(ApiResponse<RedPackageRegistBean> smallRedContactResponse) {
                super.onNext(smallRedContactResponse);
                view.cancelLoadingDialog();
                if (view.success(smallRedContactResponse)) {
                    String is_REGIFT = smallRedContactResponse.getData().getIS_REGIFT();
                    // IS_REGIFT "0" shows the server's header message. "1" confirms the gift,
                    // closes the gift dialog and reloads the list, which opens its own loading
                    // dialog. Any other value changes nothing beyond the closed loading dialog.
                    if (is_REGIFT.equals("0")) {
                        view.showToast(smallRedContactResponse.getHeader().getRepmsg());
                    } else if (is_REGIFT.equals("1")) {
                        view.showToast("转赠成功");
                        view.dissDonationDialog();
                        querySmallRedList();
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                view.cancelLoadingDialog();
            }
        });
    }
}
