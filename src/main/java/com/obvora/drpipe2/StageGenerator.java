/*
 * Builds a random winding path of DEF_MAX_STAGE stage points across an 8-column grid of Blocks
 * when the object is constructed, and records each point's coordinates. initStage draws a
 * direction code and asks bIsAvailableDirection whether the tiles that move needs are still empty.
 * If they are, it lays one or two stage pipes with Block.putStagePipe between the current point
 * and the next, marks the new point as an obstacle and moves there. update separately eases fWater
 * toward iUnlocked each frame.
 */
package com.obvora.drpipe2;

import java.util.Random;

public class StageGenerator {
	/**
	 * This is the length of stagex and stagey; initStage keeps drawing until every entry holds a
	 * point, with index 0 as the start at (0,0).
	 */
	public static final int DEF_MAX_STAGE = 750;
	
	public float fScroll = -124;
	public float fDrag = 0;
	public float fling = 0;
	public int iUnlocked;
	public int iSelStage;
	
	float fWater = 0;
	private final Random rand = new Random();
	
	/**
	 * Indexed [x][y] over 8 columns and 1500 rows. initStage never lowers y and raises it by at
	 * most 2 per stage, so y stays at or below 1496 before the last move, and its y+2 look-ahead
	 * stays in bounds.
	 */
	final Block[][] tiles;
	final int[] stagex;
	final int[] stagey;
	final boolean[] bStarGained;
	
	public StageGenerator() {
		// instantiate tiles
		tiles = new Block[8][1500];
		stagex = new int[DEF_MAX_STAGE];
		stagey = new int[DEF_MAX_STAGE];
		bStarGained = new boolean[3];
		// Every tile needs a Block before initStage runs, because the availability checks read
		// iBlockType from tiles around the current point.
		for (int i = 0; i < 8; i++) for (int j = 0; j < 1500; j++) tiles[i][j] = new Block();
		initStage();
	}
	
