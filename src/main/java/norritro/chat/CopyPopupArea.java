package norritro.chat;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;

/**
 * A strip under a conversation that shows a panel on demand.
 */
public class CopyPopupArea extends Panel
{
	public CopyPopupArea(Component content)
	{
		setLayout(new BorderLayout());
		add(content, BorderLayout.CENTER);
		setVisible(false);
	}

	public void showPopup()
	{
		setVisible(true);
		getParent().validate();
	}

	public void hidePopup()
	{
		if (!isVisible())
		{
			return;
		}
		setVisible(false);
		getParent().validate();
	}
}
