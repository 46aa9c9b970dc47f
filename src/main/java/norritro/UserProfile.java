package norritro;

/**
 * The user's nick and the longest line the input takes.
 */
public class UserProfile {
  private String nick;
  private int maxLength;

  public String getNick() {
    return nick;
  }

  public void setNick(String nick) {
    this.nick = nick;
  }

  public int getMaxLength() {
    return maxLength;
  }

  public void setMaxLength(int maxLength) {
    this.maxLength = maxLength;
  }
}
