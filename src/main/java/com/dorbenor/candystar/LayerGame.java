/*
 * Runs one play screen of a tile-clearing grid game. It lays out the board and the score display
 * from the window width, builds one sprite per grid cell into g.sprites, and turns touches into
 * selecting a group and then clearing it. A first tap on a cell whose group has more than one tile
 * highlights the group and shows its score. A second tap inside that group starts a chain of
 * scheduled callbacks: selector_1 pops the tiles one by one, selector_2 drops the tiles above
 * them, selector_3 shifts columns right, and selector_4 either re-enables play or starts the
 * end-of-level bonus countdown. The grid, the scores, the level and the flags all live in the
 * shared GameStateManager g, which this layer reads and changes. Moving to the next level replaces
 * the scene with a new LayerGame built on the same g.
 */
package com.dorbenor.candystar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.Hide;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.JumpBy;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleBy;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Shake;
import com.wiyun.engine.actions.Show;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.dialog.DialogPopupTransition;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.BitmapFont;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

/*
 游戏主界面
 */

public class LayerGame extends PubLayer implements INodeVirtualMethods{

    /**
     * Shared game state that holds the grid arrays (screen, same, sprites, same_path), all score
     * fields, the level, downtimes and flags. A new LayerGame built for the next level receives
     * this same instance.
     */
    GameStateManager g;

    //界面设计
    float boxlength = 10;
    Button bHome;
    Button bMusic;
    Button bSound;
    Sprite sMessageBox;
    Sprite sFinishScoreText;
    /**
     * Fields whose names start with r are screen rectangles in pixels, set in of_init_rect_new by
     * scaling a 480-unit-wide design layout. Sprites and labels are placed at their centres.
     */
    WYRect rMessageBox;
    WYRect rFinishScoreText;
    WYRect rEffectCenterLabel;
    Sprite sLogo;
    WYRect rLogo; //logo的位置
    Sprite sScoreLabel; //分数label
    WYRect rScoreLabel;
    /**
     * Pulses forever (set up in of_create_number_show) and shows g.score_selecting. It is visible
     * only while g.downtimes is 1, that is, while a group is highlighted.
     */
    AtlasLabel numberScoreSelecting; //分数
    Sprite sScoreSelecting; //相同星星的位置
    WYRect rScoreSelecting;
    WYRect rTimeLeft;
    Sprite sTimeLeft;
    Sprite sHighScoreLabel; //最高分位置
    /**
     * Large label in the centre of the screen. It counts the end-of-level bonus down in
     * of_action_clear_finish_1, then flies to the score area.
     */
    AtlasLabel numberScoreFinishing;
    WYRect rHighScoreLabel;
    Sprite sLevelLabel;
    WYRect rLevelLabel;
    Sprite sPassPicture;
    WYRect rPassPicture;
    Sprite sTargetLabel;
    WYRect rTargetLabel;
    Sprite sButtonMusic;
    Sprite sButtonSound;
    Sprite sButtonHome;
    WYRect rButtonMusic;
    WYRect rButtonSound;
    WYRect rButtonHome;
    AtlasLabel numberMaxScore; //最高分
    AtlasLabel numberCurrentScore; //当前分
    AtlasLabel numberLevel; //关卡
    AtlasLabel numberTargerScore; //目标
    WYRect rHighScoreText;
    WYRect rScoreText;
    WYRect rLevelText;
    WYRect rTargetText;
    Sprite sHighScoreText;
    Sprite sScoreText;
    Sprite sLevelText;
    Sprite sTargetText;
    /**
     * Its bottom edge sits at design y 90 and it spans the full design width. Rows are counted
     * downward from its top edge, so row 0 is the top row.
     */
    WYRect rMain;			//主图显示的位置,由此计算boxlength
    /**
     * The four combo banners and the next-level and lose banners all sit in rEffectCenterLabel and
     * start hidden. of_play_effect picks one of them by its type argument.
     */
    Sprite sprite_combo_1;
    Sprite sprite_combo_2;
    Sprite sprite_combo_3;
    Sprite sprite_combo_4;
    Sprite sprite_effect_nextlevel;
    Sprite sprite_effect_lose;
    /**
     * The game panel rectangle starts at radio*l_height_dis, so its bottom can lie below the
     * screen when the board is tall.
     */
    WYRect rPanelGame;
    /**
     * rtop is the 64-unit top bar behind the buttons, drawn in of_set_background_new.
     */
    WYRect rtop,rbelow;

    /**
     * The order of steps matters. The rectangles must exist before any sprite is placed, and the
     * background is added before the display labels and the grid sprites so that they draw over
     * it.
     */
    public LayerGame(GameStateManager ag) {
        g=ag;
        // Forces of_init_sprites to build a fresh grid for this layer. The sprites from a previous
        // layer were added to that layer, not to this one.
        g.sprites=null;

        setKeyEnabled(true);
        setTouchEnabled(true);

        of_init_rect_new();

        of_set_background_new();

        of_init_label_button_new();

        // Music and the start sound play only on a fresh entry, not when this layer was created to
        // carry on into the next level.
        if (!g.ib_begin_next) {
            if (PubSoundPool.ib_music) {
                PubSoundPool.of_play(g.activity_main,R.raw.music_back);
            }
            if (PubSoundPool.get_sound()) {
                PubSoundPool.play_action(PubSoundPool.sound_button_start);
            }
        }

        // There are three ways in. The next-level path calls of_begin_next, which advances the
        // level because ib_begin_next is set. The resume path is taken when g.of_load_game returns
        // true. Otherwise a new game starts at level 1.
        if (g.ib_begin_next) {
            of_begin_next(0);
        } else {
            if (g.of_load_game()) {
                of_begin_load_do();
            } else {
                of_begin();
            }
        }
    }

    @Override
    public boolean wyTouchesBegan(MotionEvent event) {
        // Android touch coordinates have their origin at the top left. convertToGL turns them into
        // the engine's bottom-left origin, which every rectangle here uses.
        WYPoint pp = Director.getInstance().convertToGL(event.getX(), event.getY());

        onTouchMain(pp);
        onTouchButton(pp);

        return false;
    }

    //按键
    @Override
    public boolean wyKeyDown(KeyEvent event) {
        boolean result=false;

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // The back key does nothing while a clearing chain or bonus countdown runs, but it
                // is still consumed (result is true) either way.
                if (ib_can_exit_and_savegame) {
                    of_AlertDialog(0);
                }
                result=true;
                break;
        }

