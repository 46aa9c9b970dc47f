package norritro.chat;

import norritro.MainWindow;

/**
 * A room on the server: a conversation whose users Down lists, with the colour panel on Ctrl-K.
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
