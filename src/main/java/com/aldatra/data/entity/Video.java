/*
 * Mutable video entry with URLs, text, a premium flag, tags, a duration in seconds, a display
 * order and an activity focus, which can be passed through an Android Parcel. The nine fields are
 * written and read in one fixed order, so any new field must be added at the same position in both
 * `writeToParcel` and the Parcel constructor.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Video implements Parcelable {

    private String url;

    private String imageUrl;

    private String title;

    private String description;

    /**
     * Travels through the parcel as a single byte, 1 for premium and 0 otherwise.
     */
    private boolean premium;

    /**
     * The list is stored and returned by reference, with no copy made in the getter, setter or
     * constructor.
     */
    private List<String> tagList;

    private int durationSeconds;

    private int displayOrder;

    /**
     * Has a getter but no setter, so it is set only by the constructors.
     */
    private String activityFocus;

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getActivityFocus() { return activityFocus; }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isPremium() {
        return premium;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * Arguments map straight onto fields; null strings and a null tag list are accepted as they
     * are.
     */
    public Video(String url, String imageUrl, String title, String description, boolean premium, List<String> tagList, int durationSeconds, int displayOrder, String activityFocus) {
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.premium = premium;
        this.tagList = tagList;
        this.durationSeconds = durationSeconds;
        this.displayOrder = displayOrder;
        this.activityFocus = activityFocus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire contract with the Parcel constructor: url, imageUrl, title,
        // description, premium, tagList, durationSeconds, displayOrder, activityFocus.
        dest.writeString(this.url);
        dest.writeString(this.imageUrl);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeByte(this.premium ? (byte) 1 : (byte) 0);
        // `writeStringList` records a null list distinctly from an empty one, and
        // `createStringArrayList` on the read side turns it back into null.
        dest.writeStringList(this.tagList);
        dest.writeInt(this.durationSeconds);
        dest.writeInt(this.displayOrder);
        dest.writeString(this.activityFocus);
    }

    /**
     * Reads fields in the same order `writeToParcel` wrote them; this constructor is reached only
     * through `CREATOR`.
     */
    protected Video(Parcel in) {
        this.url = in.readString();
        this.imageUrl = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.premium = in.readByte() != 0;
        this.tagList = in.createStringArrayList();
        this.durationSeconds = in.readInt();
        this.displayOrder = in.readInt();
        this.activityFocus = in.readString();
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
