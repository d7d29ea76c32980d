/*
 * Static helpers over one private preferences file, "candystar", which also holds
 * GameStateManager's saved games. It keeps on/off switches, the best score per model and the best
 * score of the current day per model. Today's best is stored with the day it was set, and a read
 * compares that day with today, so it drops to 0 once the day changes.
 */
package com.dorbenor.candystar;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
 设置与分数的保存
 */
public class PubFun3 {

    public static SharedPreferences of_prefs(Context c) {
        // Every helper here and GameStateManager's saves go through this one file.
        return c.getSharedPreferences("candystar", Context.MODE_PRIVATE);
    }

    public static void of_save_key(Context c, String key, boolean value) {
        of_prefs(c).edit().putBoolean(key, value).apply();
    }

    public static boolean of_read_key(Context c, String key, boolean def) {
        return of_prefs(c).getBoolean(key, def);
    }

    //每个模式的最高分
    public static void of_save_maxscore(Context c, int model, int score) {
        of_prefs(c).edit().putInt("maxscore_" + model, score).apply();
    }

    public static int of_read_maxscore(Context c, int model) {
        return of_prefs(c).getInt("maxscore_" + model, 0);
    }

    //每个模式今天的最高分, 日期不是今天则为 0
    public static void of_save_maxscore_today(Context c, int model, int score) {
        // The score and its day are written in one edit so they stay paired.
        of_prefs(c).edit().putInt("maxscore_today_" + model, score)
                .putString("maxscore_day_" + model, of_today()).apply();
    }

    public static int of_read_maxscore_today(Context c, int model) {
        SharedPreferences sp = of_prefs(c);
        // A missing day reads as "", which never equals a formatted date, so a model with no saved
        // best today gives 0.
        if (!of_today().equals(sp.getString("maxscore_day_" + model, ""))) return 0;
        return sp.getInt("maxscore_today_" + model, 0);
    }

    private static String of_today() {
        // Locale.US keeps the digits ASCII on every device. The device time zone decides when the
        // day changes.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * Stands in for the online score board, which no file names: the score is only logged.
     */
    public static void of_submit_award(int model, int score) {
        Log.i("PubFun3", "submit award: model " + model + ", score " + score);
    }
}
