/*
 * Plain holder for the answer to an account cancellation query, pairing one status string with the
 * list of check items. Both fields are set and read only through its accessors, which do no checks
 * of their own.
 */
package cn.com.zalnevex.pay.activity.logOff.bussiness.bean;

import java.util.List;

/**
 * Account cancellation status ("1", "2", "3") with the check items.
 */
public class QueryLogOffResponseBean {
    private String status;
    /**
     * Stays null until a setter is called, so a reply without items gives null rather than an
     * empty list.
     */
    private List<UserCancelRecordDetailDto> userCancelRecordDetailDtos;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<UserCancelRecordDetailDto> getUserCancelRecordDetailDtos() {
        return userCancelRecordDetailDtos;
    }

    public void setUserCancelRecordDetailDtos(List<UserCancelRecordDetailDto> userCancelRecordDetailDtos) {
        this.userCancelRecordDetailDtos = userCancelRecordDetailDtos;
    }
}
