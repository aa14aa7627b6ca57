/*
 * Runs the title screen: the logo fades in, waits, slides up, and then five menu buttons and
 * twenty blood splats are shown, with each splat fading in and out at a random spot. The manager
 * calls setParam first, then init, which resets the state and seeds the splats, then load, which
 * builds the buttons and UV buffer once. After that, proc is called once per frame to advance the
 * mode state machine, and draw renders the scene and also steps the splat fades. Touch events go
 * to the buttons, whose clicks come back through onClick and switch scene, open an activity or
 * call the cloud SDK.
 */
package cynefen.etc.yubinaifu;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLES20;
import android.transition.Scene;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import net.app_c.cloud.sdk.AppCCloud;

import utility.AdClass;
import utility.Button2D;
import utility.CLog;
import utility.C_MyAppShow;
import utility.GLES;
import utility.HelpActivity;
import utility.Pref;
import utility.SceneBase;
import utility.SceneManager;
import utility.TextTextureInfo;
import utility.TextureInfo;

//タイトルシーン
public class SceneTitle implements SceneBase, Button2D.OnClickListener {
	/**
	 * Modes handled by proc. Each mode except MODE_MENUSHOW and MODE_FADEOUT moves on to the next
	 * one when its counter reaches a limit.
	 */
	private static final int MODE_FADEIN = 0x00;
	private static final int MODE_FADEWAIT = 0x01;
	private static final int MODE_LOGOMOVE = 0x02;
	private static final int MODE_MENUSHOW = 0x03;
	private static final int MODE_FADEOUT = 0x04;
	//スタートボタン  
	public static final int BTN_START = 0;
	//ランキングボタン
	public static final int BTN_RANKING = 1;
	//ヘルプボタン
	public static final int BTN_HELP = 2;
	//エトセトラボタン
	public static final int BTN_ETC  = 3;
	//終了ボタン
	public static final int BTN_EXIT = 4;
	
	/**
	 * Sizes m_Btn, so the BTN_ indices 0 to 4 must stay below it.
	 */
	public static final int BTN_MAX  = 5;
	/**
	 * Static, so it is shared by every SceneTitle; init puts it back to MODE_FADEIN.
	 */
	private static int m_Mode;
	//シーンマネージャ(シーン切り替え)
	private SceneManager mManager;
	//テクスチャ管理用のポインタ
	private TextureInfo mTextureInfo;
	//テキストテクスチャ管理用のポインタ
	private TextTextureInfo mTextTextureInfo;
	
	private static Random m_pRandom = new Random();
	
	/**
	 * One splat. mode 0 waits until timer (epoch milliseconds), mode 1 fades in and mode 2 fades
	 * out. alpha counts in 0 to 255 steps and is divided by 255 when drawn.
	 */
	class Blood {
		private int x;
		private int y;
		private int mode;
		private long timer;
		private int alpha;
	};
	


	/**
	 * Slots stay null until init fills them, and draw reads every slot, so init must run before
	 * draw.
	 */
	private Blood m_pBlood[] = new Blood[20];

	SceneTitle m_pSceneTitle;
	
	/**
	 * Logo opacity, from 0 to 1 in steps of 0.05, so the fade-in takes about 20 frames.
	 */
	private float m_Alpha;
	/**
	 * Set to 255 when the menu appears and lowered by 5 per frame, reaching 0 after 51 frames.
	 */
	private float m_AlphaMenu;
	
	private AdClass m_AdC;
	
	
	/**
	 * Frame counter for MODE_FADEWAIT.
	 */
	private long m_StartTimer = 0;
	/**
	 * Vertically centres the 192-high logo area; with S_HEIGHT 800 it starts at (800-192)/2 = 304.
	 */
	private int m_nLogoY  = (GLES.S_HEIGHT-192)/2;
	
	/**
	 * True only while load runs, and onBackPressed ignores back in that time.
	 */
	private boolean m_IsLoad;
	
	//メニューのセレクト
	private int m_nSelect = 0;

