/*
 * Window listener that, when the window first opens, gives focus to the first child of a panel
 * whose control name equals the given name. If no child matches, nothing gets focus.
 */
package norritro.ui;

import norritro.view.NamedComponent;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class InitialFocusAdapter extends WindowAdapter {

	InitialFocusAdapter(BufferedPanel container, String name) {
		super();
		this.container = container;
		this.name = name;
	}

	private final BufferedPanel container;
	private final String name;

	@Override
	public void windowOpened(WindowEvent we) {
		boolean flagSave = GuiUtils.flag;
		// with the flag set, the first component is visited before the bound check
		for (int i = 0, count = container.getComponentCount(); (i == 0 && flagSave) || i < count; i++) {
			// Every child of the container must be a NamedComponent, or this cast throws.
			NamedComponent control = (NamedComponent) container.getComponent(i);
			if (control.getControlName().equals(name)) {
				control.requestFocus();
				return;
			}
		}
	}

}
