/*
 * Passes objects from producers to consumers in first-in, first-out order through a Vector that
 * also serves as the lock and the wait condition. put appends an item and wakes one waiting
 * thread. take waits while the Vector is empty, then removes and returns the first element.
 */
package norritro.collections;

import java.util.Vector;

public class BlockingQueue
{
	private Vector queue;
	private static String strings = decodeString(toXorChars(""));

	public BlockingQueue()
	{
		this.queue = new Vector();
	}

	public void put(Object item)
	{
		synchronized (this.queue) {
			this.queue.addElement(item);
			// A single notify is enough because exactly one element was added, so at most one
			// taker can use it.
			this.queue.notify();
		}
	}

	public Object take()
	{
		synchronized (this.queue) {
			// Emptiness is rechecked after every wake-up, so a thread that wakes to find the item
			// already taken goes back to waiting. An interrupt makes take return null instead of
			// an item.
			while (this.queue.size() == 0) {
				try
				{
					this.queue.wait();
				}
				catch (InterruptedException ex)
				{
					return null;
				}
			}

			try
			{
				Object item = this.queue.firstElement();
				this.queue.removeElementAt(0);
				return item;
			}
			catch (ArrayIndexOutOfBoundsException ex)
			{
				throw new InternalError(strings);
			}
		}
	}

	private static char[] toXorChars(String str)
	{
		char[] c = str.toCharArray();
		if (c.length == 1) {
			c[0] = (char)(c[0] ^ '\022');
		}
		return c;
	}

	// XOR-decodes a string constant with a five-character key.
	private static String decodeString(char[] c)
	{
		int n = c.length;
		int index = 0;

		for (int x = n; x > index; x = n) {
			switch (index % 5) {
			case 0:
				c[index] = (char)(c[index] ^ 'd');
				break;
			case 1:
				c[index] = (char)(c[index] ^ ';');
				break;
			case 2:
				c[index] = (char)(c[index] ^ '-');
				break;
			case 3:
				c[index] = (char)(c[index] ^ 'k');
				break;
			default:
				c[index] = (char)(c[index] ^ '\022');
			}

			index++;
		}

		return new String(c).intern();
	}
}
