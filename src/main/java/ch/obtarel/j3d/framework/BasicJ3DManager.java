/*
 * Central registry for a Java 3D scene. It keeps branch managers and viewers by string id and
 * constrainers in a set, and tracks the active viewer, branch manager and constrainer. The
 * constructor builds a root branch holding a black background, a separate view branch, a universe
 * and a locale. Neither branch is live until finishedLoading attaches both to the locale. Making a
 * viewer active notifies every registered ViewerChangeListener.
 */
package ch.obtarel.j3d.framework;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.media.j3d.Background;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Locale;
import javax.media.j3d.VirtualUniverse;

public class BasicJ3DManager implements J3DManager {
	private Map<String,BranchManager3D> managers=new HashMap<String, BranchManager3D>();
	private Map<String, J3DViewer> viewers=new HashMap<String, J3DViewer>();
	private VirtualUniverse universe;
	private Locale locale;
	private BranchGroup rootBranch=new BranchGroup();
	private BranchGroup viewBranch=new BranchGroup();
	private Background back=new Background(0,0,0);
	private Set<ViewerChangeListener> listeners=new HashSet<ViewerChangeListener>();
	private Set<Constrainer> constrainers=new HashSet<Constrainer>();
	private J3DViewer activeView;
	private BranchManager3D activeBranch;
	private Constrainer activeConstrainer=new DefaultConstrainer();
	public BasicJ3DManager() {
		DefaultCapabilites.setDefaultCapabilities(rootBranch);
		DefaultCapabilites.setDefaultCapabilities(viewBranch);
		back.setApplicationBounds(new BoundingBox());
		rootBranch.addChild(back);
		universe=new VirtualUniverse();
		locale=new Locale(universe);
	}

	
	public Object addManager(String id,BranchManager3D manager) {
		// Returns the manager previously stored under id, or null; a repeated id replaces the old
		// manager.
		return managers.put(id, manager);
	}

	public BranchManager3D getBranchManager(String id)
			throws ManagerNotRegistredException {
		BranchManager3D manager=managers.get(id);
		// An unknown id, or one mapped to null, raises the checked exception instead of returning
		// null.
		if (manager==null) throw new ManagerNotRegistredException();
		return manager;
	}

	public void finishedLoading() {
		// After this both branches are live, so later structural changes rely on the capabilities
		// set in the constructor.
		locale.addBranchGraph(rootBranch);
		locale.addBranchGraph(viewBranch);
	}

	public Locale getLocale() {
		return locale;
	}

	public BranchGroup getRootBranchGroup() {
		return rootBranch;
	}

	public J3DViewer getViewer(String id)
			throws ViewerNotRegisteredException {
		J3DViewer viewer=viewers.get(id);
		if (viewer==null) throw new ViewerNotRegisteredException();
		return viewer;
	}


	public void addViewer(String id, J3DViewer v) {
		// The new viewer becomes active and listeners are told before it is stored and its branch
		// attached, so a listener looking it up by id at that moment gets
		// ViewerNotRegisteredException.
		setActiveViewer(v);
		viewers.put(id,v);
		viewBranch.addChild(v.getBranchGroup());
	}


	public J3DViewer getActiveViewer() {
		return activeView;
	}


	public void setActiveViewer(J3DViewer v) {
		activeView=v;
		for(ViewerChangeListener vcl:listeners) {
			vcl.viewerChanged(activeView);
		}
		
	}


	public boolean addViewerChangeListener(ViewerChangeListener listener) {
		return listeners.add(listener);
	}


	public boolean removeViewerChangeListener(ViewerChangeListener listener) {
		return listeners.remove(listener);
	}


	public BranchManager3D getActiveBranch() {
		return activeBranch;
	}


	public String[] getBranchManagers() {
		String[] res=new String[managers.size()];
		// Id order follows HashMap iteration, not registration order.
		managers.keySet().toArray(res);
		return res;
	}


	public void setActiveBranchManger(String id) {
		try {
			activeBranch=getBranchManager(id);
		} catch (ManagerNotRegistredException e) {
			e.printStackTrace();
		}
	}


	public Constrainer getActiveConstrainer() {
		return activeConstrainer;
	}


	public void setActiveConstrainer(Constrainer constrainer) {
		activeConstrainer=constrainer;
	}


	public Constrainer[] getConstrainers() {
		Constrainer[] res=new Constrainer[constrainers.size()];
		constrainers.toArray(res);
		return res;
	}


	public void addConstrainer(Constrainer c) {
		// Each added constrainer becomes the active one; adding the same instance again keeps a
		// single set entry.
		setActiveConstrainer(c);
		constrainers.add(c);
	}


	public Collection<J3DViewer> getViewers() {
		// Returns the map's live values view, so later adds and removals show through it.
		return viewers.values();
	}


	public void removeViewer(String id)
			throws ViewerNotRegisteredException {
		removeViewr(getViewer(id));
	}


	public void removeViewr(J3DViewer view) {
		view.getBranchGroup().detach();
		// Removing through the values view drops the first entry that maps to this viewer; the
		// active viewer is not changed.
		viewers.values().remove(view);
		// Has an effect only if the viewer object was also registered as a ViewerChangeListener.
		listeners.remove(view);
	}


	public BranchGroup getViewBranch() {
		return viewBranch;
	}


	public void cleanup() {
		universe.removeAllLocales();
	}

}
