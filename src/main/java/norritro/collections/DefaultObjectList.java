/*
 * Forwards both constructors straight to ObjectList and adds no behaviour of its own.
 */
package norritro.collections;

public class DefaultObjectList extends ObjectList
{
	public DefaultObjectList()
	{
		super();
	}

	public DefaultObjectList(int initialCapacity)
	{
		super(initialCapacity);
	}
}
