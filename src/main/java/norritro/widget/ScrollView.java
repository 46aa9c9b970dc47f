package norritro.widget;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * A list with a scroll bar at its side; it follows the newest line while scrolled to the end.
 */
public class ScrollView extends Panel implements AdjustmentListener
{
	private final MessageList view;
	private final Scrollbar scroller = new Scrollbar(Scrollbar.VERTICAL);
	private final Component focus;

	public ScrollView(Component focus, MessageList view)
	{
		this.focus = focus;
		this.view = view;
		view.setFocusTarget(focus);
		setLayout(new BorderLayout());
		add(view, BorderLayout.CENTER);
		add(scroller, BorderLayout.EAST);
		scroller.addAdjustmentListener(this);
	}

	public MessageList getView()
	{
		return view;
	}

	public MessageList getScroller()
	{
		return view;
	}

	public void appendLine(String line)
	{
		view.appendText(line);
		refresh();
	}

	/**
	 * Moves the view by a number of rows.
	 */
	public void scroll(int rows)
	{
		scroller.setValue(scroller.getValue() + rows);
		view.scrollTo(scroller.getValue());
	}

	/**
	 * Fits the scroll bar to the rows, keeping the end in view when it was.
	 */
	public void refresh()
	{
		int visible = Math.max(view.getVisibleRows(), 1);
		int count = Math.max(view.getRowCount(), visible);
		boolean atEnd = scroller.getValue() + scroller.getVisibleAmount() >= scroller.getMaximum();
		scroller.setValues(atEnd ? count - visible : scroller.getValue(), visible, 0, count);
		view.scrollTo(scroller.getValue());
	}

	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		view.scrollTo(e.getValue());
		focus.requestFocus();
	}

	public void doLayout()
	{
		super.doLayout();
		refresh();
	}
}
