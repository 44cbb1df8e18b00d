/*
 * Response body for the queryfriend call: a BaseEntity holding the list REC, in which each element
 * carries a phone number, a name and an image string.
 */
package cn.com.zalnevex.pay.activity.transfer;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class QueryfriendList extends BaseEntity {
    /**
     * Package-private with no initializer, so REC stays null until it is set through the setter or
     * by parsing.
     */
    List<QueryfriendEntity> REC;

    public List<QueryfriendEntity> getREC() {
        return REC;
    }

    public void setREC(List<QueryfriendEntity> REC) {
        this.REC = REC;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing QueryfriendList.
     */
    public class QueryfriendEntity {

//      <member> （以下均为成功时才有的）
//          <PHONE_NO/>    手机号码
//          <NAME/>        用户姓名
//          <IMG/>         头像
//      </member>

        public String PHONE_NO;
        public String NAME;
        public String IMG;

    }
}
