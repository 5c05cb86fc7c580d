/*
 * Holds one GL texture name and its pixel size. The texture is either decoded from a PNG asset or
 * made empty and filled later through upload. The name is generated on the first upload, and
 * reload and dispose set it back to 0, so the next upload generates a fresh one. Every GL call
 * uses the GL10 that GLGame stores in GLGraphics when the surface is created.
 */
package graphics;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.obvora.framework.impl.GLGame;
import com.obvora.framework.impl.GLGraphics;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/** A GL texture made from a PNG asset (premultiplied alpha, as Android decodes it). */
public class Texture {
	private final GLGraphics glGraphics;
	private final AssetManager assets;
	private final String strFile;
	/**
	 * A value of 0 means no GL name yet; SpriteBatcher binds this value.
	 */
	int iId;
	int iWidth, iHeight;

	public Texture(GLGame game, String assetFileName) {
		glGraphics = game.getGLGraphics();
		assets = game.getAssets();
		strFile = assetFileName;
		load();
	}

	// a texture GLText uploads its own bitmap into
	Texture(GLGraphics glGraphics, int iWidth, int iHeight) {
		this.glGraphics = glGraphics;
		assets = null;
		strFile = null;
		this.iWidth = iWidth;
		this.iHeight = iHeight;
	}

	/** Uploads the image again, for a new GL context: the old name went with the old one. */
	public void reload() {
		// Zeroing the id first makes upload generate a new name instead of binding the one from
		// the lost context.
		iId = 0;
		load();
	}

	private void load() {
		try (InputStream in = assets.open(strFile)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			iWidth = bitmap.getWidth();
			iHeight = bitmap.getHeight();
			upload(bitmap);
			bitmap.recycle();
		} catch (IOException e) {
			// A missing or unreadable asset becomes an unchecked exception.
			throw new RuntimeException("can't load texture " + strFile, e);
		}
	}

	void upload(Bitmap bitmap) {
		GL10 gl = glGraphics.getGL();
		if (iId == 0) {
			int[] ids = new int[1];
			gl.glGenTextures(1, ids, 0);
			iId = ids[0];
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, iId);
		// Only mip level 0 is loaded, so the minifying filter below is plain linear.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Clamping stops samples at a texture edge from blending in texels from the opposite edge.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
	}

	void dispose() {
		glGraphics.getGL().glDeleteTextures(1, new int[] { iId }, 0);
		iId = 0;
	}
}
