/*
 * Draws textured rectangles with one shader program. makeProgram compiles and links it, leaves it
 * in use and stores its handles in static fields, so it must run first on each new GL context.
 * drawImage maps a virtual-screen rectangle to clip space, picks a texture sub-rectangle through
 * u_TexRect and tints it with a premultiplied colour; drawImagePtn and XCStringNumber reduce to
 * that call. Each draw rewrites one static vertex buffer, so drawing belongs on the GL thread.
 */
package utility;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * OpenGL ES 2.0 描画ヘルパ. 座標は仮想画面 S_WIDTH x S_HEIGHT (左上原点, y下向き).
 * 各シーンは描画前に全体UV(左上,左下,右上,右下)をuvHandleに設定する.
 */
public class GLES {
	public static final int S_WIDTH = 480;
	public static final int S_HEIGHT = 800;

	public static int uvHandle;
	private static int mPositionHandle;
	private static int mTexRectHandle;
	private static int mColorHandle;
	/**
	 * Eight floats of four bytes each, holding x,y for four corners; the buffer is direct and in
	 * native order, as glVertexAttribPointer needs.
	 */
	private static final FloatBuffer mVertexBuffer =
			ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

	private static final String VERTEX_SHADER =
			"attribute vec4 a_Position;" +
			"attribute vec2 a_UV;" +
			"uniform vec4 u_TexRect;" +
			"varying vec2 v_UV;" +
			"void main() {" +
			"  gl_Position = a_Position;" +
			"  v_UV = u_TexRect.xy + a_UV * u_TexRect.zw;" +
			"}";
	private static final String FRAGMENT_SHADER =
			"precision mediump float;" +
			"uniform sampler2D u_Texture;" +
			"uniform vec4 u_Color;" +
			"varying vec2 v_UV;" +
			"void main() {" +
			"  gl_FragColor = texture2D(u_Texture, v_UV) * u_Color;" +
			"}";

	/**
	 * シェーダプログラムの作成(サーフェス生成時に呼ぶ)
	 */
	public static void makeProgram() {
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		GLES20.glLinkProgram(program);
		GLES20.glUseProgram(program);
		mPositionHandle = GLES20.glGetAttribLocation(program, "a_Position");
		uvHandle = GLES20.glGetAttribLocation(program, "a_UV");
		mTexRectHandle = GLES20.glGetUniformLocation(program, "u_TexRect");
		mColorHandle = GLES20.glGetUniformLocation(program, "u_Color");
		GLES20.glEnableVertexAttribArray(mPositionHandle);
		GLES20.glEnableVertexAttribArray(uvHandle);
		// テクスチャはアルファ乗算済みで転送される
		GLES20.glEnable(GLES20.GL_BLEND);
		// The source is added unscaled and the destination is kept by one minus source alpha,
		// which is why drawImage also premultiplies u_Color.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	private static int loadShader(int type, String code) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, code);
		GLES20.glCompileShader(shader);
		return shader;
	}

	public static void Clear(float r, float g, float b, float a) {
		GLES20.glClearColor(r, g, b, a);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
	}

	/**
	 * テクスチャの(u,v)からw x hを切り取り(x,y)に描画する
	 */
	public static void drawImage(Texture tex, float x, float y, float u, float v, float w, float h,
			float alpha, float r, float g, float b) {
		// Example: x 120 with w 240 gives left -0.5 and right 0.5; y 0 with h 800 gives top 1 and
		// bottom -1.
		float left = x * 2 / S_WIDTH - 1;
		float right = (x + w) * 2 / S_WIDTH - 1;
		float top = 1 - y * 2 / S_HEIGHT;
		float bottom = 1 - (y + h) * 2 / S_HEIGHT;
		// Corner order top-left, bottom-left, top-right, bottom-right makes a two-triangle strip;
		// position(0) rewinds after put so the pointer reads from the start.
		mVertexBuffer.put(new float[] { left, top, left, bottom, right, top, right, bottom }).position(0);
		GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
		// Example: on a 512-wide texture, u 128 and w 64 give 0.25 and 0.125.
		GLES20.glUniform4f(mTexRectHandle, u / tex.getWidth(), v / tex.getHeight(),
				w / tex.getWidth(), h / tex.getHeight());
		GLES20.glUniform4f(mColorHandle, r * alpha, g * alpha, b * alpha, alpha);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex.getID());
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * w x hのセルを横に並べた番号ptnのパターンを描画する
	 */
	public static void drawImagePtn(Texture tex, int w, int h, int x, int y, int ptn) {
		int cols = tex.getWidth() / w;
		// Cells run row by row: a 320-wide texture with w 32 has 10 columns, so ptn 64 is column
		// 4, row 6, at (128, 192).
		drawImage(tex, x, y, (ptn % cols) * w, (ptn / cols) * h, w, h, 1.0f, 1.0f, 1.0f, 1.0f);
	}

	/**
	 * 数字を32x32のパターン64+dで描画する. 数字以外も32進む.
	 */
	public static void XCStringNumber(Texture tex, int x, int y, String str) {
		for (int c = 0; c < str.length(); c++) {
			int d = "0123456789".indexOf(str.charAt(c));
			if (d != -1) {
				drawImagePtn(tex, 32, 32, x + c * 32, y, 64 + d);
			}
		}
	}
}
