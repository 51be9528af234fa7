/*
 * Keeps the gameStart flag and the stored score and level, which are read from Preference as
 * strings.
 */
package kr.garbefen.game.maze;

import android.app.Application;

import kr.garbefen.game.maze.comm.Preference;
import kr.garbefen.game.maze.comm.PreferenceVo;

public class SuperApplication extends Application {
	public boolean gameStart;

	public String getLevel() {
		return Preference.getInstance(this).getPref().getMyLevel();
	}

	public String getScore() {
		return Preference.getInstance(this).getPref().getMyScore();
	}

	/**
	 * Both values go into a new PreferenceVo, so each save replaces score and level together.
	 */
	public void setInfo(String score, String level) {
		PreferenceVo vo = new PreferenceVo();
		vo.setMyScore(score);
		vo.setMyLevel(level);
		Preference.getInstance(this).setPref(vo);
	}
}
