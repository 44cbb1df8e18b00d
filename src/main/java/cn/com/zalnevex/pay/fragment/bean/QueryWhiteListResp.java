/*
 * Holds a whitelist flag and an id as text. The flag is a letter such as Y, so test it with string
 * equality.
 */
package cn.com.zalnevex.pay.fragment.bean;

public class QueryWhiteListResp {

    /**
     * WHITE_LIST_FLAG : Y
     * WHITE_LIST_UUID : 00e840f7a2474101b66a4cf687528a47
     */

    private String WHITE_LIST_FLAG;
    /**
     * Kept as raw text, and nothing here checks its format.
     */
    private String WHITE_LIST_UUID;

    public String getWHITE_LIST_FLAG() {
        return WHITE_LIST_FLAG;
    }

    public void setWHITE_LIST_FLAG(String WHITE_LIST_FLAG) {
        this.WHITE_LIST_FLAG = WHITE_LIST_FLAG;
    }

    public String getWHITE_LIST_UUID() {
        return WHITE_LIST_UUID;
    }

    public void setWHITE_LIST_UUID(String WHITE_LIST_UUID) {
        this.WHITE_LIST_UUID = WHITE_LIST_UUID;
    }
}
