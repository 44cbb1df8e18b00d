/*
 * Carries a single status code, CANCELSTATUS, as text on top of BaseEntity; it is null until
 * setCANCELSTATUS is called.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class CancelSaleOrderBean extends BaseEntity {
  private String CANCELSTATUS; //1:撤单处理成功 0:找不到撤单相关信息 2：接口调用超时3：请重新登录 4：系统异常

  public String getCANCELSTATUS() {
    return CANCELSTATUS;
  }

  public void setCANCELSTATUS(String cANCELSTATUS) {
    CANCELSTATUS = cANCELSTATUS;
  }
}
