/*
 * Drives a rotation of a TransformGroup from mouse drags while leaving its translation untouched.
 * Java3D delivers mouse wakeups to processStimulus, which hands one event at a time to doProcess.
 * doProcess turns the pixel movement since the last press or drag into angles and multiplies them
 * into the group's current transform. The group is then written back and the transformChanged hook
 * and any callback are notified. The mode field chooses rotation about X and Y together or about
 * one axis only, and the flags decide whether input is inverted.
 */
package ch.obtarel.j3d.utils;

import com.sun.j3d.utils.behaviors.mouse.MouseBehavior;
import com.sun.j3d.utils.behaviors.mouse.MouseBehaviorCallback;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.media.j3d.WakeupOnBehaviorPost;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

/**
 * Mouse rotate behavior that can restrict the rotation to a single axis and
 * keeps the current translation of the transform group.
 */
public class ExtendedMouseRotate extends MouseBehavior {

	/**
	 * Current X rotation angle
	 */
	private double x_angle;
	
	/**
	 * Current Y rotation angle
	 */
	private double y_angle;

	/**
	 * Scaling factor for X
	 */
	private double x_factor = 0.03;
	
	/**
	 * Scaling factor for Y
	 */
	private double y_factor = 0.03;

	/**
	 * MODE_ALL rotates about X from vertical movement and about Y from horizontal movement;
	 * MODE_X, MODE_Y and MODE_Z each rotate about that one axis, all driven by vertical movement
	 * only.
	 */
	public static final int MODE_ALL = 0;
	public static final int MODE_X = 1;
	public static final int MODE_Y = 2;
	public static final int MODE_Z = 3;
	/**
	 * Read on every drag, so a setMode call takes effect with the next drag event.
	 */
	private int mode = MODE_ALL;
	
	/**
	 * Scratch transform
	 */
	private Matrix4d mat = new Matrix4d();

	/**
	 * Scratch vector
	 */
	private Vector3d translation = new Vector3d();
	
	/**
	 * Scratch matrix for MODE_Z; the X and Y scratch transforms come from MouseBehavior.
	 */
	private Transform3D transformZ = new Transform3D();
	
	/**
	 * Null means no callback is notified; set through setupCallback.
	 */
	private MouseBehaviorCallback callback = null;

	/**
	 * Creates a mouse rotate behavior given the transform group.
	 * 
	 * @param transformGroup
	 *            The transformGroup to operate on.
	 */
	public ExtendedMouseRotate(TransformGroup transformGroup) {
		super(transformGroup);
	}

	/**
	 * Creates a default mouse rotate behavior. The behavior should be further
	 * initialized with setTransformGroup and setSchedulingBounds.
	 */
	public ExtendedMouseRotate() {
		super(0);
	}

	/**
	 * Creates a mouse rotate behavior given the interaction criteria.
	 * 
	 * @param flags
	 *            Interaction criteria
	 */
	public ExtendedMouseRotate(int flags) {
		super(flags);
	}

	/**
	 * Creates a default mouse rotate behavior. The behavior should be further
	 * initialized with setTransformGroup and setSchedulingBounds.
	 * 
	 * @param c
	 *            Canvas3D to add mouse listeners to
	 */
	public ExtendedMouseRotate(Component c) {
		super(c, 0);
	}

	/**
	 * Creates a mouse rotate behavior given the canvas and transformgroup.
	 * 
	 * @param c
	 *            Canvas3D to add mouse listeners to
	 * @param transformGroup
	 *            The transformGroup to operate on.
	 */
	public ExtendedMouseRotate(Component c, TransformGroup transformGroup) {
		super(c, transformGroup);
	}

	/**
	 * Creates a mouse rotate behavior given the canvas and interaction
	 * criteria.
	 * 
	 * @param c
	 *            Canvas3D to add mouse listeners to
	 * @param flags
	 *            Interaction criteria
	 */
	public ExtendedMouseRotate(Component c, int flags) {
		super(c, flags);
	}

	/**
	 * Initializes this behavior. Called once when the behavior becomes live.
	 * 
	 * @see Behavior#initialize
	 */
	
	
	public void initialize() {
		super.initialize();
		x_angle = 0.0;
		y_angle = 0.0;
		// With INVERT_INPUT both factors change sign and invert makes doProcess post-multiply, so
		// rotations are applied about the group's local axes instead of its parent's.
		if ((flags & INVERT_INPUT) == INVERT_INPUT) {
			invert = true;
			x_factor *= -1;
			y_factor *= -1;
		}
	}

	/**
	 * Return the x-axis movement multiplier.
	 * 
	 */
	public double getXFactor() {
		return x_factor;
	}

	/**
	 * Return the y-axis movement multiplier.
	 * 
	 */
	public double getYFactor() {
		return y_factor;
	}

	/**
	 * Sets the x- and y-axis movement multiplier.
	 * 
	 */
	public void setFactor(double factor) {
		y_factor = x_factor = factor;
	}

	/**
	 * Sets the x-axis and y-axis movement multiplier.
	 * 
	 */
	public void setFactor(double xFactor, double yFactor) {
		// Replaces both factors outright, including any sign flip initialize already applied.
		this.x_factor = xFactor;
		this.y_factor = yFactor;
	}

