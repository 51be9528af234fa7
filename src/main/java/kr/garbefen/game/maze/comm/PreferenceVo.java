package kr.garbefen.game.maze.comm;

/**
 * Score and level as stored in "pref". A new one holds what a first game starts from.
 */
public class PreferenceVo {
	private String myScore = "0";
	private String myLevel = "1";

	public String getMyScore() {
		return myScore;
	}

	public void setMyScore(String myScore) {
		this.myScore = myScore;
	}

	public String getMyLevel() {
		return myLevel;
	}

	public void setMyLevel(String myLevel) {
		this.myLevel = myLevel;
	}
}
