/*
 * Payload with a count, two amount strings and REC, a list of nested Entity records that describe
 * tickets by number, name, value and count.
 */
package cn.com.zalnevex.pay.business.redpackage.bean;

import java.util.List;

public class RedPackCount {
    public String COUNT;
    public List<Entity> REC;
    public String YHQ_AMT;
    public String YHQ_LIMIT;

    public static class Entity {
        public String PAR_VALUE;
        public String TICKET_COUNT;
        public String TICKET_NAME;
        public String TICKET_NO;
    }
}
