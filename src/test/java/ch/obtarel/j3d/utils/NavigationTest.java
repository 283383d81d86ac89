/*
 * Navigation steers the active viewer of a live, shown scene with the mouse and keys, moves
 * to the next viewer that becomes active, and stops on passivate.
 */
package ch.obtarel.j3d.utils;

import static ch.obtarel.j3d.LiveScene.rotation;
import static ch.obtarel.j3d.LiveScene.transformOf;
import static ch.obtarel.j3d.LiveScene.waitFor;
import static java.awt.event.MouseEvent.BUTTON1;
import static java.awt.event.MouseEvent.BUTTON1_DOWN_MASK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.obtarel.j3d.LiveScene;
import ch.obtarel.j3d.framework.BasicView;
import ch.obtarel.j3d.framework.TransformNotAllowedException;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs Navigation against a fresh LiveScene for each test, so each starts with the camera unturned
 * and the eye where resetView put it. Drags and keys go to the shown canvas through LiveScene.
 * Results are read from the view's rotate and zoom groups and polled with waitFor where posted
 * events may still be pending. One test makes active a second viewer whose rotate group is
 * refused.
 */
public class NavigationTest {
	private LiveScene scene;
	private TransformGroup rotateGroup;
	private TransformGroup zoomGroup;

	@Before
	public void show() throws Exception {
		scene = new LiveScene();
		rotateGroup = scene.view.getRotateTransformGroup();
		zoomGroup = scene.view.getZoomTransformGroup();
	}

	@After
	public void close() {
		scene.close();
	}

	/**
	 * The eye is the translation part of the zoom group, which BasicView makes the same group as
	 * its translate group.
	 */
	private Vector3d eye() {
		Vector3d v = new Vector3d();
		transformOf(zoomGroup).get(v);
		return v;
	}

	@Test
	public void leftDragRotatesMetaDragTranslatesAltDragZooms() {
		scene.drag(BUTTON1, 0, 10, -5);
		assertTrue(waitFor(() -> !transformOf(rotateGroup).equals(new Transform3D())));

		Vector3d start = eye();
		// Meta with the left button moves the eye sideways: x changes while z stays.
		scene.drag(BUTTON1, InputEvent.META_DOWN_MASK, 10, 0);
		assertTrue(waitFor(() -> eye().x != start.x));
		assertEquals(start.z, eye().z, 1e-9);

		Vector3d moved = eye();
		// Alt with the left button moves the eye along z and leaves x alone.
		scene.drag(BUTTON1, InputEvent.ALT_DOWN_MASK, 0, 10);
		assertTrue(waitFor(() -> eye().z != moved.z));
		assertEquals(moved.x, eye().x, 1e-9);
	}

	@Test
	public void cursorShowsThePressedButtonUntilRelease() {
		// Each button has its own cursor: left a hand, middle north-resize, right move.
		int[][] buttonAndCursor = { { BUTTON1, Cursor.HAND_CURSOR },
				{ MouseEvent.BUTTON2, Cursor.N_RESIZE_CURSOR }, { MouseEvent.BUTTON3, Cursor.MOVE_CURSOR } };
		for (int[] pair : buttonAndCursor) {
			scene.post(MouseEvent.MOUSE_PRESSED, MouseEvent.getMaskForButton(pair[0]), 100, 80, pair[0]);
			assertTrue(waitFor(() -> scene.canvas.getCursor().getType() == pair[1]));
			scene.post(MouseEvent.MOUSE_RELEASED, 0, 100, 80, pair[0]);
			// The release must bring back the default cursor before the next button is tried.
			assertTrue(waitFor(() -> scene.canvas.getCursor().getType() == Cursor.DEFAULT_CURSOR));
		}
	}

