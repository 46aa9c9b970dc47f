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
		for (int z = 0, zSize = container.getComponentCount(); (z == 0 && flagSave) || z < zSize; z++) {
			NamedComponent controlB = (NamedComponent) container.getComponent(z);
			if (controlB.getControlName().equals(name)) {
				controlB.requestFocus();
				return;
			}
		}
	}

}
