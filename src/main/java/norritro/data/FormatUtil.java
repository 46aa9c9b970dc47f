package norritro.data;

/**
 * Reads the mIRC control codes in chat text.
 */
public class FormatUtil
{
	/**
	 * Returns the index after the colour numbers ("fg[,bg]") that start at index.
	 */
	public static int colourEnd(String text, int index)
	{
		int end = digitsEnd(text, index);
		if (end > index && end < text.length() - 1 && text.charAt(end) == ',' && Character.isDigit(text.charAt(end + 1)))
		{
			end = digitsEnd(text, end + 1);
		}
		return end;
	}

	private static int digitsEnd(String text, int index)
	{
		int end = index;
		while (end < text.length() && end < index + 2 && Character.isDigit(text.charAt(end)))
		{
			end++;
		}
		return end;
	}

	/**
	 * Drops the control codes and colour numbers and lower-cases the text.
	 */
	public static String normalize(String text)
	{
		StringBuffer plain = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '\u0003')
			{
				i = colourEnd(text, i + 1) - 1;
			} else if (c >= ' ')
			{
				plain.append(Character.toLowerCase(c));
			}
		}
		return plain.toString();
	}
}
