/*
 * Holds the fields of one GEN_POWER_NO record as carried by an AddPowerGenNoDto, with a plain
 * getter and setter for each field. It also has a Parcelable nested Entity for a single card. The
 * outer class is not Parcelable itself, so only Entity can be written to and read from a Parcel.
 * Every field is a String except REC, and each field stays null until its setter runs.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The fields are package-private, so classes in this package can read them without the getters.
 */
public class AddPowerGenNoResponse {
    String AREA_CODE;
    String POWER_USER_NAME;
    String MACHINE_ADDRESS;
    String GEN_POWER_NO;
    String USER_TYPE;
    String INNET_TYPE;
    String CURR_SETTLE_TYPE;
    String CURR_CARDID;
    String BANK_CODE;
    String BANK_NAME;
    String CRDNOLAST;
    String SETTLE_FLAG;

    /**
     * Each UNDERLINE_ field mirrors a main field with the same suffix (BANK_CODE, BANK_NAME,
     * CRDNOLAST, CURR_CARDID and CURR_SETTLE_TYPE), which keeps two separate sets of card and
     * settle values side by side.
     */
    String UNDERLINE_BANK_CODE;
    String UNDERLINE_BANK_NAME;
    String UNDERLINE_CRDNOLAST;
    String UNDERLINE_CURR_CARDID;
    String UNDERLINE_CURR_SETTLE_TYPE;

    /**
     * This list has the same element type as the REC list in QuerySetterListResponse, so both can
     * feed the same code.
     */
    List<PaymentMethodBean> REC;
    /**
     * SELECT_FLAG is a separate field from SETTLE_FLAG. The settle-list request classes send a
     * value under the same SELECT_FLAG key.
     */
    String SELECT_FLAG;

    public String getSETTLE_FLAG() {
        return SETTLE_FLAG;
    }

    public void setSETTLE_FLAG(String SETTLE_FLAG) {
        this.SETTLE_FLAG = SETTLE_FLAG;
    }

    public String getBANK_NAME() {
        return BANK_NAME;
    }

    public void setBANK_NAME(String BANK_NAME) {
        this.BANK_NAME = BANK_NAME;
    }

    public String getCRDNOLAST() {
        return CRDNOLAST;
    }

    public void setCRDNOLAST(String CRDNOLAST) {
        this.CRDNOLAST = CRDNOLAST;
    }

    public String getAREA_CODE() {
        return AREA_CODE;
    }

    public void setAREA_CODE(String AREA_CODE) {
        this.AREA_CODE = AREA_CODE;
    }

    public String getPOWER_USER_NAME() {
        return POWER_USER_NAME;
    }

    public void setPOWER_USER_NAME(String POWER_USER_NAME) {
        this.POWER_USER_NAME = POWER_USER_NAME;
    }

    public String getMACHINE_ADDRESS() {
        return MACHINE_ADDRESS;
    }

    public void setMACHINE_ADDRESS(String MACHINE_ADDRESS) {
        this.MACHINE_ADDRESS = MACHINE_ADDRESS;
    }

    public String getGEN_POWER_NO() {
        return GEN_POWER_NO;
    }

    public void setGEN_POWER_NO(String GEN_POWER_NO) {
        this.GEN_POWER_NO = GEN_POWER_NO;
    }

    public String getUSER_TYPE() {
        return USER_TYPE;
    }

    public void setUSER_TYPE(String USER_TYPE) {
        this.USER_TYPE = USER_TYPE;
    }

    public String getINNET_TYPE() {
        return INNET_TYPE;
    }

    public void setINNET_TYPE(String INNET_TYPE) {
        this.INNET_TYPE = INNET_TYPE;
    }

    public String getCURR_SETTLE_TYPE() {
        return CURR_SETTLE_TYPE;
    }

    public void setCURR_SETTLE_TYPE(String CURR_SETTLE_TYPE) {
        this.CURR_SETTLE_TYPE = CURR_SETTLE_TYPE;
    }

    public String getCURR_CARDID() {
        return CURR_CARDID;
    }

    public void setCURR_CARDID(String CURR_CARDID) {
        this.CURR_CARDID = CURR_CARDID;
    }

    public String getBANK_CODE() {
        return BANK_CODE;
    }

