/*
 * Holds one GL texture name with its pixel size and a resource id returned by getResID. Every
 * constructor path calls genTexture, which creates and binds the name and sets linear filtering
 * with edge clamping; the upload that follows lands in that bound texture, so construction needs a
 * current GL context. GLES.drawImage divides by the stored size to turn pixel rectangles into UVs.
 */
package utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * GLテクスチャ1枚. GLスレッド(シーンのinit)で生成すること.
 */
public class Texture {
	private int mID;
	private int mResID;
	private int mWidth;
	private int mHeight;

	/**
	 * drawableを読み込んで転送
	 */
	public Texture(Resources res, int resId) {
		this(BitmapFactory.decodeResource(res, resId), resId);
	}

	/**
	 * 文字列リソースを指定サイズで描画して転送(白文字・黒縁)
	 */
	public Texture(Context con, int textSize, int resId) {
		this(makeTextBitmap(con.getString(resId), textSize), resId);
	}

	/**
	 * 指定サイズの空テクスチャ
	 */
	public Texture(int width, int height, int resId) {
		mResID = resId;
		mWidth = width;
		mHeight = height;
		mID = genTexture();
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
				GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
	}

	private Texture(Bitmap bmp, int resId) {
		mResID = resId;
		mWidth = bmp.getWidth();
		mHeight = bmp.getHeight();
		mID = genTexture();
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
		bmp.recycle();
	}

	private static int genTexture() {
		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		// OpenGL ES 2.0 allows non-power-of-two sizes, such as a 480x195 image, only with clamping
		// and no mipmaps.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		return ids[0];
	}

	private static Bitmap makeTextBitmap(String text, int textSize) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// The 2-pixel margin on each side holds the 4-pixel stroke; text measuring 100.3 wide
		// gives a 105-wide bitmap.
		Bitmap bmp = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 4,
				(int) Math.ceil(fm.descent - fm.ascent) + 4, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(Color.BLACK);
		// Ascent is negative, so this baseline puts glyph tops at y 2; the white fill drawn over
		// this black stroke leaves only an outer outline.
		canvas.drawText(text, 2, 2 - fm.ascent, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		canvas.drawText(text, 2, 2 - fm.ascent, paint);
		return bmp;
	}

	public int getID() {
		return mID;
	}

	public int getResID() {
		return mResID;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
}
