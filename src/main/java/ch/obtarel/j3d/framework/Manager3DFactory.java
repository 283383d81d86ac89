/*
 * Creates a branch manager bound to the given scene manager.
 */
package ch.obtarel.j3d.framework;

public interface Manager3DFactory {
	public BranchManager3D createManager(J3DManager manager);
}
