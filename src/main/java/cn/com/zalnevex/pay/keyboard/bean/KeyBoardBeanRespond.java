package cn.com.zalnevex.pay.keyboard.bean;

/**
 * Response holding the values a password keyboard needs; field names match the JSON keys Gson
 * reads by reflection.
 */
public class KeyBoardBeanRespond {

    //SYS_DATA	System	Random number used to encrypt passwords
    String SYS_DATA;
    //PUB_KEY	RSA WEB public key
    String PUB_KEY;

    public String getSYS_DATA() {
        return SYS_DATA;
    }

    public void setSYS_DATA(String SYS_DATA) {
        this.SYS_DATA = SYS_DATA;
    }

    public String getPUB_KEY() {
        return PUB_KEY;
    }

    public void setPUB_KEY(String PUB_KEY) {
        this.PUB_KEY = PUB_KEY;
    }
}
