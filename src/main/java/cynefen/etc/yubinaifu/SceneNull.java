/*
 * A placeholder scene that updates and draws nothing. setParam stores the manager, init clears
 * m_End and onUp sets it. Every finish and animation query returns false, and the other setters
 * and touch handlers do nothing.
 */
package cynefen.etc.yubinaifu;

import android.transition.Scene;
import android.view.MotionEvent;
import android.view.animation.Animation;

import utility.SceneBase;
import utility.SceneManager;

/**
 * デフォルトで生成されるクラスです.nullSceneとしてお使いください.
 *
 */
public class SceneNull implements SceneBase
{
	private SceneManager m_Manager;
	
	private boolean		m_End;

	@Override
	public void setParam(SceneManager Manager) {
		m_Manager = Manager;
	}

	@Override
	public void init() {
		m_End = false;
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
	public void onMove( MotionEvent e )
    {
	}
	@Override
	public void onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY ) {
	}
	@Override
	public void onUp() {
		// Touch release only records m_End; nothing in this class reads it.
		m_End = true;
	}
	@Override
	public void onSingleTapUp( MotionEvent e ) {
	}
	@Override
	public void onBackPressed() {
	}
}
