/*
 * Keeps the whole state of one pipe-laying round: an 8 by 10 grid of Block tiles, each with two
 * Pipe slots, plus a ring of five candidate tiles that the player places. initMap resets
 * everything and loads the stage. It then builds either a fixed layout or a random one through
 * initAutoMap, fills the candidate ring and calls checkConnection. checkConnection walks the water
 * path from the start tile and stores in each reached pipe its next tile and pipe (iNx, iNy, iNp).
 * update and gotoStep move the water cell g_iCX, g_iCY, g_iCP along those stored links rather than
 * reading pipe shapes. onClickedTile, onClickedRotate and onClickedSkip act on the current
 * candidate, and rows or columns flagged in bCrossY and bCrossX let the path wrap across the board
 * edge.
 */
package com.obvora.drpipe2;

import java.util.Random;

class GameBoard {
	/**
	 * Size of the candidate ring; generateTile advances g_iCurCandidate modulo this value.
	 */
	static final int DEF_MAXCANDIDATE = 5;
	/**
	 * Grid width and height; checkConnection and initMap also use the literals 8, 10, 7 and 9 for
	 * wrapping, and initMap1 to initMap3 loop to 8 and 10, so those must change together with
	 * these constants.
	 */
	static final int DEF_TILEX = 8;
	static final int DEF_TILEY = 10;
	/**
	 * Values returned by update: keep flowing, water reached the end tile, or leakage passed 1.
	 */
	static final int RESULT_OK = 0;
	static final int RESULT_SUCCESS = 1;
	static final int RESULT_BROKEN = 2;
	/**
	 * Side codes. In checkConnection and iFindNextPipe a direction names the side of the next tile
	 * through which the water enters; in initAutoMap caseDir and prevDir, and g_iSDir, name the
	 * direction of travel, so DIR_LEFT there means x minus one.
	 */
	private static final int DIR_LEFT = 0;
	private static final int DIR_TOP = 1;
	private static final int DIR_RIGHT = 2;
	private static final int DIR_BOTTOM = 3;

	float me_gLastConstructionTime, me_gLastWarningTime;
	int g_iStep;
	int g_iLevel;
	/**
	 * Tile of the outlet paired with the hole, where checkConnection sends the flow after a hole
	 * pipe; -1 when the stage has no such pair.
	 */
	int g_iOX, g_iOY; // other
	/**
	 * Tile of the hole pipe (types 9 to 12); -1 when there is none.
	 */
	int g_iIX, g_iIY; // inter
	/**
	 * Start tile, and in g_iSXf, g_iSYf the wrapped neighbour its outlet points into.
	 */
	int g_iSX, g_iSY, g_iSXf, g_iSYf; // start
	int g_iSDir;
	/**
	 * End tile, and in g_iEXf, g_iEYf the wrapped neighbour the flow enters it from; g_iEDir is
	 * the side the end opens toward.
	 */
	int g_iEX, g_iEY, g_iEXf, g_iEYf; // end
	int g_iEDir;
	/**
	 * Index of the candidate the player is placing; generateTile moves it one slot on each call.
	 */
	int g_iCurCandidate;
	/**
	 * Number of tiles generated since initMap; levels 1 to 3 pick their fixed pipe sequence from
	 * it modulo 4.
	 */
	int g_iNoGenCandidate;
	/**
	 * Number of path steps initAutoMap laid before placing the end tile.
	 */
	int g_iMapLength;
	/**
	 * Sum of iStepMax over the pipes reached by the last checkConnection.
	 */
	int g_iAvailableStep;
	/**
	 * Indexed by the StageInfo.REQUIRE_* constants. checkConnection fills it with counts on the
	 * current path; initAutoMap uses it for what its generated path offers and zeroes it when
	 * done.
	 */
	public final int[] iPipes = new int[6]; // Total, joints, prebuilt, other, cross, oneway
	/**
	 * Copy of iPipes taken in onClickedTile just before checkConnection recounts.
	 */
	public final int[] iLastPipes = new int[6]; // Total, joints, prebuilt, other, cross, oneway
	final StageInfo curstage = new StageInfo();
	/**
	 * Seeded from the stage's iRandomSeed in initMap, so the same stage yields the same automatic
	 * map.
	 */
	private final Random randMap = new Random();
	/**
	 * Draws candidate tiles; reseeded from the stage seed only in online mode, so only then does
	 * the candidate sequence repeat for a stage.
	 */
	private final Random randCandi = new Random();
	boolean g_bAllSquares, g_bConnectedButGoalNotMet;
	float g_fCandidateShift, g_fCandidateRotate;
	boolean g_bRotated = false;
	float g_fScoreGauge;
	float g_fLeakage;
	int g_iScoreFlow;
	int g_iScore;
	int g_iBonusGained;
	/**
	 * Where checkConnection stopped: the tile and entry side it could not continue into, or -2,
	 * -2, -1 when it met a pipe type with no outlet case, which includes the end types 5 to 8.
	 */
	int g_iCurWorkingX, g_iCurWorkingY, g_iCurWorkingDir; // Cur_Working
	/**
	 * Tile and pipe slot currently filling with water.
	 */
	int g_iCX, g_iCY, g_iCP;// CurrentWaterCell
	float g_fPlayingTime;
	float g_fAccel;
	float g_fCurDrumRate;
	float g_fSpeed, g_fOriginalSpeed;
	public boolean g_bEditorMode;
	int g_iStar;
	public boolean g_bOnlineMode;
	public final PlayerScore me = new PlayerScore();
	public final PlayerScore opp = new PlayerScore();
	/**
	 * Indexed [x][y] with x below DEF_TILEX and y below DEF_TILEY.
	 */
	Block[][] tiles;
	/**
	 * bCrossX[x] lets column x wrap between its top and bottom rows; bCrossY[y] lets row y wrap
	 * between its left and right columns.
	 */
	final boolean[] bCrossX, bCrossY;
	/**
	 * Holds the pipe types of the candidate most recently placed in play mode.
	 */
	final Block tileConstructing;
	/**
	 * Scratch block reused by initAutoMap to describe a tile before it is copied in with
	 * iConstruct.
	 */
	final Block tilePre;
	Block[] candidates;

	/**
	 * Allocates every Block once; initMap later resets these blocks with init rather than
	 * allocating new ones.
	 */
	GameBoard() {
		// create fixed memories
		tileConstructing = new Block();
		tiles = new Block[DEF_TILEX][DEF_TILEY];
		for (int x = 0; x < DEF_TILEX; x++)
			for (int y = 0; y < DEF_TILEY; y++) {
				tiles[x][y] = new Block();
			}
		tilePre = new Block();
		candidates = new Block[DEF_MAXCANDIDATE];
		for (int i = 0; i < DEF_MAXCANDIDATE; i++) {
			candidates[i] = new Block();
		}
		bCrossX = new boolean[DEF_TILEX];
		bCrossY = new boolean[DEF_TILEY];
	}