	/**
	 * Respond to the mouse events for this behavior. If the event is a mouse
	 * event, the method calls doProcess to process the mouse event.
	 * 
	 * @param criteria
	 *            The criteria that caused the wakeup.
	 */
	public void processStimulus(Enumeration criteria) {

		WakeupCriterion wakeup;
		AWTEvent[] events;
		MouseEvent evt;
		

		while (criteria.hasMoreElements()) {
			wakeup = (WakeupCriterion)criteria.nextElement();

			if (wakeup instanceof WakeupOnAWTEvent) {

				events = ((WakeupOnAWTEvent) wakeup).getAWTEvent();

				if (events.length > 0) {
					// Only the newest event of a batch is processed; earlier ones in the same
					// wakeup are dropped.
					evt = (MouseEvent) events[events.length - 1];
					doProcess(evt);
				}
			} else if (wakeup instanceof WakeupOnBehaviorPost) {
				// Drains the queue that MouseBehavior fills when it listens on a component, until
				// it is empty.
				while (true) {
					// access to the queue must be synchronized
					synchronized (mouseq) {
						if (mouseq.isEmpty())
							break;
						evt = (MouseEvent) mouseq.remove(0);
						// consolidate MOUSE_DRAG events
						while ((evt.getID() == MouseEvent.MOUSE_DRAGGED) && !mouseq.isEmpty()
								&& (((MouseEvent) mouseq.get(0)).getID() == MouseEvent.MOUSE_DRAGGED)) {
							evt = (MouseEvent) mouseq.remove(0);
						}
					}
					// Called outside the lock so the queue is not held while the transform is
					// updated.
					doProcess(evt);
				}
			}
		}
		// Re-arms the wakeup; without it the behavior would receive no further stimuli.
		wakeupOn(mouseCriterion);
	}

	/**
	 * Process the mouse rotate
	 */
	void doProcess(MouseEvent evt) {
		int id;

		// Lets MouseBehavior update buttonPress and wakeUp before they are tested below.
		processMouseEvent(evt);

		if ((buttonPress) && ((flags & MANUAL_WAKEUP) == 0) || wakeUp && ((flags & MANUAL_WAKEUP) != 0)) {

			id = evt.getID();

			// The old-style modifiers carry Meta for the right button and Alt for the middle one, as
			// for the keys, so only left-button drags with neither key held rotate.
			if ((id == MouseEvent.MOUSE_DRAGGED)
					&& (evt.getModifiers() & (MouseEvent.META_MASK | MouseEvent.ALT_MASK)) == 0) {

				x = evt.getX();
				y = evt.getY();

				int dx = x - x_last;
				int dy = y - y_last;

				if (!reset) {
					// The axes are crossed on purpose: vertical movement tilts about X. For
					// example, with factors of 0.03, dx=10 and dy=-5 give x_angle=-0.15 rad and
					// y_angle=0.3 rad.
					x_angle = dy * y_factor;
					y_angle = dx * x_factor;

					transformGroup.getTransform(currXform);

					// Copies the full matrix so the translation column (m03, m13, m23) can be
					// restored after the rotation.
					currXform.get(mat);// save current translation

					// Set translation to 0
					currXform.setTranslation(new Vector3d(0.0, 0.0, 0.0));

					// Translation is zero at this point, so each rotation pivots about the group's
					// origin instead of swinging its position around.
					switch(mode) {
					case MODE_ALL:
						transformX.rotX(x_angle);
						transformY.rotY(y_angle);
						if (invert) {
							currXform.mul(currXform, transformX);
							currXform.mul(currXform, transformY);
						} else {
							currXform.mul(transformX, currXform);
							currXform.mul(transformY, currXform);
						}
						break;
						
					case MODE_X:
						transformX.rotX(x_angle);
						if (invert) {
							currXform.mul(currXform, transformX);
						} else {
							currXform.mul(transformX, currXform);
						}
						break;
						
					case MODE_Y:
						// Uses x_angle, which comes from vertical movement (dy times y_factor),
						// the same as MODE_X and MODE_Z.
						transformY.rotY(x_angle);
						if (invert) {
							currXform.mul(currXform, transformY);
						} else {
							currXform.mul(transformY, currXform);
						}
						break;
		
					case MODE_Z:
						transformZ.rotZ(x_angle);
						if (invert) {
							currXform.mul(currXform, transformZ);
						} else {
							currXform.mul(transformZ, currXform);
						}
						break;
					}
					// Restore current translation
					translation.set(mat.m03, mat.m13, mat.m23);
					currXform.setTranslation(translation);

					transformGroup.setTransform(currXform);

					// The subclass hook runs first, then the callback with the ROTATE type.
					transformChanged(currXform);
					
					if (callback != null) {
						callback.transformChanged(MouseBehaviorCallback.ROTATE, currXform);
					}

				} else {
					// The first drag after a reset only records the position, so no rotation is
					// made from a stale anchor.
					reset = false;
				}

				x_last = x;
				y_last = y;

			} else if (id == MouseEvent.MOUSE_PRESSED) {

				// Anchors the first drag delta at the press point.
				x_last = evt.getX();
				y_last = evt.getY();
			}
		}
	}

	/**
	 * doProcess calls transformChanged when the transformGroup has been
	 * updated. Subclasses can override this method for further processing.
	 * 
	 * @param transform
	 *            The new transform.
	 * 
	 */
	public void transformChanged(Transform3D transform) {
	}

	public void setupCallback(MouseBehaviorCallback callback) {
		this.callback = callback;
	}
	
	
	/**
	 * Returns the current rotation mode
	 * @return The current rotation mode
	 */
	public int getMode() {
		return mode;
	}

	
	/**
	 * Sets the rotation mode
	 * @param mode The rotation mode
	 */
	public void setMode(int mode) {
		// Accepts only 0 to 3; any other value throws.
		if (mode <=MODE_Z && mode >=MODE_ALL) {
			this.mode = mode;
		}
		else
			throw new IllegalArgumentException("Unknow mode: "+mode);
	}
}
