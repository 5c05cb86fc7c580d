package math;

/** Sine and cosine of angles in degrees, as floats; any angle, negative or past 360, is accepted. */
public final class Trig {
	private Trig() {
	}

	/**
	 * Example: 370 becomes 10, and -30 stays -30, which sin accepts.
	 */
	public static float sin(float degrees) {
		// the remainder keeps large angles (a running clock times 360) precise
		return (float) Math.sin(Math.toRadians(degrees % 360f));
	}

	public static float cos(float degrees) {
		return (float) Math.cos(Math.toRadians(degrees % 360f));
	}
}
