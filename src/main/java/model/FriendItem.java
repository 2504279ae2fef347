/*
 * Holds a listed friend or shared record. Every value except face comes from the constructor, and
 * there are no setters.
 */
package model;

import java.io.Serializable;

/**
 * A friend of the user, or a record someone shared, as the app's server lists them: its id, its
 * owner's uid and name, the text, the picture addresses. The files also name it
 * com.valroto.exercisewell.model.FriendItem and bean.FriendItem: this one class serves those names.
 */
public class FriendItem implements Serializable {
  private int id;
  private int uid;
  private String nickname;
  private String face;
  private String content;
  /**
   * The array passed in is kept, not copied, so changes made by the caller or a reader show in
   * this item.
   */
  private String[] imgUrls;

  public FriendItem(int id, int uid, String name, String content, String[] imgUrls) {
    this.id = id;
    this.uid = uid;
    this.nickname = name;
    this.content = content;
    this.imgUrls = imgUrls;
  }

  /** The friend's user id, or the record's id. */
  public int getId() {
    return id;
  }

  public int getUid() {
    return uid;
  }

  /** The friend's or the owner's name; getName reads the same value. */
  public String getNickname() {
    return nickname;
  }

  /**
   * Returns the same field as getNickname, so the two names never differ.
   */
  public String getName() {
    return nickname;
  }

  /** The address of the friend's picture, or null. */
  public String getFace() {
    return face;
  }

  public String getContent() {
    return content;
  }

  public String[] getImgUrls() {
    return imgUrls;
  }
}