	/**
	 * Best score read in load, or 0 if none is stored.
	 */
	private int		m_nBestScore;

	 //ボタン管理用
	 private Button2D m_Btn[] = new Button2D[BTN_MAX];
	 
	 /**
	  * Makes load build the buttons and UV buffer only on its first call.
	  */
	 private boolean m_bInit;

		private Activity m_pGetActivity;
		private C_MyAppShow m_pMyAppClass;
		/**
		 * Created by load's posted runnable and used by the ETC button. m_AppCCloud is created in
		 * init, and free finishes both.
		 */
		private AppCCloud m_pAppCCloud;
		private FrameLayout m_pFrameLayout;
		private LinearLayout m_pMyAppList;
		private AppCCloud m_AppCCloud;

	public SceneTitle() {
		m_bInit = false;
		
	}
	 
  /**
   * Must come before init, which reads the manager's context and handler.
   */
  public void setParam(SceneManager manager) {
    mManager = manager;
    m_pSceneTitle = this;
  }
  
  public void init() {
 	  m_pGetActivity= (Activity)mManager.m_Context;
 	  m_End = false;
 	  
 	  //（最初は）フェードイン状態
  	  m_Mode = MODE_FADEIN;
  	  m_Alpha = 0;
  	  m_AlphaMenu = 0;
  	  m_nLogoY  = (GLES.S_HEIGHT-192)/2;
  	  
  	  // The SDK is built inside a runnable posted to the manager's handler, not on the calling
  	  // thread.
  	  mManager.m_handler.post(new Runnable() {
  		  public void run() {
  			m_AppCCloud=new AppCCloud(m_pGetActivity)
  			.on(AppCCloud.API.GAMERS)
  			.start();   		
  		  }
  	  });
  	  
    //テクスチャ管理用のポインタ(これで画像が呼び出せる)
    mTextureInfo = TextureInfo.getInstance();
    //テキストテクスチャ管理用のポインタ
    mTextTextureInfo = TextTextureInfo.getInstance();
    // Each splat starts waiting for up to 3 seconds; for example, if Rand returns 1250, it
    // activates 1.25 s from now and picks a new position then.
    for ( int c = 0; c < m_pBlood.length; c++) {
    	//モード
    	m_pBlood[c] = new Blood();
    	m_pBlood[c].mode = 0;
    	//位置
    	m_pBlood[c].x = Rand(GLES.S_WIDTH);
    	m_pBlood[c].y = Rand(GLES.S_HEIGHT);
    	//タイマー
    	m_pBlood[c].timer = System.currentTimeMillis()+Rand(3000);  
    	m_pBlood[c].alpha = 0;
    }
      
    CLog.i("init() end");
  }

