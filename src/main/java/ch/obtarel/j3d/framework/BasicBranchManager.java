/*
 * Wraps a Switch in its own BranchGroup and hangs that under a caller-supplied group. Visibility
 * is toggled by having the Switch render all or none of its children. addNode and removeNode put
 * nodes under the Switch and take them away again.
 */
package ch.obtarel.j3d.framework;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;
import javax.media.j3d.Switch;

public class BasicBranchManager implements BranchManager3D {
	protected Switch branch=new Switch();
	protected BranchGroup parent=new BranchGroup();
	protected BranchGroup grandparent=new BranchGroup();
	
	public BasicBranchManager(BranchGroup bg) {
		DefaultCapabilites.setDefaultCapabilities(branch);
		DefaultCapabilites.setDefaultCapabilities(parent);
		// Starts visible, so the branch renders until hide is called.
		branch.setWhichChild(Switch.CHILD_ALL);
		parent.addChild(branch);
		grandparent=bg;
		bg.addChild(parent);
	}
	/**
	 * Adds the node under the Switch; on a live scene the node must be a BranchGroup.
	 */
	public void addNode(Node node) {
		branch.addChild(node);
	}

	/**
	 * Takes the node away from the Switch; on a live scene it must be a BranchGroup that allows
	 * detaching.
	 */
	public void removeNode(Node node) {
		branch.removeChild(node);
	}

	/**
	 * Returns the BranchGroup above the Switch, so children added to it directly are not affected
	 * by show and hide.
	 */
	public BranchGroup getResponsableBranch() {
		return parent;
	}
	
	public void show() {
		branch.setWhichChild(Switch.CHILD_ALL);
	}
	public void hide() {
		branch.setWhichChild(Switch.CHILD_NONE);
	}
}
