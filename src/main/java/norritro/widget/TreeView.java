package norritro.widget;

import norritro.collections.Node;
import norritro.ui.Comparator;
import norritro.view.Tag;

/**
 * A sorted list of users under a root line, which may be hidden.
 */
public class TreeView extends MessageList
{
	private boolean showRoot = true;

	public TreeView(int indent)
	{
		super(indent, null);
	}

	public void setShowRoot(boolean showRoot)
	{
		this.showRoot = showRoot;
		relayout();
	}

	/**
	 * Inserts the node after the nodes that the comparator puts before it or beside it.
	 */
	public void addSorted(ItemNode node, Comparator comparator)
	{
		int position = 0;
		for (Node walk = lines.head; walk != null && comparator.compare(walk.value, node) <= 0; walk = walk.next)
		{
			position++;
		}
		lines.insert(node, position);
		lineTotal++;
		relayout();
	}

	public void afterLayout()
	{
		if (showRoot)
		{
			wrapped.insertElementAt(new Tag(getTitle()), 0);
			rows.insertElementAt(getTitle(), 0);
		}
		super.afterLayout();
	}
}
