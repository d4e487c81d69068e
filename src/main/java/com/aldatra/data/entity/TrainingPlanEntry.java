/*
 * Represents one plan entry carrying two versions of its workout, one per pool course, each with
 * its own completion date. poolCourse picks the course that governs the entry: a completion date
 * fixes it to the course that was swum, and otherwise the caller's course is used. Both workout
 * and units follow that choice. Parcelling writes and reads the same field sequence and leaves out
 * the first flag.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

@SuppressWarnings("unused")
public class TrainingPlanEntry implements Parcelable {
  private String objectId;
  private Workout scyWorkout;
  private Workout lcmWorkout;
  private int index;
  private Date scyDateCompleted;
  private Date lcmDateCompleted;

  private String comments;
  private boolean skipped;
  /**
   * Not included in the parcel, so a restored entry always reads false.
   */
  private boolean first = false;

  public void setFirst(final boolean first) {
    this.first = first;
  }

  public boolean isFirst() {
    return first;
  }

  public int getIndex() {
    return index;
  }

  public void setScyDateCompleted(final Date date) {
    scyDateCompleted = date;
  }

  public void setLcmDateCompleted(final Date date) {
    lcmDateCompleted = date;
  }

  public boolean isSkipped() {
    return skipped;
  }

  public String getObjectId() {
    return objectId;
  }

  public String getComments() {
    return comments;
  }

  /**
   * Completed if either course version has a date; dateCompleted below prefers the SCY date when
   * both are set.
   */
  public boolean isCompleted() {
    return scyDateCompleted != null || lcmDateCompleted != null;
  }


  public Date dateCompleted() {
    return scyDateCompleted != null ? scyDateCompleted : lcmDateCompleted;
  }


  public Date getScyDateCompleted() {
    return scyDateCompleted;
  }

  public Date getLcmDateCompleted() {
    return lcmDateCompleted;
  }

  public String units(final PoolCourse userPoolCourse) {
    return poolCourse(userPoolCourse).poolUnit().toString().toLowerCase();
  }

  public Workout getScyWorkout() {
    return scyWorkout;
  }

  public Workout getLcmWorkout() {
    return lcmWorkout;
  }

  /**
   * Only SCY selects the SCY workout; any other course, LCM or SCM alike, selects the LCM workout.
   */
  public Workout workout(final PoolCourse userPoolCourse) {
    return poolCourse(userPoolCourse) == PoolCourse.SCY ? scyWorkout : lcmWorkout;
  }

  /**
   * For example, an entry completed in LCM returns LCM even when the caller passes SCY, so workout
   * then returns the LCM version.
   */
  private PoolCourse poolCourse(final PoolCourse userPoolCourse) {
    return scyDateCompleted != null ? PoolCourse.SCY
            : (lcmDateCompleted != null ? PoolCourse.LCM : userPoolCourse);
  }

  public TrainingPlanEntry(String objectId, Workout scyWorkout, Workout lcmWorkout, int index,
                           Date scyDateCompleted, Date lcmDateCompleted, String comments, boolean skipped) {
    this.objectId = objectId;
    this.scyWorkout = scyWorkout;
    this.lcmWorkout = lcmWorkout;
    this.index = index;
    this.scyDateCompleted = scyDateCompleted;
    this.lcmDateCompleted = lcmDateCompleted;
    this.comments = comments;
    this.skipped = skipped;
  }

  @Override
  public int describeContents() {return 0;}

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(objectId);
    // Each workout is written through its own Parcelable implementation and read back with the
    // Workout class loader.
    dest.writeParcelable(scyWorkout, 0);
    dest.writeParcelable(lcmWorkout, 0);
    dest.writeInt(index);
    // Null dates travel as -1; the Parcel constructor maps -1 back to null.
    dest.writeLong(scyDateCompleted != null ? scyDateCompleted.getTime() : -1);
    dest.writeLong(lcmDateCompleted != null ? lcmDateCompleted.getTime() : -1);
    dest.writeString(comments);
    dest.writeInt(skipped ? 1 : 0);
  }

  protected TrainingPlanEntry(Parcel in) {
    objectId = in.readString();
    scyWorkout = in.readParcelable(Workout.class.getClassLoader());
    lcmWorkout = in.readParcelable(Workout.class.getClassLoader());
    index = in.readInt();
    long tmpScyDateCompleted = in.readLong();
    scyDateCompleted = tmpScyDateCompleted == -1 ? null : new Date(tmpScyDateCompleted);
    long tmpLcmDateCompleted = in.readLong();
    lcmDateCompleted = tmpLcmDateCompleted == -1 ? null : new Date(tmpLcmDateCompleted);
    comments = in.readString();
    skipped = in.readInt() == 1;
  }

  public static final Parcelable.Creator<TrainingPlanEntry> CREATOR = new Parcelable.Creator<TrainingPlanEntry>() {
    @Override
    public TrainingPlanEntry createFromParcel(Parcel source) {
      return new TrainingPlanEntry(source);
    }

    @Override
    public TrainingPlanEntry[] newArray(int size) {
      return new TrainingPlanEntry[size];
    }
  };
}
