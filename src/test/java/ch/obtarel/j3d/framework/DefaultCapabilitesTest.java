/*
 * DefaultCapabilites sets the capability bits of each node kind, the Group bits included for
 * every group subtype, and makes a shape's geometry and appearance changeable.
 */
package ch.obtarel.j3d.framework;

import static org.junit.Assert.assertTrue;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.SceneGraphObject;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;
import javax.media.j3d.TransformGroup;

import org.junit.Test;

/**
 * Checks that setDefaultCapabilities sets each Group subtype's own capability bits on top of the
 * shared Group bits, and gives an Appearance its write bits. It also checks that setUpPickable
 * opens a Shape3D's geometry, appearance and pickability to change. Only bits that must be set are
 * asserted, so extra bits would still pass.
 */
public class DefaultCapabilitesTest {
	/**
	 * Fails on the first bit that is not set, and the message names the node's class and the bit's
	 * numeric value, so it shows which kind lacks which capability.
	 */
	private static void assertCapabilities(SceneGraphObject node, int... bits) {
		for (int bit : bits) {
			assertTrue(node.getClass().getSimpleName() + " bit " + bit, node.getCapability(bit));
		}
	}

	@Test
	public void eachKindGetsItsOwnBitsAndTheGroupBits() {
		Group group = new Group();
		TransformGroup transformGroup = new TransformGroup();
		BranchGroup branchGroup = new BranchGroup();
		Switch switchGroup = new Switch();
		DefaultCapabilites.setDefaultCapabilities(group);
		DefaultCapabilites.setDefaultCapabilities(transformGroup);
		DefaultCapabilites.setDefaultCapabilities(branchGroup);
		DefaultCapabilites.setDefaultCapabilities(switchGroup);
		// A plain Group is checked beside the three subtypes, so the shared bits must be set
		// whatever subclass is passed.
		for (Group g : new Group[] { group, transformGroup, branchGroup, switchGroup }) {
			assertCapabilities(g, Group.ALLOW_CHILDREN_EXTEND, Group.ALLOW_CHILDREN_READ,
					Group.ALLOW_CHILDREN_WRITE, Group.ALLOW_PICKABLE_READ, Group.ALLOW_LOCAL_TO_VWORLD_READ,
					Group.ENABLE_PICK_REPORTING);
		}
		assertCapabilities(transformGroup, TransformGroup.ALLOW_TRANSFORM_READ,
				TransformGroup.ALLOW_TRANSFORM_WRITE);
		assertCapabilities(branchGroup, BranchGroup.ALLOW_DETACH);
		assertCapabilities(switchGroup, Switch.ALLOW_SWITCH_READ, Switch.ALLOW_SWITCH_WRITE);

		Appearance appearance = new Appearance();
		DefaultCapabilites.setDefaultCapabilities(appearance);
		// Besides its write bits, the Appearance gets one read bit, for coloring attributes.
		assertCapabilities(appearance, Appearance.ALLOW_MATERIAL_WRITE, Appearance.ALLOW_TEXTURE_WRITE,
				Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE, Appearance.ALLOW_COLORING_ATTRIBUTES_READ);

		Shape3D shape = new Shape3D();
		DefaultCapabilites.setUpPickable(shape);
		assertCapabilities(shape, Shape3D.ALLOW_GEOMETRY_READ, Shape3D.ALLOW_GEOMETRY_WRITE,
				Shape3D.ALLOW_APPEARANCE_READ, Shape3D.ALLOW_APPEARANCE_WRITE, Shape3D.ALLOW_PICKABLE_WRITE);
	}
}
