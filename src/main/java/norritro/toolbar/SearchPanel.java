/*
 * Builds a one-row palette of sixteen numbered swatches coloured by MessageList.colourOf. A click
 * sends the swatch's number to the host window key by key, marks that swatch as the only active
 * one, hides the enclosing CopyPopupArea and hands focus back to the host's focus component.
 */
package norritro.toolbar;

import norritro.MainWindow;
import norritro.chat.CopyPopupArea;
import norritro.widget.MessageList;

import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The sixteen colours; a click types the colour's number after the colour code.
 */
public class SearchPanel extends Panel implements ActionListener {
    private MainWindow host;

    public SearchPanel(MainWindow host) {
        this.host = host;
        setLayout(new GridLayout(1, 16));
        for (int i = 0; i < 16; i++) {
            BorderedLabel label = new BorderedLabel(this, String.valueOf(i), String.valueOf(i));
            label.setBackground(MessageList.colourOf(i));
            label.addActionListener(this);
            add(label);
        }
    }

    public void actionPerformed(ActionEvent actionEvent) {
        String number = actionEvent.getActionCommand();
        // A two-digit command such as "12" goes out as two keys, '1' then '2'.
        for (int i = 0; i < number.length(); i++) {
            host.sendKey(number.charAt(i));
        }
        // Every child is a BorderedLabel added in the constructor, so the cast holds; only the
        // clicked source is left active.
        for (int i = 0; i < getComponentCount(); i++) {
            ((BorderedLabel) getComponent(i)).setActive(getComponent(i) == actionEvent.getSource());
        }
        ((CopyPopupArea) getParent()).hidePopup();
        host.getFocusComponent().requestFocus();
    }
}
