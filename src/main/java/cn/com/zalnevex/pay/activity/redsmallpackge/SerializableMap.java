package cn.com.zalnevex.pay.activity.redsmallpackge;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Carries the red packet gift parameters (TOTAL_NUM, REGIFT_AMOUNT, ...) through an Intent or
 * Bundle.
 */
public class SerializableMap implements Serializable {

    private HashMap<String, String> map;

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }
}
