/*
 * Creates and holds, in static fields, the sounds, music tracks, textures and sprite regions that
 * the game reads directly, cutting each region from an atlas image by a pixel rectangle. preload
 * clears both music fields, then builds the logo texture with its loading-screen and app-icon
 * regions; load then creates the audio and the UI, pipe, water and world textures with their
 * regions. reload re-uploads whichever textures exist so far and skips null ones, so it works
 * after either step. playSound gates each effect on the activity's pause flag and the saved sound
 * setting. Fields stay null until the method that fills them has run.
 */
package com.obvora.drpipe2;

import com.obvora.drpipe2.tool.RankEntry;
import com.obvora.framework.Music;
import com.obvora.framework.Sound;
import com.obvora.framework.impl.GLGame;
import graphics.Font;
import graphics.Texture;
import graphics.TextureRegion;

public class Assets {
	/**
	 * Allocated with 100 empty slots when the class initializes; no method here fills them.
	 */
	public final static RankEntry gpLeaderboards[] = new RankEntry[100];
	/**
	 * Filled only by preload: slot 0 holds a 302x72 region and slots 1 to 24 hold 72x72 icons.
	 */
	public final static TextureRegion sprAppIcons[] = new TextureRegion[25];
	/**
	 * Package-private and never assigned in this class.
	 */
	static RankEntry gpMyRank;

	/**
	 * texLogo is created in preload and the rest in load; reload null-checks each before reloading
	 * it.
	 */
	public static Texture texLogo, texUI, texPipe, texPipeOn;
	public static Texture texWater, world;
	public static TextureRegion sprSUD, sprLoadingWhite, sprQuit;
	public static Font font;
	public static TextureRegion[] sprWindow;
	public static TextureRegion[] sprUI, sprAssigns, sprStoreGolds;
	/**
	 * Sized [5][3][4], but load fills only first indices 3 and 4, so other combinations, such as
	 * [3][0][2] or anything under [0], read as null.
	 */
	public static TextureRegion[][][] sprUIPipes;
	public static TextureRegion[] g_sprParticles;
	public static TextureRegion sprGold, sprHeart, sprGoldBack, sprPlus, sprInfinite, sprCouponPlayOn, sprGoogle;
	public static TextureRegion sprBlack, sprBlock, sprWhite;
	public static TextureRegion[] sprTiles;
	public static TextureRegion sprCandiBack, sprSpark, sprArrow, sprArrows, sprArrowX;
	public static TextureRegion sprGuideCorner[], sprGuideLine, sprRotate, sprMenu, sprSkip, sprFF, sprHand;
	public static TextureRegion sprDashboard[], sprGauge[], sprStar[], sprTextStart, sprTextEnd, sprTextIn, sprTextOut;
	public static TextureRegion sprBorderCornerTop, sprBorderCornerBottom, sprBorderCrossHor, sprBorderCrossVer, sprBorderLineHor, sprBorderLineVer;
	public static TextureRegion sprGoals[], sprGoalBackground, sprCheck;
	/**
	 * Indexed [j][k][l] as in the loop in load; the cell row is 3 * l + k, so the three k entries
	 * for one l sit in consecutive 85-pixel rows.
	 */
	public static TextureRegion [][][] sprPipes;
	public static TextureRegion sprExplosion[];
	public static TextureRegion sprWater[];
	/**
	 * Allocated at class init; load fills all 237 slots from world.png.
	 */
	public static final TextureRegion [] g_sprWorld = new TextureRegion[237];
	public static Music music, musicFF;
	public static Sound soundWater, soundClick, soundConstruct, soundSignal, soundSkip, soundRefill, soundAttack;
	public static Sound soundStar, soundBubble, soundDestroy, soundBonus, soundExplosion, soundFanfare, soundHurryUp, soundCash, soundLose, soundGiftBox, soundRotate;
	public static Sound soundDrum;

