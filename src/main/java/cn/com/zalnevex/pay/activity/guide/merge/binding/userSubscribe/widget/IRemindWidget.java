/*
 * Contract for the reminder widgets: a host sets title, description and the subscription object
 * they edit.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.userSubscribe.widget;

import cn.com.zalnevex.pay.activity.guide.merge.binding.userSubscribe.HxUserSubscribeInfoVo;

public interface IRemindWidget {
    void setTitle(String title);

    void setDesc(String desc);

    void setRemindValue(HxUserSubscribeInfoVo value);

    HxUserSubscribeInfoVo getRemindValue();
}
