/*
 * Callback that receives the viewer that has just become active.
 */
package ch.obtarel.j3d.framework;

public interface ViewerChangeListener {
	public void viewerChanged(J3DViewer viewer);
}