	/**
	 * Must run after a valid GL context exists, since it constructs textures. Each texture is
	 * created before the regions cut from it, and the font after texPipe. Sounds are stored
	 * without a null check; playSound tolerates a null one.
	 */
	public static void load(GLGame game) {
		soundDrum = game.getAudio().newSound("sounds/funky-time-funk.ogg");
		soundConstruct = game.getAudio().newSound("sounds/construct.ogg");
		soundClick = game.getAudio().newSound("sounds/click.ogg");
		soundWater = game.getAudio().newSound("sounds/waterflow.ogg");
		soundSignal = game.getAudio().newSound("sounds/signal.ogg");
		soundBubble = game.getAudio().newSound("sounds/AirBubble.ogg");
		soundDestroy = game.getAudio().newSound("sounds/reconstruct.ogg");
		soundStar = game.getAudio().newSound("sounds/star.ogg");
		soundBonus = game.getAudio().newSound("sounds/correct.ogg");
		soundExplosion = game.getAudio().newSound("sounds/explosion.ogg");
		soundFanfare = game.getAudio().newSound("sounds/fanfare3.ogg");
		soundHurryUp = game.getAudio().newSound("sounds/hurryup.ogg");
		soundLose = game.getAudio().newSound("sounds/lose.ogg");
		soundGiftBox = game.getAudio().newSound("sounds/box.ogg");
		soundRefill = game.getAudio().newSound("sounds/refill.ogg");
		soundRotate = game.getAudio().newSound("sounds/rotate.ogg");
		soundSkip = game.getAudio().newSound("sounds/skip.ogg");
		soundAttack = game.getAudio().newSound("sounds/explosionBomb.ogg");
		soundCash = game.getAudio().newSound("sounds/cash.ogg");

		// Each music field is configured only when non-null, so if newMusic returns null the field
		// stays null and any caller must check it before use.
		music = game.getAudio().newMusic("fashion-dancing.ogg");
		if (music != null) {
			music.setLooping(true);
			music.setVolume(0.3f);
		}

		musicFF = game.getAudio().newMusic("sounds/ff2.ogg");
		if (musicFF != null) {
			musicFF.setLooping(true);
			musicFF.setVolume(0.5f);
		}

		texUI = new Texture(game, "ui.png");


		// Built in pairs of the same height: a 60-pixel-wide piece and the 2-pixel-wide column
		// right of it, e.g. [0] spans x 0 to 60 and [1] starts at x 60, both 146 tall.
		sprWindow = new TextureRegion[12];
		sprWindow[0] = new TextureRegion(texUI, 0, 0, 60, 146);
		sprWindow[1] = new TextureRegion(texUI, 60, 0, 2, 146);
		sprWindow[2] = new TextureRegion(texUI, 0, 170, 60, 2);
		sprWindow[3] = new TextureRegion(texUI, 60, 170, 2, 2);
		sprWindow[4] = new TextureRegion(texUI, 170, 0, 60, 128);
		sprWindow[5] = new TextureRegion(texUI, 230, 0, 2, 128);
		sprWindow[6] = new TextureRegion(texUI, 340, 0, 60, 220);
		sprWindow[7] = new TextureRegion(texUI, 400, 0, 2, 220);

		sprWindow[8] = new TextureRegion(texUI, 0, 1, 60, 104);
		sprWindow[9] = new TextureRegion(texUI, 60, 1, 2, 104);
		sprWindow[10] = new TextureRegion(texUI, 170, 70, 60, 58);
		sprWindow[11] = new TextureRegion(texUI, 230, 70, 2, 58);

		// All 62 indices from 0 to 61 are assigned below.
		sprUI = new TextureRegion[62];
		sprUI[0] = new TextureRegion(texUI, 170, 1696, 340, 85);
		sprUI[1] = new TextureRegion(texUI, 579, 1696, 200, 85);
		sprUI[2] = new TextureRegion(texUI, 170, 1783, 170, 85);
		sprUI[3] = new TextureRegion(texUI, 448, 1783, 210, 85);
		sprUI[4] = new TextureRegion(texUI, 1189, 508, 88, 88);
		sprUI[5] = new TextureRegion(texUI, 695, 75, 347, 107);
		sprUI[6] = new TextureRegion(texUI, 718, 193, 124, 124);
		sprUI[7] = new TextureRegion(texUI, 888, 193, 124, 124);
		sprUI[8] = new TextureRegion(texUI, 711, 347, 141, 141);
		sprUI[9] = new TextureRegion(texUI, 860, 347, 90, 72);
		sprUI[10] = new TextureRegion(texUI, 948, 347, 90, 72);
		sprUI[11] = new TextureRegion(texUI, 860, 430, 90, 72);
		sprUI[12] = new TextureRegion(texUI, 948, 430, 90, 72);
		sprUI[13] = new TextureRegion(texUI, 690, 505, 110, 110);
		sprUI[14] = new TextureRegion(texUI, 860, 505, 110, 110);
		sprUI[15] = new TextureRegion(texUI, 1030, 505, 110, 110);

		sprUI[16] = new TextureRegion(texUI, 1360, 255, 80, 80);
		sprUI[17] = new TextureRegion(texUI, 1445, 255, 80, 80);
		sprUI[18] = new TextureRegion(texUI, 1643, 29, 29, 28);
		sprUI[19] = new TextureRegion(texUI, 1816, 31, 23, 24);
		sprUI[20] = new TextureRegion(texUI, 1731, 31, 23, 24);
		sprUI[21] = new TextureRegion(texUI, 1610, 75, 120, 124);
		sprUI[22] = new TextureRegion(texUI, 1780, 75, 120, 124);
		sprUI[23] = new TextureRegion(texUI, 1610, 245, 120, 124);
		sprUI[24] = new TextureRegion(texUI, 1780, 245, 120, 124);
		sprUI[25] = new TextureRegion(texUI, 1615, 415, 313, 114);
		sprUI[26] = new TextureRegion(texUI, 1615, 585, 98, 111);
		sprUI[27] = new TextureRegion(texUI, 1785, 585, 98, 111);
		sprUI[28] = new TextureRegion(texUI, 1615, 755, 98, 111);

		// The offsets evaluate to plain coordinates: [29] is 2x26 at (1385, 85), [32] is 26x26 at
		// (1360, 143).
		sprUI[29] = new TextureRegion(texUI, 1360 + 25, 89 - 4, 2, 26);
		sprUI[30] = new TextureRegion(texUI, 1360, 116, 26, 2);
		sprUI[31] = new TextureRegion(texUI, 1360, 85, 26, 26);
		sprUI[32] = new TextureRegion(texUI, 1360, 120 - 2 + 25, 26, 26);

		sprUI[33] = new TextureRegion(texUI, 680, 680, 329, 123);
		sprUI[34] = new TextureRegion(texUI, 680 + 340, 680, 329, 123);
		sprUI[35] = new TextureRegion(texUI, 680, 850, 329, 123);
		sprUI[36] = new TextureRegion(texUI, 680 + 340, 850, 329, 123);

		sprUI[37] = new TextureRegion(texUI, 16, 1214, 308, 37);
		sprUI[38] = new TextureRegion(texUI, 356, 1214, 308, 37);

		sprUI[39] = new TextureRegion(texUI, 884 + 3, 1038 + 1, 51, 50);
		sprUI[40] = new TextureRegion(texUI, 958, 1046, 124, 33);
		sprUI[41] = new TextureRegion(texUI, 1128, 1046, 124, 33);

		sprUI[42] = new TextureRegion(texUI, 0, 1270, 30, 125);
		sprUI[43] = new TextureRegion(texUI, 30, 1270, 2, 125);
		sprUI[44] = new TextureRegion(texUI, 115, 1289, 195, 57);
		sprUI[45] = new TextureRegion(texUI, 1105, 1190, 30, 180);
		sprUI[46] = new TextureRegion(texUI, 1135, 1190, 2, 180);
		sprUI[47] = new TextureRegion(texUI, 1216, 1185, 203, 88);

		sprUI[48] = new TextureRegion(texUI, 850, 1720, 170, 132);
		sprUI[49] = new TextureRegion(texUI, 186, 1557, 307, 106);

		sprUI[50] = new TextureRegion(texUI, 584, 1270, 400, 360);
		sprUI[51] = new TextureRegion(texUI, 1192, 432, 80, 70);
		sprUI[52] = new TextureRegion(texUI, 1140, 290, 100, 100);
		sprUI[53] = new TextureRegion(texUI, 102, 1036, 52, 52);

		sprUI[54] = new TextureRegion(texUI, 2, 323, 418, 100);
		sprUI[55] = new TextureRegion(texUI, 2, 430, 172, 160);
		sprUI[56] = new TextureRegion(texUI, 208, 430, 190, 160);
		sprUI[57] = new TextureRegion(texUI, 436, 352, 230, 230);

		sprUI[58] = new TextureRegion(texUI, 13, 608, 60, 56);
		sprUI[59] = new TextureRegion(texUI, 94, 608, 70, 60);
		sprUI[60] = new TextureRegion(texUI, 26, 664, 460, 100);
		sprUI[61] = new TextureRegion(texUI, 207, 1870, 520, 80);

		sprAssigns = new TextureRegion[8];
		// Eight 57x49 regions in one row at an 85-pixel stride: i = 0 starts at x 184 and i = 7 at
		// x 779.
		for (int i = 0; i < 8; i++)
			sprAssigns[i] = new TextureRegion(texUI, 184 + i * 85, 1038, 57, 49);

		sprStoreGolds = new TextureRegion[4];
		sprStoreGolds[0] = new TextureRegion(texUI, 1120, 1387, 140, 120);
		sprStoreGolds[1] = new TextureRegion(texUI, 1285, 1387, 140, 120);
		sprStoreGolds[2] = new TextureRegion(texUI, 1120, 1552, 140, 120);
		sprStoreGolds[3] = new TextureRegion(texUI, 1285, 1552, 140, 120);

		sprUIPipes = new TextureRegion[5][3][4];
		// Index 4 holds eight 80x80 regions in two rows (y 1138 and 1262) at a 124-pixel x stride;
		// only middle indices 0 and 2 are set.
		sprUIPipes[4][0][2] = new TextureRegion(texUI, 1510, 1138, 80, 80);
		sprUIPipes[4][2][2] = new TextureRegion(texUI, 1634, 1138, 80,
				80);
		sprUIPipes[4][0][1] = new TextureRegion(texUI, 1758, 1138, 80,
				80);
		sprUIPipes[4][2][1] = new TextureRegion(texUI, 1882, 1138, 80,
				80);
		sprUIPipes[4][0][3] = new TextureRegion(texUI, 1510, 1262, 80, 80);
		sprUIPipes[4][2][3] = new TextureRegion(texUI, 1634, 1262, 80, 80);
		sprUIPipes[4][0][0] = new TextureRegion(texUI, 1758, 1262, 80, 80);
		sprUIPipes[4][2][0] = new TextureRegion(texUI, 1882, 1262, 80, 80);

		// Index 3 gets four regions at y 1510; last index only 0 or 1.
		sprUIPipes[3][0][1] = new TextureRegion(texUI, 1510, 1510, 80,
				80);
		sprUIPipes[3][2][1] = new TextureRegion(texUI, 1634, 1510, 80,
				80);
		sprUIPipes[3][0][0] = new TextureRegion(texUI, 1758, 1510, 80,
				80);
		sprUIPipes[3][2][0] = new TextureRegion(texUI, 1882, 1510, 80,
				80);

		g_sprParticles = new TextureRegion[5];
		// 38-pixel squares at a 40-pixel stride, leaving a 2-pixel gap; i = 4 starts at x 1294.
		for (int i = 0; i < 5; i++)
			g_sprParticles[i] = new TextureRegion(texUI, 1134 + i * 40, 194, 38, 38);

		sprGold = new TextureRegion(texUI, 1112, 4, 72, 76);
		sprHeart = new TextureRegion(texUI, 1196, 4, 73, 74);
		sprGoldBack = new TextureRegion(texUI, 1105, 85, 210, 46);
		sprPlus = new TextureRegion(texUI, 1288, 13, 59, 59);
		sprInfinite = new TextureRegion(texUI, 1380, 25, 45, 36);
		sprCouponPlayOn = new TextureRegion(texUI, 1025, 22, 75, 41);
		sprGoogle = new TextureRegion(texUI, 180, 1445, 352, 82);

		texPipe = new Texture(game, "pipes.png");
		texPipeOn = new Texture(game, "pipesOn.png");
		// Built from texPipe, so it must follow texPipe's creation.
		font = new Font(texPipe);

		sprBlack = new TextureRegion(texPipe, 597, 1192, 2, 2);
		sprWhite = new TextureRegion(texPipe, 597+12, 1192, 2, 2);
		sprRotate = new TextureRegion(texPipe, 834, 1192, 125, 125);
		sprSkip = new TextureRegion(texPipe, 834 + 136, 1192, 125, 125);
		sprFF = new TextureRegion(texPipe, 834 + 273, 1192, 125, 125);
		sprMenu = new TextureRegion(texPipe, 1252, 1232, 86, 91);
		sprQuit = new TextureRegion(texPipe, 1359, 1232, 86, 91);
		sprHand = new TextureRegion(texPipe, 1360, 1020, 80, 90);

		sprDashboard = new TextureRegion[8];
		sprDashboard[0] = new TextureRegion(texPipe, 1445, 340, 40, 610);
		sprDashboard[1] = new TextureRegion(texPipe, 635, 617, 216, 216);
		sprDashboard[2] = new TextureRegion(texPipe, 973, 548, 28, 38);
		sprDashboard[3] = new TextureRegion(texPipe, 1015, 548, 28, 38);

		// x evaluates to 166; the region is 720x242 at y 1350.
		sprDashboard[4] = new TextureRegion(texPipe,824 - 658, 1350, 720, 242);
		sprDashboard[5] = new TextureRegion(texPipe, 1485, 330, 2, 620);
		sprDashboard[6] = new TextureRegion(texPipe, 1485, 330 + 38, 2, 2);
		sprDashboard[7] = new TextureRegion(texPipe, 1485, 330 + 10, 2, 2);

		sprGauge = new TextureRegion[3];
		sprGauge[0] = new TextureRegion(texPipe, 899, 598, 386, 24);
		sprGauge[1] = new TextureRegion(texPipe, 899, 640, 386, 24);
		sprGauge[2] = new TextureRegion(texPipe, 899, 682, 386, 24);

		sprStar = new TextureRegion[2];
		sprStar[0] = new TextureRegion(texPipe, 884 + 42, 548, 38, 42);
		sprStar[1] = new TextureRegion(texPipe, 884, 548, 38, 42);

		sprGoals = new TextureRegion[6];
		sprGoals[0] = new TextureRegion(texPipe, 0, 1189, 64, 64);
		sprGoals[1] = new TextureRegion(texPipe, 85, 1189, 64, 64);
		sprGoals[2] = new TextureRegion(texPipe, 170, 1189, 64, 64);
		sprGoals[3] = new TextureRegion(texPipe, 255, 1189, 64, 64);
		sprGoals[4] = new TextureRegion(texPipe, 340, 1189, 64, 64);
		sprGoals[5] = new TextureRegion(texPipe, 425, 1189, 64, 64);

		sprGoalBackground = new TextureRegion(texPipe, 680, 1190, 100, 51);
		sprCheck = new TextureRegion(texPipe, 505, 1188, 70, 70);
		sprBlock = new TextureRegion(texPipe, 595, 255, 84, 84);
		sprTiles = new TextureRegion[2];
		sprTiles[0] = new TextureRegion(texPipe, 595, 170, 84, 84);
		sprTiles[1] = new TextureRegion(texPipe, 595 + 85, 170, 84, 84);
		sprArrow = new TextureRegion(texPipe, 849 - 84, 255, 66, 84);
		sprArrows = new TextureRegion(texPipe, 936 - 1, 255, 84, 84);
		sprArrowX = new TextureRegion(texPipe, 847 - 15, 255, 90, 84);
		sprSpark = new TextureRegion(texPipe, 1017, 0, 92, 92);

		sprCandiBack = new TextureRegion(texPipe, 595 + 85, 255, 84, 84);

		sprBorderLineHor = new TextureRegion(texPipe, 595, 60, 84, 24);
		sprBorderLineVer = new TextureRegion(texPipe, 595 + 85, 0, 24, 84);
		sprBorderCornerTop = new TextureRegion(texPipe, 764 + 1, 60, 24, 24);
		sprBorderCornerBottom = new TextureRegion(texPipe, 764 + 86, 60, 24,24);
		sprBorderCrossHor = new TextureRegion(texPipe, 764 + 1, 170, 84, 24);
		sprBorderCrossVer = new TextureRegion(texPipe, 764 + 86, 170, 24, 84);

		sprTextStart = new TextureRegion(texPipe, 596, 135, 84, 34);
		// The fractional x 680.5 is passed as a float to the region constructor.
		sprTextEnd = new TextureRegion(texPipe, 680.5f, 135, 84, 34);
		sprTextIn = new TextureRegion(texPipe, 764 + 3, 135, 84, 34);
		sprTextOut = new TextureRegion(texPipe, 764 + 86, 135, 84, 34);

		sprGuideLine = new TextureRegion(texPipe, 595, 764 + 86, 84, 84);
		sprGuideCorner = new TextureRegion[2];
		sprGuideCorner[0] = new TextureRegion(texPipe, 595, 764 + 171, 84, 84);
		sprGuideCorner[1] = new TextureRegion(texPipe, 595 + 85, 764 + 171, 84, 84);

		sprPipes = new TextureRegion[7][3][4];
		// For the normal case the cell stride is 85 with 84-pixel regions, leaving a 1-pixel gap;
		// e.g. j = 2, k = 1, l = 3 gives x 170, y (9 + 1) * 85 = 850. In the special case j = 4, k
		// = 2, l = 0 the region is 64x64 at (350, 180), offset 10 pixels into its cell.
		for (int j = 0; j < 7; j++)
			for (int k = 0; k < 3; k++)
				for (int l = 0; l < 4; l++) {
					// pipe types 4 and 6 use a smaller inset region in their third state
					if (k == 2 && (j == 4 || j == 6))
						sprPipes[j][k][l] = new TextureRegion(texPipe,
								10 + j * 85, 10 + (3 * l + k) * 85, 64, 64);
					else
						sprPipes[j][k][l] = new TextureRegion(texPipe, j * 85, (3 * l + k) * 85, 84, 84);
				}

		sprExplosion = new TextureRegion[13];
		// Thirteen 150x150 frames in one row at y 1805; the last starts at x 1800 and ends at
		// 1950.
		for (int t = 0; t < 13; t++)
			sprExplosion[t] = new TextureRegion(texPipe, t * 150, 1805, 150, 150);

		// Water regions below come from this texture, not from texPipe.
		texWater = new Texture(game, "water.png");

		sprWater = new TextureRegion[9];
		// A 3x3 grid of 640-pixel cells read row by row: i = 5 gives column 2, row 1, so (1280,
		// 640).
		for (int i = 0; i < 9; i++)
			sprWater[i] = new TextureRegion(texWater, 640 * (i % 3), 640 * (i / 3), 640, 640);

		world = new Texture(game, "world.png");
		// Twenty cells per row at a 50x38 stride, each region 48x36 and inset by 2 pixels; i = 236
		// gives column 16, row 11, so (802, 420). The 237 entries fill 11 full rows and 17 cells
		// of a twelfth.
		for (int i = 0; i < 237; i++)
			g_sprWorld[i] = new TextureRegion(world, 50 * (i % 20) + 2, 38 * (i / 20) + 2, 48, 36);
	}

