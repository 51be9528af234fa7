// Stand-in for the game state of bayaba.engine.lib, a small 2D OpenGL game engine that no
// registry serves. It keeps the field, the fade and a real SoundPool, and checks collisions.
package bayaba.engine.lib;

import android.media.SoundPool;

public class GameInfo {
	public float ScreenX, ScreenY;
	public float Fade;
	public SoundPool SndPool = new SoundPool.Builder().setMaxStreams(5).build();

	public GameInfo(int screenX, int screenY) {
		ScreenX = screenX;
		ScreenY = screenY;
	}

	/**
	 * True when the boxes of a and b overlap, each its sprite's size times its scale, centred on
	 * x, y. GameMain passes 0 for both of the last two arguments, and they are not used.
	 */
	public boolean CrashCheck(GameObject a, GameObject b, int unusedX, int unusedY) {
		return Math.abs(a.x - b.x) * 2 < a.width() + b.width()
				&& Math.abs(a.y - b.y) * 2 < a.height() + b.height();
	}
}
