package cn.com.zalnevex.pay.business.enterprisequery.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Reply to unbinding a company; only the envelope header is read.
 */
public class DeleteEnterpriseBean extends BaseEntity {
}
