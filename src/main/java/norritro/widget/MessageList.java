package norritro.widget;

import norritro.data.FormatUtil;
import norritro.ui.GuiUtils;
import norritro.view.Tag;
import norritro.view.TextCanvas;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * A list of chat lines, wrapped to its width and drawn in the mIRC colours.
 */
public class MessageList extends TextCanvas
{
	private ActionListener actionHandler;

	public MessageList(int indent, ActionListener actionHandler)
	{
		setMarginLeft(marginLeft + indent);
		setFont(new Font("Dialog", Font.PLAIN, 12));
		setBackground(Color.white);
		this.actionHandler = actionHandler;
	}

	public static Color colourOf(int code)
	{
		return colorFor(code);
	}

	void setFocusTarget(Component focus)
	{
		host = focus;
	}

	public void setActionHandler(ActionListener actionHandler)
	{
		this.actionHandler = actionHandler;
	}

	public ItemNode getSelectedNode()
	{
		return (ItemNode)findSelected();
	}

	public void select(String name)
	{
		selectText(name);
		repaint();
	}

	public int getRowCount()
	{
		return rows.size();
	}

	public int getVisibleRows()
	{
		return lineHeight == 0 ? 0 : (getSize().height - marginTop) / lineHeight;
	}

	/**
	 * Breaks the line into rows that fit the width; a row goes on in the colour the last one ended in.
	 */
	public void addLine(Tag line)
	{
		FontMetrics metrics = getFontMetrics(font);
		int width = getSize().width - 2 * marginLeft;
		String text = line.toString();
		String colour = "";
		String prefix = "";
		int start = 0;
		int x = 0;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '\u0003')
			{
				int end = FormatUtil.colourEnd(text, i + 1);
				colour = text.substring(i, end);
				i = end - 1;
				continue;
			}
			if (c == '\u000f')
			{
				colour = "";
			}
			if (c < ' ')
			{
				continue;
			}
			x += metrics.charWidth(c);
			if (x > width && i > start && width > 0)
			{
				addRow(line, prefix + text.substring(start, i));
				prefix = colour;
				start = i;
				x = metrics.charWidth(c);
			}
		}
		addRow(line, prefix + text.substring(start));
	}

	private void addRow(Tag line, String row)
	{
		wrapped.addElement(line);
		rows.addElement(row);
	}

	public void afterLayout()
	{
		repaint();
	}

	public void paint(Graphics g)
	{
		Graphics buffered = getBuffer().getGraphics();
		Dimension size = getSize();
		buffered.setColor(getBackground());
		buffered.fillRect(0, 0, size.width, size.height);
		drawTiled(buffered);
		buffered.setFont(font);
		Tag selected = findSelected();
		for (int i = 0; i < rows.size(); i++)
		{
			int y = marginTop + i * lineHeight - scrollOffset;
			if (y + lineHeight < 0 || y > size.height)
			{
				continue;
			}
			if (wrapped.elementAt(i) == selected)
			{
				buffered.setColor(palette[15]);
				buffered.fillRect(0, y, size.width, lineHeight);
			}
			drawRow(buffered, (String)rows.elementAt(i), y + ascent);
		}
		paintImages(buffered);
		drawBorder(buffered);
		g.drawImage(getBuffer(), 0, 0, this);
		buffered.dispose();
	}

	/**
	 * Draws a row, switching colours at each colour (Ctrl-K) and reset (Ctrl-O) code.
	 */
	private void drawRow(Graphics g, String row, int y)
	{
		FontMetrics metrics = g.getFontMetrics();
		Color foreground = getForeground();
		Color background = null;
		int x = marginLeft;
		for (int i = 0; i < row.length(); i++)
		{
			char c = row.charAt(i);
			if (c == '\u0003')
			{
				int end = FormatUtil.colourEnd(row, i + 1);
				int[] codes = GuiUtils.splitInts(row.substring(i + 1, end), ',');
				foreground = codes.length == 0 ? getForeground() : colorFor(codes[0]);
				background = codes.length == 0 ? null : codes.length == 1 ? background : colorFor(codes[1]);
				i = end - 1;
				continue;
			}
			if (c == '\u000f')
			{
				foreground = getForeground();
				background = null;
			}
			if (c < ' ')
			{
				continue;
			}
			int w = metrics.charWidth(c);
			if (background != null)
			{
				g.setColor(background);
				g.fillRect(x, y - ascent, w, lineHeight);
			}
			g.setColor(foreground);
			g.drawString(String.valueOf(c), x, y);
			x += w;
		}
	}

	public void componentResized(ComponentEvent e)
	{
		buffer = null;
		relayout();
	}

	public void mouseClicked(MouseEvent e)
	{
		Tag line = findSelected();
		if (e.getClickCount() > 1 && actionHandler != null && line != null)
		{
			actionHandler.actionPerformed(new ActionEvent(line, ActionEvent.ACTION_PERFORMED, line.toString()));
		}
	}

	/**
	 * Selects the line under the mouse.
	 */
	public void mousePressed(MouseEvent e)
	{
		int row = (e.getY() - marginTop + scrollOffset) / Math.max(lineHeight, 1);
		if (row >= 0 && row < wrapped.size())
		{
			selectLine((Tag)wrapped.elementAt(row));
			repaint();
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		if (host != null)
		{
			host.requestFocus();
		}
	}

	public void mouseDragged(MouseEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}

	public void keyPressed(KeyEvent e)
	{
	}

	public void keyReleased(KeyEvent e)
	{
	}
}
