package cn.com.zalnevex.pay.business.enterprisequery.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Reply to adding a company for enterprise payment queries: the new company id.
 */
public class AddCompanyResponse extends BaseEntity {

    private String COMPANY_ID;

    public String getCOMPANY_ID() {
        return COMPANY_ID;
    }

    public void setCOMPANY_ID(String COMPANY_ID) {
        this.COMPANY_ID = COMPANY_ID;
    }
}
