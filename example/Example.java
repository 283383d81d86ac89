/*
 * The caller's part, and no more: builds a scene with BasicJ3DManager, a BasicView camera and a
 * BasicBranchManager holding a ColorCube, lets Navigation steer the camera, and shows the view's
 * canvas in a window. Run it as the README says; closing the window ends it.
 */
import ch.obtarel.j3d.framework.BasicBranchManager;
import ch.obtarel.j3d.framework.BasicJ3DManager;
import ch.obtarel.j3d.framework.BasicView;
import ch.obtarel.j3d.utils.Navigation;

import com.sun.j3d.utils.geometry.ColorCube;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.media.j3d.BranchGroup;

public class Example {
	/**
	 * Builds the scene and opens the window.
	 */
	public static void main(String[] args) {
		BasicJ3DManager manager = new BasicJ3DManager();
		BasicView view = new BasicView(manager);
		manager.addViewer(BasicView.id, view);

		BasicBranchManager content = new BasicBranchManager(manager.getRootBranchGroup());
		manager.addManager("content", content);
		// A cube of half-width 30 at the origin lies inside what resetView frames.
		BranchGroup cube = new BranchGroup();
		cube.addChild(new ColorCube(30));
		content.addNode(cube);

		Navigation navigation = new Navigation(manager);
		view.resetView();
		manager.finishedLoading();
		navigation.activate();

		Frame frame = new Frame("ch.obtarel.j3d example");
		frame.add(view.getCanvas3D(), BorderLayout.CENTER);
		frame.setSize(640, 480);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				manager.cleanup();
				System.exit(0);
			}
		});
		frame.setVisible(true);
	}
}
