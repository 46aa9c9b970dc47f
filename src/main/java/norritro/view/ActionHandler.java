package norritro.view;

/**
 * What a TextCanvas hands its scrolling to; ChatPane sets its ScrollBar.
 */
public interface ActionHandler {
}
