/*
 * Callbacks a connection uses to report connect, reconnect, login, disconnect, reset and error
 * events to an observer.
 */
package norritro;

import norritro.chat.ChatView;

public interface ConnectionListener
{
  public void connect(String nick, NorriTro norritro, ChatView chatview, boolean active);

  public void notifyError(String error);

  public void login(String nick, String password);

  public void disconnect();

  public void reset();

  public String describe();

  public void reconnect(String nick, NorriTro norritro, ChatView chatview, boolean active);
}