	/**
	 * Retraces the water path from pipe 0 of the start tile. Each reached pipe is marked
	 * bConnected and gets its next tile and pipe in iNx, iNy, iNp, while iPipes and
	 * g_iAvailableStep are rebuilt. The walk stops when the next tile is off the board or has no
	 * pipe accepting the entry side, when a pipe type has no case below, or at the end tile if a
	 * stage requirement is still short, which sets g_bConnectedButGoalNotMet.
	 */
	private void checkConnection() {
		// 1.Reset
		for (int x = 0; x < DEF_TILEX; x++)
			for (int y = 0; y < DEF_TILEY; y++) {
				tiles[x][y].clearConnections();
			}

		// 2.Check
		int nX = g_iSX, nY = g_iSY;
		g_iCurWorkingX = nX;
		g_iCurWorkingY = nY;
		g_iCurWorkingDir = DIR_LEFT;
		g_iAvailableStep = 0;
		g_bConnectedButGoalNotMet = false;
		for (int i = 0; i < 6; i++) {
			iPipes[i] = 0;
		}
		// nDir is the side through which the next tile is entered
		int nCurP = 0, nDir = -1, nX2, nY2, nP2;
		// Caps the walk at 160 pipes, two per tile of the 80-tile board, so a cycle of links
		// cannot loop forever.
		for (int i = 0; i < 160; i++) {
			Pipe cCurrentPipe = tiles[nX][nY].pipes[nCurP];
			cCurrentPipe.bConnected = true;
			g_iAvailableStep += cCurrentPipe.iStepMax;
			iPipes[StageInfo.REQUIRE_NORMAL]++;// Total
			// Start and end tiles are walked but do not count as normal pipes.
			if (nX == g_iSX && nY == g_iSY)
				iPipes[StageInfo.REQUIRE_NORMAL]--;// Substract start tile
			if (nX == g_iEX && nY == g_iEY)
				iPipes[StageInfo.REQUIRE_NORMAL]--;// Substract end tile
			// A joint is counted when both pipes of the tile are connected, that is on the second
			// pass through a tile with two pipes.
			if (tiles[nX][nY].pipes[0].bConnected && tiles[nX][nY].pipes[1].bConnected)
				iPipes[StageInfo.REQUIRE_DOUBLE]++;// Joint
			if (cCurrentPipe.bPreBuilt)
				iPipes[StageInfo.REQUIRE_PRE]++;// prebuilt
			// Entering the hole's outlet tile counts once per visit.
			if (nX == g_iOX && nY == g_iOY)
				iPipes[StageInfo.REQUIRE_INOUT]++;// other
			if (cCurrentPipe.bOneWay)
				iPipes[StageInfo.REQUIRE_ONEWAY]++;// Oneway

			// Picks the next cell and the side it is entered from. Types 1 to 4 and 13 to 16 lead
			// toward x+1, y+1, x-1 and y-1 in that order. 17 joins top and right, 18 right and
			// bottom, 19 bottom and left, 20 left and top; 21 is horizontal and 22 vertical, so
			// their outlet is the side they were not entered from. bCW records which way the pipe
			// was run through.
			switch (cCurrentPipe.iPipeType) {
			case 1:
				nX2 = nX + 1;
				nY2 = nY;
				nDir = DIR_LEFT;
				break;
			case 2:
				nX2 = nX;
				nY2 = nY + 1;
				nDir = DIR_TOP;
				break;
			case 3:
				nX2 = nX - 1;
				nY2 = nY;
				nDir = DIR_RIGHT;
				break;
			case 4:
				nX2 = nX;
				nY2 = nY - 1;
				nDir = DIR_BOTTOM;
				break;
			// Hole types jump to the paired outlet tile with entry side -1, which iFindNextPipe
			// matches only against types 13 to 16.
			case 9:
			case 10:
			case 11:
			case 12:
				// hole: the flow continues at the other pipe
				nX2 = g_iOX;
				nY2 = g_iOY;
				nDir = -1;
				break;
			case 13:
				nX2 = nX + 1;
				nY2 = nY;
				nDir = DIR_LEFT;
				break;
			case 14:
				nX2 = nX;
				nY2 = nY + 1;
				nDir = DIR_TOP;
				break;
			case 15:
				nX2 = nX - 1;
				nY2 = nY;
				nDir = DIR_RIGHT;
				break;
			case 16:
				nX2 = nX;
				nY2 = nY - 1;
				nDir = DIR_BOTTOM;
				break;
			// Example: type 17 entered from the top takes the else branch, so the flow moves to
			// (nX+1, nY), enters it from the left and bCW becomes true.
			case 17:
				if (nDir == DIR_RIGHT) {
					nX2 = nX;
					nY2 = nY - 1;
					nDir = DIR_BOTTOM;
					cCurrentPipe.bCW = false;
				} else {
					nX2 = nX + 1;
					nY2 = nY;
					nDir = DIR_LEFT;
					cCurrentPipe.bCW = true;
				}
				break;
			case 18:
				if (nDir == DIR_RIGHT) {
					nX2 = nX;
					nY2 = nY + 1;
					nDir = DIR_TOP;
					cCurrentPipe.bCW = true;
				} else {
					nX2 = nX + 1;
					nY2 = nY;
					nDir = DIR_LEFT;
					cCurrentPipe.bCW = false;
				}
				break;
			case 19:
				if (nDir == DIR_LEFT) {
					nX2 = nX;
					nY2 = nY + 1;
					nDir = DIR_TOP;
					cCurrentPipe.bCW = false;
				} else {
					nX2 = nX - 1;
					nY2 = nY;
					nDir = DIR_RIGHT;
					cCurrentPipe.bCW = true;
				}
				break;
			case 20:
				if (nDir == DIR_LEFT) {
					nX2 = nX;
					nY2 = nY - 1;
					nDir = DIR_BOTTOM;
					cCurrentPipe.bCW = true;
				} else {
					nX2 = nX - 1;
					nY2 = nY;
					nDir = DIR_RIGHT;
					cCurrentPipe.bCW = false;
				}
				break;
			case 21:
				if (nDir == DIR_RIGHT) {
					nX2 = nX - 1;
					nY2 = nY;
					nDir = DIR_RIGHT;
					cCurrentPipe.bCW = false;
				} else {
					nX2 = nX + 1;
					nY2 = nY;
					nDir = DIR_LEFT;
					cCurrentPipe.bCW = true;
				}
				break;
			case 22:
				if (nDir == DIR_TOP) {
					nX2 = nX;
					nY2 = nY + 1;
					nDir = DIR_TOP;
					cCurrentPipe.bCW = true;
				} else {
					nX2 = nX;
					nY2 = nY - 1;
					nDir = DIR_BOTTOM;
					cCurrentPipe.bCW = false;
				}
				break;
			default:// Something wrong
				g_iCurWorkingX = -2;
				g_iCurWorkingY = -2;
				g_iCurWorkingDir = -1;
				return;
			}

			// Steps that leave the grid wrap only on rows or columns flagged as crossing, each
			// wrap adding one crossing. Example: nX2 = 8 on a row with bCrossY set becomes 0.
			// Without the flag the value stays out of range and iFindNextPipe returns -1.
			if (nX2 < 0 && bCrossY[nY2]) {
				nX2 += 8;
				iPipes[StageInfo.REQUIRE_CROSS]++;
			}
			if (nX2 > 7 && bCrossY[nY2]) {
				nX2 -= 8;
				iPipes[StageInfo.REQUIRE_CROSS]++;
			}
			if (nY2 < 0 && bCrossX[nX2]) {
				nY2 += 10;
				iPipes[StageInfo.REQUIRE_CROSS]++;
			}
			if (nY2 > 9 && bCrossX[nX2]) {
				nY2 -= 10;
				iPipes[StageInfo.REQUIRE_CROSS]++;
			}

			// Records the tile and side being tried, so after a failed step they show where the
			// path is open.
			g_iCurWorkingX = nX2;
			g_iCurWorkingY = nY2;
			g_iCurWorkingDir = nDir;
			// Slot of the next tile that accepts this entry side; a negative value ends the walk
			// here without this call writing a link for the current pipe.
			nP2 = iFindNextPipe(nX2, nY2, nDir);
			if (nP2 < 0) {
				return;
			}

			// Reached the end tile
			if (nX2 == g_iEX && nY2 == g_iEY) {
				// Check pipes required
				for (int k = 0; k < 6; k++) {
					if (curstage.iRequire[k] > 0 && iPipes[k] < curstage.iRequire[k]) {
						g_bConnectedButGoalNotMet = true;
						return;
					}
				}
			}
			// Link read by update and gotoStep to move the water to the next pipe.
			cCurrentPipe.iNx = nX2;
			cCurrentPipe.iNy = nY2;
			cCurrentPipe.iNp = nP2;

			nX = nX2;
			nY = nY2;
			nCurP = nP2;
		}
	}

