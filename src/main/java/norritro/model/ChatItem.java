package norritro.model;

/**
 * A user in a list: its name, image and type (its level in the room).
 */
public class ChatItem
{
	private final String name;
	private final String imageName;
	private final int type;

	public ChatItem(String name, String imageName, int type)
	{
		this.name = name;
		this.imageName = imageName;
		this.type = type;
	}

	public String getName()
	{
		return name;
	}

	public int getType()
	{
		return type;
	}

	public String toString()
	{
		return name;
	}
}
