/*
 * Response body of a message-list request. REC holds one page of messages, and the list screen
 * treats a null or empty REC as no more pages.
 */
package cn.com.zalnevex.pay.moudle.message;

import cn.com.zalnevex.pay.moudle.push.dao.PushInfoModel;

import java.util.List;

public class QueryMsgListResp {
    private List<PushInfoModel> REC;

    public List<PushInfoModel> getREC() {
        return REC;
    }

    public void setREC(List<PushInfoModel> REC) {
        this.REC = REC;
    }
}
