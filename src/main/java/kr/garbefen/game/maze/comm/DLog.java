/*
 * Sends debug messages to Android's Log.d under the given tag.
 */
package kr.garbefen.game.maze.comm;

import android.util.Log;

public class DLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
