package norritro.model;

/**
 * A room (an IRC channel) by its name.
 */
public class ChatGroup
{
	private final String name;

	public ChatGroup(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
