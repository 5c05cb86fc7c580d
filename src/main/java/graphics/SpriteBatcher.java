package graphics;

import com.obvora.framework.impl.GLGraphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import math.Trig;

/**
 * Queues sprites as quads (x, y, u, v per corner) and draws them with one glDrawElements per
 * texture. Sprites are centred on (x, y) at one unit per texel; angles are in degrees, clockwise on
 * the y-down screen. Tint is the GL colour at the flush. Draws after endBatch are kept for the next
 * flush. A region is drawn from its own texture, except that a batch texture of the same size
 * stands for it (pipesOn.png for regions cut from pipes.png, which has the same layout).
 */
public class SpriteBatcher {
	/** The texture bound at the last flush; null makes the next flush bind again. */
	public Texture lastTexture;
	private final GLGraphics glGraphics;
	private final float[] fVerts;
	private final FloatBuffer vertices;
	private final ShortBuffer indices;
	private int iVerts;
	private Texture batchTexture, pending;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		this.glGraphics = glGraphics;
		// 16 floats per sprite: x, y, u, v for each of four corners.
		fVerts = new float[maxSprites * 16];
		// A direct buffer in native order, 4 bytes per float, as GL reads it.
		vertices = ByteBuffer.allocateDirect(fVerts.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Six indices per sprite, 2 bytes each: the triangles 0-1-2 and 2-3-0 of its quad. Read as
		// unsigned shorts, corner indices stay valid for up to 16384 sprites.
		indices = ByteBuffer.allocateDirect(maxSprites * 12).order(ByteOrder.nativeOrder()).asShortBuffer();
		for (int i = 0; i < maxSprites * 4; i += 4)
			indices.put(new short[] { (short) i, (short) (i + 1), (short) (i + 2), (short) (i + 2), (short) (i + 3), (short) i });
	}

	public void beginBatch(Texture texture) {
		// Flushed first so that sprites already queued are not drawn with the new batch texture
		// standing in for theirs.
		flush();
		batchTexture = texture;
		// a texture uploaded since the last batch has changed the binding
		lastTexture = null;
	}

	public void endBatch() {
		flush();
	}

