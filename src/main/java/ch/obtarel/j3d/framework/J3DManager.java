/*
 * Contract for the scene manager: branch managers and viewers are registered by string id, and
 * lookups of unknown ids throw checked exceptions. It also covers the active viewer, branch
 * manager and constrainer, viewer-change listeners, and access to the locale and the root and view
 * branches. finishedLoading and cleanup bracket the period in which the scene is live.
 */
package ch.obtarel.j3d.framework;

import java.util.Collection;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Locale;

public interface J3DManager {
	/**
	 * Returns whatever was previously registered under id.
	 */
	public Object addManager(String id,BranchManager3D manager);
	public BranchManager3D getBranchManager(String id) throws ManagerNotRegistredException;
	public Locale getLocale();
	public BranchGroup getRootBranchGroup();
	public void finishedLoading();
	public J3DViewer getViewer(String id) throws ViewerNotRegisteredException;
	public void addViewer(String id,J3DViewer viewer);
	public void removeViewer(String id)throws ViewerNotRegisteredException;
	public void removeViewr(J3DViewer view);
	public BranchGroup getViewBranch();
	public J3DViewer getActiveViewer();
	public void setActiveViewer(J3DViewer viewer);
	public BranchManager3D getActiveBranch();
	public void setActiveBranchManger(String id);
	public String[] getBranchManagers();
	public boolean addViewerChangeListener(ViewerChangeListener listener);
	public boolean removeViewerChangeListener(ViewerChangeListener listener);
	public Constrainer getActiveConstrainer();
	public void setActiveConstrainer(Constrainer constrainer);
	public void addConstrainer(Constrainer constrainer);
	public Constrainer[] getConstrainers();
	public Collection<J3DViewer> getViewers();
	public void cleanup();
}
