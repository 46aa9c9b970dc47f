/*
 * Growable character buffer that appends strings, objects and single characters into a char array,
 * can be truncated, padded with NUL characters or have ranges deleted, and renders its current
 * contents as a String. Every write checks capacity first and calls grow, which reallocates and
 * copies the used prefix.
 */
package norritro.ui;

import java.io.Serializable;

public final class CharBuffer
    implements Serializable
{
  /**
   * Backing array; only the first length characters are content, and the rest is spare capacity.
   */
  private char value[];
  private int length;
  private boolean needsCopy;

  public CharBuffer()
  {
    this(16);
  }

  public CharBuffer(int capacity)
  {
    value = new char[capacity];
    needsCopy = false;
  }

  public int length()
  {
    return length;
  }

  /**
   * Shrinking just lowers the count, while extending fills each new slot with '\0', e.g. "ab" set
   * to 4 gives "ab\0\0"; a negative length throws.
   */
  public void setLength(int length)
  {
    boolean flag = GuiUtils.flag;
    if (length < 0) {
      throw new StringIndexOutOfBoundsException(length);
    }
    if (length > value.length) {
      grow(length);
    }
    if (this.length < length) {
      boolean skipCheck = false;
      if (needsCopy) {
        compact();
        skipCheck = flag;
      }
      // when the flag is set after compacting, the first bound check is skipped
      for (; skipCheck || this.length < length; this.length++) {
        skipCheck = false;
        value[this.length] = '\000';
      }
      return;
    }
    this.length = length;
    if (needsCopy) {
      compact();
    }
  }

  public CharBuffer append(Object obj)
  {
    return append(String.valueOf(obj));
  }

  public CharBuffer append(String s)
  {
    // A null string is turned into the four characters "null" before appending.
    if (s == null) {
      s = String.valueOf(s);
    }
    int count = s.length();
    int newLength = length + count;
    if (newLength > value.length) {
      grow(newLength);
    }
    s.getChars(0, count, value, length);
    length = newLength;
    return this;
  }

  public CharBuffer append(char c)
  {
    int newLength = length + 1;
    if (newLength > value.length) {
      grow(newLength);
    }
    value[length++] = c;
    return this;
  }

  public String toString()
  {
    return new String(value, 0, length);
  }

  /**
   * Clamps end to the current length, then shifts the tail left over the removed range; e.g.
   * "abcdef" with delete(1, 3) copies "def" to index 1 and leaves "adef" with length 4.
   */
  public CharBuffer delete(int start, int end)
  {
    if (start < 0) {
      throw new StringIndexOutOfBoundsException(start);
    }
    if (end > length) {
      end = length;
    }
    if (start > end) {
      throw new StringIndexOutOfBoundsException();
    }
    int count = end - start;
    if (count > 0) {
      System.arraycopy(value, start + count, value, start, length - end);
      length -= count;
    }
    return this;
  }

  public CharBuffer clear()
  {
    return delete(0, length());
  }

  /**
   * Compares only the first s.length() characters, ignoring case, so a prefix longer than the
   * contents gives false.
   */
  public boolean startsWithIgnoreCase(String s)
  {
    return toString().regionMatches(
        true, 0, s, 0, s.length());
  }

  private final void compact()
  {
    char[] copy = new char[value.length];
    System.arraycopy(value, 0, copy, 0, length);
    value = copy;
    needsCopy = false;
  }

  /**
   * New capacity is (old + 1) * 2, or the requested minimum if that is larger; e.g. 16 grows to
   * 34, but a request for 50 gets exactly 50.
   */
  private void grow(int minCapacity)
  {
    int capacity = (value.length + 1) * 2;
    if (minCapacity > capacity) {
      capacity = minCapacity;
    }
    char[] newValue = new char[capacity];
    System.arraycopy(value, 0, newValue, 0, length);
    value = newValue;
    needsCopy = false;
  }
}
