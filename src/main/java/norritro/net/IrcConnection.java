package norritro.net;

import norritro.collections.BlockingQueue;
import norritro.ui.CancellableThread;

import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

/**
 * A connection to an IRC server. Its reader thread answers PING and queues every other
 * line for the listener, which AWT's event thread runs once a line.
 */
public class IrcConnection implements Runnable
{
	private String nick;
	private String userName;
	private Socket socket;
	private BufferedReader in;
	private Writer out;
	private boolean connected;
	private CancellableThread reader;
	private Runnable listener;
	private final BlockingQueue lines = new BlockingQueue();

	public void setListener(Runnable listener)
	{
		this.listener = listener;
	}

	public void setNick(String nick)
	{
		this.nick = nick;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public boolean isConnected()
	{
		return connected;
	}

	/**
	 * Registers with the server; returns once it welcomes the nick.
	 */
	public void open(String host, int port, String password)
		throws IOException, ConnectFailedException, LoginFailedException
	{
		close();
		socket = new Socket(host, port);
		in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
		out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
		if (password != null && password.length() > 0)
		{
			sendRaw("PASS " + password);
		}
		sendRaw("NICK " + nick);
		sendRaw("USER " + userName + " 0 * :" + userName);
		String line;
		while ((line = readLine()) != null)
		{
			String command = commandOf(line);
			deliver(line);
			if (command.equals("001"))
			{
				connected = true;
				reader = new CancellableThread(this);
				reader.start();
				return;
			}
			if (" 431 432 433 436 437 ".indexOf(" " + command + " ") != -1)
			{
				close();
				throw new LoginFailedException(textOf(line));
			}
			if (command.equals("ERROR") || command.equals("464") || command.equals("465"))
			{
				close();
				throw new ConnectFailedException(textOf(line));
			}
		}
		close();
		throw new IOException(host);
	}

	/**
	 * The command of a line: the word after its prefix, if it has one.
	 */
	public static String commandOf(String line)
	{
		int start = line.startsWith(":") ? line.indexOf(' ') + 1 : 0;
		int end = line.indexOf(' ', start);
		return line.substring(start, end == -1 ? line.length() : end);
	}

	/**
	 * The text of a line: what follows " :", else the whole line.
	 */
	public static String textOf(String line)
	{
		int colon = line.indexOf(" :");
		return colon == -1 ? line : line.substring(colon + 2);
	}

	private String readLine() throws IOException
	{
		String line = in.readLine();
		while (line != null && line.startsWith("PING"))
		{
			sendRaw("PONG" + line.substring(4));
			line = in.readLine();
		}
		return line;
	}

	private void deliver(String line)
	{
		lines.put(line);
		EventQueue.invokeLater(listener);
	}

	/**
	 * Takes the oldest line the listener has not had yet.
	 */
	public String nextLine()
	{
		return (String)lines.take();
	}

	public void run()
	{
		CancellableThread self = (CancellableThread)Thread.currentThread();
		try
		{
			String line;
			while (self.running && (line = readLine()) != null)
			{
				deliver(line);
			}
		} catch (IOException e)
		{
			// the socket was closed
		}
		if (self == reader)
		{
			connected = false;
		}
	}

	public synchronized void sendRaw(String line)
	{
		if (out == null)
		{
			return;
		}
		try
		{
			out.write(line + "\r\n");
			out.flush();
		} catch (IOException e)
		{
			close();
		}
	}

	public void send(String to, String text)
	{
		sendRaw("PRIVMSG " + to + " :" + text);
	}

	public void close()
	{
		connected = false;
		if (reader != null)
		{
			reader.shutdown();
		}
		try
		{
			if (socket != null)
			{
				socket.close();
			}
		} catch (IOException e)
		{
			// already closed
		}
		out = null;
	}
}
