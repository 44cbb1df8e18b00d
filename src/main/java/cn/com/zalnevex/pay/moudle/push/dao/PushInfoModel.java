/*
 * Holds one push message both as the entity that DaoSession registers with PushInfoModelDao and as
 * a Serializable object. The message fields from MSG_ID to TRANS_TYPE are Strings, codes and
 * amounts included, stored exactly as passed in with no parsing or checks. Values enter through
 * the full constructor or the setters and leave unchanged through the getters. id is the row key,
 * uid ties the message to a user, and the boolean hasRead is a read flag kept apart from the
 * String READ_STATUS.
 */
package cn.com.zalnevex.pay.moudle.push.dao;

import cn.com.zalnevex.pay.moudle.message.model.ShowListMessageTypeModel;

import java.io.Serializable;
import java.util.List;

/**
 * Codes are kept as text; for example, TYPE_CODE "0005" marks a life-payment message and equals
 * PushConstant.MSG_LIFE_CHARGE only through String equals.
 */
public class PushInfoModel implements Serializable {
    /**
     * 消息id，仅实时消息有，存在唯一
     */
    private String MSG_ID;
    /**
     * 推送类型编码 0001：系统消息；0002：资产消息；0003：供电窗消息；0004：精彩活动；0005：生活缴费；
     * 0006：消费提醒；0007：理财消息；0008：会员消息；0009:智能用电提醒
     */
    private String TYPE_CODE;
    /**
     * 推送模板编号
     */
    private String TEMPLET_ID;
    /**
     * 消息创建时间
     */
    private String CREATE_TIME;
    /**
     * 推送类型 1 紧急通知；2 业务消息；3 营销消息
     */
    private String PUSH_TYPE;
    /**
     * 已读状态 0：未读；1：已读
     */
    private String READ_STATUS;
    /**
     * 消息标题
     */
    private String MSG_TITLE;
    /**
     * 触发事件编码
     */
    private String EVENT_CODE;
    /**
     * 消息类别 1 供电窗推送消息 2 平台推送消息
     */
    private String MSG_TYPE;
    /**
     * 消息内容
     */
    private String MSG_CONTENT;
    /**
     * 发送时间
     */
    private String SEND_TIME;
    /**
     * 点击消息跳转类型
     * 1.跳转外部网页（不在运营后台维护网页的）
     * 2.跳转内部网页（在运营后台维护网页的）
     * 3.不用跳转
     */
    private String TURN_TYPE;
    /**
     * 跳转链接
     */
    private String LINK_CONTENT;
    /**
     * 消息展示样式  1——list；2——文本
     */
    private String SHOW_TYPE;
    /**
     * 推送渠道 G：个推；S:商城(拓展业务)
     */
    private String PUSH_WAY;
    /**
     * 金额
     */
    private String AMOUNT;
    /**
     * 交易id
     */
    private String TXN_ID;

    /**
     * 推送方式，1——消息形式；2——通知形式；3——消息和通知
     */
    private String PUSH_MODE;
    /**
     * 零表/电量余额 REC_REESULT []数组
     */
    private String REC_REESULT;
    /**
     * 零表/电量余额 TRANS_TYPE
     */
    private String TRANS_TYPE;
    /**
     * Takes values by position: id first, then the String fields MSG_ID through TRANS_TYPE in
     * declaration order, then uid, hasRead and PUBLISH_ID. REC is not a parameter and stays null.
     * Since nearly all parameters are Strings, swapping two of them still compiles, so callers
     * must keep this exact order.
     */
    public PushInfoModel(Long id, String MSG_ID, String TYPE_CODE,
            String TEMPLET_ID, String CREATE_TIME, String PUSH_TYPE,
            String READ_STATUS, String MSG_TITLE, String EVENT_CODE,
            String MSG_TYPE, String MSG_CONTENT, String SEND_TIME,
            String TURN_TYPE, String LINK_CONTENT, String SHOW_TYPE,
            String PUSH_WAY, String AMOUNT, String TXN_ID, String PUSH_MODE,
            String REC_REESULT, String TRANS_TYPE, String uid, boolean hasRead,
            String PUBLISH_ID) {
        this.id = id;
        this.MSG_ID = MSG_ID;
        this.TYPE_CODE = TYPE_CODE;
        this.TEMPLET_ID = TEMPLET_ID;
        this.CREATE_TIME = CREATE_TIME;
        this.PUSH_TYPE = PUSH_TYPE;
        this.READ_STATUS = READ_STATUS;
        this.MSG_TITLE = MSG_TITLE;
        this.EVENT_CODE = EVENT_CODE;
        this.MSG_TYPE = MSG_TYPE;
        this.MSG_CONTENT = MSG_CONTENT;
        this.SEND_TIME = SEND_TIME;
        this.TURN_TYPE = TURN_TYPE;
        this.LINK_CONTENT = LINK_CONTENT;
        this.SHOW_TYPE = SHOW_TYPE;
        this.PUSH_WAY = PUSH_WAY;
        this.AMOUNT = AMOUNT;
        this.TXN_ID = TXN_ID;
        this.PUSH_MODE = PUSH_MODE;
        this.REC_REESULT = REC_REESULT;
        this.TRANS_TYPE = TRANS_TYPE;
        this.uid = uid;
        // hasRead is stored apart from READ_STATUS above, so passing true with READ_STATUS "0"
        // keeps both values as given, and nothing here reconciles them.
        this.hasRead = hasRead;
        this.PUBLISH_ID = PUBLISH_ID;
    }
    /**
     * Leaves all references null and hasRead false, and the setters fill the fields afterwards.
     */
    public PushInfoModel() {
    }

