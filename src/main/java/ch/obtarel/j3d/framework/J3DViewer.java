/*
 * Contract for one camera: the transform groups that move, turn and zoom it, the branch holding
 * its view platform, its drawing canvas, teardown, and a return to the default pose.
 */
package ch.obtarel.j3d.framework;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.TransformGroup;

public interface J3DViewer {
	public TransformGroup getTranslateTransformGroup() throws TransformNotAllowedException;
	public TransformGroup getRotateTransformGroup() throws TransformNotAllowedException;
	public TransformGroup getZoomTransformGroup() throws TransformNotAllowedException;
	
	public BranchGroup getBranchGroup();
	public Canvas3D getCanvas3D();
	
	public void cleanup();
	public void resetView();
}
