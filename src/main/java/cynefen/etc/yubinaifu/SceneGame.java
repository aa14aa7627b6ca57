/*
 * Game scene that swaps the GL view for a canvas Screen: init posts to the UI thread, which builds
 * the Screen with the vibrator service and makes it the base layout's only child. Back presses go
 * to Screen.KeyDown and are dropped until that post has run.
 */
package cynefen.etc.yubinaifu;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;

import utility.SceneManager;

/**
 * ゲーム本編. プレイヤーをCanvas版のScreenに引き渡す(GLビューと入れ替える).
 * その他はSceneNullと同じく何もしない.
 */
public class SceneGame extends SceneNull
{
	private SceneManager mManager;
	private Screen mScreen;

	@Override
	public void setParam(SceneManager manager) {
		super.setParam(manager);
		mManager = manager;
	}

	@Override
	public void init() {
		super.init();
		mManager.m_handler.post(new Runnable() {
			@Override
			public void run() {
				Activity activity = (Activity)mManager.m_Context;
				mScreen = new Screen(activity, null);
				mScreen.mVib = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
				mManager.m_BaseFrameLayout.removeAllViews();
				mManager.m_BaseFrameLayout.addView(mScreen);
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (mScreen != null) {
			mScreen.KeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}
}
