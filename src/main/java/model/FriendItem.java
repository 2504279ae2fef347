package model;

import java.io.Serializable;

/** A record someone shared: its id, its owner's uid and name, the text and the image addresses. */
public class FriendItem implements Serializable {
  private int id;
  private int uid;
  private String name;
  private String content;
  private String[] imgUrls;

  public FriendItem(int id, int uid, String name, String content, String[] imgUrls) {
    this.id = id;
    this.uid = uid;
    this.name = name;
    this.content = content;
    this.imgUrls = imgUrls;
  }

  public int getId() {
    return id;
  }

  public int getUid() {
    return uid;
  }

  public String getName() {
    return name;
  }

  public String getContent() {
    return content;
  }

  public String[] getImgUrls() {
    return imgUrls;
  }
}
