/*
 * Holds one leaderboard row: name, rank, score and a numeric country code.
 */
package com.obvora.drpipe2.tool;

public class RankEntry {

	public String name = "";
	public int rank;
	public int score = 0;
	public int country;

	/**
	 * The long score and country are narrowed to int, keeping only their low 32 bits.
	 */
	public void setData(String strName, long lCountry, long iScore, int iRank) {
		name = strName;
		rank = iRank;
		score = (int)iScore;
		country = (int)lCountry;
	}

	/**
	 * A null or non-numeric country string leaves country at its previous value.
	 */
	public void setData(String strName, String strCountry, long iScore, int iRank) {
		name = strName;
		rank = iRank;
		score = (int)iScore;
		if(strCountry != null) try { 
			country = Integer.parseInt(strCountry); 
		} catch(Exception e) {} 
	}
}
