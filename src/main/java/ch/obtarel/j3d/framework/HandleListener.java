/*
 * Callback that receives the handle whose state changed.
 */
package ch.obtarel.j3d.framework;

public interface HandleListener {
	public void handleChanged(Handle handle);
}
