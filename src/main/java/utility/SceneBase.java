/*
 * Calls a scene answers for SceneManager: setParam and init, load and free, resume and pause, a
 * step given a frame value, then draw, finish, next-scene and animation state, and touch and back
 * callbacks named like MainActivity's handlers.
 */
package utility;

import android.transition.Scene;
import android.view.MotionEvent;
import android.view.animation.Animation;

/**
 * SceneManagerが駆動するシーンのインターフェース
 */
public interface SceneBase {
	void setParam(SceneManager manager);
	void init();
	void load();
	void free();
	void resume();
	void pause();
	void proc(float frame);
	void draw();
	boolean getFinishFlg();
	void setFinishFlg(boolean bFlg);
	boolean isFinish();
	void setNextScene(Scene nextScene);
	void setAnimation(Animation anime);
	boolean isAnimation();
	void onDown(MotionEvent e);
	void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
	void onMove(MotionEvent e);
	void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
	void onUp();
	void onSingleTapUp(MotionEvent e);
	void onBackPressed();
}
