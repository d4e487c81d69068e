/*
 * Holds a user's profile and swim preferences, with defaults set at construction: an empty display
 * name, the current time as date of birth, MALE, LCM, PoolUnit.NONE and NOVICE. It also carries UI
 * state such as whether a chosen username is taken and an error message. Parcelling covers only
 * part of the object. userId, dbTimeStamp, poolPreferredList and userNameTaken are not written, so
 * a parcelled copy gets their defaults.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class User implements Parcelable {
  private long dbTimeStamp;
  private String userId;
  private String userName;
  private String email;
  private String displayname = "";
  /**
   * Defaults to the moment the object was created, not null.
   */
  private Date dateOfBirth = new Date();
  private String bio;
  private Gender gender = Gender.MALE;
  private PoolCourse poolCourse = PoolCourse.LCM;
  private PoolUnit customPoolUnit = PoolUnit.NONE;
  private double customPoolDistance = 0;
  private Level skillLevel = Level.NOVICE;
  private List<PoolPreferred> poolPreferredList = new ArrayList<>();

  private boolean userNameTaken = false;
  private String errorMessage;

  public User() {}
  
  /**
   * Reads fields in exactly the order writeToParcel writes them; enums arrive as ordinals, with -1
   * standing for null.
   */
  protected User(Parcel in) {
    userName = in.readString();
    email = in.readString();
    displayname = in.readString();
    long tmpDateOfBirth = in.readLong();
    dateOfBirth = tmpDateOfBirth == -1 ? null : new Date(tmpDateOfBirth);
    bio = in.readString();
    int tmpGender = in.readInt();
    // Ordinals index values() directly, so reordering or inserting constants in Gender,
    // PoolCourse, Level or PoolUnit changes what a parcel decodes to.
    gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
    int tmpPoolCourse = in.readInt();
    poolCourse = tmpPoolCourse == -1 ? null : PoolCourse.values()[tmpPoolCourse];
    int tmpLevel = in.readInt();
    skillLevel = tmpLevel == -1 ? null : Level.values()[tmpLevel];

    // poolPreferredList is not parcelled
    int tmpCustomPoolUnit = in.readInt();
    customPoolUnit = tmpCustomPoolUnit == -1 ? null : PoolUnit.values()[tmpCustomPoolUnit];
    customPoolDistance = in.readDouble();
    errorMessage = in.readString();
  }

  public boolean isUserNameTaken() {
    return userNameTaken;
  }

  public void setUserNameTaken(boolean userNameTaken) {
    this.userNameTaken = userNameTaken;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public PoolUnit getCustomPoolUnit() {
    return customPoolUnit;
  }

  public void setCustomPoolUnit(PoolUnit customPoolUnit) {
    this.customPoolUnit = customPoolUnit;
  }

  public double getCustomPoolDistance() {
    return customPoolDistance;
  }

  public void setCustomPoolDistance(double customPoolDistance) {
    this.customPoolDistance = customPoolDistance;
  }

  public List<PoolPreferred> getPoolPreferredList() {
    return poolPreferredList;
  }

  public void setPoolPreferredList(List<PoolPreferred> poolPreferredList) {
    // Stores the given list reference itself, replacing the default empty list.
    this.poolPreferredList = poolPreferredList;
  }

  public long getDbTimeStamp() {
    return dbTimeStamp;
  }

  public void setDbTimeStamp(final long timeStamp) {
    dbTimeStamp = timeStamp;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getDisplayname() {
    return displayname;
  }

  public void setDisplayname(String displayname) {
    this.displayname = displayname;
  }

  public Date getDateOfBirth() {
    return dateOfBirth;
  }

  public void setDateOfBirth(Date dateOfBirth) {
    this.dateOfBirth = dateOfBirth;
  }

  public String getBio() {
    return bio;
  }

  public void setBio(String bio) {
    this.bio = bio;
  }

  public Gender getGender() {
    return gender;
  }

  public void setGender(Gender gender) {
    this.gender = gender;
  }

  public PoolCourse getPoolCourse() {
    return poolCourse;
  }

  public void setPoolCourse(PoolCourse poolCourse) {
    this.poolCourse = poolCourse;
  }

  public Level getSkillLevel() {
    return skillLevel;
  }

  /**
   * Maps a tab position straight to a Level by ordinal, so tab 0 is the first constant. A position
   * outside 0 to Level.values().length - 1 throws ArrayIndexOutOfBoundsException.
   */
  public void setSkillLevel(int tabPosition) {
    skillLevel = Level.values()[tabPosition];
  }
  public void setSkillLevel(final Level level) { skillLevel = level; }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(userName);
    dest.writeString(email);
    dest.writeString(displayname);
    // A null date of birth is written as -1 and comes back as null.
    dest.writeLong(dateOfBirth != null ? dateOfBirth.getTime() : -1);
    dest.writeString(bio);
    // Each enum is written as its ordinal, or -1 for null, matching the decoding in the Parcel
    // constructor.
    dest.writeInt(gender == null ? -1 : gender.ordinal());
    dest.writeInt(poolCourse == null ? -1 : poolCourse.ordinal());
    dest.writeInt(skillLevel == null ? -1 : skillLevel.ordinal());
    dest.writeInt(customPoolUnit == null ? -1 : customPoolUnit.ordinal());
    dest.writeDouble(customPoolDistance);
    dest.writeString(errorMessage);
  }

  public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
    @Override
    public User createFromParcel(Parcel source) {
      return new User(source);
    }

    @Override
    public User[] newArray(int size) {
      return new User[size];
    }
  };
}
