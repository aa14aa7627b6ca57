package cynefen.etc.yubinaifu;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.transition.Scene;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;

import utility.SceneBase;
import utility.SceneManager;

/**
 * ゲーム本編. プレイヤーをCanvas版のScreenに引き渡す(GLビューと入れ替える).
 */
public class SceneGame implements SceneBase
{
	private SceneManager mManager;
	private Screen mScreen;

	@Override
	public void setParam(SceneManager manager) {
		mManager = manager;
	}

	@Override
	public void init() {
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
	public void load() {
	}

	@Override
	public void free() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void proc( float Timer ) {
	}

	@Override
	public void draw() {
	}

	@Override
	public boolean getFinishFlg() {
		return false;
	}
	@Override
	public void setFinishFlg(boolean bFlg) {	}
	@Override
	public boolean isFinish() {
		return false;
	}
	@Override
	public void setNextScene(Scene nextScene) {
	}
	@Override
	public void setAnimation(Animation anime) {
	}
	@Override
	public boolean isAnimation() {
		return false;
	}

	@Override
	public void onDown( MotionEvent e ) {
	}
	@Override
	public void onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY ) {
	}
	@Override
	public void onMove( MotionEvent e ) {
	}
	@Override
	public void onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY ) {
	}
	@Override
	public void onUp() {
	}
	@Override
	public void onSingleTapUp( MotionEvent e ) {
	}
	@Override
	public void onBackPressed() {
		if (mScreen != null) {
			mScreen.KeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}
}
