/*
 * Group panel that lists a group's members in a tree with the root hidden, kept sorted by
 * UserLevelComparator as entries arrive. A left double click runs a macro on the selected name,
 * and other buttons open a popup menu for it; both do nothing when nothing is selected. Status,
 * event and alert text is not shown here but forwarded to the host's status panel.
 */
package norritro.chat;

import norritro.MainWindow;
import norritro.model.ChatItem;
import norritro.ui.GuiUtils;
import norritro.view.Header;
import norritro.widget.ItemNode;
import norritro.widget.ScrollView;
import norritro.widget.TreeView;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class GroupPanel extends BasePanel implements MouseListener
{
	private final ScrollView tree;
	/**
	 * Ordering used for every insert, so the tree stays sorted without a separate resort.
	 */
	private UserLevelComparator comparator;
	private final String groupName;
	private Header header;

	public GroupPanel(MainWindow host, String groupName)
	{
		super(host);
		this.comparator = new UserLevelComparator();
		this.groupName = groupName;
		this.tree = new ScrollView(host.getFocusComponent(), new TreeView(0));
		this.tree.setName(strings[0]);
		this.tree.getView().addMouseListener(this);
		((TreeView)this.tree.getView()).setShowRoot(false);
		this.header = new Header(host, null, null, strings[1]);

		add(this.tree, strings[2]);
	}

	public void mouseClicked(MouseEvent e)
	{
		if (GuiUtils.isLeftButton(e))
		{
			if (e.getClickCount() < 2)
			{
				return;
			}
			String name = getSelectedName();
			if (name == null)
			{
				return;
			}
			performAction(this.tree, strings[5], name, null);
		} else
		{
			String name = getSelectedName();
			if (name == null)
			{
				return;
			}
			// Any non-left button, not only the right one, opens the popup.
			showPopupMenu(this.tree, strings[4], name, null, e.getPoint());
		}
	}

	private String getSelectedName()
	{
		try
		{
			// With no selection the call chain throws; the catch turns that into null, which
			// callers treat as nothing selected.
			return tree.getView().getSelectedNode().getValue().getName();
		} catch (RuntimeException e)
		{
			return null;
		}
	}

	public void onAlert(String message)
	{
		host.getStatusPanel().onAlert(message);
	}

	public void onEvent(String category, String message)
	{
		host.getStatusPanel().onEvent(category, message);
	}

	public void onStatus(String message)
	{
		host.getStatusPanel().onStatus(message);
	}

	public void refreshView()
	{
		this.tree.refresh();
	}

	/**
	 * Adds the specified item to this panel.
	 */
	public void addNode(String nodeName, int type, String imageName)
	{
		// The ChatItem constructor takes the image name before the type, the reverse of this
		// method's parameters.
		this.addEntry(new ChatItem(nodeName, imageName, type));
	}

	/**
	 * Adds the specified item to this panel.
	 */
	public void addEntry(ChatItem item)
	{
		ItemNode node = new ItemNode(item.getName(), item);
		((TreeView)this.tree.getView()).addSorted(node, this.comparator);
		// Only an item added while nothing is selected gets selected, and the view then scrolls
		// back to the top; later additions leave the selection alone.
		if (this.tree.getView().getSelectedNode() == null)
		{
			this.tree.getView().select(item.getName());
			this.tree.getScroller().scrollTo(0);
		}
	}

	public String getTitle()
	{
		return groupName;
	}

	public Header getHeader()
	{
		return this.header;
	}

	public String format(String pre, String post)
	{
		// As in the channel panel, only pre is used.
		return new StringBuffer(strings[3]).append(pre).toString();
	}


	private static char[] toXorChars(String str)
	{
		char[] chars = str.toCharArray();
		if (chars.length == 1)
		{
			chars[0] ^= '^';
		}
		return chars;
	}

	private static String decodeString(char[] bytes)
	{
		for (int i=0, len=bytes.length; i<len; i++)
		{
			char mask = '^';
			switch (i%5)
			{
			case 0: mask = 'K'; break;
			case 1: mask = 27; break;
			case 2: mask = '='; break;
			case 3: mask = '8'; break;
			default: mask = '^'; break;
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
		decodeString(toXorChars(""))  // 5
	};
}
