package kr.garbefen.game.maze.comm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Random;

/**
 * A random perfect maze of 2n + 1 by 2n + 1 cells: 0 is road, 1 is wall. Rooms stand at odd rows
 * and columns, and the border is wall but for the entrance at row 0, column 1 and the exit at the
 * last row, second-to-last column.
 */
public class GenerateMap {
	private static final int[][] STEPS = { { 0, 2 }, { 2, 0 }, { 0, -2 }, { -2, 0 } };

	private int[][] m;
	private Random rand = new Random();

	public GenerateMap(int n) {
		int size = 2 * n + 1;
		m = new int[size][size];
		for (int[] row : m)
			Arrays.fill(row, 1);

		// A random depth-first walk over the rooms opens the wall to each room it first reaches.
		Deque<int[]> path = new ArrayDeque<int[]>();
		m[1][1] = 0;
		path.push(new int[] { 1, 1 });
		while (!path.isEmpty()) {
			int[] room = path.peek();
			List<int[]> next = new ArrayList<int[]>();
			for (int[] step : STEPS) {
				int r = room[0] + step[0], c = room[1] + step[1];
				if (r > 0 && c > 0 && r < size - 1 && c < size - 1 && m[r][c] != 0)
					next.add(new int[] { r, c });
			}
			if (next.isEmpty()) {
				path.pop();
				continue;
			}
			int[] to = next.get(rand.nextInt(next.size()));
			m[(room[0] + to[0]) / 2][(room[1] + to[1]) / 2] = 0;
			m[to[0]][to[1]] = 0;
			path.push(to);
		}
		m[0][1] = 0;
		m[size - 1][size - 2] = 0;
	}

	public int[][] getM() {
		return m;
	}
}
