/*
 * Connects a NorriTro client on a background thread. run keeps trying while the thread is running
 * and not interrupted, and calls connectWithRetry only while the client's connection reports not
 * connected. connectWithRetry gets a host and port from resolveServer, sets the nick and user
 * name, and opens the connection; after a login failure it asks for a new name and tries again.
 * Each task takes the client's connection count as its id and raises that count by one.
 */
package norritro;

import norritro.net.ConnectFailedException;
import norritro.net.LoginFailedException;
import norritro.resources.FilterConfig;
import norritro.ui.CancellableThread;
import norritro.ui.OptionDialog;

import java.io.IOException;

public final class ConnectTask extends CancellableThread
{
  private NorriTro client;
  private String username;
  private String password;
  int connectionId;
  private static String[] strings = new String[] { fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")) };

  public ConnectTask(NorriTro client, String username, String password)
  {
    this.client = client;
    this.username = username;
    this.password = password;
    // The id is the count before the increment, so tasks created one after another get 0, 1, 2 and
    // so on from a starting count of 0.
    connectionId = NorriTro.getConnectionCount(client);
    NorriTro.setConnectionCount(client, NorriTro.getConnectionCount(client) + 1);
  }

  public void run()
  {
    // When attempt is false, the pass only checks for cancellation and then sets it to true, so
    // with branchFlag false the first pass makes no connection.
    boolean attempt = MainWindow.branchFlag;
    while(true) {
      if(attempt) {
        try {
          if(!NorriTro.getConnection(client).isConnected()) {
            connectWithRetry(username, password);
            return;
          }
          return;
        }
        catch(IOException _ex) {
          // retried after the delay below
        }
        catch(ConnectFailedException e)
        {
          NorriTro.notifyUser(client, e.getMessage(), true);
        }
        // Reached after an IOException or ConnectFailedException; the wait comes from an integer
        // parameter that defaults to 50000 ms. An interrupt during the wait ends the task.
        try {
          Thread.sleep(client.getIntParameter(strings[5], 50000));
        }
        catch(InterruptedException _ex) {
          return;
        }
        attempt = false;
        continue;
      }

      if((!running) || (Thread.currentThread().isInterrupted())) return;
      attempt = true;
    }
  }

  private void connectWithRetry(String username, String password)
    throws IOException, ConnectFailedException
  {
    String name = username;
    boolean attempt = MainWindow.branchFlag;

    while(true) {
      if(attempt) {
        try {
          String[] info = resolveServer();
          String server = info[0];
          String port = info[1];
          NorriTro.getConnection(client).setNick(name);
          NorriTro.getConnection(client).setUserName(name);
          // A stopped client returns without opening anything.
          if(!client.isStopped()) {
            try {
              NorriTro.getConnection(client).open(server, Integer.parseInt(port), password);
            }
            catch(RuntimeException _ex) {
              NorriTro.showMessage(client, strings[6], strings[9]);
              return;
            }

            if(!NorriTro.getConnection(client).isConnected()) {
              NorriTro.askUser(client, strings[11], new String[] { server, port, name }, false);

              // The IOException reaches run, which waits and then tries again.
              throw new IOException(strings[8]);
            }

            return;
          }

          return;
        }
        catch(LoginFailedException e)
        {
          NorriTro.notifyUser(client, e.getMessage(), true);
          name = OptionDialog.showPrompt(client, strings[10]);

          // A null answer from the prompt ends the task instead of retrying.
          if(name == null) {
            NorriTro.notifyUser(client, strings[7], true);
            return;
          }

          attempt = false;
          continue;
        }
      }

      if((!running) || (Thread.currentThread().isInterrupted())) return;
      attempt = true;
    }
  }

  private String[] resolveServer()
  {
    // The host comes from FilterConfig or from a client parameter, depending on whether the server
    // parameter has a value and on branchFlag.
    String serverValue = client.getParameter(strings[2]);
    String hostValue;
    if(!client.hasValue(serverValue)) {
      hostValue = FilterConfig.getValue(strings[2]);
      hostValue = FilterConfig.getValue(strings[0]);
      if(MainWindow.branchFlag) hostValue = client.getParameter(strings[0]);
    }
    else {
      hostValue = client.getParameter(strings[0]);
    }

    String portValue = client.getParameter(strings[4]);
    if(portValue != null) {
      return new String[] { hostValue, portValue };
    }
    // Without a port parameter, the first element is a fixed string and the second is the resolved
    // host name; the caller reads them as server and port.
    return new String[] { strings[3], NorriTro.resolveName(client, hostValue) };
  }

  private static char[] toXorChars(String paramString) { char[] arrayOfChar = paramString.toCharArray();
    if (arrayOfChar.length == 1) {
      arrayOfChar[0] ^= 0x74;
    }
    return arrayOfChar;
  }

  /**
   * XORs each character in place with a key picked by index mod 5 and returns the interned result.
   */
  private static String fromXorChars(char[] paramArrayOfChar) { char[] arrayOfChar = paramArrayOfChar;
    for (int i = 0; i < arrayOfChar.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 92;
          break;
        case 1:
          key = 33;
          break;
        case 2:
          key = 49;
          break;
        case 3:
          key = 69;
          break;
        default:
          key = 116;
          break;
      }
      arrayOfChar[i] = ((char)(arrayOfChar[i] ^ key));
    }
    return new String(arrayOfChar).intern();
  }
}
