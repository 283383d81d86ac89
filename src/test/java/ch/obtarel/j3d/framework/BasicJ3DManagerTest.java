/*
 * BasicJ3DManager's scene lifecycle, its registries of branch managers and viewers,
 * and its constrainers.
 */
package ch.obtarel.j3d.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.media.j3d.Background;
import javax.media.j3d.VirtualUniverse;
import javax.vecmath.Point3f;

import org.junit.After;
import org.junit.Test;

public class BasicJ3DManagerTest {
	private final BasicJ3DManager manager = new BasicJ3DManager();

	@After
	public void cleanup() {
		manager.cleanup();
	}

	@Test
	public void finishedLoadingMakesBothBranchesLiveAndCleanupRemovesTheLocale() {
		// Taken before cleanup so the universe can still be asked about its locales after the
		// manager has removed them.
		VirtualUniverse universe = manager.getLocale().getVirtualUniverse();
		assertEquals(1, universe.numLocales());
		assertTrue(manager.getRootBranchGroup().getChild(0) instanceof Background);
		assertFalse(manager.getRootBranchGroup().isLive() || manager.getViewBranch().isLive());

		manager.finishedLoading();
		assertTrue(manager.getRootBranchGroup().isLive() && manager.getViewBranch().isLive());
		// Two branch graphs, matching the two branches that have just gone live.
		assertEquals(2, manager.getLocale().numBranchGraphs());

		manager.cleanup();
		assertEquals(0, universe.numLocales());
	}

	@Test
	public void branchManagersAreKeptByIdAndAnUnknownIdIsRefused() {
		BasicBranchManager first = new BasicBranchManager(manager.getRootBranchGroup());
		BasicBranchManager second = new BasicBranchManager(manager.getRootBranchGroup());
		assertNull(manager.addManager("content", first));
		// addManager returns what was stored under the id before, as Map.put does: null the first
		// time, then first when second replaces it.
		assertSame(first, manager.addManager("content", second));
		manager.addManager("more", first);
		// One manager may sit under two ids; getBranchManagers returns the ids as an array,
		// compared here as a set.
		assertEquals(Set.of("content", "more"), Set.of(manager.getBranchManagers()));

		manager.setActiveBranchManger("more");
		assertSame(first, manager.getActiveBranch());
		// An unknown id leaves the active branch manager as it was, while getBranchManager throws
		// for the same id.
		manager.setActiveBranchManger("unknown");
		assertSame(first, manager.getActiveBranch());
		assertThrows(ManagerNotRegistredException.class, () -> manager.getBranchManager("unknown"));
	}

	@Test
	public void viewersAreKeptByIdListenersHearTheActiveOneAndRemovalDetaches() throws Exception {
		List<J3DViewer> heard = new ArrayList<J3DViewer>();
		ViewerChangeListener listener = heard::add;
		assertTrue(manager.addViewerChangeListener(listener));
		BasicView first = new BasicView(manager);
		BasicView second = new BasicView(manager);
		manager.addViewer("first", first);
		manager.addViewer("second", second);
		// Adding a viewer makes it the active one and tells the listeners in order, so second,
		// added last, ends up active.
		assertEquals(List.of(first, second), heard);
		assertSame(second, manager.getActiveViewer());
		assertSame(first, manager.getViewer("first"));
		assertEquals(Set.of(first, second), new HashSet<J3DViewer>(manager.getViewers()));
		assertThrows(ViewerNotRegisteredException.class, () -> manager.getViewer("unknown"));

		manager.setActiveViewer(first);
		assertSame(first, manager.getActiveViewer());
		assertTrue(manager.removeViewerChangeListener(listener));
		// With the listener removed this switch goes unheard, so the list keeps only the three
		// earlier entries.
		manager.setActiveViewer(second);
		assertEquals(List.of(first, second, first), heard);

		// Made live first, so the removals show each viewer's branch group leaving the live view
		// branch.
		manager.finishedLoading();
		manager.removeViewer("first");
		assertFalse(first.getBranchGroup().isLive());
		assertThrows(ViewerNotRegisteredException.class, () -> manager.getViewer("first"));
		// removeViewr takes the viewer itself rather than its id.
		manager.removeViewr(second);
		assertFalse(second.getBranchGroup().isLive());
		assertEquals(0, manager.getViewBranch().numChildren());
		assertTrue(manager.getViewers().isEmpty());
	}

	@Test
	public void anAddedConstrainerBecomesActiveAndIsKeptOnce() {
		Point3f out = new Point3f();
		// Before any constrainer is added, the active one passes a point through unchanged.
		manager.getActiveConstrainer().constrain(new Point3f(1, 2, 3), out);
		assertEquals(new Point3f(1, 2, 3), out);

		Constrainer constrainer = new DefaultConstrainer();
		manager.addConstrainer(constrainer);
		// The same instance added twice is kept once, and the one added becomes active.
		manager.addConstrainer(constrainer);
		assertSame(constrainer, manager.getActiveConstrainer());
		assertArrayEquals(new Constrainer[] { constrainer }, manager.getConstrainers());
		Constrainer other = new DefaultConstrainer();
		// Making other active does not add it to the list, which stays at one entry.
		manager.setActiveConstrainer(other);
		assertSame(other, manager.getActiveConstrainer());
		assertEquals(1, manager.getConstrainers().length);
	}
}
