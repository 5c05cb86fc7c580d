package com.obvora.drpipe2;

public class Block {
	public static final int TILE_EMPTY = 0;
	public static final int TILE_BLOCK = 1;
	public static final int TILE_OBSTACLE = 2;
	public static final int TILE_CROSSHOR = 3;
	public static final int TILE_CROSSVER = 4;
	
	int iBlockType;
	Pipe[] pipes;
	
	float fStageIndex;
	float fStagePipeLength;
	int iStageIndex;
	boolean bLeft, bRight, bTop, bBottom; // sides taken by built pipes
	
	Pipe pipeTemp;
	
	Block() {
		pipes = new Pipe[2];
		pipes[0] = new Pipe();
		pipes[1] = new Pipe();
		pipeTemp = new Pipe();
		init();
	}

	/**
	 * Refuses to touch a slot whose water has started (step > 0), so a flowing pipe is never
	 * overwritten.
	 */
	private void buildPipe(int pipeIndex, Pipe p) {
		Pipe pi = pipes[pipeIndex];
		if (pi.iStep > 0)
			return;		//that place is already being watered!
		
		pi.setPipe(p.iPipeType, p.bOneWay, p.bPipeCW, p.bPreBuilt);
		// Marks the sides the new pipe occupies; I/O and start types mark no side.
		switch(p.iPipeType){
		case Pipe.PIPE_TR:
			bTop = bRight = true;
			break;
		case Pipe.PIPE_RD:
			bRight = bBottom = true;
			break;
		case Pipe.PIPE_DL:
			bBottom = bLeft = true;
			break;
		case Pipe.PIPE_LT:
			bLeft = bTop = true;
			break;
		case Pipe.PIPE_LR:
			bLeft = bRight = true;
			break;
		case Pipe.PIPE_TD:
			bTop = bBottom = true;
			break;
		}
	}
	
	void clearConnections() {
		pipes[0].clearConnection();
		pipes[1].clearConnection();
	}

	void clearWaterLength() {
		pipes[0].iStep = 0;
		pipes[1].iStep = 0;
	}
	
	/**
	 * b is read as a template: its pipes[0] and pipes[1] are copied into this block, b is never
	 * changed.
	 */
	int iConstruct(Block b) {
		// returns iconstruct type
		// 0: cannot construct
		// 10: built on free pipe slots
		// 20: built over existing pipes
		if (iBlockType != TILE_EMPTY) 
			return 0;		// cannot construct on this block.
		
		int pipeType0 = pipes[0].iPipeType;
		// Types 1 to 16 (start, end, inlet, outlet) make the block fixed in either slot.
		if (pipeType0 >= Pipe.PIPE_SR && pipeType0 <= Pipe.PIPE_OT)
			return 0;	// blocked by starting land or obstacle
		
		int pipeType1 = pipes[1].iPipeType;
		if (pipeType1 >= Pipe.PIPE_SR && pipeType1 <= Pipe.PIPE_OT)
			return 0;	// blocked by starting land or obstacle
		
		// Single-pipe template: fill the empty bottom slot, else try beside the existing pipe,
		// else replace.
		if (b.pipes[1].iPipeType == Pipe.PIPE_NO) {
			if (pipeType0 == Pipe.PIPE_NO) {
				//if it is already watered, it cannot build back.
				if (pipes[0].iStep > 0)
					return 0;
				buildPipe(0, b.pipes[0]); // use bottom pipe received and build
				return 10;
			}
			
			// does the received pipe fit beside the existing one?
			boolean cornered = false;
			// A pipe fits beside only if both of its sides are still free, e.g. TR fits next to DL
			// but not next to LT.
			switch(b.pipes[0].iPipeType){
			case Pipe.PIPE_TR: 
				cornered = !bTop && !bRight;
				break;
			case Pipe.PIPE_RD: 
				cornered = !bRight && !bBottom;
				break;
			case Pipe.PIPE_DL:
				cornered = !bBottom && !bLeft;
				break;
			case Pipe.PIPE_LT: 
				cornered = !bLeft && !bTop;
				break;
			case Pipe.PIPE_LR: 
				cornered = !bLeft && !bRight;
				break;
			case Pipe.PIPE_TD:
				cornered = !bTop && !bBottom;
				break;
			}
			if (cornered) {
				buildPipe(1, b.pipes[0]);
				return 10;
			}
			// Neither slot is watered, so the whole block is cleared and rebuilt from b; slot 1
			// becomes b's empty second pipe.
			if (pipes[0].iStep <= 0 && pipes[1].iStep <= 0) {
				// all pipes get replaced by b.
				init();
				buildPipe(0, b.pipes[0]);
				buildPipe(1, b.pipes[1]);
				return 20;
			}
			//if both pipes got water, none of them can be replaced
			if (pipes[0].iStep > 0 && pipes[1].iStep > 0)
				return 0;
			
			// replace the pipe without water when it has the same type
			if (pipes[0].iStep > 0) {
				if (pipeType1 == b.pipes[0].iPipeType) {
					buildPipe(1, b.pipes[0]);
					return 20;
				}
			} else if (pipeType0 == b.pipes[0].iPipeType) {
				buildPipe(0, b.pipes[0]);
				return 20;
			}
			return 0;
		}
		
		// Two-pipe template on a block with no taken sides: both slots are filled without
		// clearing.
		if (!bLeft && !bRight && !bTop && !bBottom) {
			// totally free pipe.
			buildPipe(0, b.pipes[0]);
			buildPipe(1, b.pipes[1]);
			return 10;
		}

		if (pipes[0].iStep > 0 || pipes[1].iStep > 0)
			return 0;
		
		// Any existing pipe is dropped; init also clears the taken sides before rebuilding.
		init();
		buildPipe(0, b.pipes[0]);
		buildPipe(1, b.pipes[1]);
		return 20;
		
	}
	
	/**
	 * Built pipes are never one-way or clockwise, since pipeTemp is reset before each slot.
	 */
	void iConstruct(int bottomPipe, int topPipe, boolean preBuilt) {
		// builds both pipes directly from the given types
		pipeTemp.init();
		pipeTemp.iPipeType = bottomPipe;
		pipeTemp.bPreBuilt = preBuilt;
		buildPipe(0, pipeTemp);
		pipeTemp.init();
		pipeTemp.iPipeType = topPipe;
		pipeTemp.bPreBuilt = preBuilt;
		buildPipe(1, pipeTemp);
	}

	public void init() {
		iBlockType = TILE_EMPTY;
		bLeft = bRight = bTop = bBottom = false;
		iStageIndex = -1;
		pipes[0].init();
		pipes[1].init();
	}
	
	/**
	 * Marks the tile as a block so iConstruct refuses it; only slot 0 is set and the side flags
	 * stay unchanged.
	 */
	void putStagePipe(int type, boolean cw, float pos, float waterlen) {
		pipes[0].iPipeType = type;
		pipes[0].bPreBuilt = false;
		iBlockType = TILE_BLOCK;
		pipes[0].bCW = cw;
		fStageIndex = pos;
		fStagePipeLength = waterlen;
	}	
}
