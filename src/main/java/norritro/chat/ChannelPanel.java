/*
 * Channel panel that shows a scrolling message list. Every status, alert and event line is
 * appended there through onEvent, which also flags this panel's tab for activity. A right click on
 * the list opens a popup menu built from resources, and a double click runs a configured macro.
 * Fixed strings come from a per-class table built at class load.
 */
package norritro.chat;

import norritro.MainWindow;
import norritro.resources.Resources;
import norritro.ui.GuiUtils;
import norritro.view.Header;
import norritro.widget.MessageList;
import norritro.widget.ScrollView;

import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class ChannelPanel extends BasePanel implements MouseListener, ActionListener
{
	private ScrollView list;
	private Header header;

	public ChannelPanel(MainWindow host)
	{
		super(host);
		this.list = new ScrollView(host.getFocusComponent(), new MessageList(0, this));
		// The list's name and the panel title both come from entry 6.
		this.list.setName(strings[6]);
		this.header = new Header(host, null, null, strings[7]);

		add(this.list, strings[5]);
		this.list.getView().addMouseListener(this);
		this.list.getView().setActionHandler(this);
	}

	public void mouseClicked(MouseEvent e)
	{
		// A right click opens the menu whatever the click count; other clicks act only from the
		// second click on.
		if (GuiUtils.isRightButton(e))
		{
			showPopupMenu(this.list.getView(), strings[3], null, null, e.getPoint());
			return;
		}
		if (e.getClickCount() < 2)
		{
			return;
		}
		performAction(this.list.getView(), strings[4], null, null);
	}

	public void onAlert(String message)
	{
		String category = Resources.getStringOrDefault(strings[9], strings[8]);
		onEvent(category, message);
	}

	public void onEvent(String category, String message)
	{
		if (message == null)
		{
			// Null messages are dropped before the tab is flagged, so they leave no activity mark.
			return;
		}
		host.getTabs().markActivity(getTitle());
		// The line is the category text directly followed by the message, with no separator added
		// here.
		this.list.appendLine(new StringBuffer(String.valueOf(category)).append(message).toString());
	}

	public void onStatus(String message)
	{
		String category = Resources.getStringOrDefault(strings[2], strings[1]);
		// Status lines read as the nick, then entry 0, then the message.
		onEvent(category, new StringBuffer("").append(getProfile().getNick()).append(strings[0]).append(message).toString());
	}

	public void onRefresh()
	{
		host.getApplet().refreshPanel(null);
	}

	public String getTitle()
	{
		return strings[6];
	}

	public Header getHeader()
	{
		return this.header;
	}

	public String format(String pre, String post)
	{
		// Only pre is used; post is ignored.
		return new StringBuffer(strings[10]).append(pre).toString();
	}


	private static char[] toXorChars(String str)
	{
		char[] chars = str.toCharArray();
		if (chars.length == 1)
		{
			chars[0] ^= '8';
		}
		return chars;
	}

	private static String decodeString(char[] bytes)
	{
		for (int i=0, len=bytes.length; i<len; i++)
		{
			char mask = '8';
			switch (i%5)
			{
			case 0: mask = 19; break;
			case 1: mask = 'i'; break;
			case 2: mask = '^'; break;
			case 3: mask = 9; break;
			default: mask = '8'; break;
			}
			bytes[i] ^= mask;
		}
		return new String(bytes).intern();
	}

	private static String[] strings = {
		decodeString(toXorChars("")), // 0
		decodeString(toXorChars("")), // 1
		decodeString(toXorChars("")), // 2
		decodeString(toXorChars("")), // 3
		decodeString(toXorChars("")), // 4
		decodeString(toXorChars("")), // 5
		decodeString(toXorChars("")), // 6
		decodeString(toXorChars("")), // 7
		decodeString(toXorChars("")), // 8
		decodeString(toXorChars("")), // 9
		decodeString(toXorChars(""))  // 10
	};
}
