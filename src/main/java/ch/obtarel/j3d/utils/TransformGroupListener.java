/*
 * Callback that receives the group whose transform has just changed.
 */
package ch.obtarel.j3d.utils;

import javax.media.j3d.TransformGroup;

/**
 * Listener notified when the transform of a TransformGroup changes.
 */
public interface TransformGroupListener {
	public void transformChanged(TransformGroup tg);
}
