package graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.obvora.framework.impl.GLGame;
import com.obvora.framework.impl.GLGraphics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Text drawn by Android's Paint into a texture per string and size, then drawn with the batcher
 * (flushed at once), tinted by the GL colour. (x, y): the centre for align 0, the left edge for 1,
 * the right edge for 2, vertically the middle; size: the text size in screen units.
 */
public class GLText {
	// shared by all instances: the screen makes a new one on every viewport change
	private static final HashMap<String, TextureRegion> cache = new HashMap<>();
	/**
	 * When the cache is full, all of it is freed, not just one entry. The strings drawn next are
	 * uploaded again.
	 */
	private static final int MAX_CACHED = 256;
	private final GLGraphics glGraphics;
	private final SpriteBatcher batcher;
	private final float fUnitsPerPixel;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean bActive = true, bLoaded;

	/** unitsPerPixel: screen units per surface pixel, so text is rendered at the surface's resolution. */
	public GLText(GLGame game, SpriteBatcher batcher, float unitsPerPixel) {
		glGraphics = game.getGLGraphics();
		this.batcher = batcher;
		fUnitsPerPixel = unitsPerPixel;
		paint.setColor(Color.WHITE);
	}

	public void drawText(float x, float y, String s) {
		drawText(x, y, s, 0, 40);
	}

	public void drawText(float x, float y, String s, int align, float size) {
		drawTextFit(x, y, s, align, size, Float.MAX_VALUE);
	}

	/** Shrinks text wider than twice maxHalfWidth to that width. */
	public void drawTextFit(float x, float y, String s, int align, float size, float maxHalfWidth) {
		if (!bActive)
			return;
		// Text is rendered at the pixel size it covers on the surface and then scaled back.
		// Example: size 40 at 0.5 units per pixel is 80 px, drawn at scale 0.5.
		int iPx = pixels(size);
		TextureRegion r = region(s, iPx);
		float fScale = size / iPx, fW = r.fWidth * fScale;
		// Example: fW 300 with maxHalfWidth 100 multiplies the scale by 2/3 and makes the width
		// 200.
		if (fW > 2 * maxHalfWidth) {
			fScale *= 2 * maxHalfWidth / fW;
			fW = 2 * maxHalfWidth;
		}
		// The batcher takes the centre, so align 1 moves right by half the width and align 2 moves
		// left by half.
		batcher.drawSpriteScaled(align == 1 ? x + fW / 2 : align == 2 ? x - fW / 2 : x, y, fScale, fScale, r);
		// Flushed now so that the text takes the GL colour current at this call.
		batcher.endBatch();
	}

	/** Breaks the text at spaces into lines of at most twice w, centred as a block on y. */
	public void drawTextWrapped(float x, float y, String s, int align, float size, float w) {
		int iPx = pixels(size);
		paint.setTextSize(iPx);
		List<String> lines = new ArrayList<>();
		String strLine = "";
		// A single word wider than the limit still gets a line of its own, and drawTextFit shrinks
		// it.
		for (String strWord : s.split(" ")) {
			String strLonger = strLine.isEmpty() ? strWord : strLine + " " + strWord;
			// Widths are measured in pixels at iPx and converted to units by size / iPx.
			if (!strLine.isEmpty() && paint.measureText(strLonger) * size / iPx > 2 * w) {
				lines.add(strLine);
				strLine = strWord;
			} else
				strLine = strLonger;
		}
		lines.add(strLine);
		// The line pitch is 1.2 times the size. Example: three lines put the first one 1.2 * size
		// above y.
		float fLine = size * 1.2f, fY = y - (lines.size() - 1) * fLine / 2;
		for (String l : lines) {
			// Each line is also shrunk to fit 2 * w.
			drawTextFit(x, fY, l, align, size, w);
			fY += fLine;
		}
	}

	private int pixels(float size) {
		// At least 1 px, so the text size and the bitmap are never zero and size / iPx is defined.
		return Math.max(1, Math.round(size / fUnitsPerPixel));
	}

	private TextureRegion region(String s, int iPx) {
		// The key holds the pixel size, so the same string at another size gets its own texture.
		String strKey = iPx + " " + s;
		TextureRegion r = cache.get(strKey);
		if (r != null)
			return r;
		if (cache.size() >= MAX_CACHED)
			release();
		paint.setTextSize(iPx);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// One pixel of margin on each side keeps antialiased edges from being clipped. ascent is
		// negative, so 1 - ascent puts the baseline below the top margin.
		int w = (int) Math.ceil(paint.measureText(s)) + 2, h = (int) Math.ceil(fm.descent - fm.ascent) + 2;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawText(s, 1, 1 - fm.ascent, paint);
		Texture t = new Texture(glGraphics, w, h);
		t.upload(bitmap);
		// The GL texture holds its own copy after the upload, so the bitmap can go.
		bitmap.recycle();
		r = new TextureRegion(t, 0, 0, w, h);
		cache.put(strKey, r);
		return r;
	}

	public void setActive(boolean active) {
		bActive = active;
	}

	public void setLoaded(boolean loaded) {
		bLoaded = loaded;
	}

	/** Frees the text textures; on the GL thread, before the surface goes. */
	public void release() {
		// GL deletes need the context current.
		for (TextureRegion r : cache.values())
			r.texture.dispose();
		cache.clear();
	}

	/** After a new surface: the old context took the textures with it. */
	public void reload() {
		// No delete is done here: the old names belonged to the lost context.
		cache.clear();
	}
}
