/*
 * Holds the one active scene and forwards the game loop, lifecycle and touch callbacks to it. The
 * constructor, SceneChange and changeSceneNext each set m_Init when a scene becomes active. The
 * next SceneProc then runs init, setParam and load before the first proc, and SceneDraw skips
 * drawing until then. Switching by ID takes setNextSceneName followed by changeSceneNext.
 */
package utility;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import cynefen.etc.yubinaifu.SceneGame;
import cynefen.etc.yubinaifu.SceneLogo;
import cynefen.etc.yubinaifu.SceneNull;
import cynefen.etc.yubinaifu.SceneRanking;
import cynefen.etc.yubinaifu.SceneTitle;

/**
 * シーン切り替え管理
 */
public class SceneManager {

    public Handler m_handler;
    public Context m_Context;
	public int m_fps;

    public static final int SCENE_NULL = 100;
    public static final int SCENE_LOGO = 200;
    public static final int SCENE_TITLE = 300;
    public static final int SCENE_RANKING = 400;
    public static final int SCENE_GAME = 500;
 
	private int m_NextSceneName;
    private SceneBase m_Scene;
	private boolean m_Init;
	private float m_TouchScale;
	private float m_TouchOffsetX;
	private float m_TouchOffsetY;
	
	public FrameLayout m_BaseFrameLayout;
	
	/**
	 * Starts on SceneLogo, whose init and load wait for the first SceneProc.
	 */
	public SceneManager(Context context) {
		m_Scene = new SceneLogo();
		m_Scene.setParam(this);
		m_Init = true;
        m_Context = context;
		
		m_TouchScale = 1.0f;
	}

	public void Destory() {
		m_Scene.free();
		m_Scene = null;
	}

	/**
	 * The old scene is freed before the new one replaces it.
	 */
	public void SceneChange(SceneBase nextScene) {
		m_Scene.free();
		m_Scene = nextScene;
		m_Scene.setParam(this);
		m_Init = true;
	}

	public void SceneProc(float frame) {
		// Runs once per activated scene, since the flag is cleared after load and later frames
		// only call proc.
		if (m_Init) {
			m_Scene.init();
			m_Scene.setParam(this);
			m_Scene.load();
			m_Init = false;
		}
		m_Scene.proc(frame);
	}

	public void SceneDraw() {
		if (!m_Init) {
			m_Scene.draw();
		} else {
			CLog.d("");
		}
	}

	public void SceneResume() {
        CLog.i("SceneManager::SceneResume");
		m_Scene.resume();
	}

	public void ScenePause() {
        CLog.i("SceneManager::ScenePause");
		m_Scene.pause();
	}

	public void SceneEnter() {
	}

	/**
	 * Frees the scene but keeps the same object, so the next SceneProc runs its init and load
	 * again.
	 */
	public void SceneExit() {
        CLog.i("SceneManager::SceneExit");
		m_Scene.free();
		m_Init = true;
	}
	
	public int getNextSceneName() {
		return m_NextSceneName;
	}

	public void setNextSceneName(int next) {
		this.m_NextSceneName = next;
	}

	/**
	 * An ID outside the five constants leaves the current scene in place. The ID is reset to
	 * SCENE_NULL afterward, so a second call without a new setNextSceneName switches to SceneNull.
	 */
	public void changeSceneNext() {
		switch (m_NextSceneName) {
		case SCENE_NULL:
			SceneChange(new SceneNull());
			break;
		case SCENE_LOGO:
			SceneChange(new SceneLogo());
			break;
		case SCENE_TITLE:
			SceneChange(new SceneTitle());
			break;
		case SCENE_RANKING:
			SceneChange(new SceneRanking());
			break;
		case SCENE_GAME:
			SceneChange(new SceneGame());
			break;
		}
		m_NextSceneName = SCENE_NULL;
	}
	
	/**
	 * Maps the touch as (x + offset) * scale and writes it back into the event itself. With scale
	 * 1 and offsets 0, a touch at (120, 80) is unchanged. With scale 2 and offset 10 it becomes
	 * (260, 180). onSingleTapUp, onFling and onScroll apply the same mapping.
	 */
	public boolean onDown(MotionEvent event) {
		
		float ax,ay;
		ax = event.getX();
		ay = event.getY();
		
		ax = ax+m_TouchOffsetX;
		ay = ay+m_TouchOffsetY;
		event.setLocation(ax * m_TouchScale, ay * m_TouchScale);
		
		m_Scene.onDown(event);
		return true;
	}
	
	/**
	 * Passes the event on without the remapping.
	 */
	public boolean onMove(MotionEvent event) {
		m_Scene.onMove(event);
		return true;
	}

	
	public boolean onUp() {
		m_Scene.onUp();
		return true;
	}

	public boolean onSingleTapUp(MotionEvent event) {
		float ax,ay;
		ax = event.getX();
		ay = event.getY();
		
		ax = ax+m_TouchOffsetX;
		ay = ay+m_TouchOffsetY;
		event.setLocation(ax * m_TouchScale, ay * m_TouchScale);
		

		m_Scene.onSingleTapUp(event);
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		float ax1,ay1;
		ax1 = e1.getX();
		ay1 = e1.getY();
		
		ax1 = ax1+m_TouchOffsetX;
		ay1 = ay1+m_TouchOffsetY;
		e1.setLocation(ax1 * m_TouchScale, ay1 * m_TouchScale);
		
		float ax2,ay2;
		ax2 = e2.getX();
		ay2 = e2.getY();
		
		ax2 = ax2+m_TouchOffsetX;
		ay2 = ay2+m_TouchOffsetY;
		e2.setLocation(ax2 * m_TouchScale, ay2 * m_TouchScale);
		
		m_Scene.onFling(e1, e2, velocityX, velocityY);
		return true;
	}

	public void onBackPressed() {

		m_Scene.onBackPressed();
		return ;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		float ax1,ay1;
		ax1 = e1.getX();
		ay1 = e1.getY();
		
		ax1 = ax1+m_TouchOffsetX;
		ay1 = ay1+m_TouchOffsetY;
		e1.setLocation(ax1 * m_TouchScale, ay1 * m_TouchScale);
		
		float ax2,ay2;
		ax2 = e2.getX();
		ay2 = e2.getY();
		
		ax2 = ax2+m_TouchOffsetX;
		ay2 = ay2+m_TouchOffsetY;
		e2.setLocation(ax2 * m_TouchScale, ay2 * m_TouchScale);
		
		m_Scene.onScroll(e1, e2, distanceX, distanceY);
		return true;
	}

}
