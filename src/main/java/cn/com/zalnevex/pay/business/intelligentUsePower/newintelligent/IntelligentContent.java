package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent;

/**
 * Request codes of the smart-power account queries (costcontrolunion addpowerinfo and the
 * querypowerinfo variants).
 */
public class IntelligentContent {

    /** ADD_TYPE: which business adds the household; phone-reply reset sends "1". */
    public static class ADD_TYPE {
        public static final String INTELLIGENT = "2";
    }

    /** REQ_TYPE: "1" a household typed in, "2" one picked from the bound list. */
    public static class REQ_TYPE {
        public static final String INTELLIGENTINPUT = "1";
        public static final String INTELLIGENTHISTORYLIST = "2";
    }
}
