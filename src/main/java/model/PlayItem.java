/*
 * Carries one action's playback values. Setters fill each field, and getters hand them to the
 * player. Every alias getter reads the very same field as its partner, so the two names can never
 * disagree.
 */
package model;

/**
 * One action of a workout's train.json: its video file, how many times it is played, its name,
 * the seconds of one repetition and the rest after it. The player reads some values under a
 * second name (fileName, repeatCount, name, unitTime, restTime).
 */
public class PlayItem {
  private String playName;
  private int position;
  private double size;
  private int actionNum;
  private String actionName;
  private int time;
  private int actionFlag;
  private int actionCal;
  private int otherFlag;
  /**
   * The field behind getRestTime; no getter reads it under its own name.
   */
  private int sleepTime;

  public void setPlayName(String playName) {
    this.playName = playName;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setSize(double size) {
    this.size = size;
  }

  public void setActionNum(int actionNum) {
    this.actionNum = actionNum;
  }

  public void setActionName(String actionName) {
    this.actionName = actionName;
  }

  public void setTime(int time) {
    this.time = time;
  }

  public void setActionFlag(int actionFlag) {
    this.actionFlag = actionFlag;
  }

  public void setActionCal(int actionCal) {
    this.actionCal = actionCal;
  }

  public void setOtherFlag(int otherFlag) {
    this.otherFlag = otherFlag;
  }

  /**
   * Sets the value that getRestTime returns.
   */
  public void setSleepTime(int sleepTime) {
    this.sleepTime = sleepTime;
  }

  /** The video file in the workout folder. */
  public String getPlayName() {
    return playName;
  }

  /**
   * Alias of getPlayName: it reads playName, so setPlayName changes both.
   */
  public String getFileName() {
    return playName;
  }

  /** How many times the video is played. */
  public int getActionNum() {
    return actionNum;
  }

  /**
   * Alias of getActionNum: one setActionNum call changes both.
   */
  public int getRepeatCount() {
    return actionNum;
  }

  public String getActionName() {
    return actionName;
  }

  /**
   * Alias of getActionName.
   */
  public String getName() {
    return actionName;
  }

  /** Seconds of one repetition. */
  public int getTime() {
    return time;
  }

  /**
   * Alias of getTime, in the same seconds per repetition.
   */
  public int getUnitTime() {
    return time;
  }

  /** 1: counted by repetitions; 0: by time, with the closing countdown. */
  public int getActionFlag() {
    return actionFlag;
  }

  /**
   * Returned exactly as setOtherFlag stored it, with no conversion.
   */
  public int getOtherFlag() {
    return otherFlag;
  }

  /** Seconds of rest after the action. */
  public int getRestTime() {
    return sleepTime;
  }
}
