// Stands in for com.google.android.gms.games.Player.
package com.google.android.gms.games;

public class Player {
	private final String name, id;

	Player(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public String getDisplayName() {
		return name;
	}

	public String getPlayerId() {
		return id;
	}
}
