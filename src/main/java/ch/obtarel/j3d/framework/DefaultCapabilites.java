/*
 * Static helpers that set Java 3D capability bits on groups, appearances and shapes. These bits
 * let children, transforms, switch choice, attributes or geometry still be read and changed once
 * the node is live or compiled. Each subtype overload adds its own bits and then calls the Group
 * version through a cast; the cast selects the Group overload instead of recursing into itself.
 * These must run before the node becomes live, as the scene classes do in their constructors.
 */
package ch.obtarel.j3d.framework;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;
import javax.media.j3d.TransformGroup;

public final class DefaultCapabilites {
	/**
	 * Private constructor blocks instantiation of this static-only class.
	 */
	private DefaultCapabilites() {
	}
	public static void setDefaultCapabilities(Group g) {
		g.setCapability(Group.ALLOW_CHILDREN_EXTEND);
		g.setCapability(Group.ALLOW_CHILDREN_READ);
		g.setCapability(Group.ALLOW_CHILDREN_WRITE);
		g.setCapability(Group.ALLOW_PICKABLE_READ);
		g.setCapability(Group.ALLOW_LOCAL_TO_VWORLD_READ);
		// Pick reporting makes this group appear in the scene-graph paths of pick results.
		g.setCapability(Group.ENABLE_PICK_REPORTING);
	}
	
	public static void setDefaultCapabilities(TransformGroup g) {
		g.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		g.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		setDefaultCapabilities((Group)g);
	}
	public static void setDefaultCapabilities(BranchGroup g) {
		// ALLOW_DETACH is what lets a viewer's branch be detached from the live view branch when
		// the viewer is removed.
		g.setCapability(BranchGroup.ALLOW_DETACH);
		setDefaultCapabilities((Group)g);
	}
	public static void setDefaultCapabilities(Switch g) {
		g.setCapability(Switch.ALLOW_SWITCH_READ);
		g.setCapability(Switch.ALLOW_SWITCH_WRITE);
		setDefaultCapabilities((Group)g);
	}
	
	public static void setDefaultCapabilities(Appearance app) {
		// a capability can be set prior to the appearance being declared live and still be OK
		app.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
		app.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
		app.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_READ);
		app.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_WRITE);
		app.setCapability(Appearance.ALLOW_MATERIAL_READ);
		app.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
		app.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_READ);
		app.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_WRITE);
		app.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_READ);
		app.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
		app.setCapability(Appearance.ALLOW_RENDERING_ATTRIBUTES_READ);
		app.setCapability(Appearance.ALLOW_RENDERING_ATTRIBUTES_WRITE);
		app.setCapability(Appearance.ALLOW_TEXGEN_READ);
		app.setCapability(Appearance.ALLOW_TEXGEN_WRITE);
		app.setCapability(Appearance.ALLOW_TEXTURE_ATTRIBUTES_READ);
		app.setCapability(Appearance.ALLOW_TEXTURE_ATTRIBUTES_WRITE);
		app.setCapability(Appearance.ALLOW_TEXTURE_READ);
		app.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
		app.setCapability(Appearance.ALLOW_TEXTURE_UNIT_STATE_READ);
		app.setCapability(Appearance.ALLOW_TEXTURE_UNIT_STATE_WRITE);
		app.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ);
		app.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);
	}

	/**
	 * Lets a live shape's geometry and appearance be read and replaced, and its pickable flag be
	 * changed.
	 */
	public static void setUpPickable(Shape3D shape) {
		shape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
		shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
		shape.setCapability(Shape3D.ALLOW_PICKABLE_WRITE);
	}
	
}
