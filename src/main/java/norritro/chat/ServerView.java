package norritro.chat;

import norritro.MainWindow;

/**
 * The server's lines: notices, numerics and status; it completes the names of the open rooms and chats.
 */
public class ServerView extends ChatView
{
	public ServerView(MainWindow host, String title)
	{
		super(host, title);
	}

	public void onControlK()
	{
		showSearchPanel();
	}

	public CopyPopupArea getPopupArea()
	{
		return getSearchBox();
	}
}
