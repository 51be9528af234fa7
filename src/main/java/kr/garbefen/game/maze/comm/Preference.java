/*
 * Reads, writes and clears a score string and a level string in the shared preferences file
 * "pref". Every method opens that file in private mode through the stored Context. getPref and
 * setPref move both values together through a PreferenceVo.
 */
package kr.garbefen.game.maze.comm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class Preference {
	
	private static Preference preference = null;
	private Context context;
	
	public Preference(Context context) {
		this.context = context;
	}
	
	/**
	 * Builds one shared instance on first use. Later calls ignore their Context argument and
	 * return the first one.
	 */
	public static Preference getInstance(Context context){
		if(preference == null){
			preference = new Preference(context);
		}
		return preference;
	}
	
	/**
	 * When a key is absent, the setter is never called, so that field keeps PreferenceVo's
	 * default.
	 */
	public PreferenceVo getPref() {
		SharedPreferences spf = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
		PreferenceVo vo = new PreferenceVo();
		if(spf.contains("myScore")) {
			vo.setMyScore(spf.getString("myScore", ""));
		}
		if(spf.contains("myLevel")) {
			vo.setMyLevel(spf.getString("myLevel", ""));
		}
		return vo;
	}

	public void setPref(PreferenceVo vo) {
		SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("myScore", vo.getMyScore());
		editor.putString("myLevel", vo.getMyLevel());
		// commit writes synchronously and returns only after the write has finished.
		editor.commit();
	}

	public void delPref() {
		SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
	
	public void delPref(String key) {
		SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.remove(key);
		editor.commit();
	}
}
