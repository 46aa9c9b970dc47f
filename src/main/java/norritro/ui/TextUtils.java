package norritro.ui;

import norritro.model.ChatGroup;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class TextUtils
{
	private static int unsetIndex;
	private static String[] strings = {
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
	};

	public static Hashtable parseSpec(ChatGroup cg, String hash, String spec)
	{
		boolean busy = GuiUtils.flag;

		if (hash == null) {
			hash = "";
		}

		String curr;

		if (cg == null) {
			curr = "";
			if (busy) {
				curr = cg.getName();
			}
		}
		else {
			curr = cg.getName();
		}

		Hashtable result = new Hashtable();
		int j = spec.indexOf(":");

		if (j == -1) {
			return result;
		}

		String font = spec.substring(0, j);
		String font_spec = spec.substring(j + 1);
		int k = font_spec.length();
		int m = -1;
		String type = null;
		String color = null;
		String background = null;
		CharBuffer colorBuf = new CharBuffer();

		for (int x = 0; x < k; x++) {
			char c = font_spec.charAt(x);

			if (c == '/') {
				m = unsetIndex;
				if (!busy) {
					continue;
				}
			}

			if (c == '$') {
				if (x + 1 >= k) {
					colorBuf.append(c);
					if (!busy) {
						continue;
					}
				}
				char s = font_spec.charAt(x + 1);
				if (s == 'i') {
					if (x + 2 >= k) {
						colorBuf.append(c);
						if (!busy) {
							continue;
						}
					}
					if (font_spec.charAt(x + 2) != '=') {
						colorBuf.append(c);
						if (!busy) {
							continue;
						}
					}
					if (m == unsetIndex) {
						type = colorBuf.toString();
						colorBuf.clear();
						m = -1;
					}
					color = readQuoted(x + 3, font_spec);
					x += color.length() + 3;
					if (!busy) {
						continue;
					}
				}
				if (s == '?') {
					if (x + 2 >= k) {
						colorBuf.append(c);
						if (!busy) {
							continue;
						}
					}
					if (font_spec.charAt(x + 2) != '=') {
						colorBuf.append(c);
						if (!busy) {
							continue;
						}
					}
					if (m == unsetIndex) {
						type = colorBuf.toString();
						colorBuf.clear();
						m = -1;
					}
					background = readQuoted(x + 3, font_spec);
					x += background.length() + 3;
					if (!busy) {
						continue;
					}
				}
				if (s == '#') {
					colorBuf.append(hash);
					x++;
					if (!busy) {
						continue;
					}
				}
				if (s == '1') {
					colorBuf.append(curr);
					x++;
					if (!busy) {
						continue;
					}
				}
				colorBuf.append(c);
				if (!busy) {
					continue;
				}
			}
			colorBuf.append(c);
		}

		if (font != null) {
			result.put(strings[1], font);
		}
		if (type != null) {
			result.put(strings[0], type);
		}
		if (background != null) {
			result.put(strings[2], background);
		}
		if (color != null) {
			result.put(strings[3], color);
		}
		return result;
	}

	private static String readQuoted(int offset, String str)
	{
		boolean check = GuiUtils.flag;

		CharBuffer b = new CharBuffer();
		int i = str.length();
		int j = offset + 1;
		boolean k = !check;

		while (!(k) || j < i) {
			char c = str.charAt(j);
			if ((c == '"') && (!check)) {
				break;
			}
			b.append(c);
			j++;
			k = true;
		}

		return b.toString();
	}

	public static String formatPlaceholders(String str, Object[] o)
	{
		boolean flag = GuiUtils.flag;

		CharBuffer b = new CharBuffer();
		CharBuffer t = new CharBuffer();
		int i = str.length();
		int j = 0;
		boolean k = !flag;

		while (!(k) || j < i) {
			char c = str.charAt(j);
			if (c == '{') {
				int x = j + 1;
				boolean y = !flag;
				while (!(y) || x < i) {
					char z = str.charAt(x);
					if (z == '}') {
						j++;
						if (!flag) {
							break;
						}
					}
					t.append(z);
					x++;
					j++;
					y = true;
				}
				try
				{
					int d = Integer.parseInt(t.toString());
					t.clear();
					if (d < o.length)
						b.append(o[d]);
				}
				catch (NumberFormatException ex)
				{
					t.clear();
					if (flag) {
						b.append(c);
					}
				}
			}
			else {
				b.append(c);
			}
			j++;
			k = true;
		}

		return b.toString();
	}

	public static Vector split(String str, char delim)
	{
		boolean flag = GuiUtils.flag;

		Vector v = new Vector();

		if (str == null) {
			return v;
		}
		int i = str.length();
		StringBuffer b = new StringBuffer(i / 2);
		boolean j = false;
		int k = 0;
		boolean m = !flag;

		while (!(m) || k < i) {
			char c = str.charAt(k);
			if (c == delim) {
				v.addElement(b.toString().trim());
				b = new StringBuffer(i / 2);
				j = true;
				if (flag) {
					j = false;
					b.append(c);
				}
			}
			else {
				j = false;
				b.append(c);
			}
			k++;
			m = true;
		}

		if ((b.length() > 0) || (j)) {
			v.addElement(b.toString().trim());
		}

		return v;
	}

	public static String joinTokens(StringTokenizer st)
	{
		boolean busy = GuiUtils.flag;

		String msg = "";
		boolean done = !busy;

		while (!(done) || st.hasMoreTokens()) {
			msg = new StringBuffer(String.valueOf(msg)).append(" ").append(st.nextToken()).toString();
			done = true;
		}

		return msg;
	}

	public static String[] tokenize(String str, String delim)
	{
		boolean flag = GuiUtils.flag;

		StringTokenizer st = new StringTokenizer(str, delim);

		int len = st.countTokens();
		String[] tokens = new String[len];

		int i = 0;
		boolean j = !flag;

		while (!(j) || i < tokens.length) {
			tokens[i] = st.nextToken();
			i++;
			j = true;
		}

		return tokens;
	}

	private static char[] toXorChars(String str)
	{
		char[] c = str.toCharArray();
		if (c.length == 1) {
			c[0] = (char)(c[0] ^ 'N');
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
				c[index] = (char)(c[index] ^ 'T');
				break;
			case 2:
				c[index] = (char)(c[index] ^ 'A');
				break;
			case 3:
				c[index] = (char)(c[index] ^ ' ');
				break;
			default:
				c[index] = (char)(c[index] ^ 'N');
			}

			index++;
		}

		return new String(c).intern();
	}
}
