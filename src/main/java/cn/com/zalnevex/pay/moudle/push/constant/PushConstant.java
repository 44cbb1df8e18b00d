package cn.com.zalnevex.pay.moudle.push.constant;

public class PushConstant {
    /**
     * LINK_CONTENT_TAG, TURN_TYPE_TAG and MESSAGE_TYPE_TAG are key names, not members of the value
     * groups that follow them, and none of them equals any code or link.
     */
    public static final String LINK_CONTENT_TAG = "link_content_tag";
    public static final String LINK_CONTENT_BILL = "dlbapp://bill"; //账单队列
    public static final String LINK_CONTENT_GF = "dlbapp://photovoltaic"; //光伏详情
    public static final String LINK_CONTENT_SERVICE =  "dlbapp://service"; //客户服务下的消息中心
    public static final String LINK_CONTENT_TRANS = "dlbapp://trans"; //点击进入交易界面

    public static final String LINK_CONTENT_POCKET = "dlbapp://pocket";//跳转口袋
    public static final String LINK_CONTENT_PAYPOWER =  "dlbapp://paypower"; //缴费

    /**
     * The TURN_TYPE values "1" to "3" are the same codes that the TURN_TYPE field of PushInfoModel
     * documents, and only "3" means the message leads nowhere when tapped.
     */
    public static final String TURN_TYPE_TAG = "turn_type_tag";
    /**
     * 跳转外部网页（不在运营后台维护网页）
     */
    public static final String TURN_TYPE_OUTSIDE = "1";
    /**
     * 跳转内部网页（在运营后台维护网页）
     */
    public static final String TURN_TYPE_INSIDE = "2";
    /**
     * 不用跳转
     */
    public static final String TURN_TYPE_NONE = "3";

    /**
     * The message type codes below run from "0001" to "0011" without gaps, and each has an
     * MSG_ICON_ and an MSG_NAME_ constant further down, so adding a type means adding all three.
     */
    public static final String MESSAGE_TYPE_TAG = "message_type_tag";
    /**
     * Placeholder text meaning no content yet; it is a display string rather than a code.
     */
    public static final String MSG_EMPTY = "暂无内容";

    /**
     * 推送编码 0001：系统消息
     */
    public static final String MSG_SYSTEM = "0001";
    /**
     * 推送编码 0002：资产消息
     */
    public static final String MSG_ASSET = "0002";
    /**
     * 推送编码 0003：供电窗消息
     */
    public static final String MSG_POWER_WINDOW = "0003";
    /**
     * 推送编码 0004：精彩活动
     */
    public static final String MSG_WONDERFUL_ACTIVITY = "0004";
    /**
     * 推送编码 0005：生活缴费
     */
    public static final String MSG_LIFE_CHARGE = "0005";
    /**
     * 推送编码 0006：消费提醒
     */
    public static final String MSG_CONSUMER_ALERT = "0006";
    /**
     * 推送编码 0007：理财信息
     */
    public static final String MSG_MANAGE_MONEY = "0007";
    /**
     * 推送编码 0008：会员消息
     */
    public static final String MSG_VIP = "0008";
    /**
     * 推送编码 0009:智能用电提醒
     */
    public static final String MSG_INTELLIGENT_POWER_REMIND = "0009";
    /**
     * 推送编码 0010:光伏消息
     */
    public static final String MSG_GUANGFU = "0010";
    /**
     * 推送编码 0011：其他消息
     */
    public static final String MSG_ELE_OTHER = "0011";


    /**
     * 系统消息 图标
     */
    public static final String MSG_ICON_SYSTEM = "msg_system";
    /**
     * 系统消息 名称
     */
    public static final String MSG_NAME_SYSTEM = "系统消息";
    /**
     * 资产消息 图标
     */
    public static final String MSG_ICON_ASSET = "msg_asset";
    /**
     * 资产消息 名称
     */
    public static final String MSG_NAME_ASSET = "资产消息";
    /**
     * 供电窗消息 图标
     */
    public static final String MSG_ICON_POWER_WINDOW = "msg_power_window";
    /**
     * 供电窗消息 名称
     */
    public static final String MSG_NAME_POWER_WINDOW = "供电窗消息";
    /**
     * 精彩活动 图标
     */
    public static final String MSG_ICON_WONDERFUL_ACTIVITY = "msg_wonderful_activity";
    /**
     * 精彩活动 名称
     */
    public static final String MSG_NAME_WONDERFUL_ACTIVITY = "精彩活动";
    /**
     * 生活缴费 图标
     */
    public static final String MSG_ICON_LIFE_CHARGE = "msg_life_charge";
    /**
     * 生活缴费 名称
     */
    public static final String MSG_NAME_LIFE_CHARGE = "生活交费";
    /**
     * 消费提醒 图标
     */
    public static final String MSG_ICON_CONSUMER_ALERT = "msg_consumer_aler";
    /**
     * 消费提醒 名称
     */
    public static final String MSG_NAME_CONSUMER_ALERT = "消费提醒";
    /**
     * 理财信息 图标
     */
    public static final String MSG_ICON_MANAGE_MONEY = "msg_manage_money";
    /**
     * 理财信息 名称
     */
    public static final String MSG_NAME_MANAGE_MONEY = "理财消息";
    /**
     * 会员消息 图标
     */
    public static final String MSG_ICON_VIP = "msg_vip";
    /**
     * 会员消息 名称
     */
    public static final String MSG_NAME_VIP = "会员消息";
    /**
     * 智能用电提醒 图标
     */
    public static final String MSG_ICON_INTELLIGENT_POWER_REMIND = "msg_intelligent_power_remind";
    /**
     * 智能用电提醒 名称
     */
    public static final String MSG_NAME_INTELLIGENT_POWER_REMIND = "智能用电提醒";
    /**
     * 光伏消息 图标
     */
    public static final String MSG_ICON_GUANGFU = "msg_guangfu";
    /**
     * 光伏消息 名称
     */
    public static final String MSG_NAME_GUANGFU = "光伏消息";
    /**
     * 其他消息 图标
     */
    public static final String MSG_ICON_ELE_OTHER = "msg_ele_other";
    /**
     * 其他消息 名称
     */
    public static final String MSG_NAME_ELE_OTHER = "其他消息";

    /**
     * 消息展示样式： 1——list形式；2——文本
     */
    public static final String SHOW_LIST = "1";
    /**
     * SHOW_LIST and SHOW_TEXT are the values PushInfoModel stores in SHOW_TYPE.
     */
    public static final String SHOW_TEXT = "2";

    /**
     * 推送模式，1——消息形式；2——通知形式；3——消息和通知
     */
    public static final String PUSH_MODE_MSG = "1";
    public static final String PUSH_MODE_NOTIFICATION = "2";
    /**
     * "3" stands for both forms at once, so a check for message form must accept "1" and "3", and
     * a check for notification form must accept "2" and "3".
     */
    public static final String PUSH_MODE_MSG_AND_NOTIFICATION = "3";
}
