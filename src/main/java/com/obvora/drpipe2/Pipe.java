/*
 * Holds one pipe segment of a Block: its shape code, placement flags, its link to a neighbouring
 * pipe and its water progress. setPipe installs a shape, clears the link and sets iStepMax by
 * shape. init resets the shape, progress and limit but leaves the link fields to clearConnection.
 */
package com.obvora.drpipe2;

public class Pipe {
	public static final int PIPE_NO = 0;
	/**
	 * Codes 1 to 16 fall in the range that Block.iConstruct refuses to build over.
	 */
	public static final int PIPE_SR = 1;
	public static final int PIPE_SD = 2;
	public static final int PIPE_SL = 3;
	public static final int PIPE_ST = 4;
	public static final int PIPE_ER = 5;
	public static final int PIPE_ED = 6;
	public static final int PIPE_EL = 7;
	public static final int PIPE_ET = 8;
	public static final int PIPE_IR = 9;
	public static final int PIPE_ID = 10;
	public static final int PIPE_IL = 11;
	public static final int PIPE_IT = 12;
	public static final int PIPE_OR = 13;
	public static final int PIPE_OD = 14;
	public static final int PIPE_OL = 15;
	public static final int PIPE_OT = 16;
	public static final int PIPE_TR = 17;
	public static final int PIPE_RD = 18;
	public static final int PIPE_DL = 19;
	public static final int PIPE_LT = 20;
	public static final int PIPE_LR = 21;
	public static final int PIPE_TD = 22;

	int iPipeType;
	boolean bPreBuilt;

	/**
	 * A value of -1 in iNx, iNy and iNp means no link, and both clearConnection and setPipe
	 * restore that.
	 */
	int iNx, iNy;		// connection indexes.
	int iNp;				// remote connecting pipe
	boolean bConnected;

	int iStep;						// used for water flow
	int iStepMax;					// maximum steps for water flow
	
	boolean bOneWay;
	boolean bPipeCW;
	boolean bCW;				// set for stage pipes

	public Pipe() {
		init();
	}
	
	void clearConnection() {
		bConnected = false;
		iNx = iNy = -1;
		iNp = -1;
	}
	
	public void init() {
		iPipeType = PIPE_NO;
		bPreBuilt = false;
		iStep = 0;
		iStepMax = 8000;
		bOneWay = false;
		bPipeCW = false;
	}
	
	public void setPipe(int type, boolean oneway, boolean clockwise, boolean preBuilt) {
		this.bPreBuilt = preBuilt;
		this.bOneWay = oneway;
		this.bPipeCW = clockwise;
		iPipeType = type;
		iStep = 0;
		bConnected = false;
		iNx = iNy = -1;
		iNp = -1;
		// Corner shapes get 6400, straight LR and TD get 8000, and the eight codes IR to OT get
		// 5400. Any other code, PIPE_NO included, keeps whatever iStepMax it already held.
		switch(type){
		case PIPE_RD:
		case PIPE_DL:
		case PIPE_TR:
		case PIPE_LT:
			iStepMax = 6400;
			break;
		case PIPE_LR:
		case PIPE_TD:
			iStepMax = 8000;
			break;
		case PIPE_IR:
		case PIPE_ID:
		case PIPE_IL:
		case PIPE_IT:
		case PIPE_OR:
		case PIPE_OD:
		case PIPE_OL:
		case PIPE_OT:
			iStepMax = 5400;
			break;
		}
	}
}
