// Stand-in for the game object of bayaba.engine.lib, a small 2D OpenGL game engine that no
// registry serves. It keeps place, scale and frame, and draws nothing.
package bayaba.engine.lib;

public class GameObject {
	/** Each placeholder image holds a single frame. */
	private static final int FRAMES = 1;

	public Sprite sprite;
	public float x, y, frame, angle, power, speed;
	public float scalex = 1, scaley = 1;
	public int motion, type, move, effect;
	public boolean show = true;

	public void SetObject(Sprite spr, int unused, int unusedToo, float x, float y, int motion, int frame) {
		sprite = spr;
		this.x = x;
		this.y = y;
		this.motion = motion;
		this.frame = frame;
		show = true;
	}

	public void SetZoom(GameInfo info, float zoomX, float zoomY) {
		scalex = zoomX;
		scaley = zoomY;
	}

	public void Zoom(GameInfo info, float addX, float addY) {
		scalex += addX;
		scaley += addY;
	}

	public void AddFrameLoop(float step) {
		frame = (frame + step) % FRAMES;
	}

	public void DrawSprite(GameInfo info) {
	}

	float width() {
		return sprite.width * scalex;
	}

	float height() {
		return sprite.height * scaley;
	}
}
