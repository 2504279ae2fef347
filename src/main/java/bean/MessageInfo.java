/*
 * Holds one message's title, subtitle, picture address and time, all as plain strings. They are
 * set once in the constructor and only read afterwards.
 */
package bean;

/** The app message the host program hands to MessageFragment. */
public class MessageInfo {
  private String title;
  private String subtitle;
  private String avatarUrl;
  private String time;

  public MessageInfo(String title, String subtitle, String avatarUrl, String time) {
    this.title = title;
    this.subtitle = subtitle;
    this.avatarUrl = avatarUrl;
    this.time = time;
  }

  public String getTitle() {
    return title;
  }

  public String getSubtitle() {
    return subtitle;
  }

  /** The address of the message's picture. */
  public String getAvatarUrl() {
    return avatarUrl;
  }

  public String getTime() {
    return time;
  }
}
