/*
 * Adds nothing to DefaultObjectList; both constructors forward their arguments unchanged.
 */
package norritro.collections;

public class BufferedObjectList extends DefaultObjectList
{
	public BufferedObjectList()
	{
		super();
	}

	public BufferedObjectList(int initialCapacity)
	{
		super(initialCapacity);
	}
}
