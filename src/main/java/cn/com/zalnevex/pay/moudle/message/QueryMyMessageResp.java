/*
 * Response body that reports whether any unread message exists and carries a list of Message
 * entries. Each entry has a type code and name, a read flag, a send time and a title.
 */
package cn.com.zalnevex.pay.moudle.message;

import java.util.List;

public class QueryMyMessageResp {

    private String EXIST_UNREAD_MSG;//是否有未读消息 0:否 1：是
    /**
     * REC here holds Message summaries, unlike QueryMsgListResp, whose REC holds PushInfoModel
     * items.
     */
    private List<Message> REC;

    public String getEXIST_UNREAD_MSG() {
        return EXIST_UNREAD_MSG;
    }

    public void setEXIST_UNREAD_MSG(String EXIST_UNREAD_MSG) {
        this.EXIST_UNREAD_MSG = EXIST_UNREAD_MSG;
    }

    public List<Message> getREC() {
        return REC;
    }

    public void setREC(List<Message> REC) {
        this.REC = REC;
    }


    /**
     * Non-static inner class, so creating one in code needs an enclosing QueryMyMessageResp
     * instance.
     */
    public class Message {

        private String TYPE_CODE; //消息类型
        private String TYPE_NAME;//类型名称
        private String FLAG; //消息状态：0未读；1已读
        private String SEND_TIME;//发送时间
        private String MSG_TITLE;//消息标题

        public String getTYPE_CODE() {
            return TYPE_CODE;
        }

        public void setTYPE_CODE(String TYPE_CODE) {
            this.TYPE_CODE = TYPE_CODE;
        }

        public String getTYPE_NAME() {
            return TYPE_NAME;
        }

        public void setTYPE_NAME(String TYPE_NAME) {
            this.TYPE_NAME = TYPE_NAME;
        }

        public String getFLAG() {
            return FLAG;
        }

        public void setFLAG(String FLAG) {
            this.FLAG = FLAG;
        }

        public String getSEND_TIME() {
            return SEND_TIME;
        }

        public void setSEND_TIME(String SEND_TIME) {
            this.SEND_TIME = SEND_TIME;
        }

        public String getMSG_TITLE() {
            return MSG_TITLE;
        }

        public void setMSG_TITLE(String MSG_TITLE) {
            this.MSG_TITLE = MSG_TITLE;
        }
    }
}
