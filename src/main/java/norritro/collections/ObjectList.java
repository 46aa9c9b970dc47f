/*
 * Stores objects in a growable array; size counts the used slots from index 0. add grows the array
 * when it is full, and removeAt shifts later elements left. get, indexOf and clear work only
 * within size. toString joins the elements by walking them through an ArrayEnumerator. The static
 * enabled flag, also read by NodeChain, changes how several loops here test their bounds.
 */
package norritro.collections;

import norritro.ui.BufferedPanel;
import norritro.ui.CharBuffer;

import java.io.Serializable;
import java.util.Enumeration;

public class ObjectList
	implements Cloneable, Serializable
{
	/**
	 * After removeAt or clear, the slots from index size upward are left null.
	 */
	protected Object[] elements;
	protected int size;
	/**
	 * When this is zero or negative the array doubles on each grow; a positive value is added to
	 * the capacity instead.
	 */
	protected int capacityIncrement;
	private static String[] strings = {
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars(""))
	};
	public static boolean enabled;

	public ObjectList(int initialCapacity, int capacityIncrement)
	{
		this.elements = new Object[initialCapacity];
		this.capacityIncrement = capacityIncrement;
	}

	public ObjectList(int initialCapacity)
	{
		this(initialCapacity, 0);
	}

	public ObjectList()
	{
		this(10);
	}

	private void grow(int minCapacity)
	{
		int oldCapacity = this.elements.length;
		Object[] oldData = this.elements;
		// For example, capacity 10 with increment 0 grows to 20, and with increment 4 it grows to
		// 14. A list built with capacity 0 doubles to 0, so minCapacity, which is 1 on the first
		// add, is used instead.
		int newCapacity = (this.capacityIncrement > 0) ? oldCapacity + this.capacityIncrement : oldCapacity * 2;

		if (newCapacity < minCapacity) {
			newCapacity = minCapacity;
		}
		this.elements = new Object[newCapacity];
		System.arraycopy(oldData, 0, this.elements, 0, this.size);
	}

	public final int size()
	{
		return this.size;
	}

	public final boolean isEmpty()
	{
		if (this.size == 0) {
			return true;
		}
		return false;
	}

	public final Enumeration enumerate()
	{
		return new ArrayEnumerator(this);
	}

	public final int indexOf(Object target)
	{
		return indexOfFrom(target, 0);
	}

	public final int indexOfFrom(Object target, int index)
	{
		boolean flag = enabled;

		int i = index;
		boolean check = !flag;

		while (!check || i < this.size) {
			// A null target throws NullPointerException as soon as there is an element to compare
			// it with.
			if (target.equals(this.elements[i])) {
				return i;
			}
			i++;
			check = true;
		}

		return -1;
	}

	public final Object get(int index)
	{
		// Only the upper bound is checked here. A negative index reaches the array access, and the
		// exception it raises is rethrown with a message built from strings[2].
		if (index >= this.size) {
			throw new ArrayIndexOutOfBoundsException(new StringBuffer(String.valueOf(index)).append(strings[0]).append(this.size).toString());
		}

		try
		{
			return this.elements[index];
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			throw new ArrayIndexOutOfBoundsException(new StringBuffer(String.valueOf(index)).append(strings[2]).toString());
		}
	}

	public final Object removeAt(int index)
	{
		boolean busy = enabled;

		if (index >= this.size) {
			throw new ArrayIndexOutOfBoundsException(new StringBuffer(String.valueOf(index)).append(strings[0]).append(this.size).toString());
		}
		if (index < 0) {
			throw new ArrayIndexOutOfBoundsException(index);
		}

		Object removed = this.elements[index];
		// For example, removing index 1 from a list of size 5 moves the three elements at 2..4
		// down one slot and then clears slot 4.
		int numMoved = this.size - index - 1;

		if (numMoved > 0) {
			System.arraycopy(this.elements, index + 1, this.elements, index, numMoved);
		}

		this.size -= 1;
		this.elements[this.size] = null;

		if (busy) {
			BufferedPanel.busy = !BufferedPanel.busy;
		}

		return removed;
	}

	public final void add(Object value)
	{
		int newSize = this.size + 1;

		if (newSize > this.elements.length) {
			grow(newSize);
		}
		this.elements[(this.size++)] = value;
	}

	public final void clear()
	{
		boolean flag = enabled;

		int i = 0;
		boolean check = !flag;

		while (!check || i < this.size) {
			this.elements[i] = null;
			i++;
			check = true;
		}

		this.size = 0;
	}

	public Object clone()
	{
		try
		{
			ObjectList that = (ObjectList)super.clone();

			// The copy's array has length size, so its next add must grow it. Only the references
			// are copied, so both lists share the same element objects.
			that.elements = new Object[this.size];
			System.arraycopy(this.elements, 0, that.elements, 0, this.size);
			return that;
		}
		catch (CloneNotSupportedException ex)
		{
			throw new InternalError();
		}
	}

	public final String toString()
	{
		boolean busy = enabled;

		int max = size() - 1;
		CharBuffer buf = new CharBuffer();
		Enumeration it = enumerate();
		int i = 0;
		boolean check = !busy;
		buf.append("");
		while (!check || i <= max) {
			// Elements come from the enumerator, and the counter puts strings[1] between them but
			// not after the last one.
			buf.append(it.nextElement().toString());
			if (i < max)
				buf.append(strings[1]);
			i++;
			check = true;
		}
		buf.append("");
		String res = buf.toString();

		if (BufferedPanel.busy) {
			enabled = !busy;
		}

		return res;
	}

	public Object getItem(int i)
	{
		return get(i);
	}

	public void append(Object value)
	{
		add(value);
	}

	private static char[] toXorChars(String str)
	{
		char[] c = str.toCharArray();
		if (c.length == 1) {
			c[0] = (char)(c[0] ^ ';');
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
				c[index] = (char)(c[index] ^ 'V');
				break;
			case 1:
				c[index] = (char)(c[index] ^ '>');
				break;
			case 2:
				c[index] = (char)(c[index] ^ '\016');
				break;
			case 3:
				c[index] = (char)(c[index] ^ 'b');
				break;
			default:
				c[index] = (char)(c[index] ^ ';');
			}

			index++;
		}

		return new String(c).intern();
	}
}
