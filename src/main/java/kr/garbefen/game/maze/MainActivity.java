/*
 * Renderer and touch callbacks drive GameMain here. Surface creation hands it the GL object and
 * loads the logo, and each frame runs one DoGame step. Touches arrive on the main thread and are
 * rescaled to the field before they reach PushButton. GameMain sends its page requests back
 * through the handler, which runs on the main looper.
 */
package kr.garbefen.game.maze;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import bayaba.engine.lib.GameInfo;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import kr.garbefen.game.maze.game.GameMain;

/**
 * The launcher: it runs GameMain on a GLSurfaceView over a 480 x 800 field and opens the pages
 * that GameMain asks for.
 */
public class MainActivity extends Activity implements GLSurfaceView.Renderer, View.OnTouchListener {
	GameMain game;
	private GLSurfaceView view;

	// 100 opens the online page and 200 BranPang in the store; 300 and 400 need nothing.
	private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
		// Zero stands for no page, since Android never gives a resource the id 0.
		int url = msg.what == 100 ? R.string.online_url : msg.what == 200 ? R.string.branpang_url : 0;
		if (url != 0) startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(url))));
		return true;
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		game = new GameMain(this, new GameInfo(480, 800), handler);
		view = new GLSurfaceView(this);
		// The renderer has to be set before the view is shown, because it starts the GL thread
		// that calls the three renderer methods below.
		view.setRenderer(this);
		view.setOnTouchListener(this);
		setContentView(view);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing the view stops its GL thread, so no DoGame step runs while the activity is
		// paused.
		view.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		game.mGL = gl;
		game.LoadLogoData();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		game.DoGame();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches before onSurfaceCreated are dropped, since there is no GL object to lock on yet.
		if (game.mGL == null) return true;
		synchronized (game.mGL) {
			// The point is scaled from view pixels to the field: on a 1080-pixel-wide view, x 540
			// becomes 540 * 480 / 1080 = 240.
			game.TouchX = event.getX() * game.gInfo.ScreenX / v.getWidth();
			game.TouchY = event.getY() * game.gInfo.ScreenY / v.getHeight();
			// Only a finger lifting counts as a release; a press, a move or any other action
			// counts as pressed.
			game.PushButton(event.getActionMasked() != MotionEvent.ACTION_UP);
		}
		return true;
	}
}