	@Test
	public void heldAxisKeyRestrictsRotationUntilAnyKeyIsReleased() throws Exception {
		// With an axis key held, the drag by (10, -5) turns only -0.15 about that axis, taken from
		// the vertical movement alone.
		Transform3D[] axes = { rotation('x', -0.15), rotation('y', -0.15), rotation('z', -0.15) };
		// A capital Y acts like a lower-case one, and releasing any key, here q, lifts the
		// restriction.
		char[] keys = { 'x', 'Y', 'z' };
		for (int i = 0; i < keys.length; i++) {
			rotateGroup.setTransform(new Transform3D());
			scene.key(KeyEvent.KEY_PRESSED, keys[i]);
			scene.drag(BUTTON1, 0, 10, -5);
			Transform3D expected = axes[i];
			assertTrue(waitFor(() -> transformOf(rotateGroup).epsilonEquals(expected, 1e-6)));
			scene.key(KeyEvent.KEY_RELEASED, 'q');
		}
		rotateGroup.setTransform(new Transform3D());
		scene.drag(BUTTON1, 0, 10, -5);
		// With no key held, the same drag gives 0.3 about y and then -0.15 about x.
		Transform3D both = rotation('y', 0.3);
		both.mul(axes[0]);
		assertTrue(waitFor(() -> transformOf(rotateGroup).epsilonEquals(both, 1e-6)));
	}

	@Test
	public void followsTheNextActiveViewerAndHonoursARefusedGroup() throws Exception {
		BasicView refusing = new BasicView(scene.manager) {
			@Override
			public TransformGroup getRotateTransformGroup() throws TransformNotAllowedException {
				throw new TransformNotAllowedException();
			}
		};
		// Adding the viewer makes it active. Navigation then takes its mouse listener off the
		// shown canvas and puts its key listener on the new one.
		scene.manager.addViewer("second", refusing);
		assertFalse(Arrays.asList(scene.canvas.getMouseListeners()).contains(scene.navigation));
		assertTrue(Arrays.asList(refusing.getCanvas3D().getKeyListeners()).contains(scene.navigation));

		// The behaviors take events from the shown canvas but now move the second viewer.
		TransformGroup secondGroup = refusing.getTranslateTransformGroup();
		Transform3D secondEye = transformOf(secondGroup);
		Transform3D firstEye = transformOf(zoomGroup);
		scene.drag(BUTTON1, InputEvent.META_DOWN_MASK, 10, 0);
		assertTrue(waitFor(() -> !transformOf(secondGroup).equals(secondEye)));
		assertEquals(firstEye, transformOf(zoomGroup));

		// Rotation was refused, so it is off and a left press shows the wait cursor.
		scene.drag(BUTTON1, 0, 10, -5);
		assertEquals(new Transform3D(), transformOf(rotateGroup));
		// The press is dispatched straight to the second canvas, which is not shown, rather than
		// posted through the event queue.
		refusing.getCanvas3D().dispatchEvent(new MouseEvent(refusing.getCanvas3D(),
				MouseEvent.MOUSE_PRESSED, 0, BUTTON1_DOWN_MASK, 5, 5, 1, false, BUTTON1));
		assertEquals(Cursor.WAIT_CURSOR, refusing.getCanvas3D().getCursor().getType());
	}

	@Test
	public void passivateStopsSteering() {
		scene.navigation.passivate();
		scene.drag(BUTTON1, 0, 10, -5);
		scene.drag(BUTTON1, InputEvent.META_DOWN_MASK, 10, 0);
		assertEquals(new Transform3D(), transformOf(rotateGroup));
		// The eye's x is still 50, where resetView placed it, so the meta drag moved nothing.
		assertEquals(0, eye().x - 50, 1e-9);
		assertFalse(Arrays.asList(scene.canvas.getMouseListeners()).contains(scene.navigation));
		BasicView second = new BasicView(scene.manager);
		scene.manager.addViewer("second", second);
		// After passivate, a viewer that becomes active later does not get the mouse listener
		// either.
		assertFalse(Arrays.asList(second.getCanvas3D().getMouseListeners()).contains(scene.navigation));
	}
}
