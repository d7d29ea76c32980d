/*
 * End-to-end Robolectric tests. They launch MainActivity through the package's launcher intent,
 * touch the engine's GL view at points given in GL coordinates, press the back key and dialog
 * buttons, and advance the main looper so scheduled animations and scene changes finish. The
 * helpers take the running scene's first child as the current LayerMain or LayerGame. level1
 * overwrites a new game's board with given rows before redrawing its sprites. The assertions pin
 * down LayerGame, PubSoundPool and preference behaviour as seen from outside.
 */
package com.dorbenor.candystar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.sytarix.blastfruitsmania.free.BuildConfig;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.types.WYRect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Starts the game from its launcher intent and plays it through touches and keys on its view.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @SuppressWarnings("unchecked")
    private void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dorbenor.candystar");
        // The activity class is taken from the launcher intent, so the test follows the manifest's
        // launcher entry.
        Class<MainActivity> c = (Class<MainActivity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start and resume, so onCreate builds the menu before the test goes
        // on.
        activity = Robolectric.buildActivity(c, launch).setup().get();
    }

    private static Object running() {
        // The current layer is read as the first child of whichever scene the Director is running.
        return Director.getInstance().getRunningScene().getChildren().get(0);
    }

    private static LayerMain menu() {
        return (LayerMain) running();
    }

    private static LayerGame game() {
        return (LayerGame) running();
    }

    /** A touch at a point in GL coordinates, y counted up. */
    private void tap(float x, float y) {
        // MotionEvent y counts down from the top of the view, so the GL y is flipped against the
        // window height.
        float top = Director.getInstance().getWindowSize().height - y;
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, top, 0));
    }

    private void tap(WYRect r) {
        tap(r.midX(), r.midY());
    }

    private void tapCell(int i, int j) {
        LayerGame lg = game();
        // Column j is counted right from rMain's left edge, and row i down from its top edge,
        // because row 0 is the top row. With boxlength 40, cell (9,0) is at minX + 20, maxY - 380.
        tap(lg.rMain.minX() + (j + 0.5f) * lg.boxlength, lg.rMain.maxY() - (i + 0.5f) * lg.boxlength);
    }

    private static void idle(double seconds) {
        // idleFor moves the paused looper clock forward and runs every task due in that time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void press(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
        // A short idle lets the dialog's click handler and what it schedules run.
        idle(0.1);
    }

    /** Level 1 on a board of the test's: rows are strings of colours, 0 for empty. */
    private GameStateManager level1(String... rows) throws Exception {
        start();
        tap(menu().rButtonLevel1);
        // Three seconds let the game scene settle before its board is rewritten.
        idle(3);
        GameStateManager g = game().g;
        for (int i = 0; i < rows.length; i++) {
            for (int j = 0; j < rows[i].length(); j++) {
                // Only the cells given are replaced, and the rest keep their random colours.
                g.screen[i][j] = rows[i].charAt(j) - '0';
            }
        }
        // Sprites are rebuilt so they show the rewritten board.
        game().of_reset_sprites();
        return g;
    }

    private static void assertFullBoard(GameStateManager g) {
        for (int[] row : g.screen) {
            for (int c : row) {
                assertTrue(c >= 1 && c <= 5);
            }
        }
    }

    @Test
    public void launchShowsMenuAndLevelOneOpensFullBoard() throws Exception {
        start();
        assertTrue(menu().sButtonLevel1.isVisible());
        // The logo sprite, given the empty picture, is hidden.
        assertFalse(menu().sLogo.isVisible());
        tap(menu().rButtonLevel1);
        GameStateManager g = game().g;
        assertEquals(1, g.gamemodel);
        assertEquals(1, g.gamelevel);
        // 1000 is the model 1, level 1 target.
        assertEquals(1000, g.score_target);
        assertFullBoard(g);
        assertTrue(g.sprites[9][9].isVisible());
    }

    @Test
    public void menuSwitchesAreKeptAcrossRestart() throws Exception {
        // The provider gives every data source empty media info, so the shadow media player
        // accepts the background music.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        start();
        assertTrue(PubSoundPool.ib_music);
        assertTrue(PubSoundPool.get_sound());
        tap(menu().rButtonMusic);
        tap(menu().rButtonSound);
        assertFalse(PubSoundPool.ib_music);
        assertFalse(PubSoundPool.get_sound());
        // A second launch reads the switches the first one saved.
        start();
        assertFalse(PubSoundPool.ib_music);
        assertFalse(PubSoundPool.get_sound());
        tap(menu().rButtonMusic);
        assertTrue(PubSoundPool.ib_music);
        MediaPlayer first = PubSoundPool.mp;
        tap(menu().rButtonLevel1); // the game starts its music afresh
        assertNotSame(first, PubSoundPool.mp);
        // The first player has reached its END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void aboutShowsNameAndVersion() throws Exception {
        start();
        tap(menu().rButtonAbout);
        ShadowAlertDialog d = shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        // The title comes from the app_name string.
        assertEquals("Candy Star", d.getTitle().toString());
        assertEquals(BuildConfig.VERSION_NAME, d.getMessage().toString());
    }

    @Test
    public void firstTapSelectsAGroupAndSecondTapClearsIt() throws Exception {
        // A board of alternating 2s and 3s except 1s at (8,0), (9,0) and (9,1), the only group.
        GameStateManager g = level1("2323232323", "3232323232", "2323232323", "3232323232",
                "2323232323", "3232323232", "2323232323", "3232323232", "1323232323", "1132323232");
        tapCell(9, 0);
        assertEquals(1, g.downtimes);
        // Three stars give 5 × 3 × 3 = 45.
        assertEquals(45, g.score_selecting);
        assertEquals("45", game().numberScoreSelecting.getText());
        assertTrue(game().numberScoreSelecting.isVisible());
        tapCell(0, 0); // a lone star selects nothing
        assertEquals(0, g.downtimes);
        assertFalse(game().numberScoreSelecting.isVisible());
        tapCell(9, 0);
        tapCell(9, 1);
        // Five seconds let the clearing and falling finish.
        idle(5);
        assertEquals(45, g.score_current);
        assertEquals("45", game().numberCurrentScore.getText());
        assertEquals(0, g.downtimes);
        // column 0 fell by two, column 1 by one
        assertEquals(0, g.screen[1][0]);
        // (9,0) now holds the old (7,0), a 3, and (9,1) the old (8,1), also a 3.
        assertEquals(3, g.screen[9][0]);
        assertEquals(0, g.screen[0][1]);
        assertEquals(3, g.screen[9][1]);
        assertFalse(g.sprites[0][0].isVisible());
        assertTrue(game().ib_can_exit_and_savegame);
    }

    @Test
    public void backKeyCancelStaysOkReturnsAndTheLevelResumes() throws Exception {
        start();
        tap(menu().rButtonLevel1);
        idle(3);
        LayerGame lg = game();
        lg.g.score_current = 300;
        // The negative button keeps the game scene running.
        back();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(running() == lg);
        back();
        // The positive button goes back to the menu.
        press(DialogInterface.BUTTON_POSITIVE);
        tap(menu().rButtonLevel1);
        assertNotSame(lg, game());
        // Opening level 1 again restores the same board and score.
        assertTrue(java.util.Arrays.deepEquals(lg.g.screen, game().g.screen));
        assertEquals(300, game().g.score_current);
        assertEquals(300, game().g.score_current_showing);
    }

    @Test
    public void passingLevelThreeGoesOnWithTheScoreAndAsksForAnAd() throws Exception {
        String none = "0000000000";
        // Only a pair of 1s in the bottom-right corner.
        GameStateManager g = level1(none, none, none, none, none, none, none, none, none, "0000000011");
        LayerGame lg = game();
        g.gamelevel = 3;
        g.score_target = g.of_get_targer_score();
        g.score_current = 4000;
        tapCell(9, 9);
        // The second tap on the selected pair clears it.
        tapCell(9, 9);
        idle(10);
        // 4000 + 20 for the pair + the 2000 bonus for an empty board passes 5000
        assertNotSame(lg, game());
        assertEquals(4, game().g.gamelevel);
        assertEquals(6020, game().g.score_current);
        // The ad counter is read from the old manager, the one for the finished level.
        assertEquals(1, g.ad.full_requests);
        // The new total is also stored as model 1's best score.
        assertEquals(6020, PubFun3.of_read_maxscore(activity, 1));
        assertFullBoard(game().g);
    }

    @Test
    public void aLostLevelReturnsToTheMenuAndStartsAfresh() throws Exception {
        String none = "0000000000";
        // One pair of 1s, then alternating 2s and 3s, so nothing is left to clear after the pair.
        GameStateManager g = level1(none, none, none, none, none, none, none, none, none, "1123232323");
        tapCell(9, 0);
        tapCell(9, 0);
        idle(10);
        // State 4 is a lost game.
        assertEquals(4, g.gamestate);
        assertEquals(20, g.score_current);
        // Back on the menu, level 1 starts again at level 1 with a full new board.
        tap(menu().rButtonLevel1);
        assertEquals(1, game().g.gamelevel);
        assertEquals(0, game().g.score_current);
        assertFullBoard(game().g);
    }
}
