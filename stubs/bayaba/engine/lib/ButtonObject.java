// Stand-in for the button of bayaba.engine.lib, a small 2D OpenGL game engine that no registry
// serves. It reads taps and angles on its sprite's box, and draws nothing.
package bayaba.engine.lib;

import javax.microedition.khronos.opengles.GL10;

public class ButtonObject extends GameObject {
	public int current, click;
	public float trans = 1, energy;
	public long timer;
	public String text;

	public void SetButton(Sprite spr, int type, int unused, int x, int y, int motion) {
		SetObject(spr, 0, 0, x, y, motion, 0);
		this.type = type;
		click = 0;
	}

	public void SetText(int unused, int textX, int textY, float red, float green, float blue, int size, String text) {
		this.text = text;
	}

	/**
	 * A press (touch true) and then a release (touch false), both inside the box, make click 101,
	 * one completed tap.
	 */
	public void CheckButton(GameInfo info, boolean touch, float touchX, float touchY) {
		boolean inside = Math.abs(touchX - x) * 2 <= width() && Math.abs(touchY - y) * 2 <= height();
		if (touch) click = inside ? 1 : 0;
		else if (click == 1) click = inside ? 101 : 0;
	}

	public void ResetButton() {
		click = 0;
	}

	/** Degrees clockwise from straight up, from the centre to the point: right 90, down 180. */
	public float GetAngle(float touchX, float touchY) {
		float degrees = (float) Math.toDegrees(Math.atan2(touchX - x, y - touchY));
		return degrees < 0 ? degrees + 360 : degrees;
	}

	public void DrawSprite(GL10 gl, int unused, GameInfo info, Font font) {
	}
}