	/**
	 * Refills cBlock with a new candidate and advances g_iCurCandidate, so the slot just filled
	 * becomes the one before the current one. Editor mode first has a one-in-three chance of a
	 * tool tile. Otherwise level 0 gets straights, levels 1 to 3 a fixed cycle and higher levels
	 * random pipes.
	 */
	private void generateTile(Block cBlock) {
		g_iCurCandidate++;
		if (g_iCurCandidate > DEF_MAXCANDIDATE - 1)
			g_iCurCandidate = 0;
		g_iNoGenCandidate++;
		int i, n;
		cBlock.init();

		// Sandbox
		if (g_bEditorMode) {
			// One draw in three gives a tool: of eight values, 0 and 1 give an obstacle, 2 a
			// column and 3 a row crossing toggle, and 4 to 7 one of the special types 1 to 16. The
			// other two thirds fall through to the level rules.
			n = randCandi.nextInt(3); 
			if ( n == 0 )
			{
				n = randCandi.nextInt( 8 );
				switch ( n ) {
				case 2:
					cBlock.iBlockType = Block.TILE_CROSSHOR;
					break;
				case 3:
					cBlock.iBlockType = Block.TILE_CROSSVER;
					break;
				case 4:
				case 5:
				case 6:
				case 7:
					// pipes
					cBlock.pipes[0].iPipeType = randCandi.nextInt(16) + 1;
					break;
				default:
					cBlock.iBlockType = Block.TILE_OBSTACLE;
					break;
				}
				return;
			}
		}

		// Easy stages, No crossing,
		if (g_iLevel == 0) {
			cBlock.pipes[0].iPipeType = 21;
			return;
		} else if (g_iLevel == 1 || g_iLevel == 2 || g_iLevel == 3) {
			// The counter is raised before this switch, so the first candidates after initMap come
			// out 21, 19, 22, 17 and then repeat.
			switch (g_iNoGenCandidate % 4) {
			case 1:
				cBlock.pipes[0].iPipeType = 21;
				break;
			case 2:
				cBlock.pipes[0].iPipeType = 19;
				break;
			case 3:
				cBlock.pipes[0].iPipeType = 22;
				break;
			default:
				cBlock.pipes[0].iPipeType = 17;
				break;
			}
			return;
		} else {
			// Assign random pipe shapes
			int count = 0;
			boolean bSame;
			do {
				// Below level 50 only values 0 to 11 are drawn, each single pipe 17 to 22 coming
				// from two values; from level 50, values 12 to 15 add tiles that hold two pipes.
				n = randCandi.nextInt(g_iLevel < 50 ? 12 : 16);
				switch (n) {
				case 0:
					cBlock.pipes[0].iPipeType = 17;
					cBlock.pipes[1].iPipeType = 0;
					break;
				case 1:
					cBlock.pipes[0].iPipeType = 17;
					cBlock.pipes[1].iPipeType = 0;
					break;
				case 2:
					cBlock.pipes[0].iPipeType = 18;
					cBlock.pipes[1].iPipeType = 0;
					break;
				case 3:
					cBlock.pipes[0].iPipeType = 18;
					cBlock.pipes[1].iPipeType = 0;
					break;
				case 4:
					cBlock.pipes[0].iPipeType = 19;
					cBlock.pipes[1].iPipeType = 0;
					break;
				case 5:
					cBlock.pipes[0].iPipeType = 19;
					cBlock.pipes[1].iPipeType = 0;
					break;
				case 6:
					cBlock.pipes[0].iPipeType = 20;
					cBlock.pipes[1].iPipeType = 0;
					break;
				case 7:
					cBlock.pipes[0].iPipeType = 20;
					cBlock.pipes[1].iPipeType = 0;
					break;
				case 8:
					cBlock.pipes[0].iPipeType = 21;
					cBlock.pipes[1].iPipeType = 0;
					break;
				case 9:
					cBlock.pipes[0].iPipeType = 21;
					cBlock.pipes[1].iPipeType = 0;
					break;
				case 10:
					cBlock.pipes[0].iPipeType = 22;
					cBlock.pipes[1].iPipeType = 0;
					break;
				case 11:
					cBlock.pipes[0].iPipeType = 22;
					cBlock.pipes[1].iPipeType = 0;
					break;
				case 12:
					cBlock.pipes[0].iPipeType = 21;
					cBlock.pipes[1].iPipeType = 22;
					break;
				case 13:
					cBlock.pipes[0].iPipeType = 22;
					cBlock.pipes[1].iPipeType = 21;
					break;
				case 14:
					cBlock.pipes[0].iPipeType = 17;
					cBlock.pipes[1].iPipeType = 19;
					break;
				case 15:
					cBlock.pipes[0].iPipeType = 18;
					cBlock.pipes[1].iPipeType = 20;
					break;
				default:
					cBlock.pipes[0].iPipeType = 17;
					cBlock.pipes[1].iPipeType = 0;
					break;
				}

				// prevent duplicate candidates
				bSame = false;
				for (i = 0; i < DEF_MAXCANDIDATE; i++) {
					if ((i == (g_iCurCandidate - 1 + DEF_MAXCANDIDATE) % DEF_MAXCANDIDATE))
						continue;
					if (cBlock.pipes[0].iPipeType == candidates[i].pipes[0].iPipeType
							&& cBlock.pipes[1].iPipeType == candidates[i].pipes[1].iPipeType) {
						bSame = true;
						break;
					}
				}
			} while (bSame && ++count <= 500);

			// One way pipes
			if (randCandi.nextInt(5) < 2 && (g_iLevel >= 150 || curstage.iRequire[StageInfo.REQUIRE_ONEWAY] > 0)) {
				cBlock.pipes[0].bOneWay = true;
				cBlock.pipes[0].bPipeCW = randCandi.nextInt(2) == 0;
				if (randCandi.nextInt(5) < 2) {
					cBlock.pipes[1].bOneWay = true;
					cBlock.pipes[1].bPipeCW = randCandi.nextInt(2) == 0;
				}
			} else {
				cBlock.pipes[0].bOneWay = false;
				cBlock.pipes[1].bOneWay = false;
			}
			// Prebuilt
			if ( g_bEditorMode )
			{
				if ( randCandi.nextInt(2) == 0 ) {
					cBlock.pipes[0].bPreBuilt = true;
					cBlock.pipes[1].bPreBuilt = true;
				}
				else {
					cBlock.pipes[0].bPreBuilt = false;
					cBlock.pipes[1].bPreBuilt = false;
				}
			}

		}
	}

	/**
	 * Column distance between x1 and x2, folded only when the difference exceeds DEF_TILEX.
	 */
	private int iDistX(int x1, int x2) {
		int n = x1 > x2 ? x1 - x2 : x2 - x1;
		return n > DEF_TILEX ? DEF_TILEX - n : n;
	}

	/**
	 * Row distance on the ten-row ring: differences above 5 fold, so rows 1 and 8 give 10 - 7 = 3.
	 */
	private int iDistY(int y1, int y2) {
		int n = y1 > y2 ? y1 - y2 : y2 - y1;
		return n > DEF_TILEY / 2 ? DEF_TILEY - n : n;
	}

	/**
	 * Returns which of the tile's two pipes accepts water entering from side nDir, or -1 if off the
	 * board or none fits; a one-way pipe rejects entry against its bPipeCW sense.
	 */
	private int iFindNextPipe(int x, int y, int nDir) {
		if (x < 0)
			return -1;
		if (y < 0)
			return -1;
		if (x > DEF_TILEX - 1)
			return -1;
		if (y > DEF_TILEY - 1)
			return -1;
		// Pipe 0 is tried before pipe 1, so it wins when both accept the entry side.
		for (int p = 0; p < 2; p++) {
			Pipe cCurrentPipe = tiles[x][y].pipes[p];
			int pipe = cCurrentPipe.iPipeType;
			if (nDir == -1 && (pipe == 14 || pipe == 15 || pipe == 13 || pipe == 16))
				return p;
			switch (nDir) {
			// Besides normal pipes, each list holds the end and hole types that accept that side:
			// 7 and 11 from the left, 8 and 12 from the top, 5 and 9 from the right, 6 and 10 from
			// the bottom.
			case DIR_LEFT: // entered from the left
				if ((pipe == 11 || pipe == 7 || pipe == 19 || pipe == 21 || pipe == 20)) {
					// A one-way pipe passes only in its bPipeCW sense. Example: a one-way 21 with
					// bPipeCW true is refused here when entered from the left, but accepted from
					// the right in the DIR_RIGHT case.
					if (!cCurrentPipe.bOneWay || !(pipe == 19 && cCurrentPipe.bPipeCW)
							&& !(pipe == 21 && cCurrentPipe.bPipeCW) && !(pipe == 20 && !cCurrentPipe.bPipeCW))
						return p;
				}
				break;
			case DIR_TOP: // entered from the top
				if ((pipe == 12 || pipe == 8 || pipe == 22 || pipe == 17 || pipe == 20)) {
					if (!cCurrentPipe.bOneWay || (!(pipe == 22 && !cCurrentPipe.bPipeCW)
							&& !(pipe == 17 && !cCurrentPipe.bPipeCW) && !(pipe == 20 && cCurrentPipe.bPipeCW)))
						return p;
				}
				break;
			case DIR_RIGHT: // entered from the right
				if (pipe == 9 || pipe == 5 || pipe == 18 || pipe == 21 || pipe == 17) {
					if (!cCurrentPipe.bOneWay || (!(pipe == 18 && !cCurrentPipe.bPipeCW)
							&& !(pipe == 21 && !cCurrentPipe.bPipeCW) && !(pipe == 17 && cCurrentPipe.bPipeCW)))
						return p;
				}
				break;
			case DIR_BOTTOM: // entered from the bottom
				if (pipe == 10 || pipe == 6 || pipe == 19 || pipe == 18 || pipe == 22) {
					if (!cCurrentPipe.bOneWay || (!(pipe == 19 && !cCurrentPipe.bPipeCW)
							&& !(pipe == 18 && cCurrentPipe.bPipeCW) && !(pipe == 22 && cCurrentPipe.bPipeCW)))
						return p;
				}
				break;
			default:
			}
		}
		return -1;
	}

