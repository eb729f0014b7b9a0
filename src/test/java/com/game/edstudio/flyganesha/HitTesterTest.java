/*
 * Checks HitTester.hit with a rectangle centred at 0.5, 0.5 and half sizes 0.1 by 0.2, testing
 * points on each side of its edges.
 */
package com.game.edstudio.flyganesha;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HitTesterTest {

	@Test
	public void hitGrowsTheRectangleByTheMarginOnEverySide() {
		assertTrue(HitTester.hit(0.5f, 0.5f, 0.1f, 0.2f, 0.5f, 0.5f, 0f));
		// This point is 0.14 from the centre. That is inside 0.1 plus a 0.05 margin, but outside
		// 0.1 with no margin.
		assertTrue(HitTester.hit(0.5f, 0.5f, 0.1f, 0.2f, 0.64f, 0.5f, 0.05f));
		assertTrue(HitTester.hit(0.5f, 0.5f, 0.1f, 0.2f, 0.5f, 0.26f, 0.05f));
		assertFalse(HitTester.hit(0.5f, 0.5f, 0.1f, 0.2f, 0.64f, 0.5f, 0f));
		assertFalse(HitTester.hit(0.5f, 0.5f, 0.1f, 0.2f, 0.36f, 0.5f, 0.03f));
		assertFalse(HitTester.hit(0.5f, 0.5f, 0.1f, 0.2f, 0.5f, 0.76f, 0.05f));
	}
}
