/*
 * Paints a 20-pixel title bar as wide as its host, with the icon drawn at (2, 2) over the painted
 * text. The text is the title alone, or "title - subtitle" when a subtitle is given.
 */
package norritro.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * The line above a panel: its icon and its title.
 */
public class Header extends ImagePanel
{
	private final Component host;
	private final Image icon;

	public Header(Component host, Image icon, String subtitle, String title)
	{
		super(false);
		this.host = host;
		this.icon = icon;
		setText(subtitle == null ? title : new StringBuffer(title).append(" - ").append(subtitle).toString());
	}

	public void paintContent(Graphics g)
	{
		super.paintContent(g);
		if (icon != null)
		{
			g.drawImage(icon, 2, 2, this);
		}
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(host.getSize().width, 20);
	}
}
