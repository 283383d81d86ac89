/*
 * Contract for a subtree owner: adding or removing nodes, exposing the group that holds them, and
 * toggling visibility.
 */
package ch.obtarel.j3d.framework;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;

public interface BranchManager3D {
	public void addNode(Node node);
	public void removeNode(Node node);
	public BranchGroup getResponsableBranch();
	public void show();
	public void hide();
}
