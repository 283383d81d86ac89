/*
 * ExtendedMouseRotate turns its group on a plain left drag and on no other, restricted to
 * one axis per mode, keeping the translation, with its factors, invert flag and hooks.
 */
package ch.obtarel.j3d.utils;

import static ch.obtarel.j3d.LiveScene.rotation;
import static ch.obtarel.j3d.LiveScene.transformOf;
import static ch.obtarel.j3d.LiveScene.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import ch.obtarel.j3d.LiveScene;

import com.sun.j3d.utils.behaviors.mouse.MouseBehavior;
import com.sun.j3d.utils.behaviors.mouse.MouseBehaviorCallback;

import java.awt.Label;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tests ExtendedMouseRotate in two ways. Through one shared live scene, drags posted as AWT
 * delivers them must reach the camera's rotate group. Directly, hand-built events go straight to
 * doProcess on a behavior that need not be live. With the default factors a drag of (10, -5) gives
 * 10 × 0.03 = 0.3 about y and -5 × 0.03 = -0.15 about x. The scene is shared by the whole class,
 * so the test that drags the camera first resets its rotate group.
 */
public class ExtendedMouseRotateTest {
	private static LiveScene scene;

	@BeforeClass
	public static void show() throws Exception {
		scene = new LiveScene();
	}

	@AfterClass
	public static void close() {
		scene.close();
	}

	/**
	 * Hands the rotate a left press and a drag by (dx, dy) straight to doProcess.
	 */
	private static void drag(ExtendedMouseRotate rotate, int dx, int dy) {
		Label source = new Label();
		int down = InputEvent.BUTTON1_DOWN_MASK;
		// The events are built by hand, so no window is needed; the final drag to (dx, dy) is
		// measured from the origin set by the press and the first drag.
		rotate.doProcess(new MouseEvent(source, MouseEvent.MOUSE_PRESSED, 0, down, 0, 0, 1, false, 1));
		rotate.doProcess(new MouseEvent(source, MouseEvent.MOUSE_DRAGGED, 0, down, 0, 0, 0, false));
		rotate.doProcess(new MouseEvent(source, MouseEvent.MOUSE_DRAGGED, 0, down, dx, dy, 0, false));
	}

	@Test
	public void onlyAPlainLeftDragTurnsTheCamera() throws Exception {
		TransformGroup rotateGroup = scene.view.getRotateTransformGroup();
		rotateGroup.setTransform(new Transform3D());
		// Right, middle, meta-left and alt-left drags are all posted before the check, so none of
		// them may turn the group.
		int[][] buttonAndKeys = { { MouseEvent.BUTTON3, 0 }, { MouseEvent.BUTTON2, 0 },
				{ MouseEvent.BUTTON1, InputEvent.META_DOWN_MASK }, { MouseEvent.BUTTON1, InputEvent.ALT_DOWN_MASK } };
		for (int[] drag : buttonAndKeys) {
			scene.drag(drag[0], drag[1], 10, -5);
		}
		assertEquals(new Transform3D(), transformOf(rotateGroup));

		scene.drag(MouseEvent.BUTTON1, 0, 10, -5);
		// The y turn is multiplied before the x turn, matching the order in which the behavior
		// composes them.
		Transform3D expected = rotation('y', 0.3);
		expected.mul(rotation('x', -0.15));
		// Polled with a looser tolerance, since posted events reach the behavior some time after
		// they are posted.
		assertTrue(waitFor(() -> transformOf(rotateGroup).epsilonEquals(expected, 1e-6)));
	}