        return result;
    }

    //活动按钮触屏
    public void onTouchButton(WYPoint pp) {
        if (rButtonMusic.containsPoint(pp)) {
            onButtonMusicClicked();
        }
        if (rButtonSound.containsPoint(pp)) {
            onButtonSoundClicked();
        }
        if (rButtonHome.containsPoint(pp)) {
            onButtonHomeClicked();
        }
    }

    //游戏区触屏
    public void onTouchMain(WYPoint pp) {
        // Maps a touch to a grid cell and decides between starting a selection, confirming a
        // clear, or simply redrawing.
        int li,lj;
        float lx,ly;
        if (rMain.containsPoint(pp)) {
            // The column comes from the distance to the left edge and the row from the distance
            // down from the top edge. Example: with boxlength 48, a touch 100 px right and 10 px
            // below the top gives li=0 and lj=2.
            lx=pp.x - rMain.minX();
            ly=rMain.maxY() - pp.y;
            li=(int) (ly / boxlength);
            lj=(int) (lx / boxlength);
            if (li < 0 || li >= g.rowcount)	return;
            if (lj < 0 || lj >= g.columncount)	return;
            // downtimes 1 means a group is already highlighted. Tapping inside it confirms the
            // clear. Tapping elsewhere drops the selection and treats the new cell as a first tap.
            if (g.downtimes == 1) {
                if (g.of_is_in_samed(li, lj)) {
                    of_action_clear();
                    return;
                } else {
                    g.downtimes = 0;
                }
            }
            // Only the size of the group decides the branch. After this call,
            // of_action_same_updown bounces every cell whose g.same value is 2, and the clear
            // chain later walks g.same_path.
            int ll_samecount = g.of_find_same(li, lj);
            if ( ll_samecount > 1) {		//如果点击的位置周围有相同的星星,则显示相同星星
                g.downtimes = 1;				//第一次点击
                of_reset_sprites();
                of_action_same_updown();
                g.score_selecting = g.of_get_same_score();
                of_reset_number_show();
            } else {			//如果是点单个星星,
                // A single tile or an empty cell just redraws, so downtimes stays 0 and the next
                // tap starts over.
                of_reset_sprites();
                of_reset_number_show();
            }

        }

    }

    /**
     * Gives each grouped tile one small jump, 10% of a tile high, with zero horizontal and
     * vertical offset. The sprite lands back on its slot, and the selection sound plays once.
     */
    private void of_action_same_updown() {
        for (int li = 0; li < g.rowcount; li++) {
            for (int lj = 0; lj < g.columncount; lj++) {
                if (g.same[li][lj] == 2) {
                    JumpBy lact = (JumpBy) JumpBy.make(0.2f, 0, 0, boxlength * 0.1f, 1).autoRelease();
                    g.sprites[li][lj].runAction(lact);
                }
            }
        }
        PubSoundPool.play_action(PubSoundPool.sound_select);
    }

    //点击相同颜色,消除方块
    private void of_action_clear() {
        // Input and exit/save stay off until selector_4 turns them back on. This keeps any tap or
        // back key from acting on a half-updated grid.
        setTouchEnabled(false);
        ib_can_exit_and_savegame=false;
        // Index into g.same_path for the next tile to pop. It is reset here because selector_1
        // advances it across its repeated calls.
        ii_same_path_clearing=0;
        scheduleOnce(new TargetSelector(this, "of_action_clear_selector_1(float)",
                new Object[] { 0f }),0.1f);
        PubSoundPool.play_action(PubSoundPool.sound_pop_star);
    }

    int ii_same_path_clearing=0;
    /**
     * Pops one tile per call. It hides the tile's sprite, adds an explosion at the tile's screen
     * position, awards that step's score, then reschedules itself every 0.058 s until it has
     * consumed every entry of g.same_path.
     */
    public void of_action_clear_selector_1(float lt) {
        if (this == null) {
            return;
        }
        int[] lp=g.same_path.get(ii_same_path_clearing);
        if (lp == null)	return;
        int li=lp[0];
        int lj=lp[1];
        // The colour is read before the sprite is hidden so the explosion matches the tile.
        // g.screen is not changed here; selector_2 finds the cleared cells through g.same.
        int lc=g.screen[li][lj];
        WYPoint lpoint=g.sprites[li][lj].getAbsolutePosition();
        g.sprites[li][lj].setVisible(false);
        //添加这里的粒子效果
        this.addChild(of_get_particle_explorsion(lc, lpoint),3);
        // The score depends on the step index, so later pops can score differently. score_current
        // rises at once, while the shown score rises when the flying label lands 1.5 s later.
        int ls=g.of_get_same_score(ii_same_path_clearing);

        of_play_score_adding(ls,lpoint);
        g.score_current+=ls;
        // Two records are kept: the overall maximum, and today's maximum, which also sets
        // is_new_record.
        if (g.score_current>g.score_max) {
            g.score_max=g.score_current;//最高分要一直显示
        }
        if (g.score_current>g.score_max_today) {
            g.score_max_today=g.score_current;//最高分要一直显示
            g.is_new_record=true;
        }
        // ibPassCurrentAim latches, so the pass banner plays only once per level even as the score
        // keeps climbing.
        if (g.ibPassCurrentAim == false && g.score_current>=g.score_target) {
            g.ibPassCurrentAim = true;
            of_play_pass_level();//过关

        }
        ii_same_path_clearing++;

        // Once the last tile has popped, a combo banner is picked by group size. Example: 13 tiles
        // leave the index at 13, which gives type 2; 7 tiles give no banner.
        if (ii_same_path_clearing>=g.same_path.size()) {
            if (ii_same_path_clearing>=18) {
                of_play_effect(4, 3);
            } else if (ii_same_path_clearing>=15) {
                of_play_effect(3, 3);
            } else if (ii_same_path_clearing>=12) {
                of_play_effect(2, 3);
            } else if (ii_same_path_clearing>=8) {
                of_play_effect(1, 3);
            }
            // The 0.2 s gap lets the last explosion begin before the tiles above start falling.
            scheduleOnce(new TargetSelector(this, "of_action_clear_selector_2(float)", new Object[] { 0f }), 0.2f);
        } else {
            PubSoundPool.play_action(PubSoundPool.sound_pop_star);
            scheduleOnce(new TargetSelector(this,"of_action_clear_selector_1(float)",new Object[] { 0f }), 0.058f );
        }

    }

    /**
     * Gravity step. For each column that has cleared cells, it scans from the bottom row upward.
     * la_same_order holds hole rows with the lowest first. Each remaining tile is animated into
     * the lowest hole, and its own row joins the list as a new hole. Example: in a 5-row column
     * with rows 3 and 4 cleared, the tile at row 2 goes to row 4 and the tile at row 1 goes to row
     * 3.
     */
    public void of_action_clear_selector_2(float pt) {
        if (this == null) {
            return;
        }

        of_reset_number_show();
        int li_count_down=0; //统计需要向下移动的星星数

        // The loop only retextures and moves sprites, using the colours in g.screen from before
        // the drop. The grid itself is left to g.of_clear_choose_down, which is called after the
        // loop.
        for (int lj = 0; lj < g.columncount; lj++) {
            int[] samecol=new int[g.rowcount];
            boolean lb_exists_same=false; //此列是否存在需要删除的方块,如果没有,则直接继续统计其他列
            int i=0;
            for (i=g.rowcount - 1; i >= 0; i--) { //从后往前扫一遍,记录
                samecol[i]=g.same[i][lj];
                if (g.same[i][lj] == 2) {
                    lb_exists_same=true;
                }
            }
            if (lb_exists_same == false)	continue;
            ArrayList<Integer> la_same_order=new ArrayList<Integer>();
            for (i=g.rowcount - 1; i >= 0; i--) {
                if (samecol[i] == 2) {
                    la_same_order.add(i);
                } else if (g.screen[i][lj] > 0) {
                    if (la_same_order.size() > 0) {
                        int li_first=la_same_order.get(0);
                        WYPoint wyp1=of_get_sprite_point(li_first, lj);
                        WYPoint wyp2=of_get_sprite_point(i, lj);
                        // Sprite objects never change slot. The hole's sprite takes the falling
                        // tile's texture and starts at that tile's position, so after the MoveTo,
                        // sprite [r][c] again shows cell [r][c].
                        g.sprites[li_first][lj].setTexture(g.pictures[g.screen[i][lj]]);
                        g.sprites[li_first][lj].setPosition(wyp2);
                        g.sprites[li_first][lj].setVisible(true);
                        g.sprites[i][lj].setVisible(false);
                        // The start point is 0.3 tile above the source cell, so the tile seems to
                        // lift slightly before it drops.
                        MoveTo lact1 = MoveTo.make(0.3f,wyp2.x, wyp2.y+0.3f*boxlength, wyp1.x, wyp1.y);
                        lact1.autoRelease();
                        g.sprites[li_first][lj].runAction(lact1);
                        li_count_down++;
                        la_same_order.remove(0);
                        la_same_order.add(i);
                        samecol[i]=2;
                        samecol[li_first]=3;
                    }
                }
            }
        }
        g.of_clear_choose_down();
        // If any tile moved, the column shift waits 0.4 s so the 0.3 s drops can finish, with a
        // knock sound played halfway. Otherwise the shift runs at once.
        if (li_count_down > 0) {
            scheduleOnce(new TargetSelector(this, "of_action_clear_selector_3(float)" , new Object[] { 0f }), 0.4f );
            scheduleOnce(new TargetSelector(this, "of_play_screen_init_sound(float)" , new Object[] { 0f }), 0.2f );
        } else {
            of_action_clear_selector_3(0);
        }

    }

    /**
     * Column shift. Each non-empty column j moves right by the number of empty columns to its
     * right, as listed by g.of_find_column_space. Example: with 6 columns where columns 4 and 5
     * are empty, columns 0 to 3 each move by 2, so column 3 ends up in column 5.
     */
    public void of_action_clear_selector_3(float pt) {
        if (this == null) {
            return;
        }
        ArrayList<Integer> acol = g.of_find_column_space(); //找到空的列
        if (acol.size() == 0) {
            of_action_clear_selector_4(0);
            return;
        }
        scheduleOnce(new TargetSelector(this, "of_play_screen_init_sound(float)" , new Object[] { 0f }), 0.2f );
        // Columns are handled right to left, so a destination column is overwritten only after its
        // own contents have already moved further right.
        for (int j=g.columncount - 1; j >= 0; j--) {
            boolean lb_isnull = true;
            int i = 0;
            for (i = 0; i < g.rowcount; i++) {
                if (g.screen[i][j] > 0) {
                    lb_isnull = false;
                    break;
                }
            }
            if (lb_isnull == false) { //这一列有星星
                int li_count = 0; //统计这一列移动的列数
                for (int k = 0; k < acol.size(); k++) {
                    if (acol.get(k) > j) {
                        li_count ++;
                    }
                }
                if (li_count > 0) {
                    int li_col = j + li_count;
                    for (i = 0; i < g.rowcount; i++) {
                        WYPoint wp1 = of_get_sprite_point(i, li_col);
                        WYPoint wp2 = of_get_sprite_point(i, j);
                        // Every row of the destination column takes its texture from the source
                        // column, including empty cells, which are hidden instead of animated.
                        g.sprites[i][li_col].setTexture(g.pictures[g.screen[i][j]]);
                        g.sprites[i][li_col].setPosition(wp2);
                        g.sprites[i][j].setVisible(false);
                        if (g.screen[i][j] > 0) { //只有有值的才显示
                            g.sprites[i][li_col].setVisible(true);
                            MoveTo lact1 = MoveTo.make(0.2f,wp2.x, wp2.y, wp1.x, wp1.y);
                            lact1.autoRelease();
                            g.sprites[i][li_col].runAction(lact1);
                        } else {
                            g.sprites[i][li_col].setVisible(false);
                        }

                    }
                }
            }
        }
        // The grid arrays are updated only after all sprites have been moved from the old layout.
        g.of_clear_choose_moveright();
        // The 0.3 s wait covers the 0.2 s column moves before the final redraw.
        scheduleOnce(new TargetSelector(this, "of_action_clear_selector_4(float)" , new Object[] { 0f }), 0.3f );

    }

    /**
     * End of the clearing chain. It re-enables touch, clears the selection and redraws everything
     * from g.screen.
     */
    public void of_action_clear_selector_4(float pt) {
        if (this == null)	return;
        setTouchEnabled(true);
        g.downtimes=0;
        of_reset_sprites();
        of_reset_number_show();

        // On game over, the bonus starts at 2000, the remaining tiles shake for 1.5 s, and the
        // countdown begins after 2 s. ib_can_exit_and_savegame stays false through all of it.
        if (g.of_isOver()) {	//游戏结束
            g.score_finishing=2000;
            of_play_finish_shake();
            scheduleOnce(new TargetSelector(this, "of_action_clear_finish_1(float)" , new Object[] { 0f }), 2f );
        } else {
            ib_can_exit_and_savegame=true;
        }
    }

    private void of_play_score_adding(int sadding, WYPoint wyp) {
        of_play_score_adding(sadding, wyp, 0); //0的话自动转换大小,否则用传入的值
    }

    /**
     * Digit atlas: ten glyphs, each DP(30) wide and DP(35) high, placed side by side in
     * R.drawable.number. '0' sits at x=0 and each following digit is DP(30) further right.
     */
    private void of_play_score_adding(int sadding, WYPoint wyp, float scale) { //0的话自动转换大小,否则用传入的值
        CharMap map = CharMap.make();
        map.autoRelease();

        map.mapChar(WYRect.make(0, 0, DP(30), DP(35)), '0');
        map.mapChar(WYRect.make(DP(30), 0, DP(30), DP(35)), '1');
        map.mapChar(WYRect.make(DP(60), 0, DP(30), DP(35)), '2');
        map.mapChar(WYRect.make(DP(90), 0, DP(30), DP(35)), '3');
        map.mapChar(WYRect.make(DP(120), 0, DP(30), DP(35)), '4');
        map.mapChar(WYRect.make(DP(150), 0, DP(30), DP(35)), '5');
        map.mapChar(WYRect.make(DP(180), 0, DP(30), DP(35)), '6');
        map.mapChar(WYRect.make(DP(210), 0, DP(30), DP(35)), '7');
        map.mapChar(WYRect.make(DP(240), 0, DP(30), DP(35)), '8');
        map.mapChar(WYRect.make(DP(270), 0, DP(30), DP(35)), '9');

        Texture2D texture = Texture2D.make(R.drawable.number);
        final AtlasLabel labelAdding = AtlasLabel.make(String.format("%d", sadding), texture, map);
        labelAdding.autoRelease();
        float ht = DP(35);
        float hr = boxlength;
        // The 35 dp glyph height is scaled to 80% of a tile. Example: with boxlength 60 px and
        // DP(35) of 70 px, scx = 60/70*0.8, about 0.69. A positive scale argument overrides this
        // value.
        float scx = hr/ht * 0.8f;
        if (scale>0) {
            scx=scale;
        }
        labelAdding.setPosition(wyp);
        // The label flies for 1.5 s to a point half the rect's height to the right of the score
        // rect's centre. Along the way it shrinks from scx to 0.5.
        MoveTo lact0 = MoveTo.make(1.5f,wyp.x,wyp.y,rScoreText.midX() + rScoreText.size.height / 2 , rScoreText.midY() );
        lact0.autoRelease();
        labelAdding.runAction(lact0);

        ScaleTo lact1 = ScaleTo.make(1.5f, scx , 0.5f );
        labelAdding.runAction(lact1);

        // A unique tag lets of_remove_by_time remove this label after 1.5 s, when it reaches the
        // score.
        int tag = of_get_tag();
        addChild(labelAdding, 3, tag);
        of_remove_by_time(1.5f,tag);

        // The displayed score lags behind. score_current_showing grows by sadding only when the
        // label arrives, so the visible total counts up as labels land.
        scheduleOnce(new TargetSelector(this, "of_score_adding_one( float , int )", new Object[] { 1.5f, sadding}), 1.5f );

    }

    /**
     * 显示的分数增加 adding
     */
    public void of_score_adding_one(float pt,int adding) {
        // Only the displayed figure changes here; score_current was already raised when the points
        // were earned.
        g.score_current_showing+=adding;
        of_reset_number_show();
    }

    //过关画面
    public void of_play_pass_level() {
        // The pass banner appears at the centre of the screen. Over 1 s it moves to rPassPicture
        // while scaling from 3 down to 1.
        WYSize wsize=Director.getInstance().getWindowSize();
        float x1=wsize.width / 2;
        float y1=wsize.height / 2;
        sPassPicture.setPosition(x1, y1);
        sPassPicture.setVisible(true);

        IntervalAction lact1=(IntervalAction) ScaleTo.make(1f, 3, 1).autoRelease();
        IntervalAction lact2=MoveTo.make(1f, x1, y1, rPassPicture.midX(),
                rPassPicture.midY());
        sPassPicture.runAction(lact2);
        sPassPicture.runAction(lact1);
        // The particle burst is skipped when PubFaceService.use_new_face is set.
        if (!PubFaceService.use_new_face) {
            particle_manager.of_play_particle_fireup(1);
        }
        PubSoundPool.play_action(PubSoundPool.sound_target_achieved);
    }

    //显示Combo,nextperfect等情况
    public void of_play_effect(int type, int acttype) {
        // type picks the banner and sound: 1 to 4 are combo levels, 11 is next level and 12 is
        // lose. acttype picks the motion: 1 drops in from above the top edge, 2 rises from below
        // the bottom, and 3 plays a squash-and-stretch sequence then fades out. Any other value of
        // either argument returns without showing anything.
        WYSize wsize=Director.getInstance().getWindowSize();
        Sprite sp;
        switch (type) {
            case 1:
                sp=sprite_combo_1;
                PubSoundPool.play_action(PubSoundPool.sound_cheers);
                break;
            case 2:
                sp=sprite_combo_2;
                PubSoundPool.play_action(PubSoundPool.sound_cheers);
                break;
            case 3:
                sp=sprite_combo_3;
                PubSoundPool.play_action(PubSoundPool.sound_cheers);
                break;
            case 4:
                sp=sprite_combo_4;
                PubSoundPool.play_action(PubSoundPool.sound_cheers);
                break;
            case 11:
                sp=sprite_effect_nextlevel;
                PubSoundPool.play_action(PubSoundPool.sound_isgreat);
                break;
            case 12:
                sp=sprite_effect_lose;
                PubSoundPool.play_action(PubSoundPool.sound_gameover);
                break;
            default:
                return;
        }
        sp.setAutoFit(true);
        FiniteTimeAction lact0=Show.make();
        lact0.autoRelease();
        FiniteTimeAction lact3=Hide.make();
        lact3.autoRelease();	//这两个动作必须重新定义是不能重复调用的,否则显示Combo1,现在为combo2,又直接消失了.
        float dtime=2f;
        if (type > 10) {
            dtime=2f;
        }
        FiniteTimeAction ldelay=DelayTime.make(dtime);
        ldelay.autoRelease();
        IntervalAction lact;
        float x1=rEffectCenterLabel.midX();
        float y1=rEffectCenterLabel.midY();
        // y0 is half the banner's height, so the start points of acttype 1 and 2 put the banner
        // fully off screen.
        float y0=rEffectCenterLabel.size.height / 2;
        switch (acttype) {
            case 1:
                MoveTo lac1=MoveTo.make(0.1f,x1, wsize.height + y0, x1, y1);
                lact=Sequence.make(lact0,lac1,ldelay,lact3);
                break;
            case 2:
                MoveTo lac2=MoveTo.make(0.1f,x1, -y0, x1, y1);
                lact=Sequence.make(lact0,lac2,ldelay,lact3);
                break;
            case 3:
                IntervalAction lact4=ScaleTo.make(0.2f, 2.5f, 0.8f);
                IntervalAction lact5=ScaleTo.make(0.2f, 0.8f, 1.5f);
                IntervalAction lact6=lact5.reverse();
                IntervalAction lact7=ScaleTo.make(0.2f, 0.8f, 1.5f);
                IntervalAction lact8=ScaleTo.make(0.5f, 1.5f, 0.8f);
                IntervalAction lact8a=FadeOut.make(1f);
                lact=Sequence.make(lact0,lact4,lact5,lact6,lact7,lact8,lact8a,lact3);
                if (!PubFaceService.use_new_face) {
                    particle_manager.of_play_particle_fireup(1);
                }
                break;

            default:
                return;
        }
        // Alpha is reset because the acttype 3 FadeOut leaves the shared banner transparent for
        // its next use.
        sp.setAlpha(255);
        sp.runAction(lact);
    }

    //颤动效果
    public void of_play_finish_shake() {
        // Shakes every still-visible tile for 1.5 s before the bonus countdown starts.
        for (int li = 0; li < g.rowcount; li++) {
            for (int lj = 0; lj < g.columncount; lj++) {
                if (g.sprites[li][lj].isVisible()) {
                    IntervalAction lact = Shake.make(1.5f, 2.0f);
                    lact.autoRelease();
                    g.sprites[li][lj].runAction(lact);
                }
            }
            PubSoundPool.play_action(PubSoundPool.sound_blitz);
        }
    }

    //颤动完成消除效果后
    public void of_action_clear_finish_1(float pt) {
        // Bonus countdown. Each call removes the first remaining tile in row order (top row, left
        // to right), cuts the bonus by 30%, and reschedules itself after 0.2 s. Example: 2000,
        // 1400, 980, 686, 480, 336, 235, 164. At the seventh removal the bonus falls below 200, so
        // all remaining tiles burst at once and the bonus is zero. With only 3 tiles left, the
        // board empties at 686, and 686 is added.
        if (this == null) {
            return;
        }
        int li=-1;
        int lj=-1;
        for (int i = 0; i < g.rowcount; i++) {
            for (int j = 0; j < g.columncount; j++) {
                // The li == -1 test keeps only the first match; the loops keep running but no
                // longer change it.
                if (g.screen[i][j] > 0 && li == -1) {
                    li=i;
                    lj=j;
                }
            }
        }
        if (li >= 0) {
            int lc = g.screen[li][lj];
            WYPoint lpoint = g.sprites[li][lj].getAbsolutePosition();
            g.sprites[li][lj].setVisible(false);
            g.screen[li][lj] = 0;
            //添加这里的粒子效果
            this.addChild(of_get_particle_explorsion(lc, lpoint), 3);
            PubSoundPool.play_action(PubSoundPool.sound_pop_star);
            g.score_finishing=(int) (g.score_finishing * 0.70);

            if (g.score_finishing < 200) {
                numberScoreFinishing.setVisible(false);
                g.score_finishing = 0;
                for (int i=0;i<g.rowcount;i++) {
                    for (int j=0;j<g.columncount;j++) {
                        if (g.screen[i][j]>0) {
                            int lc2 = g.screen[i][j];
                            WYPoint lpoint2 = g.sprites[i][j].getAbsolutePosition();
                            g.sprites[i][j].setVisible(false);
                            g.screen[i][j] = 0;
                            //添加这里的粒子效果
                            this.addChild(of_get_particle_explorsion(lc2, lpoint2), 3);
                        }
                    }
                }
                PubSoundPool.play_action(PubSoundPool.sound_clear);
                of_finish_one_level();
            } else {
                //显示剩余的奖励分
                numberScoreFinishing.setText(String.format("%d", g.score_finishing));
                numberScoreFinishing.setPosition(rFinishScoreText.midX(),rFinishScoreText.midY());
                // The scale is restored on every step because the final branch scales this same
                // label while it flies away.
                numberScoreFinishing.setScale(this.numberScoreFinishingScaleInit);
                numberScoreFinishing.setVisible(true);
                scheduleOnce(new TargetSelector(this, "of_action_clear_finish_1(float)" , new Object[] { 0f }), 0.2f );
            }
        } else {
            // Goes through of_score_add, so the leftover bonus can still reach the target and mark
            // the level passed before of_finish_one_level checks it.
            of_score_add(g.score_finishing);
            numberScoreFinishing.setText(String.format("%d", g.score_finishing));
            numberScoreFinishing.setPosition(rFinishScoreText.midX(),rFinishScoreText.midY());
            numberScoreFinishing.setVisible(true);
            MoveTo lact1=MoveTo.make(1.5f,rFinishScoreText.midX(), rFinishScoreText.midY(),rScoreText.midX() + rScoreText.size.height / 2 , rScoreText.midY() );
            lact1.autoRelease();
            numberScoreFinishing.runAction(lact1);

            ScaleTo lact2 = ScaleTo.make(1.5f,  numberScoreFinishingScaleInit*2 , 0.5f );
            FiniteTimeAction lact3 = Hide.make();
            lact3.autoRelease();
            IntervalAction lact = Sequence.make(lact2, lact3);
            lact.autoRelease();
            numberScoreFinishing.runAction(lact);
            // As with the tile scores, the displayed score takes in the bonus only when the label
            // lands 1.5 s later.
            scheduleOnce(new TargetSelector(this, "of_score_adding_one( float , int )" , new Object[] {1.5f, g.score_finishing }), 1.5f  );
            of_finish_one_level();
        }
    }

    //一次性增加完成分数
    private void of_score_add(int sadding) { //有的时候只加分
        g.score_current+=sadding;
        if (g.score_current>g.score_max) {
            g.score_max=g.score_current;//最高分要一直显示
        }
        if (g.score_current>g.score_max_today) {
            g.score_max_today=g.score_current;//最高分要一直显示
            g.is_new_record=true;
        }
        if (g.ibPassCurrentAim == false && g.score_current>=g.score_target) {
            g.ibPassCurrentAim = true;
            of_play_pass_level();//过关

        }
    }

    /**
     * Uniform scale that fits the bonus label's glyph height to rFinishScoreText. It is set in
     * of_create_number_show and restored on each countdown step.
     */
    float numberScoreFinishingScaleInit=1;

    //本局游戏结束，游戏过关 或者 未过关 的处理
    public void of_finish_one_level() {
        // A passed level shows the next-level banner and calls of_begin_next after 2 s. A failed
        // level shows the lose banner and calls of_fail after 2 s.
        setTouchEnabled(true);
        if (g.ibPassCurrentAim) { //过关
            of_play_effect(11, 2);
            float delta=2f;
            // A full-screen ad is requested after every third level, because gamelevel has not yet
            // been raised at this point.
            if (g.gamelevel%3 == 0) { //每完成3关则显示一次广告
                g.ad.of_ad_play_full_handler();
            }
            scheduleOnce(new TargetSelector(this, "of_begin_next(float)" , new Object[] {0f}), delta);

            // score_max is raised together with score_current, so equality means this game holds
            // the overall maximum.
            if (g.score_max==g.score_current) { //是最高分则提交分数
                PubFun3.of_submit_award(g.gamemodel,g.score_max);
            }

        } else { //未过关惩罚
            of_play_effect(12, 1);
            scheduleOnce(new TargetSelector(this, "of_fail(float)" , new Object[] {0f}), 2.0f);

        }
    }

    //游戏失败
    public void of_fail(float pt) {
        // Turns exit back on so that of_exit really saves and pops the scene.
        ib_can_exit_and_savegame=true;
        g.gamestate=4;
        of_exit();
    }

    public void of_begin_next_restart_layer() {
        // Replaces the whole scene with a new LayerGame that shares g. Because ib_begin_next was
        // just set, the new constructor skips the music and calls of_begin_next, which advances
        // the level.
        final Scene scene = Scene.make();
        LayerGame lg = new LayerGame(g);
        scene.addChild(lg, 0);
        scene.autoRelease(true);
        Director.getInstance().replaceScene(scene);
    }

    //新的一个关卡
    public void of_begin_next(float pt) {
        // Two-phase handoff. The first call (flag false) sets the flag and rebuilds the layer. The
        // call from the new layer's constructor (flag true) clears the flag, advances the level
        // and resets the grid.
        if (g.ib_begin_next) {
            g.ib_begin_next=false;
            g.gamelevel++;
            g.score_target= g.of_get_targer_score();
            g.downtimes=0;
            g.of_reset_screen();
            // The score carries over between levels. If it already meets the new target, the level
            // starts out marked as passed.
            if (g.score_current >= g.score_target) {
                g.ibPassCurrentAim=true;
            } else {
                g.ibPassCurrentAim=false;
            }
            of_begin_load_do();
            // Both records and the game are saved after the new level's state is set up, so a
            // resume lands on the new level.
            PubFun3.of_save_maxscore(g.activity_main, g.gamemodel, g.score_max);//保存最高分
            PubFun3.of_save_maxscore_today(g.activity_main, g.gamemodel, g.score_max_today);//保存今日最高分
            g.of_save_game();
        } else {
            g.ib_begin_next=true;//重新创建游戏界面
            of_begin_next_restart_layer();
        }
    }

    public void of_begin() {
        // A new game reloads both stored records for this game mode and resets the score, level
        // and selection before generating a new grid.
        g.score_max=PubFun3.of_read_maxscore(g.activity_main, g.gamemodel);
        g.score_max_today=PubFun3.of_read_maxscore_today(g.activity_main, g.gamemodel);
        g.is_new_record=false;
        g.score_current=0;
        g.score_current_showing=0;
        g.score_selecting=0;
        g.downtimes=0;
        g.gamelevel=1;
        g.score_target=g.of_get_targer_score();
        g.ibPassCurrentAim = false;
        g.of_reset_screen(); //初始化游戏每个位置的颜色

        of_begin_load_do();
    }

    public void of_begin_load_do() {
        // Shared entry point for a new game, a resumed save and the next level. It builds the
        // sprites if g.sprites is null, plays the drop-in animation, and shows the pass banner
        // when the target is already met.
        g.gamestate=1;
        of_init_sprites(); //生成每个位置的图片对象
        setTouchEnabled(true);
        of_reset_number_show();
        of_play_screen_init();
        if (g.ibPassCurrentAim) {
            of_play_pass_level();//过关
            sPassPicture.setVisible(true);
        } else {
            sPassPicture.setVisible(false);
        }
        ib_can_exit_and_savegame=true;
    }

    public void of_reset_sprites() { //更新所有图片
        of_reset_sprites(0);
    }

    /**
     * position_type 0 snaps each sprite to its grid slot. Any other value parks the sprites at y
     * -10000, off screen, the same holding spot that of_init_sprites uses before the drop-in.
     */
    public void of_reset_sprites(int position_type) { //更新所有图片
        if (g.sprites == null) {
            of_init_sprites();
        }
        for (int i=0;i<g.rowcount;i++) {
            for (int j=0;j<g.columncount;j++) {
                if (g.screen[i][j] <= 0) {
                    g.sprites[i][j].setVisible(false);
                } else {
                    // Cells in the highlighted group use the selected textures, but only while
                    // downtimes is 1.
                    if (g.downtimes == 1 && g.of_is_in_samed(i, j)) {
                        g.sprites[i][j].setTexture(g.pictures_selected[g.screen[i][j]]);
                    } else {
                        g.sprites[i][j].setTexture(g.pictures[g.screen[i][j]]);
                    }
                    g.sprites[i][j].setVisible(true);
                }
                if (position_type == 0) {
                    g.sprites[i][j].setPosition(of_get_sprite_point(i,j));
                } else {
                    g.sprites[i][j].setPosition(of_get_sprite_point_x(i,j),-10000);
                }
            }
        }
    }

    private WYPoint of_get_sprite_point(int i, int j) {
        // Returns the centre of a cell. Example: with minX 0, maxY 800 and boxlength 48, cell
        // (1,2) gives x=120 and y=728.
        float x = rMain.minX() + ((j + 0.5f)*boxlength);
        float y = rMain.maxY() - ((i + 0.5f)*boxlength);
        return WYPoint.make(x, y);
    }

    private float of_get_sprite_point_x(int i, int j) {
        return of_get_sprite_point(i, j).x;
    }

    private float of_get_sprite_point_y(int i, int j) {
        return of_get_sprite_point(i, j).y;
    }

    /**
     * Drop-in animation. Each row starts 2 tiles above the board for every row it sits from the
     * bottom and takes 0.22 s per such row. Example: with 10 rows, the bottom row lands after 0.22
     * s and the top row after 2.2 s. Odd columns start 0.3 tile higher and take 0.05 s longer, and
     * a knock sound is timed at each of the two landings in a row.
     */
    public void of_play_screen_init() {
        for (int i=0;i<g.rowcount;i++) {
            float t1=(0.22f)*(g.rowcount - i);
            for (int j=0;j<g.columncount;j++) {
                WYPoint lp=of_get_sprite_point(i,j);
                float ls1=of_get_sprite_point_x(i,j);
                float ls2=of_get_sprite_point_y(i,j);
                float ls3=rMain.maxY() + (g.rowcount - i) * boxlength * 2; //起始位置在游戏区上方
                float t2 = t1;
                if (j%2==1) {
                    ls3+=boxlength * 0.3f; //小凸起
                    t2+=0.05f;
                }
                MoveTo lact1 = MoveTo.make(t2,ls1, ls3, ls1, ls2);
                lact1.autoRelease();
                g.sprites[i][j].runAction(lact1);
            }

            scheduleOnce(new TargetSelector(this, "of_play_screen_init_sound(float)" , new Object[] { 0f }), t1 );
            scheduleOnce(new TargetSelector(this, "of_play_screen_init_sound(float)" , new Object[] { 0f }), 0.05f + t1);
        }
    }

    public void of_play_screen_init_sound(float pt) {
        PubSoundPool.play_action(PubSoundPool.sound_knock);
    }

    public void of_play_next_stage_sound(float pt) {
        PubSoundPool.play_action(PubSoundPool.sound_isgreat);
    }

    public void of_init_sprites() {
        // Does nothing if the sprites already exist or there is no grid yet. This is why the
        // constructor nulls g.sprites first.
        if (g.sprites != null || g.screen == null)	return;
        g.sprites=new Sprite[g.rowcount][g.columncount];
        int li_color;
        for (int i=0;i<g.rowcount;i++) {
            for (int j=0;j<g.columncount;j++) {
                li_color=g.screen[i][j];
                // Clamping the colour to the range 0 to 5 keeps the index inside g.pictures for
                // any stored value.
                if (li_color<0)	li_color=0; //小于0按0处理
                if (li_color>=5)	li_color=5; //最大为5
                g.sprites[i][j]=Sprite.make(g.pictures[li_color]);
                g.sprites[i][j].setPosition(of_get_sprite_point_x(i,j),-10000);

                // Each sprite is 2 px smaller than its slot, which leaves a small gap between
                // tiles.
                g.sprites[i][j].setContentSize(boxlength-2,boxlength-2);
                g.sprites[i][j].setAutoFit(true);
                if (li_color == 0) {
                    g.sprites[i][j].setVisible(false);
                }
                this.addChild(g.sprites[i][j]);
            }
        }
    }

    /**
     * False while a clearing chain or the bonus countdown runs. It gates the back key and of_exit,
     * so neither one saves a grid in the middle of an update.
     */
    public boolean ib_can_exit_and_savegame=true;
    public void of_exit() {
        of_exit(0);
    }

    /**
     * The del argument is ignored. When exit is allowed, it saves both records and the game, then
     * pops this scene.
     */
    public void of_exit(float del) {
        if (ib_can_exit_and_savegame) {
            PubFun3.of_save_maxscore(g.activity_main, g.gamemodel,g.score_max);//保存最高分
            PubFun3.of_save_maxscore_today(g.activity_main, g.gamemodel, g.score_max_today);
            g.of_save_game();
            Director.getInstance().popScene();
        }
    }

    private void of_init_rect_new() {
        // Works in a 480-unit-wide design layout, scaled by radio = window width / 480. The board
        // is 480 wide, each tile is 480/columncount, and the bottom edge is at y 90. l_height_dis
        // is the board's top minus 620, and the display rows are shifted by it. Example: a 10 by
        // 10 board gives 48-unit tiles, a board top at 570, l_height_dis of -50, and score texts
        // at y 655.
        WYSize wsize=Director.getInstance().getWindowSize();
        float radio = wsize.width/480f;
        float l_boxlen = 480f / g.columncount; //方块大小
        float l_main_height = l_boxlen * g.rowcount;

        float l_height_dis=(620-l_main_height-90)*-1;

        rPanelGame=WYRect.make(0,radio*l_height_dis,radio*480,800*radio);

        rtop=WYRect.make(0,wsize.height-64*radio,wsize.width,64*radio);
        rbelow=WYRect.make(0,0,wsize.width,99*radio);

        rMain = WYRect.make(radio*0,90*radio, radio*480, radio*l_main_height); //游戏显示位置

        // Tile size in pixels. Example: a 720 px wide window with 10 columns gives 720/10 = 72.
        boxlength =rMain.size.width /g.columncount;

        rHighScoreText= WYRect.make(170*radio,(705+l_height_dis)*radio, 110*radio, radio*40);
        rScoreText= WYRect.make(32*radio, (705+l_height_dis)*radio, 110*radio, radio*40);
        rLevelText= WYRect.make(360*radio, (705+l_height_dis)*radio, 60*radio, radio*40);

        rButtonMusic=WYRect.make(5*radio,wsize.height-45*radio,radio*40,radio*40);
        rButtonSound=WYRect.make(50*radio,wsize.height-45*radio,radio*40,radio*40);
        rButtonHome=WYRect.make(wsize.width-45*radio,wsize.height-45*radio,radio*40,radio*40);

        rPassPicture = WYRect.make(320*radio,(730+l_height_dis)*radio,radio*160,radio*60);
        rTargetText= WYRect.make(230*radio,wsize.height-32*radio, radio*120, radio*25);

        rScoreSelecting=WYRect.make(0, (632+l_height_dis)*radio, wsize.width, 50*radio);

        rTimeLeft=WYRect.make(9*radio, (691+l_height_dis)*radio, 461*radio, 11*radio);

        // The message, bonus and banner rectangles are sized from the window itself rather than
        // from the design layout.
        rMessageBox=WYRect.make(wsize.width*0.2f,wsize.height*0.3f,wsize.width*0.6f,wsize.width*0.2f);
        rFinishScoreText=WYRect.make(wsize.width*0.2f,wsize.height*0.5f,wsize.width*0.6f,wsize.width*0.2f);
        rEffectCenterLabel=WYRect.make(wsize.width*0f,wsize.height*0.5f-wsize.width*0.3f,wsize.width*1f,wsize.width*0.6f);

        // Called last, so it sees every rectangle set above.
        PubFaceService.layergame_init_rect(this);
    }

    private void of_set_background_new() {
        // The background fills the whole window with its anchor at the bottom left, then the top
        // bar and game panel are drawn over it.
        WYSize wsize=Director.getInstance().getWindowSize();
        Sprite sp = Sprite.make(R.drawable.background_main);
        sp.setAnchor(0,0);
        sp.setPosition(0,0);
        sp.setContentSize(wsize.width,wsize.height);
        sp.setAutoFit(true);
        addChild(sp, 0);
        of_create_label_sprite(rtop, R.drawable.panel_up,0);
        of_create_label_sprite(rPanelGame, R.drawable.panel_game,0);
    }

    private void of_init_label_button() {
        sLogo=of_create_label_sprite(rLogo, R.drawable.pic_none);
        sHighScoreLabel=of_create_label_sprite(rHighScoreLabel, R.drawable.label_maxscore);
        sScoreLabel=of_create_label_sprite(rScoreLabel, R.drawable.label_score);
        sLevelLabel=of_create_label_sprite(rLevelLabel, R.drawable.label_level);
        sTargetLabel=of_create_label_sprite(rTargetLabel, R.drawable.label_aimscore);
        sButtonMusic=of_create_label_sprite(rButtonMusic, R.drawable.button_music);
        sButtonSound=of_create_label_sprite(rButtonSound, R.drawable.button_sound);
        sButtonHome=of_create_label_sprite(rButtonHome, R.drawable.button_home);
        sPassPicture=of_create_label_sprite(rPassPicture, R.drawable.label_pass_level);
        sPassPicture.setVisible(false);
        of_set_button_pic_by_status();
        of_create_number_show();
        sprite_combo_1=of_create_label_sprite(rEffectCenterLabel, R.drawable.label_combo_1);
        sprite_combo_2=of_create_label_sprite(rEffectCenterLabel,R.drawable.label_combo_2);
        sprite_combo_3=of_create_label_sprite(rEffectCenterLabel,R.drawable.label_combo_3);
        sprite_combo_4=of_create_label_sprite(rEffectCenterLabel,R.drawable.label_combo_4);
        sprite_effect_nextlevel=of_create_label_sprite(rEffectCenterLabel,R.drawable.label_effect_nextlevel);
        sprite_effect_lose=of_create_label_sprite(rEffectCenterLabel,R.drawable.label_effect_lose);
        sprite_combo_1.setVisible(false);
        sprite_combo_2.setVisible(false);
        sprite_combo_3.setVisible(false);
        sprite_combo_4.setVisible(false);
        sprite_effect_nextlevel.setVisible(false);
        sprite_effect_lose.setVisible(false);

        sMessageBox=of_create_label_sprite(rMessageBox,R.drawable.label_msg_down_app);
        sMessageBox.setVisible(false);
    }

    private void of_init_label_button_new() {
        // Creates the buttons, the pass banner, every number label and the progress bar, and the
        // hidden combo and effect banners. It must run after of_init_rect_new.
        sButtonMusic=of_create_label_sprite(rButtonMusic, R.drawable.button_music,4);
        sButtonSound=of_create_label_sprite(rButtonSound, R.drawable.button_sound,4);
        sButtonHome=of_create_label_sprite(rButtonHome, R.drawable.button_home,4);
        sPassPicture=of_create_label_sprite(rPassPicture, R.drawable.label_pass_level);
        sPassPicture.setVisible(false);
        of_set_button_pic_by_status();
        of_create_number_show();
        sprite_combo_1=of_create_label_sprite(rEffectCenterLabel, R.drawable.label_combo_1);
        sprite_combo_2=of_create_label_sprite(rEffectCenterLabel,R.drawable.label_combo_2);
        sprite_combo_3=of_create_label_sprite(rEffectCenterLabel,R.drawable.label_combo_3);
        sprite_combo_4=of_create_label_sprite(rEffectCenterLabel,R.drawable.label_combo_4);
        sprite_effect_nextlevel=of_create_label_sprite(rEffectCenterLabel,R.drawable.label_effect_nextlevel);
        sprite_effect_lose=of_create_label_sprite(rEffectCenterLabel,R.drawable.label_effect_lose);
        sprite_combo_1.setVisible(false);
        sprite_combo_2.setVisible(false);
        sprite_combo_3.setVisible(false);
        sprite_combo_4.setVisible(false);
        sprite_effect_nextlevel.setVisible(false);
        sprite_effect_lose.setVisible(false);

        sMessageBox=of_create_label_sprite(rMessageBox,R.drawable.label_msg_down_app);
        sMessageBox.setVisible(false);
    }

    /**
     * Fills the progress bar from the previous level's target up to the current target, using the
     * displayed score. Example: a previous target of 1000, a target of 3000 and a shown score of
     * 2000 give s1 = 0.5. The bar is scaled to half width and centred at minX + width/4, so it
     * stays left-aligned. The baseline is 0 on level 1, and the bar is left unchanged when li_all
     * is not positive.
     */
    private void of_set_time_left_show() { //timeleft的位置
        int li_init_target = g.of_get_targer_score(g.gamemodel,g.gamelevel-1);
        if (g.gamelevel <= 1) {
            li_init_target = 0;
        }
        int li_all = g.score_target - li_init_target;
        int li_cur = g.score_current_showing - li_init_target;

        if (li_all > 0) {
            float s1 = (float) li_cur / (float) li_all;
            if (s1 > 1) {
                s1 = 1;
            }
            sTimeLeft.setScaleX(s1);
            float x = rTimeLeft.size.width * s1/2 + rTimeLeft.minX();
            float y=rTimeLeft.midY();
            sTimeLeft.setPosition(x, y);
        }
    }

    public void of_show_message() {
        // Fades in over 0.5 s, holds for 3 s, then fades back out.
        sMessageBox.setVisible(true);
        IntervalAction s1=FadeTo.make(0.5f, 0, 255);
        s1.autoRelease();
        IntervalAction s2=s1.reverse();
        s2.autoRelease();
        IntervalAction d1=DelayTime.make(3);
        d1.autoRelease();
        IntervalAction all=Sequence.make(s1,d1,s2);
        all.autoRelease();

        sMessageBox.runAction(all);

    }

    /**
     * Textures are made fresh on each call from the current music and sound flags, so the icons
     * always match the settings.
     */
    public void of_set_button_pic_by_status() { //根据音乐和音效的开关状态设置按钮图片
        Texture2D t1 = null;
        if (PubSoundPool.ib_music) {
            t1=Texture2D.make(R.drawable.button_music);
        } else {
            t1=Texture2D.make(R.drawable.button_music_disabled);
        }
        sButtonMusic.setTexture(t1);

        Texture2D t2 = null;
        if (PubSoundPool.get_sound()) {
            t2=Texture2D.make(R.drawable.button_sound);
        } else {
            t2=Texture2D.make(R.drawable.button_sound_disabled);
        }
        sButtonSound.setTexture(t2);
    }

    //显示分数的值,让他一直等于当前score_current(),level()
    public void of_create_number_show() {
        // Uses the same digit atlas as of_play_score_adding, and all six labels share one texture
        // and map. It must run before of_reset_number_show, which it calls at the end once every
        // label exists.
        CharMap map = CharMap.make();
        map.autoRelease();

        map.mapChar(WYRect.make(0, 0, DP(30), DP(35)), '0');
        map.mapChar(WYRect.make(DP(30), 0, DP(30), DP(35)), '1');
        map.mapChar(WYRect.make(DP(60), 0, DP(30), DP(35)), '2');
        map.mapChar(WYRect.make(DP(90), 0, DP(30), DP(35)), '3');
        map.mapChar(WYRect.make(DP(120), 0, DP(30), DP(35)), '4');
        map.mapChar(WYRect.make(DP(150), 0, DP(30), DP(35)), '5');
        map.mapChar(WYRect.make(DP(180), 0, DP(30), DP(35)), '6');
        map.mapChar(WYRect.make(DP(210), 0, DP(30), DP(35)), '7');
        map.mapChar(WYRect.make(DP(240), 0, DP(30), DP(35)), '8');
        map.mapChar(WYRect.make(DP(270), 0, DP(30), DP(35)), '9');

        Texture2D texture = Texture2D.make(R.drawable.number);

        numberMaxScore = AtlasLabel.make("0", texture, map);
        numberCurrentScore = AtlasLabel.make("0", texture, map);
        numberLevel = AtlasLabel.make("0", texture, map);
        numberTargerScore= AtlasLabel.make("0", texture, map);
        numberScoreSelecting = AtlasLabel.make("0", texture, map);
        numberScoreFinishing = AtlasLabel.make("0", texture, map);
        sTimeLeft=of_create_label_sprite(rTimeLeft, R.drawable.panel_time_left_bar);

        numberMaxScore.setAnchor(0, 0.5f);
        numberCurrentScore.setAnchor(0, 0.5f);
        numberLevel.setAnchor(0.5f, 0.5f);
        numberTargerScore.setAnchor(0, 0.5f);
        numberScoreSelecting.setAnchor(0.5f, 0.5f);
        numberScoreFinishing.setAnchor(0.5f, 0.5f);

        numberMaxScore.setPosition(rHighScoreText.midX(),rHighScoreText.midY());
        numberMaxScore.setContentSize(rHighScoreText.size.width,rHighScoreText.size.height);
        numberMaxScore.setAlignment(2);

        numberCurrentScore.setPosition(rScoreText.midX(),rScoreText.midY());

        numberLevel.setPosition(rLevelText.midX(),rLevelText.midY());

        numberTargerScore.setPosition(rTargetText.midX(),rTargetText.midY());

        numberScoreSelecting.setPosition(rScoreSelecting.midX(),rScoreSelecting.midY());
        numberScoreSelecting.setContentSize(rScoreSelecting.size.width,rScoreSelecting.size.height);

        numberScoreFinishing.setPosition(rFinishScoreText.midX(),rFinishScoreText.midY());
        numberScoreFinishing.setContentSize(rFinishScoreText.size.width,rFinishScoreText.size.height);

        this.addChild(numberMaxScore, 1);
        this.addChild(numberCurrentScore, 1);
        this.addChild(numberLevel, 1);
        this.addChild(numberTargerScore, 1);
        this.addChild(numberScoreSelecting, 1);
        this.addChild(numberScoreFinishing, 3);

        // The vertical scale fits the glyph height to the target rect, and the horizontal scale is
        // 70% of that to narrow the digits. The selection score instead uses uniform scaling.
        float ht = DP(35);
        float hr = rScoreText.size.height;
        float scy = hr/ht;
        float scx = scy * 0.7f;
        numberMaxScore.setScale(scx, scy);
        numberCurrentScore.setScale(scx, scy);
        numberLevel.setScale(scx, scy);
        scy = rTargetText.size.height/ht;
        scx = scy * 0.7f;
        numberTargerScore.setScale(scx, scy);
        scy = rScoreSelecting.size.height/ht;
        scx = scy * 0.7f;
        numberScoreSelecting.setScale(scy, scy);
        numberScoreFinishingScaleInit=rFinishScoreText.size.height/ht;
        numberScoreFinishing.setScale(numberScoreFinishingScaleInit);
        numberScoreFinishing.setVisible(false);


        // Endless pulse: 0.5 s growing from 1.2 to 0.9 scale and 0.5 s back again.
        ScaleTo l_sca1 = ScaleTo.make(0.5f , 1.2f , 0.9f);
        IntervalAction l_sca2 = l_sca1.reverse();
        IntervalAction lsca = Sequence.make(l_sca1, l_sca2);
        lsca.autoRelease();
        Action lact=RepeatForever.make(lsca);
        lact.autoRelease();
        numberScoreSelecting.runAction(lact);

        of_reset_number_show();

    }

    //更新分数的值,让他一直等于当前score_current,level
    public void of_reset_number_show() {
        numberMaxScore.setText(String.format("%d", g.score_max));
        // Shows score_current_showing, not score_current, so the visible total lags while flying
        // score labels are still travelling.
        numberCurrentScore.setText(String.format("%d", g.score_current_showing));
        of_set_time_left_show(); //显示剩余分数的进度条
        numberLevel.setText(String.format("%d", g.gamelevel));
        numberTargerScore.setText(String.format("%d", g.score_target));
        numberScoreSelecting.setText(String.format("%d", g.score_selecting));
        if (g.downtimes == 1) {
            numberScoreSelecting.setVisible(true);
        } else {
            numberScoreSelecting.setVisible(false);
        }
        of_reset_number_centre(numberCurrentScore, rScoreText);
        of_reset_number_centre(numberMaxScore, rHighScoreText);
        of_reset_number_centre(numberTargerScore, rTargetText);

    }

    /**
     * Centres a label that has a left anchor. It estimates the rendered width as scaleX * DP(30) *
     * digit count and starts the label half that width left of the rect's centre. Example: 4
     * digits at scaleX 0.8 with DP(30) of 60 give a width of 192, so x = midX - 96.
     */
    public void of_reset_number_centre(AtlasLabel alabel, WYRect arect) {

        float y=arect.midY();
        float ls = alabel.getScaleX() * DP(30) * alabel.getText().length();
        float x=arect.midX()-ls/2;
        alabel.setPosition(x,y);
    }



    public Button of_create_button(WYRect r, int id, String selector) {
        Texture2D tex = Texture2D.make(id);
        Sprite s1 = Sprite.make(tex);
        s1.setAutoFit(true);
        Button b = Button.make(s1, null, null,null, this, selector);
        b.setPosition(r.midX(),r.midY());
        b.setContentSize(r.size.width,r.size.height);
        b.setTextureRect(r,null, null,null);
        b.setClickScale(1.2f);
        this.addChild(b, 1);
        b.autoRelease();
        return b;
    }



    /**
     * Flips the music flag, saves it under "ibmusic", and stops or restarts the background track
     * straight away.
     */
    public void onButtonMusicClicked() {
        of_button_down_imitate(sButtonMusic);
        if (PubSoundPool.ib_music) {
            PubSoundPool.ib_music = false;
            PubFun3.of_save_key(g.activity_main, "ibmusic", false);
            PubSoundPool.of_stop();
        } else {
            PubSoundPool.ib_music = true;
            PubFun3.of_save_key(g.activity_main, "ibmusic", true);
            PubSoundPool.of_play(g.activity_main, R.raw.music_back);
        }
        of_set_button_pic_by_status();

    }

    /**
     * Flips the sound-effects flag and saves it under "ibsound". Effects already playing are not
     * touched here.
     */
    public void onButtonSoundClicked() {
        of_button_down_imitate(sButtonSound);
        if (PubSoundPool.get_sound()) {
            PubSoundPool.set_sound(false);
            PubFun3.of_save_key(g.activity_main, "ibsound", false);
        } else {
            PubSoundPool.set_sound(true);
            PubFun3.of_save_key(g.activity_main, "ibsound", true);
        }
        of_set_button_pic_by_status();
    }

    public void onButtonHomeClicked() {
        // Home does not exit directly; it asks for confirmation through the same dialog as the
        // back key.
        of_button_down_imitate(sButtonHome);
        of_AlertDialog(0);
    }

    //动态效果
    public void of_button_down_imitate(final Sprite s) {
        s.stopAllActions(); //必须停止其他重复的动作,否则在重复定阿发多次时无法回来到原来的位置
        // Resetting the scale to 1 after stopping all actions makes every press pulse up to 1.2
        // and return exactly to 1.
        s.setScale(1);
        IntervalAction lact1 = ScaleBy.make(0.1f, 1.2f);
        lact1.autoRelease();
        IntervalAction lact2 = lact1.reverse();
        lact2.autoRelease();
        IntervalAction seq = Sequence.make(lact1, lact2);
        seq.autoRelease();
        s.runAction(seq);
    }

    /**
     * Always uses the engine-drawn dialog rather than the Android system dialog.
     */
    public void of_AlertDialog(float del) {
        of_AlertDialog_wiyun(0);
    }

    /**
     * Builds an engine dialog asking to leave the current game. OK calls onOKButton. Cancel has no
     * selector, and the back key is mapped to button index 1, the Cancel button.
     */
    public void of_AlertDialog_wiyun(float del) {
        BitmapFontLabel title = BitmapFontLabel.make(BitmapFont.loadFont(
                R.raw.bitmapfont2_angelcode_xml, 2), "Alert");
        title.autoRelease();

        title.setScale(0.8f, 0.8f);
        title.setLineSpacing(2);

        Context context = Director.getInstance().getContext();
        // The leading spaces and trailing newline pad the message inside the dialog's content
        // area.
        String s = "      ";
        s += context.getString(R.string.msg_exit_current_game);
        s += "\n ";

        Label label_cont = Label.make(s, 20, 1);
        label_cont.setColor(new WYColor3B(0, 0, 0));
        label_cont.autoRelease();

        // The nine-patch stretches a 1 by 1 dp region at (130, 20) dp of the dialog background, so
        // the rest of the image keeps its shape at any dialog size.
        NinePatchSprite bg = NinePatchSprite.make(
                Texture2D.make(R.drawable.dialog_bg),
                WYRect.make(DP(130), DP(20), DP(1), DP(1)));
        bg.autoRelease();

        Sprite okBtn = Sprite.make(Texture2D.make(R.drawable.dialog_btn));
        Label okLabel = Label.make("OK", 20);
        okLabel.setColor(new WYColor3B(96, 56, 19));
        okBtn.autoRelease();
        okLabel.autoRelease();

        Sprite cancelBtn = Sprite.make(Texture2D.make(R.drawable.dialog_btn));
        Label cancelLabel = Label.make("Cancel", 20);
        cancelLabel.setColor(new WYColor3B(96, 56, 19));
        cancelBtn.autoRelease();
        cancelLabel.autoRelease();

        Dialog dialog = Dialog.make();
        dialog.setBackground(bg)
                .setBackgroundPadding(DP(20), DP(20), DP(20), DP(18))
                .setTitle(title)
                .setContent(label_cont)
                .addTwoColumnsButton(
                        okBtn,
                        okLabel,
                        new TargetSelector(this, "onOKButton(float,Object)",
                                new Object[] { 0f, dialog }), cancelBtn,
                        cancelLabel, null).setTransition(DialogPopupTransition.make())
                .setBackKeyEquivalentButtonIndex(1).show(true);
        dialog.autoRelease();
    }

    /**
     * Android system version of the same confirmation. OK takes the same exit path, and the
     * negative button has no listener, so it only dismisses.
     */
    public void of_AlertDialog_system(final float d) {

        Context context = Director.getInstance().getContext();

        new AlertDialog.Builder(context).setTitle("Alert")
                .setMessage(context.getString(R.string.msg_exit_current_game))
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onOKButton(0.0f, null);
                            }
                        })
                .setNegativeButton("Cancle", null)
                .show();
    }

    /**
     * Goes through of_exit, which saves and pops the scene only while ib_can_exit_and_savegame is
     * true.
     */
    public void onOKButton(float pt, Object dialog) {
        of_exit();
    }


    @Override
    public void jDraw() {

    }

    @Override
    public void jOnEnter() {

    }

    /**
     * Asks g.ad for its ad point once the scene transition has finished.
     */
    @Override
    public void jOnEnterTransitionDidFinish() {
        g.ad.of_get_adpoint();
    }

    @Override
    public void jOnExit() {
    }



}
