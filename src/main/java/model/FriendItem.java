package model;

/**
 * A friend of the user as the app's server lists them. PersonalPageClickListener2 named it
 * com.valroto.exercisewell.model.FriendItem: this one class serves both names.
 */
public class FriendItem {
  private int id;
  private String nickname;
  private String face;

  /** The friend's user id. */
  public int getId() {
    return id;
  }

  public String getNickname() {
    return nickname;
  }

  /** The address of the friend's picture, or null. */
  public String getFace() {
    return face;
  }
}
