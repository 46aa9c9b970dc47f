package norritro.ui;

import java.io.Serializable;

public final class CharBuffer
    implements Serializable
{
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
    if (s == null) {
      s = String.valueOf(s);
    }
    int i = s.length();
    int j = length + i;
    if (j > value.length) {
      grow(j);
    }
    s.getChars(0, i, value, length);
    length = j;
    return this;
  }

  public CharBuffer append(char c)
  {
    int i = length + 1;
    if (i > value.length) {
      grow(i);
    }
    value[length++] = c;
    return this;
  }

  public String toString()
  {
    return new String(value, 0, length);
  }

  public CharBuffer delete(int i, int j)
  {
    if (i < 0) {
      throw new StringIndexOutOfBoundsException(i);
    }
    if (j > length) {
      j = length;
    }
    if (i > j) {
      throw new StringIndexOutOfBoundsException();
    }
    int k = j - i;
    if (k > 0) {
      System.arraycopy(value, i + k, value, i, length - j);
      length -= k;
    }
    return this;
  }

  public CharBuffer clear()
  {
    return delete(0, length());
  }

  public boolean startsWithIgnoreCase(String s)
  {
    return toString().regionMatches(
        true, 0, s, 0, s.length());
  }

  private final void compact()
  {
    char[] ac = new char[value.length];
    System.arraycopy(value, 0, ac, 0, length);
    value = ac;
    needsCopy = false;
  }

  private void grow(int i)
  {
    int j = (value.length + 1) * 2;
    if (i > j) {
      j = i;
    }
    char[] ac = new char[j];
    System.arraycopy(value, 0, ac, 0, length);
    value = ac;
    needsCopy = false;
  }
}
