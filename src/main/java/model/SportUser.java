/*
 * Holds the server's user profile. Only nickname and face have setters, so after loading they are
 * the only fields that can change. No constructor is declared, so every field starts at 0 or null.
 */
package model;

/** The logged-in user as the app's server returns it. */
public class SportUser {
  private int uid;
  private String nickname;
  private String face;
  private String sex;
  private String birthday;
  private String phone;

  public int getUid() {
    return uid;
  }

  /** The same value as getUid(): the files read the user id under both names. */
  public int getUserId() {
    return uid;
  }

  public String getNickname() {
    return nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public String getFace() {
    return face;
  }

  public void setFace(String face) {
    this.face = face;
  }

  public String getSex() {
    return sex;
  }

  public String getBirthday() {
    return birthday;
  }

  public String getPhone() {
    return phone;
  }
}