	/**
	 * Counts the sides of a tile not yet closed by initAutoMap; the walk needs two free sides to
	 * pass through a tile.
	 */
	private int iGetAvailableCount(int x, int y) {
		int count = 0;
		if (!tiles[x][y].bTop)
			count++;
		if (!tiles[x][y].bRight)
			count++;
		if (!tiles[x][y].bBottom)
			count++;
		if (!tiles[x][y].bLeft)
			count++;
		return count;
	}

	/**
	 * Marks the tile as an obstacle without touching its pipes.
	 */
	void addBlockTile(int x0, int y0) {
		tiles[x0][y0].iBlockType = Block.TILE_OBSTACLE;
	}

	void addPipes(int x, int y, int pipe1, int pipe2) {
		tiles[x][y].iConstruct(pipe1, pipe2, false);
	}

	/**
	 * Only the two pipe types change; the block type stays.
	 */
	void destroyTile(int nx, int ny) {
		tiles[nx][ny].pipes[0].iPipeType = 0;
		tiles[nx][ny].pipes[1].iPipeType = 0;
	}

	/**
	 * Replays the flow from the start in chunks of 100 along the links from the last
	 * checkConnection, after clearWaterLength on every tile. A pipe filled past iStepMax hands the
	 * excess to its linked pipe; without a link it stays full while the count still grows. g_iStep
	 * ends as nStepToGo rounded up to a multiple of 100 (250 gives 300); zero or less leaves the
	 * water at the start.
	 */
	void gotoStep(int nStepToGo) {
		// Reset current water cell
		g_iCX = g_iSX;
		g_iCY = g_iSY;
		g_iCP = 0;
		int nStepAccumulated = 0, cx, cy, cp;
		for (int x = 0; x < DEF_TILEX; x++)
			for (int y = 0; y < DEF_TILEY; y++) {
				tiles[x][y].clearWaterLength();
			}
		while (nStepAccumulated < nStepToGo) {
			nStepAccumulated += 100;
			tiles[g_iCX][g_iCY].pipes[g_iCP].iStep += 100;
			if (tiles[g_iCX][g_iCY].pipes[g_iCP].iStep > tiles[g_iCX][g_iCY].pipes[g_iCP].iStepMax) {
				int nRemainingStep = tiles[g_iCX][g_iCY].pipes[g_iCP].iStep - tiles[g_iCX][g_iCY].pipes[g_iCP].iStepMax;
				tiles[g_iCX][g_iCY].pipes[g_iCP].iStep = tiles[g_iCX][g_iCY].pipes[g_iCP].iStepMax;
				// Is there a next pipe?
				if (tiles[g_iCX][g_iCY].pipes[g_iCP].iNp >= 0) {
					cx = tiles[g_iCX][g_iCY].pipes[g_iCP].iNx;
					cy = tiles[g_iCX][g_iCY].pipes[g_iCP].iNy;
					cp = tiles[g_iCX][g_iCY].pipes[g_iCP].iNp;
					g_iCX = cx;
					g_iCY = cy;
					g_iCP = cp;
					tiles[g_iCX][g_iCY].pipes[g_iCP].iStep = nRemainingStep;
				}
			}
		}

		g_iStep = nStepAccumulated;
	}

