/*
 * Holds the message types passed over the app's event buses as static nested classes; most only
 * carry values in public fields set by their constructors, and since EleBusUtils routes by exact
 * runtime class, each class acts as its own channel whatever its fields.
 */
package cn.com.zalnevex.pay.utils.elebus;

import android.os.Bundle;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserRec;
import cn.com.zalnevex.pay.moudle.push.dao.PushInfoModel;

import com.jeremyliao.liveeventbus.core.LiveEvent;

import java.io.Serializable;

public class EleEvent {

    /**
     * A string key, not final, so any code can reassign it and change the value every user of it
     * reads.
     */
    public static String LOGINEVENT = "LOGINEVENT";

    /**
     * Wraps a Bundle; the setter lets the payload be swapped after construction, and the Bundle
     * passed in is stored as is rather than copied.
     */
    public static class MessageEvent {

        private Bundle bundle;

        public MessageEvent(Bundle bundle) {
            this.bundle = bundle;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public void setBundle(Bundle bundle) {
            this.bundle = bundle;
        }
    }

    /**
     * Has no fields, so only its type carries meaning when posted.
     */
    public static class BackH5Event {
    }

    public static class JXHDCallBackEvent {
        public int code;

        public JXHDCallBackEvent(int code) {
            this.code = code;
        }
    }

    public static class EleZJEvent {
        public String tv_alert_amount;
        public String tv_charge_amout;

        public EleZJEvent(String tv_alert_amount, String tv_charge_amout) {
            this.tv_alert_amount = tv_alert_amount;
            this.tv_charge_amout = tv_charge_amout;
        }
    }

    public static class ChargeRecordEvent {
        public EleUserRec eleUserRec;

        public ChargeRecordEvent(EleUserRec eleUserRec) {
            this.eleUserRec = eleUserRec;
        }
    }

    /**
     * Implements LiveEvent so it can also travel over LiveEventBus; the constructor takes a
     * primitive and boxes it, so hasLogin is non-null unless reassigned.
     */
    public static class LoginCallbackEvent implements LiveEvent {
        public Boolean hasLogin;

        public LoginCallbackEvent(boolean hasLogin) {
            this.hasLogin = hasLogin;
        }
    }

    public static class WXLoginEvent {
        public String nkName;
        public String bind_status;
        public String oauth_id;

        public WXLoginEvent(String nkName, String bind_status, String oauth_id) {
            this.nkName = nkName;
            this.bind_status = bind_status;
            this.oauth_id = oauth_id;
        }
    }

    /**
     * This and the next two event types are Serializable, so they can be put into a Bundle or
     * Intent; their fields are Strings, which serialize as they are.
     */
    public static class ScanBankCardEvent implements Serializable {
        public String bankCardId;
        public ScanBankCardEvent(String bankCardId) {
            this.bankCardId = bankCardId;
        }
    }

    public static class IDCardScanEvent implements Serializable {
        public String idCardImg;
        public IDCardScanEvent(String idCardImg) {
            this.idCardImg = idCardImg;
        }
    }

    public static class SwipFaceEvent implements Serializable {
        public String IMAGE_BEST;
        public String IMAGE_ENV;

        public SwipFaceEvent(String image_best, String image_env) {
            this.IMAGE_BEST = image_best;
            this.IMAGE_ENV = image_env;
        }
    }

    public static class SetingEvent{
        public String tag;
        public SetingEvent(String tag){
            this.tag = tag;
        }

    }

    public static class SdkPayEventModel {
        public String activityTag;
        public SdkPayEventModel(String activityTag){
            this.activityTag=activityTag;
        }
    }

    /**
     * The one-argument constructor leaves object null, so receivers must handle a missing payload.
     */
    public static class RedPackageEvent {
        public String activityTag;
        public Object object;
        public RedPackageEvent(String activityTag){
            this.activityTag=activityTag;
        }

        public RedPackageEvent(String activityTag,Object object){
            this.activityTag = activityTag;
            this.object = object;
        }
    }

    public static class WebViewActvityResultModel {
        public String activityTag;
        public WebViewActvityResultModel(String activityTag){
            this.activityTag=activityTag;
        }
    }

    public static class CostControl {
        public boolean clearTextFlag;
        public CostControl(boolean clearTextFlag){
            this.clearTextFlag = clearTextFlag;
        }
    }

    public static class PushEvent {
        public PushInfoModel model;
        public PushEvent(PushInfoModel model){
            this.model = model;
        }
    }

    /**
     * Has the same fields as the next class, but as a separate type a post of one never reaches
     * subscribers of the other under exact-class routing.
     */
    public static class LocationEventForFirstPage {
        public String location;
        public String areaCode;
        public LocationEventForFirstPage(String location,String areaCode){
            this.location = location;
            this.areaCode = areaCode;
        }
    }

    public static class LocationEventForDiscovery {
        public String location;
        public String areaCode;
        public LocationEventForDiscovery(String location,String areaCode){
            this.location = location;
            this.areaCode = areaCode;
        }
    }

    /**
     * Like BackH5Event, these two carry no data; only the class tells receivers what happened.
     */
    public static class PowerSupplyFollowChangeEvent {
    }

    public static class PowerSupplyChatEvent {
    }

}
