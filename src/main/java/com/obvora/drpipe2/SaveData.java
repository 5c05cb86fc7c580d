/*
 * Holds a player's settings, item counts, win records, timers, assignment, achievement progress
 * and per-level stars, and converts them to and from a versioned JSON string kept under one
 * SharedPreferences key. Loading always starts from zero() defaults and overwrites fields key by
 * key, so a wrong version or missing key leaves the rest at defaults. Saving turns the offset,
 * scaled item counts back into plain numbers and packs the stars fifteen to an int. Item counts
 * are private and change only through paired methods, which clamp them at a floor.
 */
package com.obvora.drpipe2;

import android.content.SharedPreferences;
import android.os.SystemClock;

import com.obvora.drpipe2.tool.Achievement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Player save state, kept as a versioned JSON string; item counts live in memory offset by
 * GameActivity.iMemoryOffset and scaled by 7, but are written out as plain counts.
 */
public class SaveData {

	/**
	 * Written as the "version" key; loadFromJson rejects any other value, which leaves the whole
	 * main block at zero() defaults.
	 */
	private static final String SERIAL_VERSION = "1.0";
	

	
	public long lBootTime; // seconds since boot when saved
	/**
	 * Saved and restored as is; toString does not refresh it, unlike lBootTime.
	 */
	public long lCurTime;

	public boolean musicDisabled = false;
	public boolean soundDisabled = false;

	// item counts, stored as iMemoryOffset + 7 * count
	private int iRotate;
	private int iSkip;
	private int iGold;
	private int iHeart;
	private int iRating;
	/**
	 * Unlike the item counts, kept and saved as a plain number with no offset or scaling.
	 */
	public int iBoughtGold;

	/**
	 * Rating loss not yet applied; loadFromJson subtracts it, counts a loss and resets it to 0, so
	 * a positive value never survives a reload.
	 */
	public int iMinusRating = 0;
	public int iStreak = 0;   // consecutive wins (positive) or losses (negative)
	public int iWin=0;
	public int iLose=0;
	public int iDissWin=0;
	int iChestStar=0;
	int iChestLevel=0;

	public long lLastDailyBonusTime;
	public long lLastRefillTime;
	public long lTimeHeartInfinite;
	public long lTimeRotateInfinite;
	public long lTimeSkipInfinite;

	public long lAssignGenTime;
	public boolean bAssignReceived;
	public int iAssignType;
	public int iAssignDone;
	public int iAssignToDo;

	public int iCouponPlayOn=0;

	
	// stars per level, packed 2 bits each when saved
	public byte[] stars = new byte[3000];
	
	// achievement
	public final Achievement achieve = new Achievement();

	/**
	 * A missing key yields "", which loadFromJson treats as a new player, leaving every field at
	 * its zero() value.
	 */
	public SaveData(SharedPreferences pref, String key) {
		String loot = pref.getString(key, "");
		loadFromJson(loot);
	}
	
	/**
	 * A null string returns before zero() runs, so counts hold Java's 0 rather than the offset
	 * until a getter clamps them or zero() runs.
	 */
	public SaveData(String loot) {
		if (loot == null) return;
		loadFromJson(loot);
	}
	
	/**
	 * Leaves all fields at Java defaults; zero() or loadFromJson must run to get the offset-based
	 * starting values.
	 */
	public SaveData() {
	}
	
	/**
	 * Getters clamp a stored value below the offset back up to it, so a count never reads
	 * negative; e.g. stored iMemoryOffset+21 reads as 3.
	 */
	public int gold() {if(iGold<GameActivity.iMemoryOffset) iGold=GameActivity.iMemoryOffset; return (iGold-GameActivity.iMemoryOffset)/7;}	
	public int heart() {if(iHeart<GameActivity.iMemoryOffset) iHeart=GameActivity.iMemoryOffset; return (iHeart-GameActivity.iMemoryOffset)/7;}
	public int rotate() {if(iRotate<GameActivity.iMemoryOffset) iRotate=GameActivity.iMemoryOffset; return (iRotate-GameActivity.iMemoryOffset)/7;}
	public int skip() {if(iSkip<GameActivity.iMemoryOffset) iSkip=GameActivity.iMemoryOffset; return (iSkip-GameActivity.iMemoryOffset)/7;}
	/**
	 * Unlike the other getters there is no clamp here; the rating(int) setter is what keeps the
	 * rating at 4000 or more.
	 */
	public int rating() {return (iRating-GameActivity.iMemoryOffset);}

