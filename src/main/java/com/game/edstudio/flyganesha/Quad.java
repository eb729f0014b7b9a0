package com.game.edstudio.flyganesha;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured rectangle. Its width and height are half its size in GL units, where the screen is
 * -1..1 both ways, so a quad of 1 by 1 fills the screen.
 */
public final class Quad {

	/**
	 * Half sizes: the quad spans 2 * width by 2 * height.
	 */
	private final float width;
	private final float height;
	private final FloatBuffer vertices;
	private final FloatBuffer texCoords;
	private Bitmap bitmap;
	private final int[] texture = new int[1];
	private boolean loaded;

	public Quad(float width, float height) {
		this.width = width;
		this.height = height;
		// Counter-clockwise as a strip, so the face survives GL_CULL_FACE.
		this.vertices = buffer(new float[] { -width, -height, width, -height, -width, height, width, height });
		// Bitmap rows run top down, so the top of the quad takes t = 0.
		this.texCoords = buffer(new float[] { 0, 1, 1, 1, 0, 0, 1, 0 });
	}

	private static FloatBuffer buffer(float[] values) {
		// GL reads a direct buffer in native byte order, 4 bytes a float.
		FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Back to position 0, so GL reads from the first value.
		b.put(values).position(0);
		return b;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// The next draw makes a texture from the new bitmap.
		this.loaded = false;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/**
	 * Draws the quad centred at x, y. The texture is made on the first draw, which runs on the GL
	 * thread.
	 */
	public void draw(GL10 gl, float x, float y) {
		// A bitmap must be set before the first draw.
		if (!loaded) {
			gl.glGenTextures(1, texture, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			loaded = true;
		}
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Android bitmaps hold premultiplied alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		// Each draw leaves both arrays switched off.
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glPopMatrix();
	}
}
