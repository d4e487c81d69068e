/*
 * Holds a training plan as a list of weeks, each a list of entries, and derives progress from
 * them: how many workouts the plan has, whether it is nearly finished and which entry comes next.
 * Each entry's workout is picked through TrainingPlanEntry.workout using the plan's
 * userPoolCourse, so the all-strength filter depends on that course. The plan is flattened to an
 * Android Parcel and back in one fixed field order. numWorkouts and userPoolCourse are not
 * written, so a parcelled copy starts with SCM and recounts its workouts.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public class TrainingPlan implements Parcelable {

  private int numWorkouts;
  private String objectId;
  private String originalTrainingPlanId;
  private String title;
  private String description;
  private String descriptionSecondary;
  private String descriptionTertiary;
  private Date startDate;
  private Date completionDate;
  private String imageUrl;
  private boolean isAllStrength;
  private boolean isFree;
  private List<TrainingPlanWeek> trainingPlanWeeks;

  private PoolCourse userPoolCourse = PoolCourse.SCM; // default for now

  public void setUserPoolCourse(PoolCourse poolCourse) {this.userPoolCourse = poolCourse;}
  public PoolCourse getUserPoolCourse() {return userPoolCourse;}

  /**
   * Walks every entry in order, counting workouts and remembering the position of the last
   * completed or skipped one. The plan is almost done when at most two workouts sit at or after
   * that position. With 10 counted workouts and the last completed at position 7, 10 - 7 = 3 gives
   * false; at position 8 it gives true. With nothing completed the position stays 0, so a plan of
   * two or fewer counted workouts reports true. A null week list gives false.
   */
  public boolean isAlmostDone(boolean includeAllStrength) {
    if (trainingPlanWeeks == null) return false;
    int lastCompletedIndex = 0;
    int numWorkoutsTotal = 0;
    for (TrainingPlanWeek trainingPlanWeek : trainingPlanWeeks) {
      final List<TrainingPlanEntry> entries = trainingPlanWeek.getEntryList();
      if (entries == null) continue;
      for (TrainingPlanEntry trainingPlanEntry : entries) {
        final Workout workout = trainingPlanEntry.workout(userPoolCourse);
        // When all-strength workouts are excluded, they are neither counted nor able to set the
        // last completed position.
        if(!includeAllStrength && workout.isAllStrength()) continue;
        // position of the last completed or skipped workout
        if(trainingPlanEntry.dateCompleted() != null || trainingPlanEntry.isSkipped())
          lastCompletedIndex = numWorkoutsTotal;
        numWorkoutsTotal += 1;
      }
    }
    final int remainingWorkouts = numWorkoutsTotal - lastCompletedIndex;
    return remainingWorkouts <= 2;
  }

  /**
   * Counts every entry in every week, skipped and all-strength ones included, and caches the
   * result in numWorkouts. A count of 0 looks the same as not yet computed, so an empty plan is
   * recounted on each call.
   */
  public int getNumWorkouts() {
    if(numWorkouts != 0) return numWorkouts;
    int weeks = 0;
    if(trainingPlanWeeks != null)
      for(final TrainingPlanWeek week : trainingPlanWeeks) {
        final List<TrainingPlanEntry> entries = week.getEntryList();
        if(entries != null) weeks += entries.size();
      }
    numWorkouts = weeks;
    return weeks;
  }

  /**
   * Returns the first entry in plan order that is neither skipped nor completed, with 1-based week
   * and day numbers. Returns null when no such entry exists or there are no weeks. Skipped entries
   * still advance the day number, but all-strength entries excluded by the flag do not. For
   * example, a second week holding a skipped, a completed and an open entry gives week 2, day 3.
   * Weeks with a null entry list still advance the week number.
   */
  public TrainingPlanEntryInfo getNextUncompleted(final PoolCourse poolCourse, boolean includeAllStrength) {
    if (trainingPlanWeeks == null) return null;
    int weekCount = 1;
    for (TrainingPlanWeek trainingPlanWeek : trainingPlanWeeks) {
      final List<TrainingPlanEntry> entries = trainingPlanWeek.getEntryList();
      if (entries != null) {
        int entryCount = 1;
        for (TrainingPlanEntry trainingPlanEntry : entries) {
          if(trainingPlanEntry.isSkipped()) {
            entryCount++; continue;
          }
          if(trainingPlanEntry.workout(userPoolCourse).isAllStrength() && !includeAllStrength) continue;
          // first entry not yet completed
          if(trainingPlanEntry.dateCompleted() == null)
            return new TrainingPlanEntryInfo(trainingPlanEntry,
                    trainingPlanEntry.workout(userPoolCourse), weekCount, entryCount);
          entryCount++;
        }
      }
      weekCount++;
    }
    return null;
  }

  /**
   * The next entry of the plan, all-strength entries included.
   */
  public TrainingPlanEntryInfo getNextUncompleted(final PoolCourse poolCourse) {
    return getNextUncompleted(poolCourse, true);
  }

  /**
   * Pairs an entry with the workout chosen for it and the 1-based week and day positions computed
   * by getNextUncompleted.
   */
  public static class TrainingPlanEntryInfo {
    public final TrainingPlanEntry trainingPlanEntry;
    public final Workout workout;
    public final int week;
    public final int day;

    public TrainingPlanEntryInfo(TrainingPlanEntry trainingPlanEntry, Workout workout, int week, final int day) {
      this.trainingPlanEntry = trainingPlanEntry;
      this.workout = workout;
      this.week = week;
      this.day = day;
    }
  }

  public void setOriginalTrainingPlanId(String originalTrainingPlanId) {
    this.originalTrainingPlanId = originalTrainingPlanId;
  }

  public String getTitle() {
    return title;
  }

  public String getObjectId() {
    return objectId;
  }
  public String getOriginalTrainingPlanId() {
    return originalTrainingPlanId;
  }

  public String getDescription() {
    return description;
  }

  public String getDescriptionSecondary() {
    return descriptionSecondary;
  }

  public String getDescriptionTertiary() {
    return descriptionTertiary;
  }

  public Date getStartDate() {
    return startDate;
  }

  public Date getCompletionDate() {
    return completionDate;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public boolean isAllStrength() {
    return isAllStrength;
  }

  public List<TrainingPlanWeek> getTrainingPlanWeeks() {
    return trainingPlanWeeks;
  }

  public boolean isFree() {
    return isFree;
  }

  public TrainingPlan(String objectId, String originalTrainingPlanId, String title, String description,
                      String descriptionSecondary, String descriptionTertiary, Date startDate,
                      Date completionDate, String imageUrl, List<TrainingPlanWeek> trainingPlanWeeks,
                      boolean isAllStrength, boolean isFree) {
    this.objectId = objectId;
    this.originalTrainingPlanId = originalTrainingPlanId;
    this.title = title;
    this.description = description;
    this.descriptionSecondary = descriptionSecondary;
    this.descriptionTertiary = descriptionTertiary;
    this.startDate = startDate;
    this.completionDate = completionDate;
    this.imageUrl = imageUrl;
    this.trainingPlanWeeks = trainingPlanWeeks;
    this.isAllStrength = isAllStrength;
    this.isFree = isFree;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.objectId);
    dest.writeString(this.originalTrainingPlanId);
    dest.writeString(this.title);
    dest.writeString(this.description);
    dest.writeString(this.descriptionSecondary);
    dest.writeString(this.descriptionTertiary);
    // A null date is written as -1, and the Parcel constructor turns -1 back into null.
    dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1);
    dest.writeLong(this.completionDate != null ? this.completionDate.getTime() : -1);
    dest.writeString(this.imageUrl);
    // Each week is written by TrainingPlanWeek.writeToParcel, which writes its entries in turn, so
    // the whole plan tree travels in one parcel.
    dest.writeTypedList(this.trainingPlanWeeks);
    dest.writeByte(this.isAllStrength ? (byte) 1 : (byte) 0);
    dest.writeByte(this.isFree ? (byte) 1 : (byte) 0);
  }

  /**
   * Must read values in exactly the order writeToParcel wrote them; a change to one side needs the
   * same change to the other.
   */
  protected TrainingPlan(Parcel in) {
    this.objectId = in.readString();
    this.originalTrainingPlanId = in.readString();
    this.title = in.readString();
    this.description = in.readString();
    this.descriptionSecondary = in.readString();
    this.descriptionTertiary = in.readString();
    long tmpStartDate = in.readLong();
    this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
    long tmpCompletionDate = in.readLong();
    this.completionDate = tmpCompletionDate == -1 ? null : new Date(tmpCompletionDate);
    this.imageUrl = in.readString();
    this.trainingPlanWeeks = in.createTypedArrayList(TrainingPlanWeek.CREATOR);
    this.isAllStrength = in.readByte() != 0;
    this.isFree = in.readByte() != 0;
  }

  public static final Parcelable.Creator<TrainingPlan> CREATOR = new Parcelable.Creator<TrainingPlan>() {
    @Override
    public TrainingPlan createFromParcel(Parcel source) {
      return new TrainingPlan(source);
    }

    @Override
    public TrainingPlan[] newArray(int size) {
      return new TrainingPlan[size];
    }
  };
}
