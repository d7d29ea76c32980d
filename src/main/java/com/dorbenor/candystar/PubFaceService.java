/*
 * Fits the game and main-menu layouts to the current window when use_new_face is true, scaling
 * coordinates laid out for a 480-wide design by the window width. Both methods write straight into
 * fields and sprites of the layer passed in, and both return at once when the flag is false,
 * leaving those values as they were. Rectangles set to (-100,-100) with size 1x1 lie outside the
 * window.
 */
package com.dorbenor.candystar;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

public class PubFaceService {
	public static boolean use_new_face = true;

	public static void layergame_init_rect(LayerGame lg){

		if (! use_new_face) return;
		//本值默认设计为480宽

		WYSize s = Director.getInstance().getWindowSize();
		// Scale factor from the 480-wide design, e.g. a 720-wide window gives fx = 1.5, so the
		// 480-unit board becomes 720 wide.
		float fx=s.width/480;
		
		lg.rPanelGame = WYRect.make(0, 75*fx, 480*fx, 640*fx);
		
		// The top bar is measured down from the window height, so it stays at the top for any
		// aspect ratio, while the board rectangles are measured up from the bottom.
		lg.rtop = WYRect.make(0,  s.height-80 * fx,  s.width,   80 * fx);
		lg.rbelow = WYRect.make(-100,-100,1,1);

		lg.rMain = WYRect.make(0*fx, 93*fx, 480*fx, 480*fx);
		// Cell size is board width over column count, e.g. 720 / 10 columns = 72 at fx = 1.5.
		lg.boxlength = (lg.rMain.size.width ) / lg.g.columncount ;

		lg.rHighScoreText = WYRect.make(312 * fx, s.height -60 *fx,  95* fx, 24 *fx);
		lg.rScoreText = WYRect.make(150*fx, s.height-60*fx , 110*fx ,24*fx);
		lg.rLevelText = WYRect.make(42*fx, s.height-60*fx ,  60*fx ,  24*fx);

		lg.rButtonSound = WYRect.make(-100, -100, 1, 1);
		lg.rButtonMusic = WYRect.make(420*fx, s.height-58*fx ,  55*fx ,  55*fx);
		lg.rButtonHome = WYRect.make(-100,-100, 1, 1);

		lg.rPassPicture = WYRect.make(310*fx,580*fx, 183*fx ,  113*fx);
		lg.rTargetText  = WYRect.make(156*fx, 640*fx ,  160*fx ,  32*fx);
		lg.rScoreSelecting = WYRect.make (0,577*fx, s.width ,  50*fx);
		lg.rTimeLeft = WYRect.make(-100,-100,1,1);

		lg.rMessageBox   = WYRect.make(-100, -100, 1, 1  );

		// These two use fractions of the window rather than fx; the effect label is centred
		// vertically at height 0.3w starting at h/2 - 0.15w.
		lg.rFinishScoreText   = WYRect.make(s.width * 0.2f, s.height * 0.5f, s.width *0.6f, s.width *0.2f);
		lg.rEffectCenterLabel =  WYRect.make(s.width * 0.1f, s.height * 0.5f - s.width * 0.15f, s.width * 0.8f, s.width * 0.3f);
	}
	
	
	
	
	public static void layer_init_face(LayerMain lm) {

		if (!use_new_face) return;

		lm.sButtonScore.setVisible(false);
		lm.sLogo.setVisible(false);
		WYSize s = Director.getInstance().getWindowSize();
		float lax = (s.width / 480);
		// lay scales height from an 800-high design and is used only to size the button area
		// below.
		float lay = (s.height / 800);

		/// 声音开关 和音乐开关
		lm.sButtonMusic.setPosition(338 * lax, (s.height - 62 * lax));
		lm.sButtonMusic.setContentSize(76 * lax, 76 * lax);
		lm.sButtonMusic.setAutoFit(true);
		// Each touch rectangle is centred on the sprite position: 300 + 76/2 = 338 and h - 100 +
		// 38 = h - 62.
		lm.rButtonMusic = WYRect.make(300 * lax, s.height - 100 * lax,
				76 * lax, 76 * lax);

		lm.sButtonSound.setPosition(428 * lax, (s.height - 62 * lax));
		lm.sButtonSound.setContentSize(76 * lax, 76 * lax);
		lm.sButtonSound.setAutoFit(true);
		lm.rButtonSound = WYRect.make(390 * lax, s.height - 100 * lax,
				76 * lax, 76 * lax);

		// 按钮77高，间距95。四个按钮共362高，在下方540高的区域内居中
		float fbuttony = (540 * lay - 362 * lax) / 2 + 77 * lax / 2;
		float fbuttonx = s.width / 2;
		float sw = 268 * lax;
		float sh = 77 * lax;

		// 关于按钮
		lm.sButtonAbout.setPosition(fbuttonx, fbuttony);
		lm.sButtonAbout.setContentSize(sw, sh);
		lm.sButtonAbout.setAutoFit(true);

		lm.rButtonAbout = WYRect
				.make(fbuttonx - sw / 2, fbuttony - sh / 2, sw, sh);

		// 级别3，点击区域。
		fbuttony += 95 * lax;
		lm.sButtonLevel3.setPosition(fbuttonx, fbuttony);
		lm.sButtonLevel3.setContentSize(sw, sh);
		lm.sButtonLevel3.setAutoFit(true);
		lm.rButtonLevel3 = WYRect.make(fbuttonx - sw / 2, fbuttony - sh / 2,
				sw, sh);

		// 级别2
		fbuttony += 95 * lax;
		lm.sButtonLevel2.setPosition(fbuttonx, fbuttony);
		lm.sButtonLevel2.setContentSize(sw, sh);
		lm.sButtonLevel2.setAutoFit(true);
		lm.rButtonLevel2 = WYRect.make(fbuttonx - sw / 2, fbuttony - sh / 2,
				sw, sh);

		// 级别1
		fbuttony += 95 * lax;
		lm.sButtonLevel1.setPosition(fbuttonx, fbuttony);
		lm.sButtonLevel1.setContentSize(sw, sh);
		lm.sButtonLevel1.setAutoFit(true);

		lm.rButtonLevel1 = WYRect.make(fbuttonx - sw / 2, fbuttony - sh / 2,
				sw, sh);
	}

}
