package com.obvora.drpipe2;

public class PlayerScore {
	public String cName;
	int country;
	int rating;
	int score;
	int bestScore;
	float displayScore;

	public PlayerScore() {
		cName = "Player";
	}

	public void init() {
		score = 0;
		bestScore = 0;
		displayScore = 0;
	}

	public void update(float deltaTime) {
		// Moves the shown score 5*deltaTime of the gap per frame, e.g. gap 100 at dt 0.02 closes
		// by 10.
		displayScore += (score - displayScore) * 5.0f * deltaTime;
	}
}
