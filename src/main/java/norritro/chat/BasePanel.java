/*
 * Abstract base for the chat panels that a MainWindow hosts. It routes action events to the host
 * to open chats, groups and links, and it builds right-click popup menus and double-click macros
 * from resource sections. The message hooks (onStatus, onEvent, onAlert) are empty here, so each
 * subclass decides where text goes, and showMessage always passes through onEvent. Popup entries
 * are read from numbered keys, with leading dots giving the nesting depth. Fixed strings come from
 * a static table built at class load by a per-character XOR pass.
 */
package norritro.chat;

import norritro.command.MacroListener;
import norritro.MainWindow;
import norritro.UserProfile;
import norritro.collections.BufferedObjectList;
import norritro.data.FormatUtil;
import norritro.model.ChatGroup;
import norritro.model.ChatItem;
import norritro.resources.FilterConfig;
import norritro.resources.Messages;
import norritro.resources.Resources;
import norritro.ui.GuiUtils;
import norritro.view.Header;
import norritro.view.ImagePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Hashtable;
import java.util.Stack;

public abstract class BasePanel extends ImagePanel
{
	/**
	 * Owning window. Opening chats, focus, lock state and the profile all go through it, and
	 * subclasses use it directly.
	 */
	protected MainWindow host;

	public BasePanel(MainWindow main)
	{
		host = main;
		setLayout(new BorderLayout(0,0));
	}

	public void paintContent(Graphics g)
	{
		GuiUtils.fillBackground(g, this);
	}

	public void actionPerformed(ActionEvent e)
	{
		// The command decides how the event source is cast: entry 3 means a ChatItem, entry 2 a
		// URL and entry 1 a ChatGroup; any other command is ignored.
		String cmd = e.getActionCommand();
		if (strings[3].equals(cmd))
		{
			ChatItem item = (ChatItem)e.getSource();
			host.openChat(item.getName());

		} else if (strings[2].equals(cmd))
		{
			URL url = (URL)e.getSource();
			// The URL opens through the applet context, with table entry 0 as the target window
			// name.
			host.getApplet().getAppletContext().showDocument(url, strings[0]);

		} else if (strings[1].equals(cmd))
		{
			host.openGroup((ChatGroup)e.getSource());
		}
	}

	/**
	 * Nothing on entered.
	 */
	public void mouseEntered(MouseEvent e)
	{
		// nothing
	}

	/**
	 * Nothing on exited.
	 */
	public void mouseExited(MouseEvent e)
	{
		// nothing
	}

	/**
	 * Nothing on press.
	 */
	public void mousePressed(MouseEvent e)
	{
		// nothing
	}

	/**
	 * Nothing on release.
	 */
	public void mouseReleased(MouseEvent e)
	{
		// nothing
	}

	public void refreshLayout()
	{
		// Invalidating and then validating the parent makes it recompute its layout; the panel
		// must already be inside a container.
		getParent().invalidate();
		getParent().validate();
	}

	public UserProfile getProfile()
	{
		return host.getProfile();
	}

	public void onStatus(String msg)
	{
	}

	public void onEvent(String category, String message)
	{
	}

	public void onAlert(String msg)
	{
	}

	public final void showMessage(String message)
	{
		// The category text comes from resources under the key in entry 6, with entry 5 as the
		// fallback.
		String category = Resources.getStringOrDefault(strings[6], strings[5]);
		onEvent(category, message);
	}

	public void activate()
	{
		host.selectPanel(getTitle());
		host.getFocusComponent().requestFocus();
	}

	public void onHide()
	{
	}

	public void onRefresh()
	{
	}