    /**
     * REC is set only through setREC and is independent of the REC_REESULT string, so setting one
     * never updates the other.
     */
    private List<ShowListMessageTypeModel> REC;
    /**
     * 消息是否已读
     */
    private boolean hasRead;
    /**
     * 用户ID
     */
    private String uid;

    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * The boxed Long lets the key be null, where a primitive long would default to 0.
     */
    private Long id;
    public String getTXN_ID() {
        return TXN_ID;
    }

    public void setTXN_ID(String TXN_ID) {
        this.TXN_ID = TXN_ID;
    }

    /**
     * AMOUNT is a String, so no rounding or number format applies, and "12.50" comes back exactly
     * as set.
     */
    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getPUSH_WAY() {
        return PUSH_WAY;
    }

    public void setPUSH_WAY(String PUSH_WAY) {
        this.PUSH_WAY = PUSH_WAY;
    }

    public String getSHOW_TYPE() {
        return SHOW_TYPE;
    }

    public void setSHOW_TYPE(String SHOW_TYPE) {
        this.SHOW_TYPE = SHOW_TYPE;
    }

    public String getLINK_CONTENT() {
        return LINK_CONTENT;
    }

    public void setLINK_CONTENT(String LINK_CONTENT) {
        this.LINK_CONTENT = LINK_CONTENT;
    }

    public String getTURN_TYPE() {
        return TURN_TYPE;
    }

    public void setTURN_TYPE(String TURN_TYPE) {
        this.TURN_TYPE = TURN_TYPE;
    }

    /**
     * Times are Strings, so ordering them with compareTo is chronological only when all of them
     * share one fixed-width format.
     */
    public String getSEND_TIME() {
        return SEND_TIME;
    }

    public void setSEND_TIME(String SEND_TIME) {
        this.SEND_TIME = SEND_TIME;
    }

    public String getMSG_CONTENT() {
        return MSG_CONTENT;
    }

    public void setMSG_CONTENT(String MSG_CONTENT) {
        this.MSG_CONTENT = MSG_CONTENT;
    }

    public String getMSG_TYPE() {
        return MSG_TYPE;
    }

    public void setMSG_TYPE(String MSG_TYPE) {
        this.MSG_TYPE = MSG_TYPE;
    }



    public String getEVENT_CODE() {
        return EVENT_CODE;
    }

    public void setEVENT_CODE(String EVENT_CODE) {
        this.EVENT_CODE = EVENT_CODE;
    }


    public String getMSG_TITLE() {
        return MSG_TITLE;
    }

    public void setMSG_TITLE(String MSG_TITLE) {
        this.MSG_TITLE = MSG_TITLE;
    }


    /**
     * Per its field note, MSG_ID exists only for real-time messages, so callers should expect null
     * for other messages.
     */
    public String getMSG_ID() {
        return MSG_ID;
    }

    public void setMSG_ID(String msgId) {
        this.MSG_ID = msgId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    private String PUBLISH_ID;
    /**
     * With the UID fixed at 1L, adding or removing fields does not by itself make older serialized
     * copies unreadable, and fields absent from such a copy come back null or false.
     */
    private static final long serialVersionUID=1L;

    /**
     * Holds "1", "2" or "3" as in PushConstant's PUSH_MODE_ values, where "3" means both message
     * and notification.
     */
    public String getPUSH_MODE() {
        return PUSH_MODE;
    }

    public void setPUSH_MODE(String PUSH_MODE) {
        this.PUSH_MODE = PUSH_MODE;
    }

    public String getTRANS_TYPE() {
        return TRANS_TYPE;
    }

    public void setTRANS_TYPE(String TRANS_TYPE) {
        this.TRANS_TYPE = TRANS_TYPE;
    }

    /**
     * The field note calls this an array, but it is held as one String, so any array text stays
     * unparsed and REC is not built from it.
     */
    public String getREC_REESULT() {
        return REC_REESULT;
    }

    public void setREC_REESULT(String REC_REESULT) {
        this.REC_REESULT = REC_REESULT;
    }

    public void setREC(List<ShowListMessageTypeModel> REC) {
        this.REC = REC;
    }

    public List<ShowListMessageTypeModel> getREC() {
        return REC;
    }

    public String getREAD_STATUS() {
        return READ_STATUS;
    }

    public void setREAD_STATUS(String READ_STATUS) {
        this.READ_STATUS = READ_STATUS;
    }

    public String getPUSH_TYPE() {
        return PUSH_TYPE;
    }

    public void setPUSH_TYPE(String PUSH_TYPE) {
        this.PUSH_TYPE = PUSH_TYPE;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getTEMPLET_ID() {
        return TEMPLET_ID;
    }

    public void setTEMPLET_ID(String TEMPLET_ID) {
        this.TEMPLET_ID = TEMPLET_ID;
    }


    /**
     * Holds one of PushConstant's four-digit MSG_ codes; for example, "0010" is MSG_GUANGFU.
     */
    public String getTYPE_CODE() {
        return TYPE_CODE;
    }

    public void setTYPE_CODE(String TYPE_CODE) {
        this.TYPE_CODE = TYPE_CODE;
    }

    public String getPUBLISH_ID() {
        return PUBLISH_ID;
    }

    public void setPUBLISH_ID(String PUBLISH_ID) {
        this.PUBLISH_ID = PUBLISH_ID;
    }
}
