/*
 * Wraps a list of province code and name pairs and is the payload type of ProvinceDto. Each pair
 * is held in a Parcelable Entity.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProvinceResponse {
    private List<Entity> REC;

    public List<Entity> getREC() {
        return REC;
    }

    public void setREC(List<Entity> REC) {
        this.REC = REC;
    }
    public static class Entity implements Parcelable {
        String PROV_CODE;
        String PROV_NAME;
        /**
         * This is the only constructor Entity declares, so instances are built from a Parcel, as
         * CREATOR does. It reads PROV_CODE and then PROV_NAME, the same order writeToParcel writes
         * them.
         */
        protected Entity(Parcel in) {
            PROV_CODE = in.readString();
            PROV_NAME = in.readString();
        }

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

        public String getPROV_CODE() {
            return PROV_CODE;
        }

        public void setPROV_CODE(String PROV_CODE) {
            this.PROV_CODE = PROV_CODE;
        }

        public String getPROV_NAME() {
            return PROV_NAME;
        }

        public void setPROV_NAME(String PROV_NAME) {
            this.PROV_NAME = PROV_NAME;
        }

        /**
         * Returns zero because only two Strings are written and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(PROV_CODE);
            dest.writeString(PROV_NAME);
        }
    }

}
