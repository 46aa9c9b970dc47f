/*
 * Key listener that moves focus to a target component when Enter is released on one trigger
 * component, unless an earlier listener has already consumed the event.
 */
package norritro.ui;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EnterFocusAdapter extends KeyAdapter {

    private final Component focusTarget;
    private final Component trigger;

    @Override
    public void keyReleased(KeyEvent ke) {
        if (ke.getKeyCode() != KeyEvent.VK_ENTER) {
            return;
        }

        if (ke.getSource() != trigger) {
            return;
        }

        // A consumed Enter means another listener handled it, so focus stays where it is.
        if (ke.isConsumed()) {
            return;
        }

        focusTarget.requestFocus();
    }

    EnterFocusAdapter(Component trigger, Component focusTarget) {
        this.trigger = trigger;
        this.focusTarget = focusTarget;
    }
}
