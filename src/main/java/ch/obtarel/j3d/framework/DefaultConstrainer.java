/*
 * Identity constrainer: copies the input point into out unchanged and has nothing to show or hide;
 * the manager starts with it active.
 */
package ch.obtarel.j3d.framework;

import javax.vecmath.Point3f;

public class DefaultConstrainer implements Constrainer {
	public String getName() {
		return "DefaultConstrainer";
	}
	public void show() {
	}

	public void hide() {
	}

	public void constrain(Point3f in, Point3f out) {
		out.set(in);
	}
}