	/**
	 * Builds a random stage by walking a path from a random start, picking a free neighbour at
	 * each step and laying the pipe that joins entry and exit. It may place one hole with its
	 * outlet elsewhere and finishes with an end tile. Outside editor mode it then clears the
	 * ordinary path pipes for the player to rebuild; in every mode it turns unused tiles into
	 * obstacles and limits the stage requirements to what the path offered.
	 */
	void initAutoMap() {
		// Generate autoMap
		boolean bDeadEnd = false, bHole = false;
		int x = 0, y = 0, n, nf, caseDir = 0, prevDir, nLoop, w;
		// Target length of 3 to 80 steps; the walk may run up to 50 steps past it while looking
		// for a stopping cell. bDeadEnd, true half the time, allows a hole.
		nf = randMap.nextInt(78) + 3;
		if (randMap.nextInt(2) == 1)
			bDeadEnd = true;

		// Generate Start
		g_iSX = x = 2 + randMap.nextInt(4);
		g_iSY = y = 2 + randMap.nextInt(6);
		g_iCX = x;
		g_iCY = y;
		g_iCP = 0;
		tiles[x][y].iBlockType = Block.TILE_BLOCK;
		// Values 1 to 4 pick the outlet, 1 falling to the default case toward x+1; x and y move to
		// the wrapped cell the outlet points into.
		n = randMap.nextInt(4) + 1;
		switch (n) {
		case 2:
			tiles[x][y].pipes[0].iPipeType = 2;
			y = (y + 1) % DEF_TILEY;
			g_iSDir = DIR_BOTTOM;
			prevDir = DIR_BOTTOM;
			break;
		case 3:
			tiles[x][y].pipes[0].iPipeType = 3;
			x = (x - 1 + DEF_TILEX) % DEF_TILEX;
			g_iSDir = DIR_LEFT;
			prevDir = DIR_LEFT;
			break;
		case 4:
			tiles[x][y].pipes[0].iPipeType = 4;
			y = (y - 1 + DEF_TILEY) % DEF_TILEY;
			g_iSDir = DIR_TOP;
			prevDir = DIR_TOP;
			break;
		default:
			tiles[x][y].pipes[0].iPipeType = 1;
			x = (x + 1) % DEF_TILEX;
			g_iSDir = DIR_RIGHT;
			prevDir = DIR_RIGHT;
			break;
		}
		// The start is closed on all four sides so the walk never re-enters it; water must fill
		// 40000 steps there before it moves on.
		tiles[g_iSX][g_iSY].pipes[0].bConnected = true;
		tiles[g_iSX][g_iSY].pipes[0].iStepMax = 40000;
		tiles[g_iSX][g_iSY].pipes[0].iStep = 0;
		tiles[g_iSX][g_iSY].bTop = true;
		tiles[g_iSX][g_iSY].bRight = true;
		tiles[g_iSX][g_iSY].bBottom = true;
		tiles[g_iSX][g_iSY].bLeft = true;
		tiles[g_iSX][g_iSY].pipes[0].bConnected = true;
		tiles[g_iSX][g_iSY].pipes[0].iStepMax = 40000;
		tiles[g_iSX][g_iSY].pipes[0].iStep = 0;
		g_iSXf = x;
		g_iSYf = y;

		// Neighbours other than the outlet cell get the side facing the start closed.
		if (g_iSDir != DIR_RIGHT)
			tiles[(g_iSX + 1) % DEF_TILEX][g_iSY].bLeft = true;
		if (g_iSDir != DIR_LEFT)
			tiles[(g_iSX - 1 + DEF_TILEX) % DEF_TILEX][g_iSY].bRight = true;
		if (g_iSDir != DIR_TOP)
			tiles[g_iSX][(g_iSY - 1 + DEF_TILEY) % DEF_TILEY].bBottom = true;
		if (g_iSDir != DIR_BOTTOM)
			tiles[g_iSX][(g_iSY + 1) % DEF_TILEY].bTop = true;

		// Generate automap
		n = 0;
		int nx = x, ny = y;
		while (n < nf + 50) {
			// Directions are tried in a cycle from a random one, up to eight tries. A reversal is
			// skipped on the first two tries and later replaced by going straight on.
			nLoop = randMap.nextInt(4);
			for (w = 0; w < 8; w++) {
				// 0-minus x, 1-minus y, 2-plus x, 3-plus y
				caseDir = (w + nLoop) % 4;
				// turning back is allowed only after the first tries
				if (caseDir - prevDir == 2 || caseDir - prevDir == -2) {
					if (w < 2)
						continue;
					caseDir = prevDir;
				}

				switch (caseDir) {
				case DIR_LEFT:
					nx = (x - 1 + DEF_TILEX) % DEF_TILEX;
					ny = y;
					break;
				case DIR_TOP:
					ny = (y - 1 + DEF_TILEY) % DEF_TILEY;
					nx = x;
					break;
				case DIR_RIGHT:
					nx = (x + 1) % DEF_TILEX;
					ny = y;
					break;
				case DIR_BOTTOM:
					ny = (y + 1) % DEF_TILEY;
					nx = x;
					break;
				}
				// Rejects a move into a side the neighbour has closed, into a tile with fewer than
				// two free sides, and during the first four tries into a tile with exactly three
				// free sides.
				if (caseDir == DIR_TOP && tiles[nx][ny].bBottom)
					continue;
				if (caseDir == DIR_RIGHT && tiles[nx][ny].bLeft)
					continue;
				if (caseDir == DIR_BOTTOM && tiles[nx][ny].bTop)
					continue;
				if (caseDir == DIR_LEFT && tiles[nx][ny].bRight)
					continue;
				if (iGetAvailableCount(nx, ny) < 2)
					continue;
				if (w < 4 && iGetAvailableCount(nx, ny) == 3)
					continue;
				// A jump of more than one cell means the modular step wrapped. Example: x = 7
				// moving right gives nx = 0, a difference of -7, so row y becomes crossable.
				if (nx - x < -1 || nx - x > 1) {
					bCrossY[y] = true;
					iPipes[StageInfo.REQUIRE_CROSS]++;
				}
				if (ny - y < -1 || ny - y > 1) {
					bCrossX[x] = true;
					iPipes[StageInfo.REQUIRE_CROSS]++;
				}
				break;
			}
			// no direction left
			if (w > 7)
				break;
			// Once the target length is reached, the walk stops at the first interior cell with
			// all four sides free.
			if ( n >= nf )
				if ( x > 0 && x < DEF_TILEX-1 && y > 0 && y < DEF_TILEY-1 )
					if ( !tiles[x][y].bTop && !tiles[x][y].bRight && !tiles[x][y].bBottom && !tiles[x][y].bLeft )
						break;

			tilePre.init();
			// connect next pipe
			if (prevDir == DIR_TOP) {
				switch (caseDir) {
				case DIR_RIGHT:
					tilePre.pipes[0].iPipeType = 18;
					break;
				case DIR_LEFT:
					tilePre.pipes[0].iPipeType = 19;
					tilePre.pipes[0].bPipeCW = true;
					break;
				case DIR_TOP:
					tilePre.pipes[0].iPipeType = 22;
					break;
				}
			} else if (prevDir == DIR_RIGHT) {
				switch (caseDir) {
				case DIR_BOTTOM:
					tilePre.pipes[0].iPipeType = 19;
					break;
				case DIR_TOP:
					tilePre.pipes[0].iPipeType = 20;
					tilePre.pipes[0].bPipeCW = true;
					break;
				case DIR_RIGHT:
					tilePre.pipes[0].iPipeType = 21;
					break;
				}
			} else if (prevDir == DIR_BOTTOM) {
				switch (caseDir) {
				case DIR_LEFT:
					tilePre.pipes[0].iPipeType = 20;
					break;
				case DIR_RIGHT:
					tilePre.pipes[0].iPipeType = 17;
					tilePre.pipes[0].bPipeCW = true;
					break;
				case DIR_BOTTOM:
					tilePre.pipes[0].iPipeType = 22;
					tilePre.pipes[0].bPipeCW = true;
					break;
				}
			} else if (prevDir == DIR_LEFT) {
				switch (caseDir) {
				case DIR_TOP:
					tilePre.pipes[0].iPipeType = 17;
					break;
				case DIR_BOTTOM:
					tilePre.pipes[0].iPipeType = 18;
					tilePre.pipes[0].bPipeCW = true;
					break;
				case DIR_LEFT:
					tilePre.pipes[0].iPipeType = 21;
					tilePre.pipes[0].bPipeCW = true;
					break;
				}
			}

			// at most one hole with its other pipe
			if (bDeadEnd && !bHole && x > 0 && x < DEF_TILEX-1 && y > 0 && y < DEF_TILEY-1 && n > 2
					&& iGetAvailableCount(x, y) > 3 && randMap.nextInt(10) == 1) {
				tilePre.init();
				if ( prevDir == DIR_LEFT) {
					tilePre.pipes[0].iPipeType = 9;
				}
				else if ( prevDir == DIR_TOP) {
					tilePre.pipes[0].iPipeType = 10;
				}
				else if ( prevDir == DIR_RIGHT ) {
					tilePre.pipes[0].iPipeType = 11;
				}
				else if ( prevDir == DIR_BOTTOM ) {
					tilePre.pipes[0].iPipeType = 12;
				}
				tiles[x][y].iConstruct(tilePre);
				tiles[x][y].bLeft = true;
				tiles[x][y].bTop = true;
				tiles[x][y].bRight = true;
				tiles[x][y].bBottom = true;
				tiles[(x + 1) % DEF_TILEX][y].bLeft = true;
				tiles[(x - 1 + DEF_TILEX) % DEF_TILEX][y].bRight = true;
				tiles[x][(y - 1 + DEF_TILEY) % DEF_TILEY].bBottom = true;
				tiles[x][(y + 1) % DEF_TILEY].bTop = true;
				g_iIX = x;
				g_iIY = y;
				tiles[x][y].pipes[0].iStepMax = 5400;
				tiles[x][y].pipes[0].iStep = 0;
				int ox, oy;
				// Picks an interior outlet tile at folded distance 2 or more from the start and
				// from its outlet cell, with all four sides free.
				do {
					ox = 1 + randMap.nextInt( DEF_TILEX - 2 );
					oy = 1 + randMap.nextInt( DEF_TILEY - 2 );
				} while (iDistX(ox, g_iSX) + iDistY(oy, g_iSY) < 2 || iDistX(ox, g_iSXf) + iDistY(oy, g_iSYf) < 2
						|| iGetAvailableCount(ox, oy) <= 3);

				tilePre.init();
				// The outlet faces a random side; since ox is 1 to 6 and oy 1 to 8, the next cell
				// nx, ny is on the board, and the walk continues from there.
				caseDir = randMap.nextInt(4);
				switch (caseDir) {
				// 0-left,1-top,2-right,3-bottom
				case DIR_LEFT:
					tilePre.pipes[0].iPipeType = 15;
					nx = ox - 1;
					ny = oy;
					break;
				case DIR_TOP:
					tilePre.pipes[0].iPipeType = 16;
					ny = oy - 1;
					nx = ox;
					break;
				case DIR_RIGHT:
					tilePre.pipes[0].iPipeType = 13;
					nx = ox + 1;
					ny = oy;
					break;
				case DIR_BOTTOM:
					tilePre.pipes[0].iPipeType = 14;
					ny = oy + 1;
					nx = ox;
					break;
				}
				tiles[ox][oy].iConstruct(tilePre);
				tiles[ox][oy].bLeft = true;
				tiles[ox][oy].bTop = true;
				tiles[ox][oy].bRight = true;
				tiles[ox][oy].bBottom = true;
				tiles[(ox + 1) % DEF_TILEX][oy].bLeft = true;
				tiles[(ox - 1 + DEF_TILEX) % DEF_TILEX][oy].bRight = true;
				tiles[ox][(oy - 1 + DEF_TILEY) % DEF_TILEY].bBottom = true;
				tiles[ox][(oy + 1) % DEF_TILEY].bTop = true;
				g_iOX = ox;
				g_iOY = oy;
				tiles[ox][oy].pipes[0].iStepMax = 5400;
				tiles[ox][oy].pipes[0].iStep = 0;
				iPipes[StageInfo.REQUIRE_INOUT]++;
				bHole = true;
			} else {
				// Only a cell holding no pipe yet may become prebuilt, with a one-in-ten chance;
				// each pipe laid in this branch is one-way.
				if ( tiles[x][y].pipes[0].iPipeType == 0 ) {
					if (randMap.nextInt(10) == 1) {
						tilePre.pipes[0].bPreBuilt = true;
						iPipes[StageInfo.REQUIRE_PRE]++;
					}
				}
				tilePre.pipes[0].bOneWay = true;
				// if pipe is cross pipe
				if (tiles[x][y].pipes[0].iPipeType != 0)
					iPipes[StageInfo.REQUIRE_DOUBLE]++;
				tiles[x][y].iConstruct(tilePre);
				iPipes[StageInfo.REQUIRE_NORMAL]++;
				iPipes[StageInfo.REQUIRE_ONEWAY]++;
				// stop once the path comes back close to the start
				if (!(nx == g_iSXf && ny == g_iSYf)) {
					int dx = nx - g_iSX;
					if (dx < 0)
						dx = -dx;
					if (dx > 4)
						dx = 8 - dx;
					int dy = ny - g_iSY;
					if (dy < 0)
						dy = -dy;
					if (dy > 5)
						dy = 10 - dy;
					if ((dx + dy) < 2) {
						x = nx;
						y = ny;
						prevDir = caseDir;
						break;
					}
				}
			}

			n++;
			x = nx;
			y = ny;
			prevDir = caseDir;
		}
		g_iMapLength = n;
		// The final cell is cleared and becomes the end tile, open toward the cell the flow came
		// from. Example: after travelling left the end is type 5, open to the right, with g_iEXf
		// one column to the right.
		tiles[x][y].init();
		tilePre.init();

		// End
		switch (prevDir) {
		// direction of the last step
		case DIR_LEFT:
			tilePre.pipes[0].iPipeType = 5;
			g_iEXf = (x + 1) % DEF_TILEX;
			g_iEYf = y;
			g_iEDir = DIR_RIGHT;
			break;
		case DIR_TOP:
			tilePre.pipes[0].iPipeType = 6;
			g_iEXf = x;
			g_iEYf = (y + 1) % DEF_TILEY;
			g_iEDir = DIR_BOTTOM;
			break;
		case DIR_RIGHT:
			tilePre.pipes[0].iPipeType = 7;
			g_iEXf = (x - 1 + DEF_TILEX) % DEF_TILEX;
			g_iEYf = y;
			g_iEDir = DIR_LEFT;
			break;
		case DIR_BOTTOM:
			tilePre.pipes[0].iPipeType = 8;
			g_iEXf = x;
			g_iEYf = (y - 1 + DEF_TILEY) % DEF_TILEY;
			g_iEDir = DIR_TOP;
			break;
		}
		tiles[x][y].iConstruct(tilePre);
		tiles[x][y].bLeft = true;
		tiles[x][y].bTop = true;
		tiles[x][y].bRight = true;
		tiles[x][y].bBottom = true;
		g_iEX = x;
		g_iEY = y;
		tiles[x][y].pipes[0].iStepMax = 5400;
		tiles[x][y].pipes[0].iStep = 0;

		// Build board
		for (y = 0; y < DEF_TILEY; y++) {
			for (x = 0; x < DEF_TILEX; x++) {
				if (tiles[x][y].pipes[0].iPipeType == 0)
					tiles[x][y].iBlockType = Block.TILE_OBSTACLE;
				else if (!g_bEditorMode) {
					if (tiles[x][y].pipes[0].bPreBuilt) {
						tilePre.init();
						tilePre.pipes[0].iPipeType = tiles[x][y].pipes[0].iPipeType;
						tilePre.pipes[0].bPreBuilt = true;
						tiles[x][y].init();
						tiles[x][y].iConstruct(tilePre);
					}
					else if ( tiles[x][y].pipes[0].iPipeType > 16 )
						tiles[x][y].init();
				}
			}
		}
		// Limit required pipes to max available pipes
		for (int k = 0; k < 6; k++) {
			if (curstage.iRequire[k] > iPipes[k]) {
				curstage.iRequire[k] = iPipes[k];
			}
		}
		curstage.iRequireCount = 0;
		for ( int k=0; k<6; k++ )
			if ( curstage.iRequire[k] > 0 )
				curstage.iRequireCount++;
		// Star score weights the requirements, leaving one-way pipes out. Example: 10 normal pipes
		// and 1 crossing give (700 + 100) * 5 / 4 + 200 = 1200.
		curstage.iFullStarScore = (curstage.iRequire[StageInfo.REQUIRE_NORMAL]*70 
				+ curstage.iRequire[StageInfo.REQUIRE_DOUBLE]*200 
				+ curstage.iRequire[StageInfo.REQUIRE_PRE]*200 
				+ curstage.iRequire[StageInfo.REQUIRE_INOUT]*200 
				+ curstage.iRequire[StageInfo.REQUIRE_CROSS]*100 )*5/4 + 200;
		// These counts described the generated path; checkConnection recounts on the board the
		// player sees.
		for (int k = 0; k < 6; k++) {
			iPipes[k] = 0;
		}
	}

