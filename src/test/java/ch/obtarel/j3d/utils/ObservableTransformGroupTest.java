/*
 * ObservableTransformGroup tells its listeners of a real change of transform only, calls a
 * new listener at once and stops calling a removed one.
 */
package ch.obtarel.j3d.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

import org.junit.Test;

/**
 * Checks the listener rules of ObservableTransformGroup. Adding a listener calls it once at once
 * with the group, and setting an equal transform calls no one. Setting a different transform calls
 * the listeners and still stores it, and remove reports whether the listener was there.
 */
public class ObservableTransformGroupTest {
	@Test
	public void listenersHearOnlyRealChangesUntilRemoved() {
		ObservableTransformGroup group = new ObservableTransformGroup();
		List<TransformGroup> heard = new ArrayList<TransformGroup>();
		TransformGroupListener listener = heard::add;
		group.addListener(listener);
		assertEquals(List.of(group), heard);

		// Identity equals the starting transform, so the count stays at the one call made by
		// addListener.
		group.setTransform(new Transform3D());
		assertEquals(1, heard.size());

		Transform3D moved = new Transform3D();
		moved.setTranslation(new Vector3d(1, 0, 0));
		group.setTransform(moved);
		assertEquals(2, heard.size());
		Transform3D now = new Transform3D();
		group.getTransform(now);
		assertEquals(moved, now);

		assertTrue(group.remove(listener));
		group.setTransform(new Transform3D());
		assertEquals(2, heard.size());
		assertFalse(group.remove(listener));
	}
}
