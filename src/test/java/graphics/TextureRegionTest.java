/*
 * A 64x32 region at (128,64) on a 512x256 texture must give u from 128/512=0.25 to 192/512=0.375
 * and v from 64/256=0.25 to 96/256=0.375, keeping its pixel size.
 */
package graphics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextureRegionTest {
	@Test
	public void textureCoordinatesAreThePixelRectangleOverTheTextureSize() {
		TextureRegion r = new TextureRegion(new Texture(null, 512, 256), 128, 64, 64, 32);
		assertEquals(0.25f, r.u1, 0);
		assertEquals(0.25f, r.v1, 0);
		assertEquals(0.375f, r.u2, 0);
		assertEquals(0.375f, r.v2, 0);
		assertEquals(64, r.fWidth, 0);
		assertEquals(32, r.fHeight, 0);
	}
}