  /**
   * Depends on init having set the texture managers and activity.
   */
  public void load() {
	  m_IsLoad = true;

	  if ( m_bInit == false ) {
		  //UVバッファを作る
		  uvBuffer = makeUVBuffer();
		  
		  
		  // Every button is 320x64 at x 80, with y going from 240 up to 560 in steps of 80. All
		  // use the same UV rect of g01 and differ only in their text texture.
		  m_Btn[BTN_START] = new Button2D();
		  m_Btn[BTN_START].setOnClickListener(this);
		  m_Btn[BTN_START].init(mTextureInfo.getTextureForResID(R.drawable.g01), 80, 240, 320, 64);
		  m_Btn[BTN_START].setUVRect(0, 64, 320, 64);
		  m_Btn[BTN_START].setEnabled(true);
		  m_Btn[BTN_START].setTextTexture(mTextTextureInfo.getTextureForResID(R.string.title_start) );
		  m_Btn[BTN_RANKING] = new Button2D();
		  m_Btn[BTN_RANKING].setOnClickListener(this);
		  m_Btn[BTN_RANKING].init(mTextureInfo.getTextureForResID(R.drawable.g01), 80, 320, 320, 64);
		  m_Btn[BTN_RANKING].setUVRect(0, 64, 320, 64);
		  m_Btn[BTN_RANKING].setEnabled(true);
		  m_Btn[BTN_RANKING].setTextTexture(mTextTextureInfo.getTextureForResID(R.string.title_ranking) );
		  
		  m_Btn[BTN_HELP] = new Button2D();
		  m_Btn[BTN_HELP].setOnClickListener(this);
		  m_Btn[BTN_HELP].init(mTextureInfo.getTextureForResID(R.drawable.g01), 80, 400, 320, 64);
		  m_Btn[BTN_HELP].setUVRect(0, 64, 320, 64);
		  m_Btn[BTN_HELP].setEnabled(true);
		  m_Btn[BTN_HELP].setTextTexture(mTextTextureInfo.getTextureForResID(R.string.title_help) );
		  
		  m_Btn[BTN_ETC] = new Button2D();
		  m_Btn[BTN_ETC].setOnClickListener(this);
		  m_Btn[BTN_ETC].init(mTextureInfo.getTextureForResID(R.drawable.g01), 80, 480, 320, 64);
		  m_Btn[BTN_ETC].setUVRect(0, 64, 320, 64);
		  m_Btn[BTN_ETC].setEnabled(true);
		  m_Btn[BTN_ETC].setTextTexture(mTextTextureInfo.getTextureForResID(R.string.title_more) );

		  m_Btn[BTN_EXIT] = new Button2D();
		  m_Btn[BTN_EXIT].setOnClickListener(this);
		  m_Btn[BTN_EXIT].init(mTextureInfo.getTextureForResID(R.drawable.g01), 80, 560, 320, 64);
		  m_Btn[BTN_EXIT].setUVRect(0, 64, 320, 64);
		  m_Btn[BTN_EXIT].setEnabled(true);
		  m_Btn[BTN_EXIT].setTextTexture(mTextTextureInfo.getTextureForResID(R.string.title_exit) );

		  m_bInit = true;
	  }
	  
	  m_nBestScore = Pref.getInt(m_pGetActivity,Pref.HISCORE1,0);
	  
	  // The try covers only posting the runnable; the SDK start itself runs later on the handler.
	  try {
		  mManager.m_handler.post(new Runnable() {
			  public void run() {
				  m_pAppCCloud=new AppCCloud(m_pGetActivity)
				  .onSplash(false).start();
			  }
		  });
		} catch (Exception e) {
		    e.printStackTrace();
		}
	  //ロード他終わった
	  m_IsLoad = false;

	}

  /**
   * Finishes whichever SDK instances exist; either may be null if init or load has not run.
   */
  public void free() {
	  if ( m_pAppCCloud!= null ) {
		  m_pAppCCloud.finish();
	  }
	  if ( m_AppCCloud!= null ) {
		  m_AppCCloud.finish();
	  }
	  
	  m_AdC = null;
	  mManager.m_handler.post(new Runnable() {
		  public void run() {
		  }
	  });

  }

  public void resume() {
	  mManager.m_handler.post(new Runnable() {
		  public void run() {
		  }
	  });
  }

  public void pause() {
	  mManager.m_handler.post(new Runnable() {
		  public void run() {
		  }
	  });
  }

