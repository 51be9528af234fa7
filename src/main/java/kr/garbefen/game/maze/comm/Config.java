/*
 * Integer codes for the screen states that GameMain keeps in GameMode and switches on.
 */
package kr.garbefen.game.maze.comm;

public class Config {
	public class GameMode {
		public final static int LOGO_SCREEN = 0;
		public final static int MAIN_SCREEN = 1;
		public final static int GAME_SCREEN = 2;
		public final static int POPUP_SCREEN = 3;
		public final static int RANKING_SCREEN = 4;
	}
}
