/*
 * Static text helpers. parseSpec splits a spec at its first colon into a font name and a body,
 * then scans the body for $ escapes to collect type, color and background values, which it returns
 * in a Hashtable. formatPlaceholders replaces {n} with args[n]. split, joinTokens and tokenize
 * break strings apart on delimiters or join tokens together. Each helper reads GuiUtils.flag,
 * which changes how its loops test their bounds.
 */
package norritro.ui;

import norritro.model.ChatGroup;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class TextUtils
{
	/**
	 * A '/' sets m to this value. A later $i= or $?= escape checks for it to decide whether the
	 * text gathered so far becomes the type.
	 */
	private static int unsetIndex;
	/**
	 * Result keys for parseSpec: index 1 for font, 0 for type, 2 for background and 3 for color.
	 */
	private static String[] strings = {
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
	};

	public static Hashtable parseSpec(ChatGroup group, String hash, String spec)
	{
		boolean busy = GuiUtils.flag;

		if (hash == null) {
			hash = "";
		}

		String groupName;

		if (group == null) {
			groupName = "";
			if (busy) {
				groupName = group.getName();
			}
		}
		else {
			groupName = group.getName();
		}

		Hashtable result = new Hashtable();
		int colon = spec.indexOf(":");

		// A spec without a colon yields an empty table, not null.
		if (colon == -1) {
			return result;
		}

		String font = spec.substring(0, colon);
		String fontSpec = spec.substring(colon + 1);
		int length = fontSpec.length();
		int m = -1;
		String type = null;
		String color = null;
		String background = null;
		CharBuffer typeText = new CharBuffer();

		for (int x = 0; x < length; x++) {
			char c = fontSpec.charAt(x);

			if (c == '/') {
				m = unsetIndex;
				if (!busy) {
					continue;
				}
			}

			// With busy false, "$#" inserts hash and "$1" inserts the group name. "$i=" reads a
			// quoted color and "$?=" reads a quoted background. Any other '$', including one at
			// the end of the body, is kept as literal text.
			if (c == '$') {
				if (x + 1 >= length) {
					typeText.append(c);
					if (!busy) {
						continue;
					}
				}
				char next = fontSpec.charAt(x + 1);
				if (next == 'i') {
					if (x + 2 >= length) {
						typeText.append(c);
						if (!busy) {
							continue;
						}
					}
					if (fontSpec.charAt(x + 2) != '=') {
						typeText.append(c);
						if (!busy) {
							continue;
						}
					}
					if (m == unsetIndex) {
						type = typeText.toString();
						typeText.clear();
						m = -1;
					}
					color = readQuoted(x + 3, fontSpec);
					x += color.length() + 3;
					if (!busy) {
						continue;
					}
				}
				if (next == '?') {
					if (x + 2 >= length) {
						typeText.append(c);
						if (!busy) {
							continue;
						}
					}
					if (fontSpec.charAt(x + 2) != '=') {
						typeText.append(c);
						if (!busy) {
							continue;
						}
					}
					if (m == unsetIndex) {
						type = typeText.toString();
						typeText.clear();
						m = -1;
					}
					background = readQuoted(x + 3, fontSpec);
					x += background.length() + 3;
					if (!busy) {
						continue;
					}
				}
				if (next == '#') {
					typeText.append(hash);
					x++;
					if (!busy) {
						continue;
					}
				}
				if (next == '1') {
					typeText.append(groupName);
					x++;
					if (!busy) {
						continue;
					}
				}
				typeText.append(c);
				if (!busy) {
					continue;
				}
			}
			typeText.append(c);
		}

		// font is a substring and is never null here, so its key is always set. The other checks
		// are needed because Hashtable rejects null values.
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

	/**
	 * offset points at the opening quote. For the body $i="red", reading starts at index 4 and
	 * stops at the closing quote, giving red. With no closing quote, reading runs to the end of
	 * the string.
	 */
	private static String readQuoted(int offset, String str)
	{
		boolean check = GuiUtils.flag;

		CharBuffer quoted = new CharBuffer();
		int length = str.length();
		int j = offset + 1;
		boolean k = !check;

		while (!(k) || j < length) {
			char c = str.charAt(j);
			if ((c == '"') && (!check)) {
				break;
			}
			quoted.append(c);
			j++;
			k = true;
		}

		return quoted.toString();
	}

	public static String formatPlaceholders(String str, Object[] args)
	{
		boolean flag = GuiUtils.flag;

		CharBuffer result = new CharBuffer();
		CharBuffer digits = new CharBuffer();
		int length = str.length();
		int j = 0;
		boolean k = !flag;

		// For "a{1}b" with args {"X","Y"}, 'a' is copied, the digits inside the braces parse to 1
		// so args[1] is appended, and 'b' is copied. With flag false, a non-numeric placeholder
		// such as {x} is dropped entirely, and an index at or past args.length adds nothing.
		while (!(k) || j < length) {
			char c = str.charAt(j);
			if (c == '{') {
				int x = j + 1;
				boolean y = !flag;
				while (!(y) || x < length) {
					char inner = str.charAt(x);
					if (inner == '}') {
						j++;
						if (!flag) {
							break;
						}
					}
					digits.append(inner);
					x++;
					j++;
					y = true;
				}
				try
				{
					int argIndex = Integer.parseInt(digits.toString());
					digits.clear();
					if (argIndex < args.length)
						result.append(args[argIndex]);
				}
				catch (NumberFormatException ex)
				{
					digits.clear();
					if (flag) {
						result.append(c);
					}
				}
			}
			else {
				result.append(c);
			}
			j++;
			k = true;
		}

		return result.toString();
	}

	public static Vector split(String str, char delim)
	{
		boolean flag = GuiUtils.flag;

		Vector parts = new Vector();

		if (str == null) {
			return parts;
		}
		int length = str.length();
		StringBuffer part = new StringBuffer(length / 2);
		boolean delimiterLast = false;
		int k = 0;
		boolean m = !flag;

		// Each part is trimmed, and a trailing delimiter adds an empty last part. "a, b," split on
		// ',' gives "a", "b" and "". A null or empty input gives an empty Vector.
		while (!(m) || k < length) {
			char c = str.charAt(k);
			if (c == delim) {
				parts.addElement(part.toString().trim());
				part = new StringBuffer(length / 2);
				delimiterLast = true;
				if (flag) {
					delimiterLast = false;
					part.append(c);
				}
			}
			else {
				delimiterLast = false;
				part.append(c);
			}
			k++;
			m = true;
		}

		if ((part.length() > 0) || (delimiterLast)) {
			parts.addElement(part.toString().trim());
		}

		return parts;
	}

	public static String joinTokens(StringTokenizer st)
	{
		boolean busy = GuiUtils.flag;

		String msg = "";
		boolean done = !busy;

		// Every token is prefixed with a space, so tokens a and b give " a b", and no tokens give
		// "".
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

		// countTokens sizes the array before any token is read. StringTokenizer skips empty runs,
		// so "a,,b" with "," gives two tokens, not three.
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
