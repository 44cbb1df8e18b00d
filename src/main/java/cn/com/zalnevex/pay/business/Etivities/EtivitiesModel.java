/*
 * Carries one reminder's values between components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the seven fields in the same order, and CREATOR rebuilds instances from that
 * stream. The getters and setters only store values; nothing in this class schedules or shows a
 * notification.
 */
package cn.com.zalnevex.pay.business.Etivities;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One scheduled activity reminder: notification id, icon, title and text, the time to fire and
 * the intent opened on tap. Parcelable, since it rides in the alarm intent.
 */
public class EtivitiesModel implements Parcelable {

    private int id;
    private Uri uri;
    private String title;
    private String content;
    private int iconId;
    private long timeAtMillion;
    private PendingIntent pendingIntent;

    public EtivitiesModel() {
    }

    /**
     * Reads must follow writeToParcel's order exactly: int, Uri, two strings, int, long,
     * PendingIntent. A new field has to be added to both methods at the same position.
     */
    protected EtivitiesModel(Parcel in) {
        id = in.readInt();
        // uri and pendingIntent may be null; writeParcelable writes a null marker for them, and
        // readParcelable returns null.
        uri = in.readParcelable(Uri.class.getClassLoader());
        title = in.readString();
        content = in.readString();
        iconId = in.readInt();
        timeAtMillion = in.readLong();
        pendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeParcelable(uri, flags);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(iconId);
        dest.writeLong(timeAtMillion);
        dest.writeParcelable(pendingIntent, flags);
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so no flags are reported.
        return 0;
    }

    public static final Creator<EtivitiesModel> CREATOR = new Creator<EtivitiesModel>() {
        @Override
        public EtivitiesModel createFromParcel(Parcel in) {
            return new EtivitiesModel(in);
        }

        @Override
        public EtivitiesModel[] newArray(int size) {
            // Array factory the Parcelable framework uses when reading arrays of this type.
            return new EtivitiesModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public long getTimeAtMillion() {
        return timeAtMillion;
    }

    public void setTimeAtMillion(long timeAtMillion) {
        this.timeAtMillion = timeAtMillion;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }
}
