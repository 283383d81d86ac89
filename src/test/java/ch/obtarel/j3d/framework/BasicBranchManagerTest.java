/*
 * What BasicBranchManager adds is drawn on the shown canvas until it is hidden or removed,
 * before and after the scene is live.
 */
package ch.obtarel.j3d.framework;

import static ch.obtarel.j3d.LiveScene.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ch.obtarel.j3d.LiveScene;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Switch;

import org.junit.Test;

/**
 * Checks on a live, shown scene that BasicBranchManager hangs its responsable branch under the
 * root and keeps added nodes in a Switch that is that branch's first child. Hiding or removing
 * must blank the picture, and showing or adding must fill it again. Drawing is judged by
 * LiveScene.colouredPixels and polled through waitFor, because the screen catches up with a
 * scene-graph change only after a delay.
 */
public class BasicBranchManagerTest {
	@Test
	public void addedNodesAreDrawnUntilHiddenOrRemoved() throws Exception {
		LiveScene scene = new LiveScene();
		try {
			BasicBranchManager content = scene.content;
			BranchGroup responsable = content.getResponsableBranch();
			assertTrue(scene.manager.getRootBranchGroup().indexOfChild(responsable) >= 0);
			Switch branch = (Switch) responsable.getChild(0);
			assertSame(scene.cube, branch.getChild(0));

			content.hide();
			assertTrue(waitFor(() -> scene.colouredPixels() == 0));
			content.show();
			assertTrue(waitFor(() -> scene.colouredPixels() > 0));

			content.removeNode(scene.cube);
			// The Switch loses its child at once, so this is asserted directly; only the screen
			// needs polling.
			assertEquals(0, branch.numChildren());
			assertTrue(waitFor(() -> scene.colouredPixels() == 0));
			BranchGroup another = LiveScene.cube();
			content.addNode(another);
			assertSame(another, branch.getChild(0));
			assertTrue(waitFor(() -> scene.colouredPixels() > 0));
		} finally {
			scene.close();
		}
	}
}