	/**
	 * Takes a signed delta in counts, so the stored value moves by 7 per unit; a drop past zero
	 * stops at the offset, e.g. 3 gold with gold(-5) reads 0 afterwards, not -2.
	 */
	public void gold(int g) {iGold+=g*7; if(iGold<GameActivity.iMemoryOffset) iGold=GameActivity.iMemoryOffset;}	
	public void heart(int h) {iHeart+=h*7; if(iHeart<GameActivity.iMemoryOffset) iHeart=GameActivity.iMemoryOffset;}
	public void rotate(int r) {iRotate+=r*7; if(iRotate<GameActivity.iMemoryOffset) iRotate=GameActivity.iMemoryOffset;}
	public void skip(int s) {iSkip+=s*7; if(iSkip<GameActivity.iMemoryOffset) iSkip=GameActivity.iMemoryOffset;}
	/**
	 * Rating is stored unscaled; any change that would leave it under 4000 sets it to exactly
	 * 4000, e.g. 4010 with rating(-30) gives 4000.
	 */
	public void rating(int rate) {iRating+=rate; if(iRating<4000+GameActivity.iMemoryOffset) iRating=4000+GameActivity.iMemoryOffset;}

	/**
	 * Refills hearts to at least 5 (iMemoryOffset+35), leaving a higher count as is.
	 */
	public void heartMax() {if(iHeart<GameActivity.iMemoryOffset+35) iHeart=GameActivity.iMemoryOffset+35;}

	// index of the first level without stars
	public int iGetLevel() {
		// Byte values below 1 count as no stars, so a negative entry also ends the search.
		for(int i=0;i<3000;i++) {
			if(stars[i]<1) return i;
		}
		// Returned only when every one of the 3000 entries holds at least one star.
		return 867725562;
	}
	
	public byte[] toBytes() {
		// Encodes the JSON from toString() with the platform's default charset, and returns an
		// empty array when toString fails and yields "".
		return toString().getBytes();
	}	
	
	/**
	 * Sets the new-player state: no items, 5 hearts, rating 8000, three assignment steps to do,
	 * and achievement and star data cleared; lLastRefillTime, lBootTime and lCurTime are not
	 * touched.
	 */
	public void zero() {
		this.musicDisabled = false;
		this.soundDisabled = false;
		iRotate=GameActivity.iMemoryOffset; iSkip=GameActivity.iMemoryOffset; iGold=GameActivity.iMemoryOffset; 
		iHeart=GameActivity.iMemoryOffset+35; iRating=GameActivity.iMemoryOffset+8000; iBoughtGold=0;
		iMinusRating=0; iStreak=0; iWin=0; iLose=0; iDissWin=0;
		iChestStar=0; iChestLevel=0;
		lLastDailyBonusTime=5000000000L; lAssignGenTime=1600000000L;
		bAssignReceived=false; iAssignType=0; iAssignDone=0; iAssignToDo=3;
		iCouponPlayOn=0;
		lTimeHeartInfinite=0; lTimeRotateInfinite=0; lTimeSkipInfinite=0; 		
		
		// Only iReceived and iDone are reset; fGauge keeps its last value until loadFromJson
		// recomputes it.
		for(int i=0;i<7;i++) {
			achieve.iReceived[i]=0;
			achieve.iDone[i]=0;
		}
		
		for(int i=0;i<3000;i++) {
			stars[i]=0;
		}
	}