	/**
	 * Called once per frame; frame is not read. Traced: the fade-in takes about 20 frames, and the
	 * wait ends once the counter passes 30 (31 frames). The logo then moves 8 px per frame, from
	 * 304 down to 64 after 30 frames, since the first value at or below 70 is 64.
	 */
	public void proc(float frame) {
		switch(m_Mode) {
		case MODE_FADEIN:
			m_Alpha += 0.05;
			if ( m_Alpha >= 1 ) {
				m_Mode = MODE_FADEWAIT;
			}
			break;
		case MODE_FADEWAIT:
	    	m_StartTimer++;
	    	if ( m_StartTimer > 30 ) {
	    		m_Mode = MODE_LOGOMOVE;
	    		m_StartTimer = 0;
	    	}
	    	break;
		case MODE_LOGOMOVE:
	    	m_nLogoY-=8;
	    	if ( m_nLogoY <= 70 ) {
	    		m_Mode = MODE_MENUSHOW;
	    		m_AlphaMenu = 255;
	    	}
			break;
		case MODE_MENUSHOW:
			m_AlphaMenu-=5;
			if ( m_AlphaMenu <= 0 ) {
				m_AlphaMenu = 0;	
			}
	    	// Splats only become active in MODE_MENUSHOW, so they appear after the logo has moved.
	    	// Until then they are drawn with alpha 0.
	    	for ( int c = 0; c < m_pBlood.length; c++) {
	    		if ( m_pBlood[c].mode == 0 ) {
	    			if ( m_pBlood[c].timer < System.currentTimeMillis()) {
	    				m_pBlood[c].mode = 1;
	    				m_pBlood[c].x = Rand(GLES.S_WIDTH);
	    				m_pBlood[c].y = Rand(GLES.S_HEIGHT);
	    				m_pBlood[c].alpha = 0;  
	    			}
	    		}
	    	}
			
			break;
		case MODE_FADEOUT:
			// No lower bound is checked, and the mode is not changed here.
			m_Alpha -= 0.05;
			break;
		}
		//ゲーム
		if ( m_nSelect == 1 ) {
			mManager.setNextSceneName(SceneManager.SCENE_GAME);
			mManager.changeSceneNext();
			m_nSelect = 0;
		}
	}

	private boolean m_End;
    /**
     * Clears the screen to white, binds the UV buffer, then draws the splats, the logo and the
     * buttons. The splat fade is advanced here, so it follows the draw rate: +2 per call reaches
     * 256 after 128 calls, then fades back to 0 over another 128.
     */
    public void draw() {
      GLES.Clear(1.0f, 1.0f, 1.0f, 1.0f);

    	GLES20.glVertexAttribPointer(GLES.uvHandle, 2, GLES20.GL_FLOAT, false, 0, uvBuffer);

    	//血液
    	for ( int c = 0; c < m_pBlood.length; c++) {
    		// Subtracts half of the 96-pixel size so the splat is centred on x,y.
    		GLES.drawImage(mTextureInfo.getTextureForResID(R.drawable.g06), m_pBlood[c].x-(96/2), m_pBlood[c].y-(96/2), 0, 0, 96, 96, m_pBlood[c].alpha / 255.0f, 1.0f, 1.0f, 1.0f);
    		
    		if ( m_pBlood[c].mode == 1) {
    			
    			m_pBlood[c].alpha+=2;
    			if ( m_pBlood[c].alpha >= 255 ) {
    				//なくしていく
    				m_pBlood[c].mode = 2;
    			}
    		}
    		else
    		if ( m_pBlood[c].mode == 2) {
    			m_pBlood[c].alpha-=2;
    			if ( m_pBlood[c].alpha <= 0) {
    				m_pBlood[c].mode = 0;
    				m_pBlood[c].alpha = 0;   
    				// The next appearance comes up to 2 s later, which is shorter than the 3 s
    				// used for the first one.
    				m_pBlood[c].timer = System.currentTimeMillis()+Rand(2000);
    			}
    		}
    		
    	}

    	//ロゴ
    	GLES.drawImage(mTextureInfo.getTextureForResID(R.drawable.g00), (GLES.S_WIDTH-480)/2, m_nLogoY, 0, 0, 480, 96, m_Alpha, 1.0f, 1.0f, 1.0f);
    	// Has no null check, so load must have created all five buttons first.
    	for( Button2D _btn : m_Btn) {
    		_btn.draw(0, 0);
    	}
    	
    	mTextTextureInfo.getTextureForResID(R.string.title_start);
    	mTextTextureInfo.getTextureForResID(R.string.title_ranking);
    	mTextTextureInfo.getTextureForResID(R.string.title_exit);
    }

	public boolean getFinishFlg() {
		return false;
	}

	public void setFinishFlg(boolean bFlg) {/* do nothing */}
	
	public boolean isFinish() {
		return false;
	}
	
