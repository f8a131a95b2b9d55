/*
 * Checks Item's catalogue names and counts, including an id the catalogue does not know, and the
 * count operations. It reads the per-role upgrade tables that Util.roleSJ spends, level by level,
 * including the shared top level and missing entries. It also exercises Arraylist, the list the
 * game uses for its bag: growth from a capacity of one, insertion bounds, typed reads, removal, a
 * shallow clone and resizing.
 */
package com.cylazo.sjyxdld.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The item catalogue, the role upgrade tables and the game's list. */
public class ItemTest extends GameTest {
	@Test
	public void catalogueAndRoleTables() {
		// An Item made from an id alone has a count of 1.
		Item stone = new Item(Item.jns);
		assertEquals("技能石", stone.getName());
		assertEquals(1, stone.getNumber());
		assertEquals("Q妹", new Item(Item.hscd).roleName);
		assertEquals("普通奶嘴", new Item(Item.ptnz, 7, true).getName());
		assertEquals(7, new Item(Item.ptnz, 7, true).getNumber());
		// An id the catalogue does not know has a null name and still a count of 1.
		Item unknown = new Item(99);
		assertNull(unknown.getName());
		assertEquals(1, unknown.getNumber());
		unknown.moveNumber();
		unknown.addNumber(5);
		unknown.addNumber();
		// moveNumber brings the count to 0, as 0 plus 5 plus 1 gives 6.
		assertEquals(6, unknown.getNumber());

		Item role1 = new Item(1, 0);
		assertArrayEquals(new int[][] { { 26, 1 }, { 2, 5 } }, role1.getRoleLevel(0));
		assertArrayEquals(new int[][] { { 27, 1 }, { 2, 5 }, { 3, 10 } }, role1.getRoleLevel(1));
		// Levels 2 and 3 return the same array, and level 4 has no table.
		assertSame(role1.getRoleLevel(2), role1.getRoleLevel(3));
		assertNull(role1.getRoleLevel(4));
		assertArrayEquals(new int[][] { { 7, 1 }, { 0, 10 }, { 2, 10 }, { 3, 10 } }, new Item(2, 0).getRoleLevel(2));
		assertEquals(5, new Item(7, 0).getRoleLevel(2).length);
		assertEquals(Item.lwh, new Item(4, 0).getRoleLevel(2)[0][0]);
		assertEquals(Item.fdj, new Item(5, 0).getRoleLevel(2)[0][0]);
		assertArrayEquals(new int[][] { { 9, 1 }, { 0, 10 } }, new Item(8, 0).getRoleLevel(1));
		// There is no table for role 9.
		assertNull(new Item(9, 0).getRoleLevel(0));
	}

	@Test
	public void arraylist() {
		// The list starts with a capacity of one, so adding twelve elements makes it grow.
		Arraylist l = new Arraylist(1);
		l.addElement("a");
		l.addElement(null);
		for (int i = 1; i < 12; i++)
			l.addElement(Integer.valueOf(i));
		assertEquals(12, l.size());
		l.insertElementAt("true", 1);
		// Inserting at index 13, which equals the size, appends. Index 15 is past the end and
		// throws.
		l.insertElementAt("TRUE", 13);
		assertEquals("TRUE", l.getLast());
		try {
			l.insertElementAt("x", 15);
			fail();
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		// toBoolean is true for the strings "true" and "TRUE". It is false for other elements and
		// for indexes out of range.
		assertTrue(l.toBoolean(1) && l.toBoolean(13));
		assertFalse(l.toBoolean(0) || l.toBoolean(99));
		// After the insert at index 1, index 6 holds Integer 5.
		assertEquals(5, l.toInt(6));
		assertEquals("", l.toString(99));
		assertNull(l.elementAt(-1));

		// remove matches by equality, so Integer 5 is found and removed.
		l.remove(Integer.valueOf(5));
		assertEquals(Integer.valueOf(6), l.elementAt(6));
		l.removeElementAt(0);
		assertEquals("true", l.elementAt(0));
		// The clone is a separate list, but it shares the same element objects.
		Arraylist c = l.clone();
		c.addElement("more");
		assertEquals(12, l.size());
		assertEquals(13, c.size());
		assertSame(l.elementAt(1), c.elementAt(1));
		assertArrayEquals(new Object[] { "true", 1, 2, 3, 4, 6, 7, 8, 9, 10, 11, "TRUE" }, l.toArray());
		l.setElementAt("z", 0);
		// setSize(2) truncates the list, and reads past the new size give null.
		l.setSize(2);
		assertEquals(2, l.size());
		assertNull(l.elementAt(2));
		l.removeAllElements();
		assertTrue(l.isEmpty());
	}
}
