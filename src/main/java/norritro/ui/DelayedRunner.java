/*
 * Runs a task on a new CancellableThread after a three-second sleep. start cancels any earlier
 * worker first, so an older run is dropped unless it has already finished sleeping.
 */
package norritro.ui;

public class DelayedRunner
	implements Runnable
{
	private CancellableThread worker;
	private Runnable task;

	public DelayedRunner(Runnable r)
	{
		this.task = r;
	}

	public void run()
	{
		try
		{
			Thread.sleep(3000L);
		}
		catch (InterruptedException ex)
		{
			return;
		}
		this.task.run();
		if (this.worker == Thread.currentThread()) {
			this.worker = null;
		}
	}

	public void start()
	{
		cancel();
		this.worker = new CancellableThread(this);
		this.worker.start();
	}

	public void cancel()
	{
		if (this.worker == null) {
			return;
		}
		this.worker.shutdown();
	}
}
