/*
 * Carries the parameters of one incremental update as a Parcelable, so it can travel inside an
 * Intent or Bundle. These are a package name, three file references and two MD5 strings. All
 * fields are plain nullable strings with getters and setters, and nothing here checks them.
 */
package htjc.pay.base.appupdate.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 增量升级参数：旧包、补丁、合成目标及两者的 MD5
 */
public class AppPatch implements Parcelable {

    private String pkName;
    private String source;
    private String patch;
    private String target;
    private String oldMd5;
    private String newMd5;

    public AppPatch() {
    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them. Changing the order on
     * one side alone would put each value into the wrong field.
     */
    protected AppPatch(Parcel in) {
        pkName = in.readString();
        source = in.readString();
        patch = in.readString();
        target = in.readString();
        oldMd5 = in.readString();
        newMd5 = in.readString();
    }

    /**
     * Android needs this static CREATOR to rebuild the object from a Parcel and to make typed
     * arrays of it.
     */
    public static final Creator<AppPatch> CREATOR = new Creator<AppPatch>() {
        @Override
        public AppPatch createFromParcel(Parcel in) {
            return new AppPatch(in);
        }

        @Override
        public AppPatch[] newArray(int size) {
            return new AppPatch[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkName);
        dest.writeString(source);
        dest.writeString(patch);
        dest.writeString(target);
        dest.writeString(oldMd5);
        dest.writeString(newMd5);
    }

    public String getPkName() {
        return pkName;
    }

    public void setPkName(String pkName) {
        this.pkName = pkName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPatch() {
        return patch;
    }

    public void setPatch(String patch) {
        this.patch = patch;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getOldMd5() {
        return oldMd5;
    }

    public void setOldMd5(String oldMd5) {
        this.oldMd5 = oldMd5;
    }

    public String getNewMd5() {
        return newMd5;
    }

    public void setNewMd5(String newMd5) {
        this.newMd5 = newMd5;
    }
}
