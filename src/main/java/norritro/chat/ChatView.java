package norritro.chat;

import norritro.MainWindow;
import norritro.collections.BufferedObjectList;
import norritro.toolbar.SearchPanel;
import norritro.ui.GuiUtils;
import norritro.view.Header;
import norritro.widget.MessageList;
import norritro.widget.ScrollView;

import java.awt.BorderLayout;

/**
 * A conversation, in a room or with one user: its lines, and the names Tab completes.
 */
public class ChatView extends BasePanel
{
	private final String title;
	private final ScrollView list;
	private final Header header;
	private final CopyPopupArea searchBox;
	private final BufferedObjectList names = new BufferedObjectList();

	public ChatView(MainWindow host, String title)
	{
		super(host);
		this.title = title;
		this.list = new ScrollView(host.getFocusComponent(), new MessageList(0, null));
		this.header = new Header(host, null, null, title);
		this.searchBox = new CopyPopupArea(new SearchPanel(host));
		add(this.list, BorderLayout.CENTER);
		add(this.searchBox, BorderLayout.SOUTH);
	}

	public String getTitle()
	{
		return title;
	}

	public Header getHeader()
	{
		return header;
	}

	/**
	 * Lines may be whispered here: no error.
	 */
	public String format(String pre, String post)
	{
		return null;
	}

	public void onEvent(String category, String message)
	{
		if (message == null)
		{
			return;
		}
		host.getTabs().markActivity(title);
		list.appendLine(new StringBuffer(String.valueOf(category)).append(message).toString());
	}

	/**
	 * An alert beeps and shows its line in red.
	 */
	public void onAlert(String message)
	{
		GuiUtils.beep();
		onEvent("\u00034", message);
	}

	public void onStatus(String message)
	{
		showMessage(message);
	}

	public void clear()
	{
		list.getView().clear();
		list.refresh();
	}

	public void close()
	{
		host.closePanel(this);
	}

	public void scrollUp()
	{
		list.scroll(-1);
	}

	public void scrollDown()
	{
		list.scroll(1);
	}

	public void showSearchPanel()
	{
		searchBox.showPopup();
	}

	public CopyPopupArea getSearchBox()
	{
		return searchBox;
	}

	public void addName(String name)
	{
		if (names.indexOf(name) == -1)
		{
			names.add(name);
		}
	}

	public BufferedObjectList findCompletions(String prefix)
	{
		BufferedObjectList found = new BufferedObjectList();
		for (int i = 0; i < names.size(); i++)
		{
			String name = (String)names.getItem(i);
			if (name.regionMatches(true, 0, prefix, 0, prefix.length()))
			{
				found.add(name);
			}
		}
		return found;
	}
}
