/*
 * BasicView hangs its view platform under translate, rotate and zoom groups, frames the
 * scene on resetView and unhooks its canvas on cleanup.
 */
package ch.obtarel.j3d.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;
import javax.vecmath.Vector3d;

import org.junit.Test;

/**
 * Checks without a window how BasicView nests its view platform. The zoom group is the translate
 * group, which holds the platform under the rotate group, two levels below the branch group.
 * resetView then clears the rotation and places the eye, and cleanup unhooks canvas, view and
 * platform from one another.
 */
public class BasicViewTest {
	@Test
	public void platformSitsUnderTheGroupsAndResetViewFramesTheScene() throws Exception {
		BasicView view = new BasicView(new BasicJ3DManager());
		TransformGroup rotate = view.getRotateTransformGroup();
		TransformGroup translate = view.getTranslateTransformGroup();
		assertSame(translate, view.getZoomTransformGroup());
		assertSame(rotate, translate.getParent());
		assertSame(view.getBranchGroup(), rotate.getParent().getParent());
		ViewPlatform platform = (ViewPlatform) translate.getChild(0);
		View camera = view.getCanvas3D().getView();
		assertSame(platform, camera.getViewPlatform());

		Transform3D turned = new Transform3D();
		turned.rotY(1);
		rotate.setTransform(turned);
		view.resetView();
		Transform3D t = new Transform3D();
		rotate.getTransform(t);
		assertEquals(new Transform3D(), t);
		translate.getTransform(t);
		Vector3d eye = new Vector3d();
		t.get(eye);
		// The back clip distance expected next, 482.84, is twice the eye's z of 241.42.
		assertTrue(eye.epsilonEquals(new Vector3d(50, 0, 241.42), 0.01));
		assertEquals(482.84, camera.getBackClipDistance(), 0.01);

		view.cleanup();
		assertNull(view.getCanvas3D().getView());
		assertEquals(0, camera.numCanvas3Ds());
		assertNull(camera.getViewPlatform());
	}
}