    public void setBANK_CODE(String BANK_CODE) {
        this.BANK_CODE = BANK_CODE;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes are visible through
     * this object.
     */
    public List<PaymentMethodBean> getREC() {
        return REC;
    }

    public void setREC(List<PaymentMethodBean> REC) {
        this.REC = REC;
    }

    public String getUNDERLINE_BANK_CODE() {
        return UNDERLINE_BANK_CODE;
    }

    public void setUNDERLINE_BANK_CODE(String UNDERLINE_BANK_CODE) {
        this.UNDERLINE_BANK_CODE = UNDERLINE_BANK_CODE;
    }

    public String getUNDERLINE_BANK_NAME() {
        return UNDERLINE_BANK_NAME;
    }

    public void setUNDERLINE_BANK_NAME(String UNDERLINE_BANK_NAME) {
        this.UNDERLINE_BANK_NAME = UNDERLINE_BANK_NAME;
    }

    public String getSELECT_FLAG() {
        return SELECT_FLAG;
    }

    public void setSELECT_FLAG(String SELECT_FLAG) {
        this.SELECT_FLAG = SELECT_FLAG;
    }

    public String getUNDERLINE_CRDNOLAST() {
        return UNDERLINE_CRDNOLAST;
    }

    public void setUNDERLINE_CRDNOLAST(String UNDERLINE_CRDNOLAST) {
        this.UNDERLINE_CRDNOLAST = UNDERLINE_CRDNOLAST;
    }

    public String getUNDERLINE_CURR_SETTLE_TYPE() {
        return UNDERLINE_CURR_SETTLE_TYPE;
    }

    public void setUNDERLINE_CURR_SETTLE_TYPE(String UNDERLINE_CURR_SETTLE_TYPE) {
        this.UNDERLINE_CURR_SETTLE_TYPE = UNDERLINE_CURR_SETTLE_TYPE;
    }

    public String getUNDERLINE_CURR_CARDID() {
        return UNDERLINE_CURR_CARDID;
    }

    public void setUNDERLINE_CURR_CARDID(String UNDERLINE_CURR_CARDID) {
        this.UNDERLINE_CURR_CARDID = UNDERLINE_CURR_CARDID;
    }

    /**
     * Card summary that Android can pass in a Parcel. The public no-argument constructor lets code
     * build one and fill it with setters.
     */
    public static class Entity implements Parcelable {
        String CARDID;
        String BANK_CODE;
        String BANK_NAME;
        String CRDNOLAST;

        public Entity(){

        }

        /**
         * Reads BANK_NAME, CRDNOLAST, CARDID and BANK_CODE in exactly the order writeToParcel
         * writes them. Parcel values carry no names, so reordering one side without the other
         * shifts every value into the wrong field.
         */
        protected Entity(Parcel in) {
            BANK_NAME = in.readString();
            CRDNOLAST = in.readString();
            CARDID = in.readString();
            BANK_CODE = in.readString();
        }

        /**
         * Android uses this static CREATOR field to rebuild Entity objects and arrays from a
         * Parcel, so it must stay public, static, final and named CREATOR.
         */
        public static final Creator<Entity> CREATOR = new Creator<Entity>() {
            @Override
            public Entity createFromParcel(Parcel in) {
                return new Entity(in);
            }

            @Override
            public Entity[] newArray(int size) {
                return new Entity[size];
            }
        };

        public String getBANK_NAME() {
            return BANK_NAME;
        }

        public void setBANK_NAME(String BANK_NAME) {
            this.BANK_NAME = BANK_NAME;
        }

        public String getCRDNOLAST() {
            return CRDNOLAST;
        }

        public void setCRDNOLAST(String CRDNOLAST) {
            this.CRDNOLAST = CRDNOLAST;
        }

        public String getCARDID() {
            return CARDID;
        }

        public void setCARDID(String CARDID) {
            this.CARDID = CARDID;
        }

        public String getBANK_CODE() {
            return BANK_CODE;
        }

        public void setBANK_CODE(String BANK_CODE) {
            this.BANK_CODE = BANK_CODE;
        }

        /**
         * Zero means the parcel holds no file descriptors or other special objects, which holds
         * because only Strings are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(BANK_NAME);
            dest.writeString(CRDNOLAST);
            dest.writeString(CARDID);
            dest.writeString(BANK_CODE);
        }
    }
}
