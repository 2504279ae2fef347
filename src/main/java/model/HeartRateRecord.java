/*
 * A mutable bean for two kinds of record. RecordStore fills only the sleep fields from its table,
 * so the heart-rate fields stay null on records it returns. Every value is kept as text, so
 * numbers such as the quality score or total seconds must be parsed by whoever computes with them.
 */
package model;

import java.io.Serializable;

/**
 * A night of sleep tracking (its user, key, times, quality score, awake seconds and rests), or a
 * heart-rate test (its user, record id, times and rate).
 */
public class HeartRateRecord implements Serializable {
  /**
   * Fixed so serialized copies stay readable as long as the fields keep compatible types.
   */
  private static final long serialVersionUID = 1L;

  private String userId;
  private String sessionKey;
  private String startTime;
  private String endTime;
  private String quality;
  /**
   * Text, like every field here, because RecordStore stores and reads these values as TEXT.
   */
  private String totalSeconds;
  private String restCount;

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getSessionKey() {
    return sessionKey;
  }

  public void setSessionKey(String sessionKey) {
    this.sessionKey = sessionKey;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public String getEndTime() {
    return endTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  /** The score from 0 to 1, as text ("0.78"). */
  public String getQuality() {
    return quality;
  }

  public void setQuality(String quality) {
    this.quality = quality;
  }

  public String getTotalSeconds() {
    return totalSeconds;
  }

  public void setTotalSeconds(String totalSeconds) {
    this.totalSeconds = totalSeconds;
  }

  public String getRestCount() {
    return restCount;
  }

  public void setRestCount(String restCount) {
    this.restCount = restCount;
  }

  // The heart-rate test's measured rate and record id.
  private String rate;
  private String recordId;

  /**
   * null on records loaded by RecordStore, which has no column for it.
   */
  public String getRate() {
    return rate;
  }

  public void setRate(String rate) {
    this.rate = rate;
  }

  public String getRecordId() {
    return recordId;
  }

  public void setRecordId(String recordId) {
    this.recordId = recordId;
  }
}
