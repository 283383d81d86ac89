/*
 * Sets up mouse and keyboard navigation for whichever viewer the manager reports as active. The
 * constructor creates disabled rotate, zoom and translate behaviors and places them under the
 * manager's root branch group. activate enables them and binds them to the active viewer.
 * viewerChanged moves the AWT listeners to the new viewer's canvas and points each behavior at the
 * transform group that viewer provides. The mouse callbacks set the cursor per button, and held X,
 * Y or Z keys limit rotation to one axis.
 */
package ch.obtarel.j3d.utils;

import ch.obtarel.j3d.framework.J3DManager;
import ch.obtarel.j3d.framework.J3DViewer;
import ch.obtarel.j3d.framework.TransformNotAllowedException;
import ch.obtarel.j3d.framework.ViewerChangeListener;

import com.sun.j3d.utils.behaviors.mouse.MouseBehavior;
import com.sun.j3d.utils.behaviors.mouse.MouseTranslate;
import com.sun.j3d.utils.behaviors.mouse.MouseZoom;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;

/**
 * Mouse and keyboard navigation (rotate, zoom, translate) for the active
 * viewer of a J3DManager.
 */
public class Navigation extends MouseAdapter implements ViewerChangeListener, KeyListener {
	
	private ExtendedMouseRotate rotate;
	
	private MouseZoom zoom;

	private MouseTranslate translate;
	
	private Canvas3D current;
	
	private J3DManager manager;
	
	private BranchGroup zbg;
	
	public Navigation(J3DManager manager) {
		this.manager = manager;
		
		// Created without a transform group; viewerChanged supplies one for each behavior.
		rotate = new ExtendedMouseRotate();
		rotate.setEnable(false);
		rotate.setSchedulingBounds(new BoundingSphere());
		
		zoom = new MouseZoom();
		zoom.setEnable(false);
		zoom.setFactor(40);
		zoom.setSchedulingBounds(new BoundingSphere());
			
		// Translation input is inverted and scaled by 30; zoom above is scaled by 40.
		translate = new MouseTranslate(MouseBehavior.INVERT_INPUT);
		translate.setSchedulingBounds(new BoundingSphere());
		translate.setFactor(30);
		translate.setEnable(false);
		
		BranchGroup root = manager.getRootBranchGroup();
		
		root.addChild(rotate);
		root.addChild(translate);
		root.addChild(zoom);
	}
	
	/**
	 *  Activates the Navigation 
	 *
	 */
	public void activate() {
		rotate.setEnable(true);
		zoom.setEnable(true);
		translate.setEnable(true);
		J3DViewer viewer = manager.getActiveViewer();
		// current must be set before viewerChanged, which removes the listeners from current first
		// and would fail on null.
		current = viewer.getCanvas3D();
		viewerChanged(viewer);	
		manager.addViewerChangeListener(this);
	}
	
	/**
	 *  Passivates the Navigation (deactivates all Mouse Behaviors) 
	 *
	 */
	public void passivate() {
		// Unregistered first so a later viewer change cannot rebind listeners after passivation.
		manager.removeViewerChangeListener(this);
		rotate.setEnable(false);
		zoom.setEnable(false);
		translate.setEnable(false);
		if (current != null) {
			current.removeMouseListener(this);
			current.removeKeyListener(this);
		}
	}
	
	@Override
	public void mousePressed(MouseEvent ev) {
		switch(ev.getButton()) {
		case MouseEvent.BUTTON1:
			// A behavior disabled because the viewer refused its group shows the wait cursor
			// instead.
			if (rotate.getEnable()) {
				current.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			} else {
				current.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}
			break;
		case MouseEvent.BUTTON2:
			if (zoom.getEnable()) {
				current.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
			} else {
				current.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}
			break;
		case MouseEvent.BUTTON3:
			if (translate.getEnable()) {
				current.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			} else {
				current.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}
			break;
		}
	}
	
	@Override
	public void mouseReleased(MouseEvent ev) {
		current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// The restriction lasts only while a key is held, because any key release restores
		// MODE_ALL.
		switch(e.getKeyChar()) {
		case 'X' :
		case 'x' :
			rotate.setMode(ExtendedMouseRotate.MODE_X);
			break;
		case 'Y' :
		case 'y' :
			rotate.setMode(ExtendedMouseRotate.MODE_Y);
			break;
		case 'Z' :
		case 'z' :
			rotate.setMode(ExtendedMouseRotate.MODE_Z);
			break;
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// Any released key resets the mode, not only X, Y or Z.
		rotate.setMode(ExtendedMouseRotate.MODE_ALL);
	}

	@Override
	public void viewerChanged(J3DViewer viewer) {
		current.removeMouseListener(this);
		current.removeKeyListener(this);
		current = viewer.getCanvas3D();	
		try {
			rotate.setTransformGroup(viewer.getRotateTransformGroup());
		}
		catch(TransformNotAllowedException e) {
			// A refused transform group disables the behavior; only activate enables it again.
			rotate.setEnable(false);
		}
		try {
			zoom.setTransformGroup(viewer.getZoomTransformGroup());
		} catch(TransformNotAllowedException e2) {
			zoom.setEnable(false);
		}
		try {
			translate.setTransformGroup(viewer.getTranslateTransformGroup());
		} catch (TransformNotAllowedException e3) {
			translate.setEnable(false);
		}
		// Listeners move to the new canvas, so events from the previous canvas no longer reach
		// this object.
		current.addMouseListener(this);
		current.addKeyListener(this);
	}
}
