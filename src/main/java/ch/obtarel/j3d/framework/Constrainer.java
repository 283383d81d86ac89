/*
 * Writes a constrained version of an input point into out, and can show or hide itself.
 */
package ch.obtarel.j3d.framework;

import javax.vecmath.Point3f;

public interface Constrainer {
	public String getName();
	public void show();
	public void hide();
	public void constrain(Point3f in, Point3f out);
}
