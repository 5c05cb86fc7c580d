/*
 * Keeps a player's name and score; update eases the displayed fScore toward iScore at a rate of 5
 * per second.
 */
package com.obvora.drpipe2;

public class PlayerScore {
	public String cName;
	int iCountry;
	int iRating;
	int iScore;
	int iScoreBest;
	float fScore;

	public PlayerScore() {
		cName = "Player";
	}

	public void init() {
		iScore = 0;
		iScoreBest = 0;
		fScore = 0;
	}

	public void update(float deltaTime) {
		fScore += (iScore - fScore) * 5.0f * deltaTime;
	}
}
