// Stand-in for the font of bayaba.engine.lib, a small 2D OpenGL game engine that no registry
// serves. The renderer is not rebuilt, so a batch of text draws nothing.
package bayaba.engine.lib;

public class Font {
	public void BeginFont(GameInfo info) {
	}

	public void EndFont(GameInfo info) {
	}
}
