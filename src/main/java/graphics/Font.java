package graphics;

/**
 * The bitmap digits of the pipe sheet: one 32x44 cell per glyph of GLYPHS, in a row from (0, 1620)
 * on a 34-pixel pitch. Characters without a glyph are skipped.
 */
public class Font {
	/**
	 * The order must match the sheet: glyph i is cut at x = i * 34.
	 */
	private static final String GLYPHS = "0123456789*+,:/()-";
	/**
	 * Every glyph advances by a full cell width. Example: "12:30" is five glyphs, 160 units at
	 * scale 1.
	 */
	private static final float ADVANCE = 32;
	private final TextureRegion[] glyphs = new TextureRegion[GLYPHS.length()];

	public Font(Texture texture) {
		for (int i = 0; i < glyphs.length; i++)
			glyphs[i] = new TextureRegion(texture, i * 34, 1620, 32, 44);
	}

	/** Centred on (x, y). */
	public void drawText(SpriteBatcher batcher, String text, float x, float y, float scale) {
		draw(batcher, text, x - width(text) * scale / 2, y, scale);
	}

	/** Ends at x. */
	public void drawTextRight(SpriteBatcher batcher, String text, float x, float y, float scale) {
		draw(batcher, text, x - width(text) * scale, y, scale);
	}

	private float width(String text) {
		float w = 0;
		for (int i = 0; i < text.length(); i++)
			if (GLYPHS.indexOf(text.charAt(i)) >= 0)
				w += ADVANCE;
		return w;
	}

	private void draw(SpriteBatcher batcher, String text, float x, float y, float scale) {
		for (int i = 0; i < text.length(); i++) {
			int g = GLYPHS.indexOf(text.charAt(i));
			if (g < 0)
				continue;
			// The batcher centres sprites, so the glyph is placed half an advance to the right of
			// the pen.
			batcher.drawSpriteScaled(x + ADVANCE * scale / 2, y, scale, scale, glyphs[g]);
			x += ADVANCE * scale;
		}
	}
}
