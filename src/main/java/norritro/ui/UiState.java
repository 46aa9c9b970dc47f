package norritro.ui;

/**
 * Flags shared by the user interface classes.
 */
public class UiState
{
  public static boolean toggled;
}
