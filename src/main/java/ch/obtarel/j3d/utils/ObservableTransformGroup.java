/*
 * Extends TransformGroup so that every real change to its transform is reported to registered
 * listeners. setTransform skips the write and the notifications when the new transform equals the
 * current one. A listener added later is called once right away, so it can pick up the current
 * state.
 */
package ch.obtarel.j3d.utils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.media.j3d.BadTransformException;
import javax.media.j3d.CapabilityNotSetException;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

/**
 * TransformGroup that notifies its listeners when its transform changes.
 */
public class ObservableTransformGroup extends TransformGroup {

	private List<TransformGroupListener> listeners = new LinkedList<TransformGroupListener>();
	
	private Transform3D currentTransform = new Transform3D();
	
	public ObservableTransformGroup() {
	}

	public ObservableTransformGroup(Transform3D t3d) {
		super(t3d);
	}

	/* (non-Javadoc)
	 * @see javax.media.j3d.TransformGroup#setTransform(javax.media.j3d.Transform3D)
	 */
	@Override
	public void setTransform(Transform3D transform)
			throws BadTransformException, CapabilityNotSetException {
		// Reads into a reused scratch transform; when the group is live, this read needs the
		// transform-read capability.
		this.getTransform(currentTransform);
		if (currentTransform.equals(transform)) return;
		
		super.setTransform(transform);
		
		Iterator<TransformGroupListener> it = listeners.iterator();
		while(it.hasNext()) {
			TransformGroupListener tgl = it.next();
			// Listeners run synchronously on the caller's thread, after the new transform is
			// already set.
			tgl.transformChanged(this);
		}
	}

	
	public void addListener(TransformGroupListener tgl) {
		listeners.add(tgl);
		// The immediate call lets a new listener sync with the current transform without waiting
		// for a change.
		tgl.transformChanged(this);
	}
	
	
	public boolean remove(TransformGroupListener tgl) {
		// Returns false if the listener was never registered.
		return listeners.remove(tgl);
	}
}