	// checks that the tiles a direction would use are free
	private boolean bIsAvailableDirection(int x, int y, int direction) {
		// Direction codes match initStage's selected values: 0 to 6 end left of x, 7 ends straight
		// below, and 8 to 14 end right of x. Each case first rejects a move that would index
		// outside columns 0 to 7, then requires the tiles it inspects to be TILE_EMPTY. The row
		// above y is read only when y > 0, so row 0 never reads index -1.
		boolean availableres = false;
		switch(direction){
		case 0:		//PIPE_LR
			if (x < 2) return false;
			if (y > 0) {
				// Rejects the move when the tile above the destination is a stage point, since
				// initStage marks only stage points as TILE_OBSTACLE.
				if (tiles[x-2][y-1].iBlockType == Block.TILE_OBSTACLE) return false;
			}
			if ((tiles[x-1][y].iBlockType == Block.TILE_EMPTY) && (tiles[x-2][y].iBlockType == Block.TILE_EMPTY))
				availableres = true;
			break;
		case 1:		//PIPE_LR + PIPE_TR
			if (x < 2) return false;
			if (y > 0) {
				if (tiles[x-2][y-1].iBlockType == Block.TILE_OBSTACLE) return false;
				if (tiles[x-2][y].iBlockType == Block.TILE_OBSTACLE) return false;
			}
			if (tiles[x-1][y].iBlockType == Block.TILE_EMPTY) {
				// This move puts pipes on (x-1,y) and (x-2,y) and the next point on (x-2,y+1), so
				// all three are checked.
				if ((tiles[x-2][y].iBlockType == Block.TILE_EMPTY) && (tiles[x-2][y+1].iBlockType == Block.TILE_EMPTY))
					availableres = true;
			}
			break;
		case 2:		//PIPE_TR + PIPE_DL
			if (x < 2) return false;
			if (y > 0) {
				if (tiles[x-2][y-1].iBlockType == Block.TILE_OBSTACLE) return false;
				if (tiles[x-2][y].iBlockType == Block.TILE_OBSTACLE) return false;
			}
			if ((tiles[x-1][y].iBlockType == Block.TILE_EMPTY) && (tiles[x-1][y+1].iBlockType == Block.TILE_EMPTY))
				if ((tiles[x-2][y+1].iBlockType == Block.TILE_EMPTY))
				availableres = true;
			break;
		case 3:		//PIPE_DL + PIPE_LR
			if (x < 2) return false;
			if (y > 0) {
				if (tiles[x-2][y-1].iBlockType == Block.TILE_OBSTACLE) return false;
				if (tiles[x-2][y].iBlockType == Block.TILE_OBSTACLE) return false;
			}
			if ((tiles[x-1][y].iBlockType == Block.TILE_EMPTY) && (tiles[x-1][y+1].iBlockType == Block.TILE_EMPTY))
				availableres = true;
			break;
		case 4:		//PIPE_TR + PIPE_TD
			if (x < 1) return false;
			if ((tiles[x-1][y].iBlockType == Block.TILE_EMPTY) 
					&& (tiles[x-1][y+1].iBlockType == Block.TILE_EMPTY)
					&& (tiles[x-1][y+2].iBlockType == Block.TILE_EMPTY))
				availableres = true;
			break;
		case 5:		//PIPE_DL + PIPE_TR
			if (x < 1) return false;
			if ((tiles[x-1][y].iBlockType == Block.TILE_EMPTY) && (tiles[x-1][y+1].iBlockType == Block.TILE_EMPTY))
				availableres = true;
			break;
		case 6:		//PIPE_TD + PIPE_DL
			if (x < 1) return false;
			if ((tiles[x][y+1].iBlockType == Block.TILE_EMPTY) && (tiles[x-1][y+1].iBlockType == Block.TILE_EMPTY))
				availableres = true;
			break;
		case 7:		//PIPE_TD
			// No column guard is needed because a straight drop keeps x.
			if ((tiles[x][y+1].iBlockType == Block.TILE_EMPTY) && (tiles[x][y+2].iBlockType == Block.TILE_EMPTY))
				availableres = true;
			break;
		case 8:		//PIPE_TD + PIPE_RD
			if (x > 6) return false;
			if ((tiles[x][y+1].iBlockType == Block.TILE_EMPTY) && (tiles[x][y+2].iBlockType == Block.TILE_EMPTY)
					&& (tiles[x+1][y+2].iBlockType == Block.TILE_EMPTY))
				availableres = true;
			break;
		case 9:		//PIPE_RD + PIPE_LT
			if (x > 6) return false;
			if ((tiles[x][y+1].iBlockType == Block.TILE_EMPTY) && (tiles[x+1][y+1].iBlockType == Block.TILE_EMPTY)
					&& (tiles[x+1][y+2].iBlockType == Block.TILE_EMPTY))
				availableres = true;
			break;
		case 10:	//PIPE_LT + PIPE_TD
			if (x > 6) return false;
			if ((tiles[x+1][y].iBlockType == Block.TILE_EMPTY) && (tiles[x+1][y+1].iBlockType == Block.TILE_EMPTY)
					&& (tiles[x+1][y+2].iBlockType == Block.TILE_EMPTY))
				availableres = true;
			break;
		case 11:	//PIPE_LR + PIPE_LT
			if (x > 5) return false;
			if (y > 0) {
				if (tiles[x+2][y-1].iBlockType == Block.TILE_OBSTACLE) return false;
				if (tiles[x+2][y].iBlockType == Block.TILE_OBSTACLE) return false;
			}
			if ((tiles[x+1][y].iBlockType == Block.TILE_EMPTY) && (tiles[x+2][y].iBlockType == Block.TILE_EMPTY)
					&& (tiles[x+2][y+1].iBlockType == Block.TILE_EMPTY))
				availableres = true;
			break;
		case 12:	//PIPE_LT + PIPE_RD
			if (x > 5) return false;
			if (y > 0) {
				if (tiles[x+2][y-1].iBlockType == Block.TILE_OBSTACLE) return false;
				if (tiles[x+2][y].iBlockType == Block.TILE_OBSTACLE) return false;
			}
			if ((tiles[x+1][y].iBlockType == Block.TILE_EMPTY) && (tiles[x+2][y].iBlockType == Block.TILE_EMPTY)
					&& (tiles[x+2][y+1].iBlockType == Block.TILE_EMPTY))
				availableres = true;
			break;
		case 13:	//PIPE_RD + PIPE_LR
			if (x > 5) return false;
			if (y > 0) {
				if (tiles[x+2][y-1].iBlockType == Block.TILE_OBSTACLE) return false;
				if (tiles[x+2][y].iBlockType == Block.TILE_OBSTACLE) return false;
			}
			if ((tiles[x][y+1].iBlockType == Block.TILE_EMPTY) && (tiles[x+1][y+1].iBlockType == Block.TILE_EMPTY)
					&& (tiles[x+2][y+1].iBlockType == Block.TILE_EMPTY))
				availableres = true;
			break;
		case 14:	//PIPE_LR
			if (x > 5) return false;
			if (y > 0) {
				if (tiles[x+2][y-1].iBlockType == Block.TILE_OBSTACLE) return false;
			}
			if ((tiles[x+1][y].iBlockType == Block.TILE_EMPTY) && (tiles[x+2][y].iBlockType == Block.TILE_EMPTY))
				availableres = true;
			break;
		}
		return availableres;
	}

