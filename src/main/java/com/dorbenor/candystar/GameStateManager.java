/*
 * Holds one game of one model: a rowcount by columncount grid of colours 1 to 5 (0 for empty), a
 * mark grid for the tapped group, and the level and score fields. of_find_same marks a group
 * breadth-first into same and same_path. of_clear_choose_down then drops the remaining stars and
 * clears the marks, and of_clear_choose_moveright packs the non-empty columns to the right.
 * of_isOver reports when no move is left. of_reset_screen or of_load_game must run before any
 * board method, because they create screen and same. of_save_game and of_load_game keep a game in
 * shared preferences under keys prefixed by the model.
 */
package com.dorbenor.candystar;

import android.content.Context;
import android.content.SharedPreferences;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.Random;

import lqh.china.adpub.PubAd;

/*
 一局游戏的状态: 棋盘, 分数, 关卡
 */
public class GameStateManager {

    //星星图片, 0 为空
    static final int[] star_ids = { R.drawable.pic_none, R.drawable.pic_star_1, R.drawable.pic_star_2,
            R.drawable.pic_star_3, R.drawable.pic_star_4, R.drawable.pic_star_5 };
    /**
     * Indexed in step with star_ids by the colour in screen, so both arrays need an entry for
     * every value from 0 to 5.
     */
    static final int[] star_selected_ids = { R.drawable.pic_none, R.drawable.pic_star_selected_1,
            R.drawable.pic_star_selected_2, R.drawable.pic_star_selected_3,
            R.drawable.pic_star_selected_4, R.drawable.pic_star_selected_5 };

    Context activity_main;
    int gamemodel;
    int gamestate; //1 游戏中, 4 失败
    int gamelevel;
    int rowcount = 10;
    int columncount = 10;
    int[][] screen; //颜色 1-5, 0 为空; 第 0 行在最上面
    int[][] same; //2 为选中的星星
    ArrayList<int[]> same_path = new ArrayList<int[]>(); //选中的星星 {行, 列}, 由点击处广度优先
    Sprite[][] sprites;
    /**
     * Index i holds colour i's texture, built once in the constructor, so a sprite can be
     * retextured from a screen value with no lookup.
     */
    Texture2D[] pictures = new Texture2D[6];
    Texture2D[] pictures_selected = new Texture2D[6];
    /**
     * of_load_game sets this back to 0 on restore.
     */
    int downtimes;
    int score_current;
    int score_current_showing;
    int score_selecting;
    int score_max;
    /**
     * Read through PubFun3.of_read_maxscore_today, which gives 0 when the stored best is from
     * another day.
     */
    int score_max_today;
    /**
     * of_load_game uses of_get_targer_score for the current level only when no target was saved.
     */
    int score_target;
    int score_finishing;
    boolean is_new_record;
    boolean ibPassCurrentAim;
    boolean ib_begin_next;
    PubAd ad = new PubAd();

    /**
     * The textures are made here, but screen and same stay null until of_reset_screen or
     * of_load_game runs.
     */
    public GameStateManager(Context activity, int model) {
        activity_main = activity;
        gamemodel = model;
        for (int i = 0; i < 6; i++) {
            pictures[i] = Texture2D.make(star_ids[i]);
            pictures_selected[i] = Texture2D.make(star_selected_ids[i]);
        }
    }

    //随机生成新的棋盘
    public void of_reset_screen() {
        // nextInt(5) + 1 gives 1 to 5 and never 0, so a new board is always full.
        Random r = new Random();
        screen = new int[rowcount][columncount];
        for (int i = 0; i < rowcount; i++) {
            for (int j = 0; j < columncount; j++) {
                screen[i][j] = r.nextInt(5) + 1;
            }
        }
        // Makes a mark grid of the same size and drops any old selection.
        of_clear_same();
    }

