package norritro.chat;

import norritro.MainWindow;

/**
 * A conversation that ControlCommand tells apart; it acts as any ChatView.
 */
public class GameView extends ChatView
{
	public GameView(MainWindow host, String title)
	{
		super(host, title);
	}
}
