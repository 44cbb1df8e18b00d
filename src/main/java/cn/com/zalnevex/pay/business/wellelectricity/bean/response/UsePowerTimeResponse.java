package cn.com.zalnevex.pay.business.wellelectricity.bean.response;

/**
 * Holds only the predicted usage time, with its unit left unstated and the value kept as text.
 */
public class UsePowerTimeResponse {
    //预计使用时间
    private String PREDICT_POWERTIME;

    /**
     * @return the pREDICT_POWERTIME
     */
    public String getPREDICT_POWERTIME() {
        // Null when the response lacks the key.
        return PREDICT_POWERTIME;
    }

    /**
     * @param pREDICT_POWERTIME the pREDICT_POWERTIME to set
     */
    public void setPREDICT_POWERTIME(String pREDICT_POWERTIME) {
        PREDICT_POWERTIME = pREDICT_POWERTIME;
    }

}