	@Test
	public void eachModeTurnsAboutItsAxisFromVerticalMovementKeepingTheTranslation() {
		int[] modes = { ExtendedMouseRotate.MODE_X, ExtendedMouseRotate.MODE_Y, ExtendedMouseRotate.MODE_Z };
		char[] axes = { 'x', 'y', 'z' };
		for (int i = 0; i < modes.length; i++) {
			Transform3D start = new Transform3D();
			start.setTranslation(new Vector3d(1, 2, 3));
			TransformGroup tg = new TransformGroup(start);
			ExtendedMouseRotate rotate = new ExtendedMouseRotate(tg);
			rotate.setMode(modes[i]);
			drag(rotate, 10, -5);
			// In each mode only the vertical movement counts: -5 pixels gives -0.15 about the
			// mode's axis, the horizontal 10 is ignored, and the translation (1, 2, 3) is kept.
			Transform3D expected = rotation(axes[i], -0.15);
			expected.setTranslation(new Vector3d(1, 2, 3));
			assertTrue(transformOf(tg).epsilonEquals(expected, 1e-9));
		}
	}

	@Test
	public void setModeRefusesAnUnknownMode() {
		ExtendedMouseRotate rotate = new ExtendedMouseRotate();
		rotate.setMode(ExtendedMouseRotate.MODE_Z);
		// Modes 4 and -1 are both refused, and the mode set before stays in force.
		assertThrows(IllegalArgumentException.class, () -> rotate.setMode(4));
		assertThrows(IllegalArgumentException.class, () -> rotate.setMode(-1));
		assertEquals(ExtendedMouseRotate.MODE_Z, rotate.getMode());
	}

	@Test
	public void factorsScaleTheAnglesAndTheHooksHearTheNewTransform() {
		TransformGroup tg = new TransformGroup();
		List<Transform3D> heard = new ArrayList<Transform3D>();
		ExtendedMouseRotate rotate = new ExtendedMouseRotate(tg) {
			@Override
			public void transformChanged(Transform3D transform) {
				heard.add(new Transform3D(transform));
			}
		};
		List<Integer> types = new ArrayList<Integer>();
		rotate.setupCallback(new MouseBehaviorCallback() {
			public void transformChanged(int type, Transform3D transform) {
				types.add(type);
				heard.add(new Transform3D(transform));
			}
		});
		// The factors are radians per pixel: 10 × 0.1 = 1.0 about y and -5 × 0.2 = -1.0 about x.
		rotate.setFactor(0.1, 0.2);
		drag(rotate, 10, -5);
		Transform3D expected = rotation('y', 1.0);
		expected.mul(rotation('x', -1.0));
		assertTrue(transformOf(tg).epsilonEquals(expected, 1e-9));
		// The first drag of a new behavior only anchors; the turn is heard by the hook, then the callback.
		assertEquals(2, heard.size());
		assertTrue(heard.get(0).epsilonEquals(expected, 1e-9) && heard.get(1).epsilonEquals(expected, 1e-9));
		// The callback is told the change type ROTATE, once for the one turn.
		assertEquals(List.of(MouseBehaviorCallback.ROTATE), types);
	}

	@Test
	public void invertedInputTurnsTheOtherWayAboutTheLocalAxes() {
		Transform3D start = rotation('z', 0.5);
		TransformGroup tg = new TransformGroup(start);
		// Here the behavior gets its own group, turned 0.5 about z, and is hung under the live
		// root rather than on the camera.
		ExtendedMouseRotate rotate = new ExtendedMouseRotate(MouseBehavior.INVERT_INPUT);
		rotate.setTransformGroup(tg);
		rotate.setSchedulingBounds(new BoundingSphere());
		BranchGroup bg = new BranchGroup();
		bg.addChild(rotate);
		// The flag takes effect when the behavior becomes live and is initialized.
		scene.manager.getRootBranchGroup().addChild(bg);
		// The inverted input shows as negated factors once the behavior has been initialized.
		assertTrue(waitFor(() -> rotate.getXFactor() < 0 && rotate.getYFactor() < 0));
		drag(rotate, 10, -5);
		// With negated factors the turn is +0.15 about x and then -0.3 about y, the reverse order
		// of the plain case. It is post-multiplied onto the start, so it acts about the group's
		// already turned local axes.
		start.mul(rotation('x', 0.15));
		start.mul(rotation('y', -0.3));
		assertTrue(transformOf(tg).epsilonEquals(start, 1e-9));
	}
}