	private void flush() {
		if (iVerts == 0)
			return;
		GL10 gl = glGraphics.getGL();
		// Binds only when the texture differs from the last one bound. Setting lastTexture to null
		// forces a bind.
		if (lastTexture != pending) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, pending.iId);
			lastTexture = pending;
		}
		// clear resets position and limit. put leaves the position after the data, so it is set
		// again before each pointer.
		vertices.clear();
		vertices.put(fVerts, 0, iVerts);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		vertices.position(0);
		// The stride is 16 bytes, one corner. The texture coordinates start at float 2 of each
		// corner.
		gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
		vertices.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
		indices.position(0);
		// Each 16 floats is one quad with six indices. Example: 3 sprites are 48 floats and 18
		// indices.
		gl.glDrawElements(GL10.GL_TRIANGLES, iVerts / 16 * 6, GL10.GL_UNSIGNED_SHORT, indices);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		iVerts = 0;
	}

	// makes room for one more quad of r
	private void next(TextureRegion r) {
		Texture t = r.texture;
		// Only the size is compared, so the batch texture must share the region's layout.
		if (batchTexture != null && batchTexture.iWidth == t.iWidth && batchTexture.iHeight == t.iHeight)
			t = batchTexture;
		// When the buffer is full or the texture changes, the queued quads are drawn first.
		if (iVerts == fVerts.length || t != pending)
			flush();
		// pending is set only here, so a flush with quads queued always has a texture.
		pending = t;
	}

	private void vertex(float x, float y, float u, float v) {
		fVerts[iVerts++] = x;
		fVerts[iVerts++] = y;
		fVerts[iVerts++] = u;
		fVerts[iVerts++] = v;
	}

	// the rectangle (x1, y1)-(x2, y2) around (x, y), turned by fAngle, showing texels (u1, v1)-(u2, v2)
	private void quad(TextureRegion r, float x, float y, float x1, float y1, float x2, float y2, float fAngle,
			float u1, float v1, float u2, float v2) {
		next(r);
		// With y pointing down, a positive angle turns the quad clockwise on screen.
		float c = Trig.cos(fAngle), s = Trig.sin(fAngle);
		// The corner order must match the index triangles 0-1-2 and 2-3-0.
		vertex(x + x1 * c - y1 * s, y + x1 * s + y1 * c, u1, v1);
		vertex(x + x2 * c - y1 * s, y + x2 * s + y1 * c, u2, v1);
		vertex(x + x2 * c - y2 * s, y + x2 * s + y2 * c, u2, v2);
		vertex(x + x1 * c - y2 * s, y + x1 * s + y2 * c, u1, v2);
	}

	public void drawSprite(float x, float y, TextureRegion r) {
		drawSpriteScaledRotated(x, y, 1, 1, 0, r);
	}

	/** Size is the region's times the scale; a negative scale mirrors. */
	public void drawSpriteScaled(float x, float y, float sx, float sy, TextureRegion r) {
		drawSpriteScaledRotated(x, y, sx, sy, 0, r);
	}

	public void drawSpriteRotated(float x, float y, float angleDeg, TextureRegion r) {
		drawSpriteScaledRotated(x, y, 1, 1, angleDeg, r);
	}

	public void drawSpriteScaledRotated(float x, float y, float sx, float sy, float angleDeg, TextureRegion r) {
		// These are half-extents. A negative scale swaps the corners, which mirrors the texture.
		float w = r.fWidth * sx / 2, h = r.fHeight * sy / 2;
		quad(r, x, y, -w, -h, w, h, angleDeg, r.u1, r.v1, r.u2, r.v2);
	}

	/** The fifth argument is not used (callers pass 0). */
	public void drawSpriteRotated(float x, float y, float sx, float sy, float unused0, float angleDeg, TextureRegion r) {
		drawSpriteScaledRotated(x, y, sx, sy, angleDeg, r);
	}

	/** scale is applied on top of sx and sy (callers pass an angle of 0 and a scale of 1). */
	public void drawSpriteTransformed(float x, float y, float angleDeg, float scale, float sx, float sy, TextureRegion r) {
		drawSpriteScaledRotated(x, y, scale * sx, scale * sy, angleDeg, r);
	}

	/**
	 * Draws the part [u0, u1] x [v0, v1] (fractions of the region, 0..1) where it lies when the
	 * whole region is drawn at (x, y).
	 */
	public void drawPartial(float x, float y, float u0, float u1, float v0, float v1, TextureRegion r) {
		part(x, y, 1, 1, u0, u1, v0, v1, r);
	}

	/** The left fraction (kept in 0..1) of the scaled region, placed as the whole one. */
	public void drawGauge(float x, float y, float sx, float sy, float fraction, TextureRegion r) {
		part(x, y, sx, sy, 0, Math.max(0, Math.min(1, fraction)), 0, 1, r);
	}

	private void part(float x, float y, float sx, float sy, float a0, float a1, float b0, float b1, TextureRegion r) {
		// Example: a0 0 and a1 0.5 give the left half, from x - w/2 to x, with u running from u1
		// to the middle.
		float w = r.fWidth * sx, h = r.fHeight * sy, du = r.u2 - r.u1, dv = r.v2 - r.v1;
		quad(r, x, y, (a0 - 0.5f) * w, (b0 - 0.5f) * h, (a1 - 0.5f) * w, (b1 - 0.5f) * h, 0,
				r.u1 + a0 * du, r.v1 + b0 * dv, r.u1 + a1 * du, r.v1 + b1 * dv);
	}

	/*
	 * Quarter sectors: the part of the region between two rays from one of its corners. Angle 0
	 * runs along the region's horizontal edge from that corner, 90 along its vertical edge.
	 */
	public void drawSectorTopLeft(float x, float y, float startDeg, float endDeg, TextureRegion r) {
		sector(x, y, -1, -1, startDeg, endDeg, r);
	}

	public void drawSectorTopRight(float x, float y, float startDeg, float endDeg, TextureRegion r) {
		sector(x, y, 1, -1, startDeg, endDeg, r);
	}

	public void drawSectorBottomLeft(float x, float y, float startDeg, float endDeg, TextureRegion r) {
		sector(x, y, -1, 1, startDeg, endDeg, r);
	}

	public void drawSectorBottomRight(float x, float y, float startDeg, float endDeg, TextureRegion r) {
		sector(x, y, 1, 1, startDeg, endDeg, r);
	}

	// (cx, cy): the corner, -1 or 1 on each axis; a fan of the corner, both ends and, between them,
	// the far corner of the region
	private void sector(float x, float y, float cx, float cy, float fStart, float fEnd, TextureRegion r) {
		next(r);
		// The angle of the diagonal to the far corner. Example: a square region gives 45.
		float fFar = (float) Math.toDegrees(Math.atan2(r.fHeight, r.fWidth));
		// A negative angle gives the corner itself, the centre of the fan.
		sectorVertex(x, y, cx, cy, -1, r);
		sectorVertex(x, y, cx, cy, fStart, r);
		// Without the far corner inside the range, the end is repeated. The triangle 2-3-0 then
		// has no area.
		sectorVertex(x, y, cx, cy, fStart < fFar && fFar < fEnd ? fFar : fEnd, r);
		sectorVertex(x, y, cx, cy, fEnd, r);
	}

	// the point where the ray at fAngle leaves the region (the corner itself for a negative angle)
	private void sectorVertex(float x, float y, float cx, float cy, float fAngle, TextureRegion r) {
		float c = Trig.cos(fAngle), s = Trig.sin(fAngle), fLen = 0;
		if (fAngle >= 0)
			fLen = Math.min(c > 1e-6f ? r.fWidth / c : Float.MAX_VALUE, s > 1e-6f ? r.fHeight / s : Float.MAX_VALUE);
		// fractions of the region from its left and top edges
		float fx = (cx + 1) / 2 - cx * c * fLen / r.fWidth, fy = (cy + 1) / 2 - cy * s * fLen / r.fHeight;
		vertex(x + (fx - 0.5f) * r.fWidth, y + (fy - 0.5f) * r.fHeight, r.u1 + fx * (r.u2 - r.u1), r.v1 + fy * (r.v2 - r.v1));
	}
}
