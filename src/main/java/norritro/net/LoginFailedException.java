package norritro.net;

/**
 * The server refused the nick.
 */
public class LoginFailedException extends Exception
{
	public LoginFailedException(String message)
	{
		super(message);
	}
}
