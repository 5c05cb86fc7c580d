package graphics;

/** A pixel rectangle of a texture, measured from the image's top-left. */
public class TextureRegion {
	final Texture texture;
	final float fWidth, fHeight;
	final float u1, v1, u2, v2;

	public TextureRegion(Texture texture, float x, float y, float width, float height) {
		this.texture = texture;
		fWidth = width;
		fHeight = height;
		// u and v are fractions of the texture. Example: x 64 in a 256-wide texture gives u1 0.25.
		u1 = x / texture.iWidth;
		v1 = y / texture.iHeight;
		u2 = (x + width) / texture.iWidth;
		v2 = (y + height) / texture.iHeight;
	}
}
