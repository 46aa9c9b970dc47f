package norritro.view;

/**
 * A component that a dialog can find by its control name.
 */
public interface NamedComponent {

	public String getControlName();

	public void requestFocus();
}
