/*
 * Adds a running flag that shutdown clears before it interrupts the thread. A SecurityException
 * from interrupt is printed rather than thrown.
 */
package norritro.ui;

public class CancellableThread extends Thread
{
	public boolean running = true;

	public CancellableThread()
	{
	}

	public CancellableThread(Runnable r)
	{
		super(r);
	}

	public void shutdown()
	{
		this.running = false;
		try
		{
			super.interrupt();
		}
		catch (SecurityException ex)
		{
			ex.printStackTrace();
		}
	}
}
