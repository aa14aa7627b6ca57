/*
 * Button drawn and hit-tested in virtual-screen units. init sets the texture and rectangle,
 * setUVRect sets the normal frame, and setEnabled gates both press and click. onDown sets the
 * pressed flag that draw reads; onSingleTapUp clears it and calls the listener on a hit.
 */
package utility;

import android.view.MotionEvent;

/**
 * GL用2Dボタン. 位置は仮想画面(GLES.S_WIDTH x GLES.S_HEIGHT)の座標.
 * 押下中はUV矩形の1段下(押下状態の絵)を描く.
 */
public class Button2D {
	public interface OnClickListener {
		void onClick(Button2D button);
	}

	private OnClickListener mListener;
	private Texture mTexture;
	private Texture mTextTexture;
	private float mX, mY, mWidth, mHeight;
	private float mU, mV, mUVWidth, mUVHeight;
	/**
	 * Starts false, so a button neither presses nor clicks until setEnabled(true) is called.
	 */
	private boolean mEnabled;
	private boolean mPressed;

	public void setOnClickListener(OnClickListener listener) {
		mListener = listener;
	}

	public void init(Texture tex, float x, float y, float w, float h) {
		mTexture = tex;
		mX = x;
		mY = y;
		mWidth = w;
		mHeight = h;
	}

	public void setUVRect(float u, float v, float w, float h) {
		mU = u;
		mV = v;
		mUVWidth = w;
		mUVHeight = h;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public void setTextTexture(Texture tex) {
		mTextTexture = tex;
	}

	public void draw(float offsetX, float offsetY) {
		float x = mX + offsetX;
		float y = mY + offsetY;
		GLES.drawImage(mTexture, x, y, mU, mPressed ? mV + mUVHeight : mV, mUVWidth, mUVHeight, 1.0f, 1.0f, 1.0f, 1.0f);
		if (mTextTexture != null) {
			int w = mTextTexture.getWidth();
			int h = mTextTexture.getHeight();
			// Centres the label: a 100-wide text on a 320-wide button starts 110 in from its left
			// edge.
			GLES.drawImage(mTextTexture, x + (mWidth - w) / 2, y + (mHeight - h) / 2, 0, 0, w, h, 1.0f, 1.0f, 1.0f, 1.0f);
		}
	}

	public void onDown(MotionEvent e, float offsetY) {
		mPressed = mEnabled && contains(e.getX(), e.getY() - offsetY);
	}

	public void onSingleTapUp(int x, int y) {
		mPressed = false;
		if (mEnabled && contains(x, y) && mListener != null) {
			mListener.onClick(this);
		}
	}

	/**
	 * Bounds are half-open: a button at y 240 with height 64 covers y 240 to 303, not 304.
	 */
	private boolean contains(float x, float y) {
		return x >= mX && x < mX + mWidth && y >= mY && y < mY + mHeight;
	}
}
