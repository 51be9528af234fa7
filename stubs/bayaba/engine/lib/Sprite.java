// Stand-in for the sprite of bayaba.engine.lib, a small 2D OpenGL game engine that no registry
// serves. It reads the image's size from the assets and draws nothing.
package bayaba.engine.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class Sprite {
	public int width, height;

	/**
	 * Reads the named asset, an image, and keeps its size. A missing or unreadable asset throws.
	 */
	public void LoadSprite(GL10 gl, Context context, String name) {
		try (InputStream in = context.getAssets().open(name)) {
			Bitmap image = BitmapFactory.decodeStream(in);
			if (image == null) throw new IllegalStateException("not an image: " + name);
			width = image.getWidth();
			height = image.getHeight();
			image.recycle();
		} catch (IOException e) {
			throw new IllegalStateException("missing sprite: " + name, e);
		}
	}

	/** Draws a number; the stand-in has no renderer. */
	public void PutValue(GameInfo info, int x, int y, int unused, int value, boolean unusedFlag) {
	}
}
