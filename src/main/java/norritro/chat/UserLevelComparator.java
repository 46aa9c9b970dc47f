package norritro.chat;

import norritro.model.ChatItem;
import norritro.ui.Comparator;
import norritro.widget.ItemNode;

/**
 * Orders users by level (operators, voiced, the rest), then by name.
 */
public class UserLevelComparator implements Comparator
{
	public int compare(Object first, Object second)
	{
		ChatItem a = ((ItemNode)first).getValue();
		ChatItem b = ((ItemNode)second).getValue();
		if (a.getType() != b.getType())
		{
			return a.getType() - b.getType();
		}
		return a.getName().compareToIgnoreCase(b.getName());
	}
}