	/**
	 * Plays at volume 1.0 through the gated overload.
	 */
	public static void playSound(Sound sound) {
		playSound(sound, 1.0f);
	}

	/**
	 * Skips playback silently when the sound is null, the activity is paused or stopped, or the
	 * saved setting disables sound. GameActivity.mSaveGame is dereferenced whenever sound is
	 * non-null and the game is not paused, so it must be set before any such call.
	 */
	public static void playSound(Sound sound, float v) {
		if (sound != null && !GameActivity.bPauseOrStop
				&& !GameActivity.mSaveGame.soundDisabled)
			sound.play(v);
	}

	/**
	 * Clears both music fields to null, so any music from an earlier load is dropped until load
	 * runs again.
	 */
	public static void preload(GLGame game){
		music = null;
		musicFF = null;
		texLogo = new Texture(game, "logo.png");
		sprLoadingWhite = new TextureRegion(texLogo, 307, 937, 2, 2);
		sprSUD = new TextureRegion(texLogo, 12, 775, 286, 170);

		sprAppIcons[0] = new TextureRegion(texLogo, 10, 950, 302, 72);
		// Thirteen icons per row at a 78-pixel stride with a 6-pixel margin: i = 13 lands at (6,
		// 84) and i = 23 at (786, 84). Each is stored at i + 1 because slot 0 holds the region
		// above.
		for ( int i = 0; i < 24; i++) {
			sprAppIcons[i+1] = new TextureRegion(texLogo, 6 + (i % 13)*78, 6 + (i / 13)*78, 72, 72);
		}

	}

	/**
	 * Calls reload on each texture that has been created, so it can run after preload alone or
	 * after load; it does not rebuild regions, sounds or music.
	 */
	public static void reload() {
		if(texLogo != null) texLogo.reload();
		if(texUI != null) texUI.reload();
		if(texPipe != null) texPipe.reload();
		if(texPipeOn != null) texPipeOn.reload();
		if(texWater != null) texWater.reload();
		if(world != null) world.reload();
	}
}
