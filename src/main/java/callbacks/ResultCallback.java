/*
 * Abstract callback with two hooks, one for received data and one for a text message; a subclass
 * must implement both.
 */
package callbacks;

import events.ReceivedData;

public abstract class ResultCallback 
{
	public abstract void onDataReceived(ReceivedData data);

	public abstract void onMessage(String message);
}
