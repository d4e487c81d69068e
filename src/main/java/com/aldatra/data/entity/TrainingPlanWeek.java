/*
 * Groups one week's training plan entries with an identifier and a position index, and flattens
 * them to an Android Parcel and back. writeToParcel emits the id, the entry list and then the
 * index. The Parcel constructor reads them in that same order and rebuilds the entries through
 * TrainingPlanEntry.CREATOR.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

@SuppressWarnings("unused")
public class TrainingPlanWeek implements Parcelable {
  private String objectId;
  private List<TrainingPlanEntry> entryList;
  private int index;

  public TrainingPlanWeek(String objectId, List<TrainingPlanEntry> entryList, int index) {
    this.objectId = objectId;
    this.entryList = entryList;
    this.index = index;
  }

  public List<TrainingPlanEntry> getEntryList() {
    return entryList;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public String getObjectId() {
    return objectId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.objectId);
    // Each entry is written through TrainingPlanEntry.writeToParcel; a null list is written as a
    // marker and read back as null.
    dest.writeTypedList(this.entryList);
    dest.writeInt(this.index);
  }

  protected TrainingPlanWeek(Parcel in) {
    this.objectId = in.readString();
    this.entryList = in.createTypedArrayList(TrainingPlanEntry.CREATOR);
    this.index = in.readInt();
  }

  public static final Parcelable.Creator<TrainingPlanWeek> CREATOR = new Parcelable.Creator<TrainingPlanWeek>() {
    @Override
    public TrainingPlanWeek createFromParcel(Parcel source) {
      return new TrainingPlanWeek(source);
    }

    @Override
    public TrainingPlanWeek[] newArray(int size) {
      return new TrainingPlanWeek[size];
    }
  };
}
