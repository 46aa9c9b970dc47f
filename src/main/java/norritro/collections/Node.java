/*
 * Holds one value and a link to the following Node. NodeChain builds its singly linked list from
 * these cells through the public next field.
 */
package norritro.collections;

import norritro.view.Tag;

public class Node
{
	public Object value;
	public Node next;
	private static String strings = decodeString(toXorChars(""));

	public Node(Object value, Node next)
	{
		this.value = value;
		this.next = next;
	}

	public String toString()
	{
		// value.toString() is called directly, so a node whose value is null throws
		// NullPointerException here.
		return new StringBuffer(strings).append(this.value.toString()).append("").toString();
	}

	public Tag asMessage() {
		// The cast throws ClassCastException unless value is a Tag or null.
		return (Tag)this.value;
	}

	private static char[] toXorChars(String str)
	{
		char[] c = str.toCharArray();
		if (c.length == 1) {
			c[0] = (char)(c[0] ^ 'I');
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
				c[index] = (char)(c[index] ^ 'f');
				break;
			case 1:
				c[index] = (char)(c[index] ^ 'p');
				break;
			case 2:
				c[index] = (char)(c[index] ^ 'u');
				break;
			case 3:
				c[index] = (char)(c[index] ^ 'M');
				break;
			default:
				c[index] = (char)(c[index] ^ 'I');
			}

			index++;
		}

		return new String(c).intern();
	}
}
