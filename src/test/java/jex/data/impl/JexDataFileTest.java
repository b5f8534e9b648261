/*
 * Checks that JexDataFile forms chains. A file built on a parent shares the root's UUID, shaped as
 * F, fourteen digits, S and six digits, while a separate root gets a new UUID. toArray lists the
 * chain from the root, and getRootFile and getParentFile walk it.
 */
package jex.data.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class JexDataFileTest {

	@Test
	void chainedFilesShareOneUuid() {
		JexDataFile root = new JexDataFile("root", new File("a"));
		JexDataFile child = new JexDataFile(root, "child", new File("b"));
		JexDataFile grandChild = new JexDataFile(child, "grandChild", new File("c"));

		assertTrue(root.getUUId().matches("F\\d{14}S\\d{6}"), root.getUUId());
		assertEquals(root.getUUId(), grandChild.getUUId());
		assertNotEquals(root.getUUId(), new JexDataFile("other", new File("d")).getUUId());
		assertArrayEquals(new JexDataFile[] { root, child, grandChild }, child.toArray());
		assertSame(root, grandChild.getRootFile());
		assertSame(child, grandChild.getParentFile());
	}
}
