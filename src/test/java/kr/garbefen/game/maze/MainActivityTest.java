/*
 * Runs MainActivity under Robolectric and drives it through its real touch dispatch and frame
 * callbacks. GL calls go to a proxy, so nothing is drawn. The helpers read GameMain's private
 * fields by reflection, turn field points into taps and walk the player along the shortest road.
 * Each test starts on the logo screen, and most run frames until the main screen appears.
 */
package kr.garbefen.game.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import bayaba.engine.lib.ButtonObject;
import bayaba.engine.lib.GameObject;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import kr.garbefen.game.maze.comm.Config;
import kr.garbefen.game.maze.comm.Preference;
import kr.garbefen.game.maze.game.GameMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private GameMain game;
	private SuperApplication app;

	@Before
	public void start() throws Exception {
		// Preference keeps the first context it is given, and each test has a new Application.
		field(Preference.class, "preference").set(null, null);
		// Robolectric's media player shadow needs media info for each data source, so every source
		// is given an empty one and musicPlay can start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		activity = Robolectric.setupActivity(MainActivity.class);
		game = activity.game;
		app = (SuperApplication) activity.getApplication();
		// Each GL call is answered by a proxy that does nothing and returns null.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> null);
		// Called directly so that GameMain gets its GL object and its logo; until this runs,
		// onTouch ignores touches.
		activity.onSurfaceCreated(gl, null);
	}

	@Test
	public void logoFadesInHoldsAndGivesWayToTheMainScreen() {
		assertEquals(Config.GameMode.LOGO_SCREEN, game.GameMode);
		// At most 100 frames are run to let the fade reach full.
		for (int i = 0; i < 100 && game.gInfo.Fade < 1.0f; i++) activity.onDrawFrame(null);
		assertEquals(1.0f, game.gInfo.Fade, 0);
		long shown = System.currentTimeMillis();
		toMainScreen();
		// After the full fade, the logo stays for at least a second before the main screen.
		assertTrue(System.currentTimeMillis() - shown >= 1000);
	}

	@Test
	public void startGivesTheMazeAndTheLevelsTier() throws Exception {
		toMainScreen();
		tap(240, 380);
		assertEquals(Config.GameMode.GAME_SCREEN, game.GameMode);
		// A 25 x 25 map is what GenerateMap gives for n = 12.
		assertEquals(25, ((int[][]) get(game, "map")).length);
		// move is the cell index, row * 25 + column, so 1 is row 0, column 1, the entrance.
		assertEquals(1, player().move);
		// Each row holds a level, the number of items it must place and the speed it must use.
		int[][] tiers = { { 1, 1, 1 }, { 6, 2, 1 }, { 16, 3, 1 }, { 26, 4, 1 }, { 36, 5, 1 }, { 46, 6, 2 }, { 56, 7, 2 } };
		for (int[] tier : tiers) {
			app.setInfo("0", String.valueOf(tier[0]));
			game.LoadGameData();
			assertEquals(tier[1], game.EndPoint.size());
			assertEquals(tier[2], game.speed);
		}
	}

	@Test
	public void joystickMovesOneCellUnlessAWallStands() throws Exception {
		toMainScreen();
		tap(240, 380);
		float x = player().x;
		// The joystick's right point: right of the entrance is border wall, so the player stays at
		// cell 1 and x is unchanged.
		tap(300, 690);
		assertEquals(1, player().move);
		assertEquals(x, player().x, 0);
		tap(240, 750);
		// Down leads to row 1, column 1, which is always road: 1 * 25 + 1 = 26.
		assertEquals(26, player().move);
	}

	@Test
	public void takingTheLastItemStoresProgressAndStartsTheNextLevel() throws Exception {
		// Level 6 places two items, and the saved score starts at 5.
		app.setInfo("5", "6");
		toMainScreen();
		// The second item goes on a road cell far from the start.
		game.MyRand = new Random() {
			@Override
			public int nextInt(int bound) {
				// Always taking the last choice makes the item's placement repeatable.
				return bound - 1;
			}
		};
		tap(240, 380);
		assertEquals(2, game.EndPoint.size());
		walkTo(cellOf(game.EndPoint.get(1)));
		// Each item adds 10 points and a 20 ms vibration.
		assertEquals(10, game.now_score);
		assertEquals(20, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
		walkTo(cellOf(game.EndPoint.get(0)));
		assertEquals(20, game.now_score);
		assertTrue(((ButtonObject[]) get(game, "PopImg"))[0].show);
		// The stored score is the saved 5 plus the 20 earned; the level moves on by one.
		assertEquals("25", app.getScore());
		assertEquals("7", app.getLevel());

		activity.onDrawFrame(null);
		// The first frame still shows the cleared popup on level 6; zeroing OverTimer ends the
		// wait, and the next frame loads level 7.
		assertEquals(6, game.level);
		game.OverTimer = 0;
		activity.onDrawFrame(null);
		assertEquals(7, game.level);
		assertEquals(25, game.score);
		assertTrue(app.gameStart);
	}

	@Test
	public void timeOverShowsThePopupThenTheMainScreen() throws Exception {
		toMainScreen();
		tap(240, 380);
		// Moving the start back 102 seconds runs the level past its time.
		field(GameMain.class, "startTimer").set(game, System.currentTimeMillis() - 102000);
		activity.onDrawFrame(null);
		assertTrue(((ButtonObject[]) get(game, "PopImg"))[1].show);
		// The popup keeps the game screen until OverTimer runs out.
		activity.onDrawFrame(null);
		assertEquals(Config.GameMode.GAME_SCREEN, game.GameMode);
		game.OverTimer = 0;
		activity.onDrawFrame(null);
		assertEquals(Config.GameMode.MAIN_SCREEN, game.GameMode);
	}

	@Test
	public void onlineAndBranPangOpenTheirPages() {
		toMainScreen();
		// The two buttons below Start; idling in tap lets the handler open each page.
		tap(240, 450);
		assertEquals("http://localhost/maze/", nextPage());
		tap(240, 520);
		assertEquals("market://search?q=BranPang", nextPage());
	}

	@Test
	public void soundAndVibrationFollowTheirSwitches() {
		game.musicPlay();
		assertTrue(game.mplayer.isPlaying());
		assertTrue(game.mplayer.isLooping());

		game.PlaySound(0);
		// Sound starts switched off, so nothing plays until soundYn is set.
		assertFalse(shadowOf(game.gInfo.SndPool).wasResourcePlayed(R.raw.stone));
		game.soundYn = true;
		game.PlaySound(0);
		assertTrue(shadowOf(game.gInfo.SndPool).wasResourcePlayed(R.raw.stone));

		game.vibeYn = false;
		game.PlayVibe(50);
		assertEquals(0, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
		game.vibeYn = true;
		game.PlayVibe(50);
		assertEquals(50, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
	}

	@Test
	public void progressIsSavedUntilDeleted() {
		// Nothing is stored yet, so the PreferenceVo defaults come back.
		assertEquals("1", app.getLevel());
		assertEquals("0", app.getScore());
		app.setInfo("30", "4");
		assertEquals("30", app.getScore());
		assertEquals("4", app.getLevel());
		Preference.getInstance(app).delPref("myScore");
		// Deleting one key brings back only its default; the level stays stored.
		assertEquals("0", app.getScore());
		assertEquals("4", app.getLevel());
		Preference.getInstance(app).delPref();
		assertEquals("1", app.getLevel());
	}

	private void toMainScreen() {
		// Frames are run for at most five seconds of wall time.
		long end = System.currentTimeMillis() + 5000;
		while (game.GameMode != Config.GameMode.MAIN_SCREEN && System.currentTimeMillis() < end)
			activity.onDrawFrame(null);
		assertEquals(Config.GameMode.MAIN_SCREEN, game.GameMode);
	}

	/** A tap at x, y of the 480 x 800 field, dispatched through the activity as a finger's. */
	private void tap(float x, float y) {
		// The GLSurfaceView is the only child set as content.
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The reverse of the scaling in onTouch, offset by the view's place in the window, so the
		// activity reads back x and y.
		float wx = at[0] + x * view.getWidth() / 480, wy = at[1] + y * view.getHeight() / 800;
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wx, wy, 0));
		// A press and then a release at the same point make a completed button tap.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, wx, wy, 0));
		// Runs the messages that GameMain posted to the handler, such as page requests.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String nextPage() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	private GameObject player() throws Exception {
		return (GameObject) get(game, "Player");
	}

	private int cellOf(GameObject item) throws Exception {
		int n = ((int[][]) get(game, "map")).length;
		// Cells are 18 pixels, the board is centred on 480 and its first row sits at y 115.
		int startX = (480 - n * 18) / 2 + 9;
		// For n = 25, startX is 24, so an item at x 42, y 133 is row 1, column 1, cell 26.
		return Math.round((item.y - 115) / 18) * n + Math.round((item.x - startX) / 18);
	}

	/** Taps the joystick along the shortest road from the player's cell to the target cell. */
	private void walkTo(int target) throws Exception {
		int[][] map = (int[][]) get(game, "map");
		int n = map.length;
		// The steps and tap points line up by index: right, down, left and up around the joystick
		// centre at 240, 690.
		int[] steps = { 1, n, -1, -n };
		float[][] taps = { { 300, 690 }, { 240, 750 }, { 180, 690 }, { 240, 630 } };
		// dist counts the road steps to the target, found by a breadth-first search from the
		// target; -1 marks cells not reached.
		int[] dist = new int[n * n];
		Arrays.fill(dist, -1);
		dist[target] = 0;
		ArrayDeque<Integer> queue = new ArrayDeque<Integer>();
		queue.add(target);
		while (!queue.isEmpty()) {
			int cell = queue.poll();
			for (int step : steps) {
				int next = cell + step;
				if (next >= 0 && next < n * n && map[next / n][next % n] == 0 && dist[next] < 0) {
					dist[next] = dist[cell] + 1;
					queue.add(next);
				}
			}
		}
		while (player().move != target) {
			int from = player().move, d = 0;
			while (from + steps[d] < 0 || from + steps[d] >= n * n || dist[from + steps[d]] != dist[from] - 1) d++;
			tap(taps[d][0], taps[d][1]);
			// Each tap must move the player exactly one cell.
			assertEquals(from + steps[d], player().move);
		}
	}

	private static Object get(Object target, String name) throws Exception {
		return field(target.getClass(), name).get(target);
	}

	private static Field field(Class<?> type, String name) throws Exception {
		// setAccessible lets the tests read and write private fields of GameMain and Preference.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
