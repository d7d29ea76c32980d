/*
 * Robolectric tests of GameStateManager's rules on small hand-made boards: group finding, scoring,
 * falling and shifting columns, the end of a game, level targets, saving and loading, and today's
 * best. board() resizes a manager, resets it so the mark grid matches, then swaps in the test's
 * grid. Saves and bests go through the real preferences file.
 */
package com.dorbenor.candystar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The rules LayerGame drives, on small boards.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStateManagerTest {
    private final Context c = RuntimeEnvironment.getApplication();

    private GameStateManager board(int[][] screen) {
        GameStateManager g = new GameStateManager(c, 1);
        // The size is set before of_reset_screen so that same is allocated to match the test grid.
        g.rowcount = screen.length;
        g.columncount = screen[0].length;
        g.of_reset_screen();
        // The random board is replaced by the test's own, and the mark grid already has its size.
        g.screen = screen;
        return g;
    }

    @Test
    public void findSameFollowsTheColourAcrossCornersInBreadthFirstOrder() {
        GameStateManager g = board(new int[][] { { 1, 1, 2 }, { 2, 1, 2 }, { 0, 1, 1 } });
        // (2,0) is empty, so 0. (1,0) is a 2 with no 2 beside it, so it forms a group of one.
        assertEquals(0, g.of_find_same(2, 0));
        assertEquals(1, g.of_find_same(1, 0));
        // The 1s join only through up, down, left and right steps, bending around (1,0) and (0,2).
        assertEquals(5, g.of_find_same(0, 0));
        assertTrue(g.of_is_in_samed(2, 2));
        assertFalse(g.of_is_in_samed(0, 2));
        int[][] path = g.same_path.toArray(new int[0][]);
        // Breadth-first order: (0,1) is found right of the start, (1,1) below it, then (2,1) and
        // (2,2) going on from there.
        assertTrue(Arrays.deepEquals(new int[][] { { 0, 0 }, { 0, 1 }, { 1, 1 }, { 2, 1 }, { 2, 2 } }, path));
    }

    @Test
    public void scoresGrowWithEachStarPopped() {
        GameStateManager g = board(new int[][] { { 1, 1, 1, 1 } });
        // All four 1s touch, so any start cell gives the same group.
        assertEquals(4, g.of_find_same(0, 2));
        assertEquals(80, g.of_get_same_score());
        int sum = 0;
        for (int k = 0; k < 4; k++) {
            sum += g.of_get_same_score(k);
        }
        assertEquals(5, g.of_get_same_score(0));
        // 5 + 15 + 25 + 35 = 80, the same as 5 × 4 × 4 from the group total.
        assertEquals(80, sum);
    }

    @Test
    public void starsFallThenColumnsMoveRight() {
        GameStateManager g = board(new int[][] { { 2, 1, 0 }, { 1, 1, 0 }, { 4, 1, 5 } });
        // The three 1s in column 1 and the 1 at (1,0) form one group.
        assertEquals(4, g.of_find_same(0, 1));
        g.of_clear_choose_down();
        // Column 0 keeps 2 over 4 at the bottom, column 1 empties and column 2 is untouched.
        assertTrue(Arrays.deepEquals(new int[][] { { 0, 0, 0 }, { 2, 0, 0 }, { 4, 0, 5 } }, g.screen));
        assertTrue(g.same_path.isEmpty());
        assertEquals(Arrays.asList(1), g.of_find_column_space());
        g.of_clear_choose_moveright();
        // Column 0 moves into the empty column 1, leaving column 0 as the only empty one.
        assertTrue(Arrays.deepEquals(new int[][] { { 0, 0, 0 }, { 0, 2, 0 }, { 0, 4, 5 } }, g.screen));
        assertEquals(Arrays.asList(0), g.of_find_column_space());
    }

    @Test
    public void theGameIsOverWhenNoTwoStarsOfAColourTouch() {
        // Stars of one colour that touch only at a corner don't count as a move.
        assertTrue(board(new int[][] { { 1, 2 }, { 2, 1 } }).of_isOver());
        assertFalse(board(new int[][] { { 1, 2 }, { 1, 3 } }).of_isOver());
        // A pair counts even under empty cells, and an empty board is over.
        assertFalse(board(new int[][] { { 0, 0 }, { 3, 3 } }).of_isOver());
        assertTrue(board(new int[][] { { 0, 0 }, { 0, 0 } }).of_isOver());
    }

    @Test
    public void targetsRiseWithLevelAndModel() {
        GameStateManager g = new GameStateManager(c, 1);
        assertEquals(0, g.of_get_targer_score(1, 0));
        assertEquals(1000, g.of_get_targer_score(3, 1));
        // Model 1 adds 2000 per level, so level 3 needs 5000.
        assertEquals(5000, g.of_get_targer_score(1, 3));
        assertEquals(7000, g.of_get_targer_score(3, 3));
    }

    @Test
    public void aSavedGameLoadsForItsModelUntilItIsLost() {
        // Model 2 is saved so that the load for model 1 below finds nothing under its own key
        // prefix.
        GameStateManager g = new GameStateManager(c, 2);
        g.of_reset_screen();
        g.gamestate = 1;
        g.gamelevel = 2;
        g.score_current = 1300;
        g.score_target = g.of_get_targer_score();
        g.ibPassCurrentAim = false;
        g.of_save_game();
        PubFun3.of_save_maxscore(c, 2, 2400);
        PubFun3.of_save_maxscore_today(c, 2, 1800);

        GameStateManager h = new GameStateManager(c, 2);
        assertTrue(h.of_load_game());
        assertTrue(Arrays.deepEquals(g.screen, h.screen));
        assertEquals(2, h.gamelevel);
        assertEquals(1300, h.score_current);
        assertEquals(1300, h.score_current_showing);
        assertEquals(g.score_target, h.score_target);
        assertEquals(2400, h.score_max);
        assertEquals(1800, h.score_max_today);
        assertEquals(0, h.downtimes);
        // Model 1 has no saved game, so its load returns false.
        assertFalse(new GameStateManager(c, 1).of_load_game());

        // Saving with state 4 makes the next load refuse the game.
        g.gamestate = 4;
        g.of_save_game();
        assertFalse(new GameStateManager(c, 2).of_load_game());
    }

    @Test
    public void todaysBestIsZeroOnAnotherDay() {
        PubFun3.of_save_maxscore_today(c, 1, 500);
        assertEquals(500, PubFun3.of_read_maxscore_today(c, 1));
        assertEquals(0, PubFun3.of_read_maxscore_today(c, 3));
        // Storing any other day string makes today's best read as 0.
        PubFun3.of_prefs(c).edit().putString("maxscore_day_1", "20000101").apply();
        assertEquals(0, PubFun3.of_read_maxscore_today(c, 1));
    }
}
