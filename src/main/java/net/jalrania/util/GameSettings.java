/*
 * Stores best times for five difficulty levels, a connection flag and a first-login flag in
 * private shared preferences, and carries static flags shared across screens. Each time pair reads
 * and writes one long under a key that is also the name of its own preferences file, so each level
 * lives in a separate file. Getters return 0 or false when nothing is stored. Setters use commit,
 * which writes to disk before returning.
 */
package net.jalrania.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class GameSettings {
	public static int REQUEST_LEADERBOARD = 55683;
	public static int REQUEST_ACHIEVEMENTS = 4485;

	/**
	 * Set while a call pauses music on the settings screen and read there to hold back playback
	 * changes; being static, it is shared by every screen in the process and resets when the
	 * process restarts.
	 */
	public static boolean isCallEnable = false;
	public static boolean isComingBackFromGamePlay = false;
	
	final String SAVED_TEXT_MENU = "NET_GAME_CENTER_MENU";

	/**
	 * Each key doubles as the name of the preferences file it is stored in.
	 */
	static final String SAVED_TIME_NOVICE = "NOVICE_TIME";
	static final String SAVED_TIME_NORMAL = "NORMAL_TIME";
	static final String SAVED_TIME_EXPERT = "EXPERT_TIME";
	static final String SAVED_TIME_MASTER = "MASTER_TIME";
	static final String SAVED_TIME_INSANE = "INSANE_TIME";
	static final String SAVED_GAME_CENTER_CONNECTION = "IS_CONNECTED";
	SharedPreferences sPref;
	Context context;

	/**
	 * Only getPreferences uses this stored context; every other method takes its own.
	 */
	public GameSettings(Context _context) {
		this.context = _context;
	}

	/**
	 * Overwrites any earlier value without comparing, so a caller keeping a best time must compare
	 * first.
	 */
	public static void setNoviceTime(Context context, long time) {
		SharedPreferences pref = context.getSharedPreferences(
				SAVED_TIME_NOVICE, Context.MODE_PRIVATE);
		pref.edit().putLong(SAVED_TIME_NOVICE, time).commit();
	}

	public static long getNoviceTime(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				SAVED_TIME_NOVICE, Context.MODE_PRIVATE);
		// Returns 0 when no time has been saved.
		return pref.getLong(SAVED_TIME_NOVICE, 0);
	}

	public static void setNormalTime(Context context, long time) {
		SharedPreferences pref = context.getSharedPreferences(
				SAVED_TIME_NORMAL, Context.MODE_PRIVATE);
		pref.edit().putLong(SAVED_TIME_NORMAL, time).commit();
	}

	public static long getNormalTime(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				SAVED_TIME_NORMAL, Context.MODE_PRIVATE);
		return pref.getLong(SAVED_TIME_NORMAL, 0);
	}

	public static void setExpertTime(Context context, long time) {
		SharedPreferences pref = context.getSharedPreferences(
				SAVED_TIME_EXPERT, Context.MODE_PRIVATE);
		pref.edit().putLong(SAVED_TIME_EXPERT, time).commit();
	}

	public static long getExpertTime(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				SAVED_TIME_EXPERT, Context.MODE_PRIVATE);
		return pref.getLong(SAVED_TIME_EXPERT, 0);
	}

	public static void setMasterTime(Context context, long time) {
		SharedPreferences pref = context.getSharedPreferences(
				SAVED_TIME_MASTER, Context.MODE_PRIVATE);
		pref.edit().putLong(SAVED_TIME_MASTER, time).commit();
	}

	public static long getMasterTime(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				SAVED_TIME_MASTER, Context.MODE_PRIVATE);
		return pref.getLong(SAVED_TIME_MASTER, 0);
	}

	public static void setInsaneTime(Context context, long time) {
		SharedPreferences pref = context.getSharedPreferences(
				SAVED_TIME_INSANE, Context.MODE_PRIVATE);
		pref.edit().putLong(SAVED_TIME_INSANE, time).commit();
	}

	public static long getInsaneTime(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				SAVED_TIME_INSANE, Context.MODE_PRIVATE);
		return pref.getLong(SAVED_TIME_INSANE, 0);
	}

	/**
	 * Kept in its own file named after the key; reads default to false.
	 */
	public static void setGameCenterConnection(Context context, boolean isconnected) {
		SharedPreferences pref = context.getSharedPreferences(
				SAVED_GAME_CENTER_CONNECTION, Context.MODE_PRIVATE);
		pref.edit().putBoolean(SAVED_GAME_CENTER_CONNECTION, isconnected).commit();
	}

	public static boolean getGameCenterConnection(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				SAVED_GAME_CENTER_CONNECTION, Context.MODE_PRIVATE);
		return pref.getBoolean(SAVED_GAME_CENTER_CONNECTION, false);
	}

	/**
	 * Needs the constructor's context; mode is passed straight through to getSharedPreferences.
	 */
	public SharedPreferences getPreferences(int mode) {
		return context.getSharedPreferences("FeedThePigSave", mode);

	}

	
	/**
	 * Reads from a file and key of the same name; false until saveGameCenterLoginFirstTime stores
	 * a value.
	 */
	public static boolean isGameCenterLoginFirstTime(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"isGameCenterLoginFirstTime", Context.MODE_PRIVATE);
		return settings.getBoolean("isGameCenterLoginFirstTime", false);
	}

	/**
	 * Takes the flag first and the context second, the reverse order of the other setters.
	 */
	public static void saveGameCenterLoginFirstTime(boolean Enable,Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"isGameCenterLoginFirstTime", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isGameCenterLoginFirstTime", Enable);
		editor.commit();
	}
}