    private void of_clear_same() {
        // Allocated from the current rowcount and columncount, so changing them and resetting
        // gives a mark grid that matches the board.
        same = new int[rowcount][columncount];
        same_path.clear();
    }

    /**
     * Marks the group of the colour at (i, j) that is joined up, down, left or right, in
     * breadth-first order from (i, j); returns its size, 0 for an empty cell.
     */
    public int of_find_same(int i, int j) {
        // The previous selection is dropped first, so a tap on an empty cell leaves nothing
        // marked.
        of_clear_same();
        int color = screen[i][j];
        if (color <= 0) return 0;
        same[i][j] = 2;
        same_path.add(new int[] { i, j });
        // Up, down, left, right: this order fixes the order of same_path, which the tests check.
        int[][] steps = { { -1, 0 }, { 1, 0 }, { 0, -1 }, { 0, 1 } };
        // same_path is also the queue, and size() is read again on each pass as cells are added. A
        // cell is marked before it is added, so it enters only once. From (0,0) on
        // {{1,1,2},{2,1,2},{0,1,1}} this gives (0,0),(0,1),(1,1),(2,1),(2,2), size 5.
        for (int k = 0; k < same_path.size(); k++) {
            for (int[] st : steps) {
                int li = same_path.get(k)[0] + st[0];
                int lj = same_path.get(k)[1] + st[1];
                if (li >= 0 && li < rowcount && lj >= 0 && lj < columncount
                        && same[li][lj] != 2 && screen[li][lj] == color) {
                    same[li][lj] = 2;
                    same_path.add(new int[] { li, lj });
                }
            }
        }
        return same_path.size();
    }

    public boolean of_is_in_samed(int i, int j) {
        // True only for cells of the group from the last of_find_same, since every clear makes a
        // new, all-zero mark grid.
        return same[i][j] == 2;
    }

    //第 k 个(从 0 起)消除的星星的得分
    public int of_get_same_score(int k) {
        // The k-th star is worth 5 + 10k, and the sum for k from 0 to n-1 is 5n + 5n(n-1) = 5n²,
        // the group total below. For n = 4 that is 5 + 15 + 25 + 35 = 80.
        return 5 + 10 * k;
    }

    //选中的一组的总分: 5 * n * n
    public int of_get_same_score() {
        int n = same_path.size();
        // A pair scores 20 and three stars score 45.
        return 5 * n * n;
    }

    /**
     * Removes the marked group; each column's stars fall to the bottom in their order.
     */
    public void of_clear_choose_down() {
        // Each column is read bottom-up with a write index k that starts at the bottom row, so
        // unmarked stars keep their order and close the gaps. With the top two cells marked,
        // column {1,1,4} becomes {0,0,4}.
        for (int j = 0; j < columncount; j++) {
            int k = rowcount - 1;
            for (int i = rowcount - 1; i >= 0; i--) {
                if (same[i][j] != 2 && screen[i][j] > 0) {
                    screen[k--][j] = screen[i][j];
                }
            }
            // Whatever is left above k was emptied by the fall.
            for (; k >= 0; k--) {
                screen[k][j] = 0;
            }
        }
        // The positions have moved, so the old marks would point at the wrong cells.
        of_clear_same();
    }

    //空的列
    public ArrayList<Integer> of_find_column_space() {
        // Indexes come out in ascending order, and the list is empty when every column holds a
        // star.
        ArrayList<Integer> a = new ArrayList<Integer>();
        for (int j = 0; j < columncount; j++) {
            if (of_is_column_empty(j)) {
                a.add(j);
            }
        }
        return a;
    }

    private boolean of_is_column_empty(int j) {
        for (int i = 0; i < rowcount; i++) {
            if (screen[i][j] > 0) return false;
        }
        return true;
    }

