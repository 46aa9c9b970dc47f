package norritro.widget;

import norritro.model.ChatItem;
import norritro.view.Tag;

/**
 * A list line that stands for a user.
 */
public class ItemNode extends Tag
{
	public ItemNode(String name, ChatItem item)
	{
		super(name, item);
	}

	public ChatItem getValue()
	{
		return asChatItem();
	}
}