	public void performAction(Component parent, String perform, String item, ChatGroup group)
	{
		String type = strings[4];
		Hashtable map = Resources.getSection(type);
		// The macro text is whatever the section stores under the perform key; the label is empty
		// because no menu item is involved.
		MacroListener macro = new MacroListener(host, parent, perform, item, group, "", (String)map.get(perform));
		macro.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, perform));
	}

	protected void showPopupMenu(Component parent, String command, String name, ChatGroup group, Point pos)
	{
		buildPopupMenu(host, parent, command, name, group, pos);
	}

	public static void buildPopupMenu(MainWindow host, Component parent, String command, String name, ChatGroup group, Point pos)
	{
		final int flag = BasePanel.flag;
		// The command names the resource section; a missing or empty section shows no menu.
		Hashtable commands = Resources.getSection(command);
		if ((commands == null) || (commands.size() == 0))
		{
			return;
		}

		int level = 0;
		String text = "";
		String label = null;
		MenuItem current = null;
		// The stack holds the chain of open menus from the root popup down to the current parent,
		// and currentSub tracks its top.
		Stack stack = new Stack();
		final PopupMenu menu = GuiUtils.createPopupMenu();
		stack.push(menu);
		MenuItem currentSub = (PopupMenu)stack.firstElement();
		// Entries are read from the keys "1", "2" and onward, at most 99, stopping at the first
		// missing or blank one.
		for (int i=1; i<100; i++)
		{
			String cmd = (String)commands.get(""+i);
			if (cmd == null)
			{
				break;
			}
			cmd = cmd.trim();
			if (cmd.length() == 0)
			{
				break;
			}

			String[] parts = splitDepth(cmd);
			int newLevel = Integer.parseInt(parts[0]);
			cmd = parts[1];

			// Moving to a shallower depth pops one frame per level, so going from depth 2 back to
			// 0 pops two frames and leaves the root popup. A deeper entry pushes the previous item
			// as the new parent.
			if (newLevel < level)
			{
				int levelsUp = level - newLevel;
				for (int ii=0; ii < levelsUp; ii++)
				{
					stack.pop();
				}
				currentSub = (MenuItem)stack.peek();
			} else if (newLevel > level)
			{
				stack.push(current);
				currentSub = current;
			}
			level = newLevel;

			// Position that splits the entry into label and text.
			int index = cmd.indexOf("");
			if (cmd.equals(""))
			{
				// Add separator
				((Menu)currentSub).addSeparator();
				if (flag == 0)
				{
					continue;
				}
			}

			if (index == -1)
			{
				// It's a sub-menu
				Menu sub = new Menu(cmd);
				((Menu)currentSub).add(sub);
				current = sub;
				if (flag == 0)
				{
					continue;
				}
			}
			label = cmd.substring(0, index);
			text = cmd.substring(index + 1);
				
			// It's a menu item.
			MenuItem item = createMenuItem(host, parent, command, name, group, label, text);
			((Menu)currentSub).add(item);
			current = item;
		}

		// The popup must belong to the parent before show can place it at pos in that component's
		// coordinates.
		parent.add(menu);
		menu.show(parent, pos.x, pos.y);
	}

	private static MenuItem createMenuItem(MainWindow host, Component parent, String command, String name, ChatGroup group, String label, String text)
	{
		MacroListener macro = new MacroListener(host, parent, command, name, group, label, text);
		MenuItem item = new MenuItem(label);
		item.addActionListener(macro);
		return item;
	}

	/**
	 * Counts the leading dots (the nesting depth) and returns the depth and the rest of the entry.
	 */
	private static String[] splitDepth(String entry)
	{
		final int flag = BasePanel.flag;
		int len = entry.length();
		int depth = 0;
		// with the flag set, the first character is read before the length check
		boolean checkLength = (flag == 0);
		// Example: "..Join" gives depth 2 and the rest "Join"; an entry with no leading dot gives
		// depth 0 and is returned whole.
		for (int j=0; !checkLength || (j < len); j++)
		{
			checkLength = true;
			if (entry.charAt(j) != '.')
			{
				break;
			}
			depth++;
		}
		return new String[] { String.valueOf(depth), entry.substring(depth) };
	}

	public boolean isLocked()
	{
		return host.isLocked(this);
	}

	public boolean isEditable()
	{
		if (isLocked())
		{
			return false;
		}
		return true;
	}

	public String getUserName()
	{
		return getProfile().getNick();
	}

	public abstract String getTitle();

	public abstract Header getHeader();

	public abstract String format(String pre, String post);

	public void setActive(boolean active)
	{
	}

	protected String lookupText(int code)
	{
		// The message key is the decimal form of the code, so 42 looks up "42".
		return Messages.getMessage(String.valueOf(code));
	}

	
	protected String lookupText(int code, String arg0)
	{
		String[] args = new String[] { arg0 };
		return Messages.formatMessage(String.valueOf(code), args);
	}

	
	protected String lookupText(int code, String arg0, String arg1)
	{
		String[] args = new String[] { arg0, arg1 };
		return Messages.formatMessage(String.valueOf(code), args);
	}

	
	protected String lookupText(int code, String arg0, String arg1, String arg2)
	{
		String[] args = new String[] { arg0, arg1, arg2 };
		return Messages.formatMessage(String.valueOf(code), args);
	}


	public void onVisibleChanged(boolean visible)
	{
		// nothing
	}
	
	public void onFocusChanged(boolean focused)
	{
		// nothing
	}

	public void onSelect(String message)
	{
		// nothing
	}

	public Container asContainer()
	{
		return this;
	}

	public BufferedObjectList findCompletions(String prefix)
	{
		return null;
	}

	public boolean matchesKeyword(String message)
	{
		final int flag = BasePanel.flag;
		String[] keywords = FilterConfig.getKeywords();
		if (keywords == null)
		{
			return false;
		}
		// Only the message is normalized. Keywords are matched as stored, by plain substring
		// search, and the first hit returns true.
		message = FormatUtil.normalize(message);
		// with the flag set, the first keyword is read before the bounds check
		boolean checkBounds = (flag == 0);
		for (int i=0; !checkBounds || (i < keywords.length); i++)
		{
			checkBounds = true;
			if (message.indexOf(keywords[i]) != -1)
			{
				return true;
			}
		}

		return false;
	}

	// When non-zero, some loops skip their first bounds check.
	public static int flag;

	
	private static char[] toXorChars(String str)
	{
		char[] chars = str.toCharArray();
		// Only a one-character string is altered here; longer strings reach decodeString
		// unchanged.
		if (chars.length == 1)
		{
			chars[0] ^= 'b';
		}
		return chars;
	}

	private static String decodeString(char[] bytes)
	{
		for (int i=0, len=bytes.length; i<len; i++)
		{
			char mask = 'b';
			// Each character is XORed with a mask chosen by its position modulo 5, so the masks
			// repeat every five characters; the result is interned.
			switch (i%5)
			{
			case 0: mask = 'o'; break;
			case 1: mask = 'Q'; break;
			case 2: mask = 'I'; break;
			case 3: mask = '`'; break;
			default: mask = 'b'; break;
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
		decodeString(toXorChars(""))  // 6
	};
}
