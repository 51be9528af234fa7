/*
 * Builds a maze with n = 12 and checks three things: its border is walled except for the two
 * openings, every road cell can be reached from the entrance, and the road cells form a tree.
 */
package kr.garbefen.game.maze.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;

import org.junit.Test;

public class GenerateMapTest {
	@Test
	public void mazeIsWalledButForItsOpeningsAndOneTreeOfRoad() {
		int[][] m = new GenerateMap(12).getM();
		int n = m.length;
		assertEquals(25, n);
		for (int i = 0; i < n; i++) {
			assertEquals(i == 1 ? 0 : 1, m[0][i]);
			assertEquals(i == n - 2 ? 0 : 1, m[n - 1][i]);
			assertTrue(m[i][0] != 0 && m[i][n - 1] != 0);
		}
		// reached starts at 1 because the entrance is marked seen before the search.
		int roads = 0, links = 0, reached = 1;
		boolean[][] seen = new boolean[n][n];
		for (int r = 0; r < n; r++)
			for (int c = 0; c < n; c++)
				if (m[r][c] == 0) {
					roads++;
					// Looking only down and right counts each pair of adjacent road cells once.
					if (r + 1 < n && m[r + 1][c] == 0) links++;
					if (c + 1 < n && m[r][c + 1] == 0) links++;
				}
		ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
		queue.add(new int[] { 0, 1 });
		seen[0][1] = true;
		int[][] steps = { { 0, 1 }, { 1, 0 }, { 0, -1 }, { -1, 0 } };
		while (!queue.isEmpty()) {
			int[] cell = queue.poll();
			for (int[] s : steps) {
				int r = cell[0] + s[0], c = cell[1] + s[1];
				if (r >= 0 && c >= 0 && r < n && c < n && m[r][c] == 0 && !seen[r][c]) {
					seen[r][c] = true;
					reached++;
					queue.add(new int[] { r, c });
				}
			}
		}
		// Every road cell is connected to the entrance.
		assertEquals(roads, reached);
		// One path between any two road cells: the road is a tree.
		assertEquals(roads - 1, links);
	}
}
