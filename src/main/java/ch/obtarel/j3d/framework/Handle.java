/*
 * Lets listeners register for, and unregister from, change notices on a handle.
 */
package ch.obtarel.j3d.framework;

public interface Handle {
	public void addHandleListener(HandleListener listener);
	public boolean removeHandleListener(HandleListener listener);
}
