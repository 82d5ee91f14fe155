/*
 * Single-method callback that receives an UpdateState when its state changes.
 */
package app.update.smart;

public interface UpdateStateListener
	{
	public void onStateChanged(UpdateState state);
	}