	/**
	 * Starts a round for g_iLevel: clears scores and timers, seeds the map generator (and in
	 * online mode the candidate generator) from the stage, rebuilds the board and candidates and
	 * traces the first connection. g_iLevel and g_bEditorMode are read here, so they must be set
	 * before the call.
	 */
	void initMap(boolean bOnline) {
		// Initialize
		int i, x, y, n;
		g_bOnlineMode = bOnline;
		me.init();
		opp.init();
		curstage.setStageInfo(g_iLevel);
		randMap.setSeed( curstage.iRandomSeed );
		if ( bOnline )
			randCandi.setSeed( curstage.iRandomSeed );
		for (i = 0; i < 6; i++) {
			this.iPipes[i] = 0;
		}
		// no inter and other pipes yet
		g_iIX = -1;
		g_iIY = -1;
		g_iOX = -1;
		g_iOY = -1;
		g_bAllSquares = false;
		g_fCandidateShift = 0;
		g_bRotated = false;
		g_fScoreGauge = 0;
		g_iScoreFlow = 0;
		g_iScore = 0;
		g_iCurCandidate = 0;
		g_iNoGenCandidate = 0;
		g_iStep = 0;
		g_fLeakage = 0;
		g_fPlayingTime = 0;
		me_gLastWarningTime = 0;
		me_gLastConstructionTime = 0;
		// Base flow speed rises with level: level 0 gives 8, level 100 gives 10.
		g_fOriginalSpeed = (0.02f * g_iLevel + 8);  
		
		for (x = 0; x < DEF_TILEX; x++) {
			for (y = 0; y < DEF_TILEY; y++) {
				tiles[x][y].init();
			}
		}
		for (x = 0; x < DEF_TILEX; x++) {
			bCrossX[x] = false;
		}
		for (y = 0; y < DEF_TILEY; y++) {
			bCrossY[y] = false;
		}

		// Find Pipe Start
		if ( curstage.iSX < 0 && curstage.iSY < 0 && curstage.iSP < 0
				&& curstage.iEX < 0 && curstage.iEY < 0 && curstage.iEP < 0
				) {
			initAutoMap();
		}
		else {
			g_iSX = x = curstage.iSX;
			g_iSY = y = curstage.iSY;
			g_iCX = x;
			g_iCY = y;
			g_iCP = 0;
			tiles[x][y].iBlockType = Block.TILE_BLOCK;
			// Start codes 2 to 4 pick the outlet as in initAutoMap; any other value acts as 1,
			// toward x+1.
			switch ( curstage.iSP )
			{
			case 2:
				tiles[x][y].pipes[0].iPipeType = 2;
				y = y + 1;
				g_iSDir = DIR_BOTTOM;
				break;
			case 3:
				tiles[x][y].pipes[0].iPipeType = 3;
				x = x - 1;
				g_iSDir = DIR_LEFT;
				break;
			case 4:
				tiles[x][y].pipes[0].iPipeType = 4;
				y = y - 1;
				g_iSDir = DIR_TOP;
				break;
			default:
				tiles[x][y].pipes[0].iPipeType = 1;
				x = x + 1;
				g_iSDir = DIR_RIGHT;
				break;
			}
			tiles[g_iSX][g_iSY].pipes[0].bConnected = true;
			tiles[g_iSX][g_iSY].pipes[0].iStepMax = 40000;
			tiles[g_iSX][g_iSY].pipes[0].iStep = 0;
			// find next pipe
			if (x > 7)
				x -= 8;
			if (x < 0)
				x += 8;
			if (y > 9)
				y -= 10;
			if (y < 0)
				y += 10;
			g_iSXf = x;
			g_iSYf = y;
	
			// Find Pipe End
			x = curstage.iEX;
			y = curstage.iEY;
			tiles[x][y].iBlockType = Block.TILE_BLOCK;
			// End codes 6 to 8 set the side it opens toward; any other value acts as 5, open
			// toward x+1.
			switch ( curstage.iEP )
			{
			case 6:
				tiles[x][y].pipes[0].iPipeType = 6;
				y = y + 1;
				g_iEDir = DIR_BOTTOM;
				break;
			case 7:
				tiles[x][y].pipes[0].iPipeType = 7;
				x = x - 1;
				g_iEDir = DIR_LEFT;
				break;
			case 8:
				tiles[x][y].pipes[0].iPipeType = 8;
				y = y - 1;
				g_iEDir = DIR_TOP;
				break;
			default:
				tiles[x][y].pipes[0].iPipeType = 5;
				x = x + 1;
				g_iEDir = DIR_RIGHT;
				break;
			}
			// find next pipe
			g_iEX = curstage.iEX;
			g_iEY = curstage.iEY;
			tiles[g_iEX][g_iEY].pipes[0].iStepMax = 5400;
			tiles[g_iEX][g_iEY].pipes[0].iStep = 0;
			if (x > 7)
				x -= 8;
			if (x < 0)
				x += 8;
			if (y > 9)
				y -= 10;
			if (y < 0)
				y += 10;
			g_iEXf = x;
			g_iEYf = y;
	
			// Find Pipe Inter and Other, placed only as a pair
			x = curstage.iIX;
			y = curstage.iIY;
			n = curstage.iIP;
			int ox = curstage.iOX, oy = curstage.iOY, op = curstage.iOP;
			// The hole and its outlet are built only when all six values are non-negative;
			// otherwise g_iIX and g_iOX stay -1.
			if (x > -1 && y > -1 && n > -1 && ox > -1 && oy > -1 && op > -1) {
				tiles[x][y].iBlockType = Block.TILE_BLOCK;
				tiles[x][y].pipes[0].iPipeType = n;
				g_iIX = x;
				g_iIY = y;
				tiles[x][y].pipes[0].iStepMax = 5400;
				tiles[x][y].pipes[0].iStep = 0;

				tiles[ox][oy].iBlockType = Block.TILE_BLOCK;
				tiles[ox][oy].pipes[0].iPipeType = op;
				g_iOX = ox;
				g_iOY = oy;
				tiles[ox][oy].pipes[0].iStepMax = 5400;
				tiles[ox][oy].pipes[0].iStep = 0;
			}
			
			// Tutorial stages
			if ( g_iLevel == 0 )
				initMap0();
			if (g_iLevel == 1)
				initMap1();
			else if (g_iLevel == 2)
				initMap2();
			else if (g_iLevel == 3)
				initMap3();
		}
		// Each call advances g_iCurCandidate, so after five calls it is back at 0.
		for (i = 0; i < DEF_MAXCANDIDATE; i++) {
			generateTile(candidates[i]);
		}

		// Writes the first links, starting at the start tile, before update runs.
		checkConnection();
	}

