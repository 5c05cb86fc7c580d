/*
 * Checks the stage map StageGenerator builds: exactly DEF_MAX_STAGE obstacle tiles, each at its
 * listed coordinates and tagged with its own index, joined into one path that never climbs, and
 * fWater reaching 1 after one update with ten stages unlocked.
 */
package com.obvora.drpipe2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StageGeneratorTest {
	@Test
	public void laysAllStagesOnOnePath() {
		StageGenerator career = new StageGenerator();
		int iStages = 0;
		// Counting obstacles over the whole grid, not just the listed cells, proves that no stray
		// obstacle lies off the path.
		for (Block[] column : career.tiles)
			for (Block b : column)
				if (b.iBlockType == Block.TILE_OBSTACLE)
					iStages++;
		assertEquals(StageGenerator.DEF_MAX_STAGE, iStages);
		for (int i = 0; i < StageGenerator.DEF_MAX_STAGE; i++) {
			Block b = career.tiles[career.stagex[i]][career.stagey[i]];
			assertEquals(Block.TILE_OBSTACLE, b.iBlockType);
			assertEquals(i, b.iStageIndex);
			if (i == 0)
				continue;
			// each stage is two or three cells on from the one before, never upwards
			int dx = Math.abs(career.stagex[i] - career.stagex[i - 1]);
			// dy keeps its sign, so the path only moves down the rows; for example, a step from
			// (3,0) to (5,1) gives dx 2 and dy 1, a sum of 3, and passes.
			int dy = career.stagey[i] - career.stagey[i - 1];
			assertTrue("stage " + i, dy >= 0 && dx + dy >= 2 && dx + dy <= 3);
		}
	}

	@Test
	public void waterEasesTowardTheUnlockedStage() {
		StageGenerator career = new StageGenerator();
		career.iUnlocked = 10;
		career.update(0.1f);
		assertEquals(1f, career.fWater, 1e-4f);
	}
}
