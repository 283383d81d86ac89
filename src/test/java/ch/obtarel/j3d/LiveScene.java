/*
 * Test fixture: joins the library's classes as the README's example does (BasicJ3DManager, a
 * BasicView, a BasicBranchManager holding a ColorCube, Navigation) and shows the canvas in a
 * window. It posts mouse events to that canvas as AWT delivers them, hands key events to it, and
 * counts the coloured pixels that the canvas shows on the screen.
 */
package ch.obtarel.j3d;

import ch.obtarel.j3d.framework.BasicBranchManager;
import ch.obtarel.j3d.framework.BasicJ3DManager;
import ch.obtarel.j3d.framework.BasicView;
import ch.obtarel.j3d.framework.DefaultCapabilites;
import ch.obtarel.j3d.utils.Navigation;

import com.sun.j3d.utils.geometry.ColorCube;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

public class LiveScene {
	public final BasicJ3DManager manager = new BasicJ3DManager();
	public final BasicView view = new BasicView(manager);
	public final BasicBranchManager content = new BasicBranchManager(manager.getRootBranchGroup());
	public final BranchGroup cube = cube();
	public final Navigation navigation;
	public final Canvas3D canvas = view.getCanvas3D();
	private final Frame frame = new Frame();

	/**
	 * Builds the scene, makes it live, activates navigation and waits until the cube is drawn and
	 * a left drag turns the camera; that turn is then undone.
	 */
	public LiveScene() throws Exception {
		manager.addViewer(BasicView.id, view);
		manager.addManager("content", content);
		content.addNode(cube);
		navigation = new Navigation(manager);
		view.resetView();
		manager.finishedLoading();
		navigation.activate();
		frame.add(canvas);
		frame.setSize(240, 180);
		frame.setVisible(true);
		if (!waitFor(() -> colouredPixels() > 0)) throw new IllegalStateException("nothing drawn");
		TransformGroup rotate = view.getRotateTransformGroup();
		for (int i = 0; i < 10 && transformOf(rotate).equals(new Transform3D()); i++) {
			drag(MouseEvent.BUTTON1, 0, 1, 0);
		}
		rotate.setTransform(new Transform3D());
	}

	/**
	 * A BranchGroup holding a ColorCube that resetView frames; it may be detached while live.
	 */
	public static BranchGroup cube() {
		BranchGroup bg = new BranchGroup();
		DefaultCapabilites.setDefaultCapabilities(bg);
		bg.addChild(new ColorCube(30));
		return bg;
	}

	/**
	 * Removes the locales and closes the window.
	 */
	public void close() {
		manager.cleanup();
		frame.dispose();
	}

	/**
	 * Posts a press of button, a drag that stays put, a drag by (dx, dy) and a release, each with
	 * the given extended modifiers besides the button's own, and lets the behaviors take each one.
	 */
	public void drag(int button, int modifiers, int dx, int dy) {
		int down = modifiers | MouseEvent.getMaskForButton(button);
		post(MouseEvent.MOUSE_PRESSED, down, 100, 80, button);
		post(MouseEvent.MOUSE_DRAGGED, down, 100, 80, MouseEvent.NOBUTTON);
		post(MouseEvent.MOUSE_DRAGGED, down, 100 + dx, 80 + dy, MouseEvent.NOBUTTON);
		post(MouseEvent.MOUSE_RELEASED, modifiers, 100 + dx, 80 + dy, button);
	}

	/**
	 * Posts one mouse event to the canvas through the system event queue and waits a little.
	 */
	public void post(int id, int modifiers, int x, int y, int button) {
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(canvas, id,
				System.currentTimeMillis(), modifiers, x, y, 1, false, button));
		pause(150);
	}

	/**
	 * Dispatches a key event for the character c to the canvas on the event thread.
	 */
	public void key(int id, char c) throws Exception {
		KeyEvent e = new KeyEvent(canvas, id, System.currentTimeMillis(), 0,
				KeyEvent.getExtendedKeyCodeForChar(c), c);
		EventQueue.invokeAndWait(() -> canvas.dispatchEvent(e));
	}

	/**
	 * Counts the pixels of the canvas on the screen that are not black.
	 */
	public int colouredPixels() {
		try {
			BufferedImage image = new Robot().createScreenCapture(
					new Rectangle(canvas.getLocationOnScreen(), canvas.getSize()));
			int count = 0;
			for (int x = 0; x < image.getWidth(); x++) {
				for (int y = 0; y < image.getHeight(); y++) {
					if ((image.getRGB(x, y) & 0xe0e0e0) != 0) count++;
				}
			}
			return count;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Returns a copy of the group's transform.
	 */
	public static Transform3D transformOf(TransformGroup tg) {
		Transform3D t = new Transform3D();
		tg.getTransform(t);
		return t;
	}

	/**
	 * Returns a rotation by angle about the axis 'x', 'y' or 'z'.
	 */
	public static Transform3D rotation(char axis, double angle) {
		Transform3D t = new Transform3D();
		if (axis == 'x') t.rotX(angle);
		if (axis == 'y') t.rotY(angle);
		if (axis == 'z') t.rotZ(angle);
		return t;
	}

	/**
	 * Polls the condition for up to five seconds and returns its last value.
	 */
	public static boolean waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) pause(100);
		return condition.getAsBoolean();
	}

	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
