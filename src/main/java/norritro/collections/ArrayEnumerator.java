/*
 * Walks an ObjectList front to back with a cursor into its elements array. hasMoreElements
 * compares the cursor with the list's size, and nextElement reads the slot and advances the
 * cursor, throwing NoSuchElementException once the cursor reaches size.
 */
package norritro.collections;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public final class ArrayEnumerator
	implements Enumeration
{
	private ObjectList list;
	private int index;
	private static String strings = decodeString(toXorChars(""));

	ArrayEnumerator(ObjectList list)
	{
		this.list = list;
		this.index = 0;
	}

	public boolean hasMoreElements()
	{
		if (this.index >= this.list.size) {
			return false;
		}
		return true;
	}

	public Object nextElement()
	{
		// Holding the list's lock keeps the bound check and the read together as one step. The
		// cursor is never reset, so each enumerator can be walked only once.
		synchronized (this.list) {
			if (this.index < this.list.size) {
				return this.list.elements[(this.index++)];
			}
		}

		throw new NoSuchElementException(strings);
	}

	private static char[] toXorChars(String str)
	{
		char[] c = str.toCharArray();
		if (c.length == 1) {
			c[0] = (char)(c[0] ^ '\013');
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
				c[index] = (char)(c[index] ^ '\'');
				break;
			case 1:
				c[index] = (char)(c[index] ^ 'G');
				break;
			case 2:
				c[index] = (char)(c[index] ^ '5');
				break;
			case 3:
				c[index] = (char)(c[index] ^ 'Q');
				break;
			default:
				c[index] = (char)(c[index] ^ '\013');
			}

			index++;
		}

		return new String(c).intern();
	}
}