    /**
     * Every non-empty column moves right by the number of empty columns to its right.
     */
    public void of_clear_choose_moveright() {
        // A fresh grid is filled from the right, taking only non-empty columns, so columns left of
        // the last copy stay 0. Columns [a, empty, b] become [0, a, b].
        int[][] ls = new int[rowcount][columncount];
        int k = columncount - 1;
        for (int j = columncount - 1; j >= 0; j--) {
            if (!of_is_column_empty(j)) {
                for (int i = 0; i < rowcount; i++) {
                    ls[i][k] = screen[i][j];
                }
                k--;
            }
        }
        // screen is replaced, not changed in place, so any earlier reference to the old array no
        // longer shows the board.
        screen = ls;
    }

    //没有两个相邻的同色星星时游戏结束
    public boolean of_isOver() {
        // Only the right and lower neighbours are checked. Every touching pair is still seen once,
        // from its upper or left cell, and empty cells never match.
        for (int i = 0; i < rowcount; i++) {
            for (int j = 0; j < columncount; j++) {
                int c = screen[i][j];
                if (c > 0 && ((i + 1 < rowcount && screen[i + 1][j] == c)
                        || (j + 1 < columncount && screen[i][j + 1] == c))) {
                    return false;
                }
            }
        }
        return true;
    }

    public int of_get_targer_score(int model, int level) {
        // Level 0 or below has target 0.
        if (level <= 0) return 0;
        // Each level adds 1500 + 500 × model. Model 1, level 3 gives 1000 + 2 × 2000 = 5000; model
        // 3, level 3 gives 1000 + 2 × 3000 = 7000.
        return 1000 + (level - 1) * (1500 + 500 * model);
    }

    public int of_get_targer_score() {
        return of_get_targer_score(gamemodel, gamelevel);
    }

    //保存本模式的游戏
    public void of_save_game() {
        // One character per cell, row by row. This works because colours are single digits, giving
        // a string of rowcount × columncount characters.
        StringBuilder sb = new StringBuilder();
        for (int[] row : screen) {
            for (int c : row) {
                sb.append(c);
            }
        }
        // The model in the key prefix keeps each model's saved game apart.
        String k = "game_" + gamemodel + "_";
        // apply() updates the in-memory preferences at once and writes to disk later, so a load
        // right after sees the new values.
        PubFun3.of_prefs(activity_main).edit()
                .putInt(k + "state", gamestate)
                .putInt(k + "level", gamelevel)
                .putInt(k + "score", score_current)
                .putInt(k + "target", score_target)
                .putBoolean(k + "pass", ibPassCurrentAim)
                .putString(k + "screen", sb.toString())
                .apply();
    }

    /**
     * Restores this model's game when it is still being played; a lost game is not loaded.
     */
    public boolean of_load_game() {
        SharedPreferences sp = PubFun3.of_prefs(activity_main);
        String k = "game_" + gamemodel + "_";
        // A missing save reads as 0, so only a game saved with state 1 is restored. Otherwise
        // nothing here changes.
        if (sp.getInt(k + "state", 0) != 1) return false;
        gamestate = 1;
        gamelevel = sp.getInt(k + "level", 1);
        score_current = sp.getInt(k + "score", 0);
        score_current_showing = score_current;
        score_selecting = 0;
        score_target = sp.getInt(k + "target", of_get_targer_score());
        ibPassCurrentAim = sp.getBoolean(k + "pass", false);
        score_max = PubFun3.of_read_maxscore(activity_main, gamemodel);
        score_max_today = PubFun3.of_read_maxscore_today(activity_main, gamemodel);
        downtimes = 0;
        String s = sp.getString(k + "screen", "");
        screen = new int[rowcount][columncount];
        for (int i = 0; i < rowcount; i++) {
            for (int j = 0; j < columncount; j++) {
                // Cell (i, j) is read from position i × columncount + j, the reverse of
                // of_save_game's row-by-row write, and subtracting '0' turns the digit back into a
                // colour.
                screen[i][j] = s.charAt(i * columncount + j) - '0';
            }
        }
        of_clear_same();
        return true;
    }
}
