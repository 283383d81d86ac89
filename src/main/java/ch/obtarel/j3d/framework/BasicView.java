/*
 * Builds a standalone camera: a Canvas3D attached to a View, whose ViewPlatform sits under three
 * nested TransformGroups (ttg outermost, then ptg, then tg). These sit inside a BranchGroup that
 * the manager hangs under its view branch. Rotation goes through ptg, while translation and zoom
 * both go through tg and so share one transform. resetView clears the outer two and places tg so
 * that a half-width of l around (centerX, centerY) fills the field of view.
 */
package ch.obtarel.j3d.framework;

import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.Dimension;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.PhysicalBody;
import javax.media.j3d.PhysicalEnvironment;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;
import javax.vecmath.Vector3d;

public class BasicView implements J3DViewer {
	public static final String id="BasicView";
	private Canvas3D canvas;
	private TransformGroup tg;
	private TransformGroup ptg;
	private TransformGroup ttg;
	private  BranchGroup  viewBranch;
	private View view;
	private ViewPlatform vp;
	private Transform3D pos=new Transform3D();
	private double l = 100d;
	private double centerX = 50;
	private double centerY = 0;
	
	public BasicView(J3DManager manager) {
		canvas = new Canvas3D(
				SimpleUniverse.getPreferredConfiguration());
		canvas.setMinimumSize(new Dimension(0, 0));
		
		// Now create a view and a viewplatform
		view = new View();
		// Front and back clip distances set in resetView are then measured from the virtual eye.
		view.setFrontClipPolicy(View.VIRTUAL_EYE);
		view.setBackClipPolicy(View.VIRTUAL_EYE);
      
		vp = new ViewPlatform();
		view.attachViewPlatform(vp);
		
		tg=new TransformGroup();
		DefaultCapabilites.setDefaultCapabilities(tg);
		tg.addChild(vp);
		
		ptg=new TransformGroup();
		DefaultCapabilites.setDefaultCapabilities(ptg);
		ptg.addChild(tg);
		
		ttg=new TransformGroup();
		DefaultCapabilites.setDefaultCapabilities(ttg);
		ttg.addChild(ptg);
		
		viewBranch=new BranchGroup();
		DefaultCapabilites.setDefaultCapabilities(viewBranch);
		viewBranch.addChild(ttg);

		PhysicalBody pb=new PhysicalBody();
		view.setPhysicalBody(pb);
		
		PhysicalEnvironment pe=new PhysicalEnvironment();
		view.setPhysicalEnvironment(pe);
		
		view.addCanvas3D(canvas);
		
		
	}

	public TransformGroup getTranslateTransformGroup() throws TransformNotAllowedException {
		return tg;
	}

	public TransformGroup getRotateTransformGroup() throws TransformNotAllowedException {
		return ptg;
	}
	
	public TransformGroup getZoomTransformGroup() throws TransformNotAllowedException {
		return tg;
	}
	public BranchGroup getBranchGroup() {
		return viewBranch;
	}


	public Canvas3D getCanvas3D() {
		return canvas;
	}


	public void cleanup() {
		// Takes the View through the canvas and unhooks both the canvas and the platform from it.
		View v=canvas.getView();
		v.removeAllCanvas3Ds();
		v.attachViewPlatform(null);
	}


	public void resetView() {
		Transform3D rot=new Transform3D();
		ttg.setTransform(rot);
		ptg.setTransform(rot);
		
		float la = (float) l;
		double fow = view.getFieldOfView();
		float dist = (float) (la / Math.tan(fow / 2));
        // With a field of view of π/4, dist = 100 / tan(π/8) ≈ 241.4. That gives an activation
        // radius ≈ 2414, back clip ≈ 483, front clip ≈ 0.24 and the eye at (50, 0, 241.4).
        vp.setActivationRadius(10.0f * dist);
	    view.setBackClipDistance(dist * 2.0f);
	    view.setFrontClipDistance(dist / 1000f);
	    pos.setTranslation(new Vector3d(centerX, centerY, dist));
	    tg.setTransform(pos);
	}
}