	public void loadFromJson(String loot) {
		// Reset first, so any key that fails to load below keeps its default instead of a value
		// from an earlier load.
		zero();
		
		if (loot == null || loot.trim().equals("")) {
			return;
		}

		JSONObject lootJsonObject = null;
		try {
			lootJsonObject = new JSONObject(loot);
		} catch (JSONException e) {
			// Unparsable text keeps the zero() state, and the coupon and pending-rating steps
			// below do not run.
			return;
			
		}

		// All main keys share one try: the first missing or mistyped key throws, fields read
		// before it keep their loaded values and those after keep their defaults.
		try {
			String version = lootJsonObject.getString("version");
			if(!version.equals(SERIAL_VERSION)) throw new RuntimeException("Unexpected loot format " + version);
			this.musicDisabled = lootJsonObject.getBoolean("musicDisabled");
			this.soundDisabled = lootJsonObject.getBoolean("soundDisabled");
			// Stored form is offset plus 7 times the saved count, e.g. a saved iGold of 4 becomes
			// iMemoryOffset+28 and gold() reads 4.
			this.iRotate = GameActivity.iMemoryOffset+7*lootJsonObject.getInt("iRotate");
			this.iSkip = GameActivity.iMemoryOffset+7*lootJsonObject.getInt("iSkip");
			this.iGold = GameActivity.iMemoryOffset+7*lootJsonObject.getInt("iGold");
			this.iHeart = GameActivity.iMemoryOffset+7*lootJsonObject.getInt("iHeart");
			// Rating gets the offset but no scaling, and no 4000 floor is applied on load.
			this.iRating = GameActivity.iMemoryOffset+lootJsonObject.getInt("iRating");
			this.iBoughtGold = lootJsonObject.getInt("iBoughtGold");
			this.iMinusRating = lootJsonObject.getInt("iMinusRating");
			this.iStreak = lootJsonObject.getInt("iStreak");
			this.iWin = lootJsonObject.getInt("iWin");
			this.iLose = lootJsonObject.getInt("iLose");
			this.iDissWin = lootJsonObject.getInt("iDissWin");

			this.iChestStar = lootJsonObject.getInt("iChestStar");
			this.iChestLevel = lootJsonObject.getInt("iChestLevel");
			
			this.lLastDailyBonusTime = lootJsonObject.getLong("lLastDailyBonusTime");
			this.lLastRefillTime = lootJsonObject.getLong("lLastRefillTime");

			this.lBootTime = lootJsonObject.getLong("lBootTime");
			this.lCurTime = lootJsonObject.getLong("lCurTime");
			this.lTimeHeartInfinite = lootJsonObject.getLong("lTimeHeartInfinite");
			this.lTimeRotateInfinite = lootJsonObject.getLong("lTimeRotateInfinite");
			this.lTimeSkipInfinite = lootJsonObject.getLong("lTimeSkipInfinite");
			
			this.lAssignGenTime = lootJsonObject.getLong("lAssignGenTime");
			this.bAssignReceived = lootJsonObject.getBoolean("bAssignReceived");
			this.iAssignType = lootJsonObject.getInt("iAssignType");
			this.iAssignDone = lootJsonObject.getInt("iAssignDone");
			this.iAssignToDo = lootJsonObject.getInt("iAssignToDo");

			for(int i=0;i<7;i++) {
				achieve.iReceived[i] = lootJsonObject.getInt("iAchieveReceived" + i);
				achieve.iDone[i] = lootJsonObject.getInt("iAchieveDone" + i);
			}

			// 200 ints of 15 two-bit values cover all 3000 entries; the first int equal to 0 stops
			// the read, so later chunks stay zero even if saved non-zero.
			for(int i=0;i<200;i++) {
				int packed = lootJsonObject.getInt("stars" + i);
				if(packed==0) break;
				
				for(int j=0;j<15;j++) {
					// Extracts bits 2j and 2j+1; e.g. packed 7 (binary 0111) gives 3 for j=0, 1
					// for j=1, and 0 after.
					stars[15*i + j] = (byte) (((0x3<<(2*j))&packed)>>(2*j));
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		try {
			// In its own try, so a save without this key still loads every other field and keeps
			// iCouponPlayOn at 0.
			this.iCouponPlayOn = lootJsonObject.getInt("iCouponPlayOn");
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		// a pending rating loss counts as a lost game
		if(iMinusRating>0) {
			// The rating drops without the 4000 floor of rating(int); a win streak restarts at -1
			// and a zero or losing streak grows by one, e.g. 3 becomes -1 and -2 becomes -3.
			iRating-=iMinusRating; iLose++;
			if(iStreak>0) iStreak=-1;
			else iStreak--;
		}
		iMinusRating=0; 
		
		for(int i=0;i<7;i++) {
			// A tier outside 0..5 would index past the six goals in iToDo, so that gauge is left
			// as it is.
			if(achieve.iReceived[i]<0 || achieve.iReceived[i]>=6) continue;
			// Fraction of the current tier's goal; e.g. achievement 3 at tier 1 has goal 10, so 4
			// done gives 0.4. Values above 1 are not capped.
			achieve.fGauge[i] = achieve.iDone[i]*1.0f/achieve.iToDo[i][achieve.iReceived[i]];
		}
	}

	
	@Override
	public String toString() {
		// One try wraps the whole build; any failure prints the trace and yields "", which save
		// would then store.
		try {
			JSONObject jo = new JSONObject();
			jo.put("version", SERIAL_VERSION);
			jo.put("musicDisabled", this.musicDisabled);
			jo.put("soundDisabled", this.soundDisabled);

			// Converted back to plain counts, the inverse of the load step; e.g. iMemoryOffset+28
			// is written as 4.
			jo.put("iRotate", (this.iRotate-GameActivity.iMemoryOffset)/7);
			jo.put("iSkip", (this.iSkip-GameActivity.iMemoryOffset)/7);
			jo.put("iGold", (this.iGold-GameActivity.iMemoryOffset)/7);
			jo.put("iHeart", (this.iHeart-GameActivity.iMemoryOffset)/7);
			jo.put("iRating", (this.iRating-GameActivity.iMemoryOffset));
			
			jo.put("iBoughtGold", this.iBoughtGold);
			jo.put("iMinusRating", this.iMinusRating);
			jo.put("iStreak", this.iStreak);
			jo.put("iWin", this.iWin);
			jo.put("iLose", iLose);
			jo.put("iDissWin", iDissWin);

			jo.put("iChestStar", this.iChestStar);
			jo.put("iChestLevel", this.iChestLevel);

			jo.put("lLastDailyBonusTime", this.lLastDailyBonusTime);
			jo.put("lLastRefillTime", this.lLastRefillTime);
			
			// Writes the current seconds since boot rather than the lBootTime field, so each save
			// records its own moment.
			jo.put("lBootTime", SystemClock.elapsedRealtime()/1000);
			jo.put("lCurTime", lCurTime);
			jo.put("lTimeHeartInfinite", this.lTimeHeartInfinite);
			jo.put("lTimeRotateInfinite", this.lTimeRotateInfinite);
			jo.put("lTimeSkipInfinite", this.lTimeSkipInfinite);

			jo.put("lAssignGenTime", this.lAssignGenTime); 
			jo.put("bAssignReceived", this.bAssignReceived);
			jo.put("iAssignType", this.iAssignType);
			jo.put("iAssignDone", this.iAssignDone);
			jo.put("iAssignToDo", this.iAssignToDo);

			jo.put("iCouponPlayOn", iCouponPlayOn);

			for(int i=0;i<7;i++) {
				jo.put("iAchieveReceived" + i, achieve.iReceived[i]);
				jo.put("iAchieveDone" + i, achieve.iDone[i]);
			}

			// Packs entries j=0..14 of chunk i into bits 2j and 2j+1; only the low two bits of
			// each entry are kept, so values above 3 lose their high bits.
			for(int i=0;i<200;i++) {
				int packed = 0;
				for(int j=0;j<15;j++) {
					packed += (stars[15*i + j]&0x3)<<(2*j);
				}								
				jo.put("stars" + i, packed);
			}

			strToString = jo.toString();
			return strToString;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}	
	/**
	 * Holds the latest successful toString result; assigned only there.
	 */
	String strToString=null;

	public void save(SharedPreferences pref, String key) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, toString());
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// without reporting failure.
		editor.apply();
	}

    /**
     * The copy passes through loadFromJson, so a pending iMinusRating is folded into its rating
     * and loss count, and lBootTime takes the current boot time.
     */
    @Override
    public SaveData clone() {
		// a copy through the saved form, so it holds every field that a save keeps
		return new SaveData(toString());
    }
}