	/**
	 * Leaves only row 5, columns 1 to 6, free of obstacles.
	 */
	void initMap0() {
		for (int x = 0; x < DEF_TILEX; x++)
				for (int y = 0; y < DEF_TILEY; y++)
				{
					if ( x < 1 || x > DEF_TILEX-2 || y != DEF_TILEY/2 )
						addBlockTile(x, y);
				}
	}

	/**
	 * Leaves six open cells inside columns 2 to 5 and rows 4 to 6: (2,4), (3,4), (4,4), (4,5),
	 * (4,6) and (5,6).
	 */
	void initMap1() {
		// add level-specific blocks
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 10; y++)
				if (x < 2 || x > 5 || y < 4 || y > 6)
					addBlockTile(x, y);
		addBlockTile(2, 5);
		addBlockTile(3, 5);
		addBlockTile(2, 6);
		addBlockTile(3, 6);
		addBlockTile(5, 4);
		addBlockTile(5, 5);
	}

	/**
	 * Same open cells as initMap1, with a vertical pipe preset at (4,4) and a horizontal one at
	 * (4,6).
	 */
	void initMap2() {
		// add level-specific blocks
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 10; y++)
				if (x < 2 || x > 5 || y < 4 || y > 6)
					addBlockTile(x, y);
		addBlockTile(2, 5);
		addBlockTile(3, 5);
		addBlockTile(2, 6);
		addBlockTile(3, 6);
		addBlockTile(5, 4);
		addBlockTile(5, 5);

		addPipes(4, 4, 22, 0);
		addPipes(4, 6, 21, 0);
	}

	/**
	 * Same open cells as initMap1, with corner 17 preset at (4,4) and corner 19 at (4,6).
	 */
	void initMap3() {
		// add level-specific blocks
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 10; y++)
				if (x < 2 || x > 5 || y < 4 || y > 6)
					addBlockTile(x, y);
		addBlockTile(2, 5);
		addBlockTile(3, 5);
		addBlockTile(2, 6);
		addBlockTile(3, 6);
		addBlockTile(5, 4);
		addBlockTile(5, 5);

		addPipes(4, 4, 17, 0);
		addPipes(4, 6, 19, 0);
	}

	/**
	 * Turns the current candidate a quarter turn in the order x+1, y+1, x-1, y-1: crossing toggles
	 * swap, each group of four special types cycles, corners 17 to 20 cycle and the straights
	 * swap. Corners keep bPipeCW, which still fits the turned flow; 21 to 22 flips it, so a
	 * one-way right-to-left straight becomes bottom-to-top, while 22 to 21 keeps it.
	 * g_fCandidateRotate gains 90 per turn.
	 */
	void onClickedRotate() {
		int i, n;
		n = candidates[g_iCurCandidate].iBlockType;
		if (n == Block.TILE_CROSSHOR) {
			candidates[g_iCurCandidate].iBlockType = Block.TILE_CROSSVER;
		} else if (n == Block.TILE_CROSSVER) {
			candidates[g_iCurCandidate].iBlockType = Block.TILE_CROSSHOR;
		}
		for (i = 0; i < 2; i++) {
			switch (candidates[g_iCurCandidate].pipes[i].iPipeType) {
			case 1:
				candidates[g_iCurCandidate].pipes[i].iPipeType = 2;
				break;
			case 2:
				candidates[g_iCurCandidate].pipes[i].iPipeType = 3;
				break;
			case 3:
				candidates[g_iCurCandidate].pipes[i].iPipeType = 4;
				break;
			case 4:
				candidates[g_iCurCandidate].pipes[i].iPipeType = 1;
				break;
			case 5:
				candidates[g_iCurCandidate].pipes[i].iPipeType = 6;
				break;
			case 6:
				candidates[g_iCurCandidate].pipes[i].iPipeType = 7;
				break;
			case 7:
				candidates[g_iCurCandidate].pipes[i].iPipeType = 8;
				break;
			case 8:
				candidates[g_iCurCandidate].pipes[i].iPipeType = 5;
				break;
			case 9:
				candidates[g_iCurCandidate].pipes[i].iPipeType = 10;
				break;
			case 10:
				candidates[g_iCurCandidate].pipes[i].iPipeType = 11;
				break;
			case 11:
				candidates[g_iCurCandidate].pipes[i].iPipeType = 12;
				break;
			case 12:
				candidates[g_iCurCandidate].pipes[i].iPipeType = 9;
				break;
			case 13:
				candidates[g_iCurCandidate].pipes[i].iPipeType = 14;
				break;
			case 14:
				candidates[g_iCurCandidate].pipes[i].iPipeType = 15;
				break;
			case 15:
				candidates[g_iCurCandidate].pipes[i].iPipeType = 16;
				break;
			case 16:
				candidates[g_iCurCandidate].pipes[i].iPipeType = 13;
				break;
			case 17:
				candidates[g_iCurCandidate].pipes[i].iPipeType = 18;
				break;
			case 18:
				candidates[g_iCurCandidate].pipes[i].iPipeType = 19;
				break;
			case 19:
				candidates[g_iCurCandidate].pipes[i].iPipeType = 20;
				break;
			case 20:
				candidates[g_iCurCandidate].pipes[i].iPipeType = 17;
				break;
			case 21:
				candidates[g_iCurCandidate].pipes[i].bPipeCW = !candidates[g_iCurCandidate].pipes[i].bPipeCW;
				candidates[g_iCurCandidate].pipes[i].iPipeType = 22;
				break;
			case 22:
				candidates[g_iCurCandidate].pipes[i].iPipeType = 21;
				break;
			}
		}
		g_bRotated = true;
		g_fCandidateRotate += 90;
	}

	/**
	 * Discards the current candidate by regenerating it, which also moves g_iCurCandidate to the
	 * next slot.
	 */
	void onClickedSkip() {
		generateTile(candidates[g_iCurCandidate]);
		g_bRotated = false;
		g_fCandidateShift = 1;
	}

	/**
	 * Applies the current candidate to tile (x, y). Tool tiles toggle a column crossing, a row
	 * crossing or an obstacle and return 10, or 20 when an obstacle is removed. Otherwise it
	 * returns the iConstruct result, and in play mode a positive result recounts the path, records
	 * the placed types and replaces the candidate.
	 */
	int onClickedTile(int x, int y) {
		int n;
		// Stage Editor
		n = candidates[g_iCurCandidate].iBlockType;
		if ( n == Block.TILE_CROSSHOR ) {
			bCrossX[x] = !bCrossX[x];
			return 10;
		}
		else if ( n == Block.TILE_CROSSVER ) {
			bCrossY[y] = !bCrossY[y];
			return 10;
		}
		else if ( n == Block.TILE_OBSTACLE ) {
			if ( tiles[x][y].iBlockType == Block.TILE_OBSTACLE ) {
				tiles[x][y].init();
				return 20;
			}
			else
			{
				tiles[x][y].init();
				tiles[x][y].iBlockType = Block.TILE_OBSTACLE;
				return 10;
			}
		}
		else			
			n = candidates[g_iCurCandidate].pipes[0].iPipeType;
		// Special pipes 1 to 16 form groups of four sharing (type + 3) / 4; placing one first
		// clears each tile whose pipe 0 is in the same group, so only the new start, end, hole or
		// outlet remains. Example: placing type 6 clears tiles holding 5 to 8.
		if ( n > 0 && n <= 16 )
		{
			// remove tiles holding a pipe of the same kind (start, end, inter, other)
			for (int tx = 0; tx < DEF_TILEX; tx++)
				for (int ty = 0; ty < DEF_TILEY; ty++) {
					if ( ( tiles[tx][ty].pipes[0].iPipeType+3 ) / 4 == ( candidates[g_iCurCandidate].pipes[0].iPipeType+3 ) / 4 )
						tiles[tx][ty].init();
				}
		}

		n = tiles[x][y].iConstruct(candidates[g_iCurCandidate]);
		if (n > 0 && !g_bEditorMode) {
			if (n > 10) {
				g_iScoreFlow -= 10;// The more double construction, the less
									// increase pace.
			}
			// Check connection/ scan water flow
			for (int k = 0; k < 6; k++) {
				iLastPipes[k] = this.iPipes[ k ]; 
			}
			checkConnection();
			tileConstructing.pipes[0].iPipeType = candidates[g_iCurCandidate].pipes[0].iPipeType;
			tileConstructing.pipes[1].iPipeType = candidates[g_iCurCandidate].pipes[1].iPipeType;
			// Also advances g_iCurCandidate to the next slot.
			generateTile(candidates[g_iCurCandidate]);
		}
		return n;
	}

	/**
	 * Advances the water by one frame of length delta and returns RESULT_OK, RESULT_SUCCESS or
	 * RESULT_BROKEN; nothing moves while g_fPlayingTime is below 2. With bDrum the speed starts at
	 * 400, grows as g_fAccel accumulates delta, and adds flow score; without it the speed returns
	 * to g_fOriginalSpeed.
	 */
	int update(float delta, boolean bDrum) {
		if (g_fPlayingTime < 2)
			return RESULT_OK;
		if (bDrum) {
			g_fSpeed = 400 + g_fAccel * 400;
			g_fAccel += delta;
			g_iScoreFlow += (int) (0.05f * delta * g_fSpeed);
		} else {
			g_fSpeed = g_fOriginalSpeed;
			g_fAccel = 0;
		}

		// Flow in step units this frame. Example: delta 0.016 at speed 8.5 gives (int) 13.6 = 13.
		int n = (int) (delta * g_fSpeed * 100);
		// g_iStep does not advance while leakage is 0.01 or more.
		if (g_fLeakage < 0.01f)
			g_iStep += n;
		tiles[g_iCX][g_iCY].pipes[g_iCP].iStep += n;
		g_iBonusGained = 0;
		// Score is the flow points plus 50 per normal pipe on the traced path.
		g_iScore = g_iScoreFlow + 50 * iPipes[StageInfo.REQUIRE_NORMAL];
		// An overfilled pipe passes its excess to the linked pipe and earns 20, plus 100 when the
		// link wraps across the board, 200 on entering a prebuilt pipe and 200 on entering the
		// hole's outlet tile.
		if (tiles[g_iCX][g_iCY].pipes[g_iCP].iStep > tiles[g_iCX][g_iCY].pipes[g_iCP].iStepMax) {
			int nRemainingStep = tiles[g_iCX][g_iCY].pipes[g_iCP].iStep - tiles[g_iCX][g_iCY].pipes[g_iCP].iStepMax;
			tiles[g_iCX][g_iCY].pipes[g_iCP].iStep = tiles[g_iCX][g_iCY].pipes[g_iCP].iStepMax;
			if (tiles[g_iCX][g_iCY].pipes[g_iCP].iNp >= 0) {
				g_iScoreFlow += 20;
				int nx = tiles[g_iCX][g_iCY].pipes[g_iCP].iNx, ny = tiles[g_iCX][g_iCY].pipes[g_iCP].iNy;
				int np = tiles[g_iCX][g_iCY].pipes[g_iCP].iNp;
				// Check if a lengthy track
				if (nx - g_iCX >= DEF_TILEX - 1 || g_iCX - nx >= DEF_TILEX - 1 || ny - g_iCY >= DEF_TILEY - 1
						|| g_iCY - ny >= DEF_TILEY - 1) {
					g_iScoreFlow += 100;
					g_iBonusGained += 100;
				}
				g_iCX = nx;
				g_iCY = ny;
				g_iCP = np;
				tiles[g_iCX][g_iCY].pipes[g_iCP].iStep = nRemainingStep;
				if ( tiles[g_iCX][g_iCY].pipes[g_iCP].bPreBuilt ) {
					g_iScoreFlow += 200;
					g_iBonusGained += 200;
				}
				if ( nx == g_iOX && ny == g_iOY ) {
					g_iScoreFlow += 200;
					g_iBonusGained += 200;
				}
			}

			else {
				// Game Over
				if (g_iCX == g_iEX && g_iCY == g_iEY)
					return RESULT_SUCCESS;
				else {
					g_fLeakage += 0.00004f * n;
					if (g_fLeakage > 1)
						return RESULT_BROKEN;
				}
			}
		} else {
			// While the water is still inside a pipe, leakage drains 50 times faster than it
			// builds, and never goes below 0.
			if (g_fLeakage > 0.0f)
				g_fLeakage -= 0.002f * n;
			if (g_fLeakage < 0.0f)
				g_fLeakage = 0.0f;
		}

		return RESULT_OK;
	}
}
