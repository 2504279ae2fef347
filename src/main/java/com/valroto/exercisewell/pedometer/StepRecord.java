/*
 * Holds one sport record, with every value set once by the constructor and read through getters.
 * There are no setters, so a changed record is a new instance.
 */
package com.valroto.exercisewell.pedometer;

/**
 * One sport record of a user, as the server's history gives it and the device keeps it: the day
 * (yyyy-MM-dd), the sport type, the duration in minutes, the steps and the distance in km.
 */
public class StepRecord {
  private int id;
  private int uid;
  private String date;
  private int sportType;
  private int duration;
  /**
   * Kept as text, while DurationFormatter.isValid takes an int, so a caller must parse it before
   * checking validity.
   */
  private String steps;
  private double distance;

  public StepRecord(int id, int uid, String date, int sportType, int duration, String steps,
      double distance) {
    this.id = id;
    this.uid = uid;
    this.date = date;
    this.sportType = sportType;
    this.duration = duration;
    this.steps = steps;
    this.distance = distance;
  }

  public int getId() {
    return id;
  }

  public int getUid() {
    return uid;
  }

  public String getDate() {
    return date;
  }

  public int getSportType() {
    return sportType;
  }

  public int getDuration() {
    return duration;
  }

  public String getSteps() {
    return steps;
  }

  public double getDistance() {
    return distance;
  }
}
