/*
 * Hosts the game: onCreate builds a SceneManager whose base FrameLayout holds a GLSurfaceView, and
 * the activity itself renders that view. On the GL thread, each frame runs the scene step with
 * m_fps and then its draw. Touches, back presses and lifecycle calls arrive from the UI thread and
 * go to the same manager. Both sides lock on mManager, so input is not handled in the middle of a
 * step or draw. Touch points are rescaled to the GLES virtual screen before anything sees them.
 */
package cynefen.etc.yubinaifu;

import android.app.Activity;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import utility.GLES;
import utility.SceneManager;

/**
 * 起動アクティビティ. GLビューでシーンを動かし, タッチ・戻る・ライフサイクルをSceneManagerに渡す.
 * フレーム(GLスレッド)とイベント(UIスレッド)はSceneManagerで排他する.
 */
public class MainActivity extends Activity implements GLSurfaceView.Renderer {
	private SceneManager mManager;
	private GLSurfaceView mGLView;
	private GestureDetector mGesture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mManager = new SceneManager(this);
		// The handler runs on the UI thread, so scene code running on the GL thread can post view
		// changes through it, as SceneGame does.
		mManager.m_handler = new Handler(Looper.getMainLooper());
		mManager.m_BaseFrameLayout = new FrameLayout(this);
		mGLView = new GLSurfaceView(this);
		mGLView.setEGLContextClientVersion(2);
		// Asks to keep the EGL context across pause so textures may survive; onSurfaceCreated
		// still rebuilds the program whenever a new context is made.
		mGLView.setPreserveEGLContextOnPause(true);
		mGLView.setRenderer(this);
		mManager.m_BaseFrameLayout.addView(mGLView);
		setContentView(mManager.m_BaseFrameLayout);

		mGesture = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				synchronized (mManager) {
					return mManager.onDown(e);
				}
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				synchronized (mManager) {
					return mManager.onSingleTapUp(e);
				}
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				synchronized (mManager) {
					return mManager.onFling(e1, e2, velocityX, velocityY);
				}
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				synchronized (mManager) {
					return mManager.onScroll(e1, e2, distanceX, distanceY);
				}
			}
		});
	}

	/**
	 * GLビューのピクセルを仮想画面(GLES.S_WIDTH x GLES.S_HEIGHT)に変換して渡す
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: on a 240x400 view, a touch at (120, 200) becomes (240, 400), the centre of the
		// 480x800 virtual screen.
		event.setLocation(event.getX() * GLES.S_WIDTH / mGLView.getWidth(),
				event.getY() * GLES.S_HEIGHT / mGLView.getHeight());
		// The detector runs first, so on a tap onSingleTapUp reaches the manager before onUp;
		// ACTION_DOWN arrives only through onDown.
		mGesture.onTouchEvent(event);
		synchronized (mManager) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				mManager.onMove(event);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				mManager.onUp();
			}
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		synchronized (mManager) {
			mManager.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();
		synchronized (mManager) {
			mManager.SceneResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGLView.onPause();
		synchronized (mManager) {
			mManager.ScenePause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		synchronized (mManager) {
			mManager.Destory();
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES.makeProgram();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		synchronized (mManager) {
			mManager.SceneProc(mManager.m_fps);
			mManager.SceneDraw();
		}
	}
}