	private void initStage() {
		Block b = new Block();
		int x = 0, y = 0;
		stagex[0] = x;
		stagey[0] = y;
		tiles[x][y].iBlockType = Block.TILE_OBSTACLE;
		tiles[x][y].iStageIndex = 0;
		int i = 1;
		// Any start value other than 7 lets the first draw pass the no-repeat check below.
		int selected = 3;
		int prevSelected = selected;
		while (i < DEF_MAX_STAGE) {
			// nextInt(21) yields 0 to 20. Values 0-3 map to 0 and 17-20 map to 14, so each
			// straight sideways move has weight 4/21 against 1/21 for every other direction.
			int random = rand.nextInt(21);
			switch(random) {
			case 0: case 1: case 2: case 3:
				selected = 0;
				break;
			case 4: selected = 1; break;
			case 5: selected = 2; break;
			case 6: selected = 3; break;
			case 7: selected = 4; break;
			case 8: selected = 5; break;
			case 9: selected = 6; break;
			case 10: selected = 7; break;
			case 11: selected = 8; break;
			case 12: selected = 9; break;
			case 13: selected = 10; break;
			case 14: selected = 11; break;
			case 15: selected = 12; break;
			case 16: selected = 13; break;
			case 17: case 18: case 19: case 20:
				selected = 14;
				break;
			}
			// A second straight drop in a row is redrawn. Like a failed availability check, this
			// repeats the loop without moving or advancing i, and prevSelected changes only on
			// success.
			if ((prevSelected == 7 && selected == 7)) continue;
			if (bIsAvailableDirection(x, y, selected)) {
				b.init();
				// lay the stage pipes of this direction and move to the next stage tile
				switch(selected){
				case 0:		//PIPE_LR
					// A one-pipe move stores position i-1 with length 1. Two-pipe moves store i-1
					// on the first pipe and i-0.5 on the second, both with length 2. For example,
					// direction 1 at i = 5 from (4,3) puts LR at 4 on (3,3) and TR at 4.5 on
					// (2,3), then moves to (2,4).
					tiles[x-1][y].putStagePipe(Pipe.PIPE_LR, false, i-1, 1);
					x -= 2;
					break;
				case 1:		//PIPE_LR + PIPE_TR
					tiles[x-1][y].putStagePipe(Pipe.PIPE_LR, false, i-1, 2);
					tiles[x-2][y].putStagePipe(Pipe.PIPE_TR, false, i-0.5f, 2);
					y++; x -= 2;
					break;
				case 2:		//PIPE_TR + PIPE_DL
					tiles[x-1][y].putStagePipe(Pipe.PIPE_TR, false, i-1, 2);
					tiles[x-1][y+1].putStagePipe(Pipe.PIPE_DL, true, i-0.5f, 2);
					y++; x -= 2;
					break;
				case 3:		//PIPE_DL + PIPE_LR
					tiles[x][y+1].putStagePipe(Pipe.PIPE_DL, true, i-1, 2);
					tiles[x-1][y+1].putStagePipe(Pipe.PIPE_LR, false, i-0.5f, 2);
					y++; x -= 2;
					break;
				case 4:		//PIPE_TR + PIPE_TD
					tiles[x-1][y].putStagePipe(Pipe.PIPE_TR, false, i-1, 2);
					tiles[x-1][y+1].putStagePipe(Pipe.PIPE_TD, false, i-0.5f, 2);
					x--; y += 2;
					break;
				case 5:		//PIPE_DL + PIPE_TR
					tiles[x][y+1].putStagePipe(Pipe.PIPE_DL, true, i-1, 2);
					tiles[x-1][y+1].putStagePipe(Pipe.PIPE_TR, false, i-0.5f, 2);
					x--; y += 2;
					break;
				case 6:		//PIPE_TD + PIPE_DL
					tiles[x][y+1].putStagePipe(Pipe.PIPE_TD, false, i-1, 2);
					tiles[x][y+2].putStagePipe(Pipe.PIPE_DL, true, i-0.5f, 2);
					x--; y += 2;
					break;
				case 7:		//PIPE_TD
					tiles[x][y+1].putStagePipe(Pipe.PIPE_TD, false, i-1, 1);
					y += 2;
					break;
				case 8:		//PIPE_TD + PIPE_RD
					tiles[x][y+1].putStagePipe(Pipe.PIPE_TD, false, i-1, 2);
					tiles[x][y+2].putStagePipe(Pipe.PIPE_RD, false, i-0.5f, 2);
					x++; y += 2;
					break;
				case 9:		//PIPE_RD + PIPE_LT
					tiles[x][y+1].putStagePipe(Pipe.PIPE_RD, false, i-1, 2);
					tiles[x+1][y+1].putStagePipe(Pipe.PIPE_LT, true, i-0.5f, 2);
					x++; y += 2;
					break;
				case 10:	//PIPE_LT + PIPE_TD
					tiles[x+1][y].putStagePipe(Pipe.PIPE_LT, true, i-1, 2);
					tiles[x+1][y+1].putStagePipe(Pipe.PIPE_TD, false, i-0.5f, 2);
					x++; y += 2;
					break;
				case 11:	//PIPE_LR + PIPE_LT
					tiles[x+1][y].putStagePipe(Pipe.PIPE_LR, true, i-1, 2);
					tiles[x+2][y].putStagePipe(Pipe.PIPE_LT, true, i-0.5f, 2);
					x+=2; y++;
					break;
				case 12:	//PIPE_LT + PIPE_RD
					tiles[x+1][y].putStagePipe(Pipe.PIPE_LT, true, i-1, 2);
					tiles[x+1][y+1].putStagePipe(Pipe.PIPE_RD, false, i-0.5f, 2);
					x+=2; y++;
					break;
				case 13:	//PIPE_RD + PIPE_LR
					tiles[x][y+1].putStagePipe(Pipe.PIPE_RD, false, i-1, 2);
					tiles[x+1][y+1].putStagePipe(Pipe.PIPE_LR, true, i-0.5f, 2);
					x+=2; y++;
					break;
				case 14:	//PIPE_LR
					tiles[x+1][y].putStagePipe(Pipe.PIPE_LR, true, i-1, 1);
					x+=2;
					break;
				}
				// The new point becomes TILE_OBSTACLE, and putStagePipe already made the pipe
				// tiles TILE_BLOCK, so both count as taken in later checks. iStageIndex links the
				// tile to its entry in stagex and stagey.
				tiles[x][y].iBlockType = Block.TILE_OBSTACLE;
				tiles[x][y].iStageIndex = i;
				stagex[i] = x;
				stagey[i] = y;
				i++;
				prevSelected = selected;
			}
		}
	}
	
	void update(float deltaTime) {
		// Moves fWater by a deltaTime fraction of the gap to iUnlocked. With fWater 0, iUnlocked
		// 10 and deltaTime 0.1, it gives 1.0, then 1.9 on the next frame.
		fWater = fWater + (iUnlocked - fWater) * deltaTime;
	}
}
