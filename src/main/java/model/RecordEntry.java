/*
 * Immutable pair of a day string and a step index, both fixed by the constructor since there are
 * no setters.
 */
package model;

/** A user's sleep-stage step: the day it was last shown (yyyyMMdd) and its index. */
public class RecordEntry {
  private String times;
  private int index;

  public RecordEntry(String times, int index) {
    this.times = times;
    this.index = index;
  }

  public String getTimes() {
    return times;
  }

  public int getIndex() {
    return index;
  }
}
