/*
 * Main menu layer. It places a background and button sprites on a grid of half the window width by
 * tenths of its height, then maps each touch to the button rectangle that holds it. The level
 * buttons push a new scene with a LayerGame for model 1, 2 or 3. The music and sound buttons flip
 * the PubSoundPool switches, save them through PubFun3 and swap the button pictures. The about
 * button opens a dialog with the app name and version.
 */
package com.dorbenor.candystar;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;

import com.sytarix.blastfruitsmania.free.BuildConfig;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

/*
 主菜单
 */
public class LayerMain extends PubLayer {

    Sprite sLogo;
    Sprite sButtonScore;
    Sprite sButtonMusic;
    Sprite sButtonSound;
    Sprite sButtonAbout;
    Sprite sButtonLevel1;
    Sprite sButtonLevel2;
    Sprite sButtonLevel3;
    /**
     * Only these rectangles are hit-tested, so the logo and the score sprite do nothing when
     * tapped.
     */
    WYRect rButtonMusic;
    WYRect rButtonSound;
    WYRect rButtonAbout;
    WYRect rButtonLevel1;
    WYRect rButtonLevel2;
    WYRect rButtonLevel3;

    /**
     * A plain column of buttons, which PubFaceService.layer_init_face lays out anew.
     */
    public LayerMain() {
        setTouchEnabled(true);
        // w is half the window width and h a tenth of its height. On a 1080 × 1920 window, w = 540
        // and h = 192, and the wide buttons span x 270 to 810.
        WYSize s = Director.getInstance().getWindowSize();
        float w = s.width / 2;
        float h = s.height / 10;
        Sprite sp = Sprite.make(R.drawable.background_main);
        sp.setAnchor(0, 0);
        sp.setContentSize(s.width, s.height);
        sp.setAutoFit(true);
        addChild(sp, 0);
        // WYRect takes x, y, width and height with y counted up from the bottom, so row 9 is the
        // top tenth: music at the left, sound beside it.
        rButtonMusic = WYRect.make(0, h * 9, h, h);
        rButtonSound = WYRect.make(h, h * 9, h, h);
        // The wide buttons stack downward from row 6. Level 1 is highest, the score sprite is in
        // row 3 and about is in row 2.
        rButtonLevel1 = WYRect.make(w / 2, h * 6, w, h);
        rButtonLevel2 = WYRect.make(w / 2, h * 5, w, h);
        rButtonLevel3 = WYRect.make(w / 2, h * 4, w, h);
        rButtonAbout = WYRect.make(w / 2, h * 2, w, h);
        sLogo = of_create_label_sprite(WYRect.make(w / 2, h * 7, w, h), R.drawable.pic_none);
        sButtonScore = of_create_label_sprite(WYRect.make(w / 2, h * 3, w, h), R.drawable.button_score);
        sButtonMusic = of_create_label_sprite(rButtonMusic, R.drawable.button_music);
        sButtonSound = of_create_label_sprite(rButtonSound, R.drawable.button_sound);
        sButtonLevel1 = of_create_label_sprite(rButtonLevel1, R.drawable.button_level_1);
        sButtonLevel2 = of_create_label_sprite(rButtonLevel2, R.drawable.button_level_2);
        sButtonLevel3 = of_create_label_sprite(rButtonLevel3, R.drawable.button_level_3);
        sButtonAbout = of_create_label_sprite(rButtonAbout, R.drawable.button_about);
        // Replaces the music and sound pictures just set with the enabled or disabled ones that
        // match the current switches.
        of_set_button_pic_by_status();
        PubFaceService.layer_init_face(this);
    }

    @Override
    public boolean wyTouchesBegan(MotionEvent event) {
        // The touch is turned into GL coordinates, y up, so it can be compared with the rectangles
        // above.
        WYPoint pp = Director.getInstance().convertToGL(event.getX(), event.getY());
        Context c = Director.getInstance().getContext();
        // The rectangles don't overlap, so at most one branch of this chain runs for a touch.
        if (rButtonLevel1.containsPoint(pp)) {
            of_begin_game(1);
        } else if (rButtonLevel2.containsPoint(pp)) {
            of_begin_game(2);
        } else if (rButtonLevel3.containsPoint(pp)) {
            of_begin_game(3);
        } else if (rButtonMusic.containsPoint(pp)) {
            // Saved under "ibmusic", which MainActivity reads at start-up, so the switch survives
            // a restart.
            PubSoundPool.ib_music = !PubSoundPool.ib_music;
            PubFun3.of_save_key(c, "ibmusic", PubSoundPool.ib_music);
            if (PubSoundPool.ib_music) {
                PubSoundPool.of_play(c, R.raw.music_back);
            } else {
                PubSoundPool.of_stop();
            }
            of_set_button_pic_by_status();
        } else if (rButtonSound.containsPoint(pp)) {
            // Saved under "ibsound", the key MainActivity reads at start-up.
            PubSoundPool.set_sound(!PubSoundPool.get_sound());
            PubFun3.of_save_key(c, "ibsound", PubSoundPool.get_sound());
            of_set_button_pic_by_status();
        } else if (rButtonAbout.containsPoint(pp)) {
            new AlertDialog.Builder(c).setTitle(R.string.app_name)
                    .setMessage(BuildConfig.VERSION_NAME)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
        // Every touch returns false, whether or not it hit a button.
        return false;
    }

    //进入游戏, model 为 1, 2, 3
    public void of_begin_game(int model) {
        // Each tap makes a new GameStateManager for the model, whose board is still null, and
        // passes it to a new LayerGame.
        Scene scene = Scene.make();
        scene.addChild(new LayerGame(new GameStateManager(Director.getInstance().getContext(), model)), 0);
        scene.autoRelease(true);
        // The game scene is pushed on top of the menu scene, which stays below it.
        Director.getInstance().pushScene(scene);
    }

    /**
     * Each call makes new textures from the current switches. The constructor and both toggles
     * call it.
     */
    public void of_set_button_pic_by_status() {
        sButtonMusic.setTexture(Texture2D.make(PubSoundPool.ib_music ? R.drawable.button_music
                : R.drawable.button_music_disabled));
        sButtonSound.setTexture(Texture2D.make(PubSoundPool.get_sound() ? R.drawable.button_sound
                : R.drawable.button_sound_disabled));
    }
}