	public void setNextScene(Scene scene) {}
	
	public void setAnimation(Animation animation) {}
	
	public boolean isAnimation() {
		return false;
	}
	
  /**
   * Skips null buttons, so touches before load do nothing.
   */
  public void onDown(MotionEvent event) {
	    for(Button2D _btn : m_Btn) {
	        if(_btn != null)
	          _btn.onDown(event, 0.0f);
	      }
  }
  //フリングイベント検出　フリック    
  public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
  }
	  
  //スクロールイベント検出
  public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
  }
	  
  /**
   * Sets m_End, which init clears.
   */
  public void onUp() {
	  m_End = true;
  }
  
  /**
   * Coordinates are truncated to int pixels; each Button2D does its own hit test and calls
   * onClick.
   */
  public void onSingleTapUp(MotionEvent event) {
	    for(Button2D _btn : m_Btn) {
	        if(_btn != null)
	          _btn.onSingleTapUp((int)event.getX(), (int)event.getY());
	      }
  }
  
  
  public void onMove(MotionEvent event) {
    }
  
  /**
   * Closes the activity, except while load is running.
   */
  public void onBackPressed() {
	  if ( !m_IsLoad ) {
	  ((Activity)mManager.m_Context).finish();

	  }
  }
  
	//UV情報を格納しているバッファーオブジェクト
	private FloatBuffer uvBuffer;
	/**
	* UV情報を格納しているバッファーオブジェクトの作成
	 * @return UVバッファー
	*/
	private FloatBuffer makeUVBuffer() {
	  // Corner UVs (0,0), (0,1), (1,0), (1,1), one pair per vertex, four vertices.
	  return makeFloatBuffer(new float[] {0, 0, 0, 1, 1, 0, 1, 1});
	}
	
  	private FloatBuffer makeFloatBuffer(float[] data) {
  		// Uses 4 bytes per float in a direct buffer with native byte order, so GL can read it. The
  		// position is reset to 0 so reading starts at the first element.
  		FloatBuffer result = ByteBuffer.allocateDirect(data.length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
  		result.put(data).position(0);
  		return result;
  	}
  
    //数字の文字列を画像で描画する
    void XCStringNumber(int x, int y, String in)
    {
      String digits = "0123456789";
      int px = x;

      for ( int c = 0; c < in.length(); c++ ) {
        if ( digits.indexOf(in.charAt(c)) != -1 ) {
        	GLES.drawImagePtn(mTextureInfo.getTextureForResID(R.drawable.g01),32,32,px,y,(digits.indexOf(in.charAt(c)))+64 );
        }
        px += 32;
      }
    }    

	@Override
	public void onClick(Button2D button) {
		// Buttons are matched by identity, and each if is checked on its own.
		if ( button == m_Btn[BTN_START]) {
			CLog.d("START");
			mManager.setNextSceneName(SceneManager.SCENE_GAME);
			mManager.changeSceneNext();
		}
        
		if ( button == m_Btn[BTN_RANKING]) {
			CLog.d("HELP");
			mManager.setNextSceneName(SceneManager.SCENE_RANKING);
			mManager.changeSceneNext();
		}
		if ( button == m_Btn[BTN_HELP]) {
			CLog.d("HELP");
			
			Intent intent = new Intent(m_pGetActivity, HelpActivity.class);
			m_pGetActivity.startActivity(intent);
		}
		
		if ( button == m_Btn[BTN_ETC]) {
			CLog.d("ETC");
			// Uses the instance created by load's posted runnable.
			m_pAppCCloud.Ad.callWebActivity(false);
	          }
	          
	          // "Exit" button.
        if ( button == m_Btn[BTN_EXIT]) {
	          		CLog.d("EXIT");
	              ((Activity)mManager.m_Context).finish();
	          }

		
	}
	
	/**
	 * Returns a value from 0 to n-1; n must be positive or nextInt throws.
	 */
	private int Rand( int n ) {
		return m_pRandom.nextInt(n);
	}


};
