/*
 * An object that exposes its center point and the transform group that moves it.
 */
package ch.obtarel.j3d.framework;

import javax.media.j3d.TransformGroup;
import javax.vecmath.Point3d;

public interface TransformableObject {
	public Point3d getCenter();
	public TransformGroup getTransformGroup();
}
