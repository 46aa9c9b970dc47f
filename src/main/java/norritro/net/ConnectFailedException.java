package norritro.net;

/**
 * The server refused the client (its password, a ban, an ERROR line).
 */
public class ConnectFailedException extends Exception
{
	public ConnectFailedException(String message)
	{
		super(message);
	}
}
