/*
 * Ranking scene. init loads ten stored high scores and starts an AppCCloud instance with the
 * GAMERS API. load builds two buttons once, proc runs a fade, wait, logo-move and menu state
 * machine, and draw renders the score rows and buttons. Taps go to the buttons, whose onClick
 * posts the best score to a leaderboard or returns to the title. Calls must come in the order
 * setParam, init, load, and load must come before draw, because draw and onClick use what those
 * set up. free finishes both AppCCloud instances.
 */
package cynefen.etc.yubinaifu;

import android.app.Activity;
import android.transition.Scene;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import net.app_c.cloud.sdk.AppCCloud;

import utility.AdClass;
import utility.Button2D;
import utility.CLog;
import utility.C_MyAppShow;
import utility.GLES;
import utility.Pref;
import utility.SceneBase;
import utility.SceneManager;
import utility.TextTextureInfo;
import utility.TextureInfo;

//********************************************************************************
//ランキング
//********************************************************************************
public class SceneRanking implements SceneBase,Button2D.OnClickListener
{
	private SceneManager mManager;
	private	long		m_StartTimer = 0;
	private	FloatBuffer	uvBuffer;
	private	float		m_Alpha;
	private	float		m_AlphaMenu;
	/**
	 * The value starts vertically centred for a 192-high image. In MODE_LOGOMOVE it drops by 8 per
	 * call until it is 70 or less.
	 */
	private	int			m_nLogoY = (GLES.S_HEIGHT-192) / 2;
	private	boolean		m_IsLoad = false;
	public	static final int BTN_POST	= 0;
	public	static final int BTN_BACK	= 1;
	public	static final int BTN_MAX	= 2;
	/**
	 * proc checks this on every call; the value BTN_BACK switches to the game scene and resets it
	 * to 0.
	 */
	private	int			m_nSelect = 0;
	private Button2D[] m_Btn		= new Button2D[BTN_MAX];
	private	boolean			m_bInit = false;
	private TextureInfo			mTextureInfo;
	private TextTextureInfo		mTextTextureInfo;
	
	//スコア配列
	private	int[]			m_nHiScore = new int[10];

	private C_MyAppShow m_pMyAppClass;
	
	private AdClass m_AdC;

	private FrameLayout			m_pFrameLayout;
	private LinearLayout		m_pMyAppList;							
	private AppCCloud			m_pAppCCloud;
	private Activity			m_pGetActivity;
	
	private ImageView			m_pImageBtn1;
	private ImageView			m_pImageBtn2;
	private ImageView			m_pImageBtn3;

	/**
	 * Holds a reference to this scene, set in setParam.
	 */
	SceneRanking m_pSceneRanking;

	private static final int MODE_FADEIN	 = 0;
	private static final int MODE_FADEWAIT	 = 1;
	private static final int MODE_LOGOMOVE	 = 2;
	private static final int MODE_MENUSHOW	 = 3;
	private static final int MODE_FADEOUT	 = 4;
	/**
	 * This field is static, so every instance shares it; init resets it to fade-in.
	 */
	private static int		m_Mode = MODE_FADEIN;

	private boolean			m_End;
	
	private AppCCloud			m_AppCCloud;
	
	@Override
	public void setParam(SceneManager manager) {
		mManager = manager;
		m_pSceneRanking = this;
	}

	@Override
	public void init()
	{
		// The cast throws ClassCastException if the manager's context is not an Activity. That
		// Activity feeds Pref and both AppCCloud instances.
		m_pGetActivity = (Activity)mManager.m_Context;
		m_End = false;
		
		m_Mode		= MODE_FADEIN;
		m_Alpha		= 0.0f;
		m_AlphaMenu	= 0.0f;

		mManager.m_handler.post(
		    new Runnable()
		    {
		    	@Override
		    	public void run()
		    	{
			    }
		    }
		);

		//テクスチャ情報の取得
		mTextureInfo = TextureInfo.getInstance();
		
		//テキストテクスチャ情報の取得
		mTextTextureInfo = TextTextureInfo.getInstance();

		//スコアのロード
		m_nHiScore[0] = Pref.getInt(m_pGetActivity,Pref.HISCORE1, 0);	//ロード
		// Keys HISCORE1 through HISCORE10 map to slots 0 through 9, and any missing key reads as
		// 0.
		m_nHiScore[1] = Pref.getInt(m_pGetActivity,Pref.HISCORE2, 0);	//ロード
		m_nHiScore[2] = Pref.getInt(m_pGetActivity,Pref.HISCORE3, 0);	//ロード
		m_nHiScore[3] = Pref.getInt(m_pGetActivity,Pref.HISCORE4, 0);	//ロード
		m_nHiScore[4] = Pref.getInt(m_pGetActivity,Pref.HISCORE5, 0);	//ロード
		m_nHiScore[5] = Pref.getInt(m_pGetActivity,Pref.HISCORE6, 0);	//ロード
		m_nHiScore[6] = Pref.getInt(m_pGetActivity,Pref.HISCORE7, 0);	//ロード
		m_nHiScore[7] = Pref.getInt(m_pGetActivity,Pref.HISCORE8, 0);	//ロード
		m_nHiScore[8] = Pref.getInt(m_pGetActivity,Pref.HISCORE9, 0);	//ロード
		m_nHiScore[9] = Pref.getInt(m_pGetActivity,Pref.HISCORE10, 0);	//ロード
		// onClick uses this instance to post scores. It is separate from m_pAppCCloud, which proc
		// creates later; free finishes both.
		m_AppCCloud = new AppCCloud(m_pGetActivity).on(AppCCloud.API.GAMERS).start();

		CLog.i("init() end");
	}
	
	@Override
	public void load()
	{
		// Back presses are ignored while this is true. It drops to false when load() ends.
		m_IsLoad = true;

		// Because of m_bInit, the UV buffer and buttons are created only once, however many times
		// load is called on this instance.
		if (!m_bInit)
		{			
			uvBuffer = makeUVBuffer();

			//ボタンの作成
			{
				Button2D btn = null;
				m_Btn[BTN_POST] = btn = new Button2D();
				btn.setOnClickListener(this);
				// Both buttons share the same 320x64 region of g01 starting at (0,64). They sit at
				// x 80, the post button at y 560 and the back button at y 640, exactly one button
				// height below.
				btn.init(mTextureInfo.getTextureForResID(R.drawable.g01),80,560,320,64);		//ボタンテクスチャ 基準座標 
				btn.setUVRect(0f,64f,320,64);			//ボタンデザインの選択
				btn.setEnabled(true);				//ボタンの有効化
				btn.setTextTexture(mTextTextureInfo.getTextureForResID(R.string.ranking_post));			//ボタンのテキストテクスチャ
			}
			{
				Button2D btn = null;
				m_Btn[BTN_BACK] = btn = new Button2D();
				btn.setOnClickListener(this);
				btn.init(mTextureInfo.getTextureForResID(R.drawable.g01),80,640,320,64);		//ボタンテクスチャ 基準座標 
				btn.setUVRect(0f,64f,320,64);			//ボタンデザインの選択
				btn.setEnabled(true);				//ボタンの有効化
				btn.setTextTexture(mTextTextureInfo.getTextureForResID(R.string.ranking_back));			//ボタンのテキストテクスチャ
			}
			m_bInit = true;
		}
		m_IsLoad = false;	//ロード終了
	}

	@Override
	public void free()
	{
		//アプリセンター解放
		if(m_pAppCCloud != null){
			m_pAppCCloud.finish();
		}
		if(m_AppCCloud != null){
			m_AppCCloud.finish();
		}
		
		m_AdC = null;
		
		mManager.m_handler.post(
		    new Runnable()
		    {
		    	@Override
		    	public void run(){
		    	}
		    }
		);
	}

	@Override
	public void resume() {
		mManager.m_handler.post(
			    new Runnable()
			    {
			    	@Override
			    	public void run()
			    	{
			    	}
			    }
			);
	}

	@Override
	public void pause()
	{
		mManager.m_handler.post(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	@Override
	public void proc( float lastFps )
	{
		switch( m_Mode )
		{
		case MODE_FADEIN:	//フェードイン
			// Alpha rises by 0.05 per call, about 20 calls from 0 to 1.
			m_Alpha += 0.05;
			if( m_Alpha >= 1.0f )
				m_Mode = MODE_FADEWAIT;
			break;
		case MODE_FADEWAIT:	//ロゴ移動までの待ち
			m_StartTimer++;
			// After 31 calls in this state the logo starts moving and the counter is reset.
			if( m_StartTimer > 30 )
			{
				m_Mode			= MODE_LOGOMOVE;
				m_StartTimer	= 0;
			}
			break;
		case MODE_LOGOMOVE:	//ロゴの移動
			// For example, a start of 300 reaches 68 after 29 calls (300 - 8*29), which ends the
			// move.
			m_nLogoY -= 8;
			if( m_nLogoY <= 70 )
			{
				try {
					// The AppCCloud instance is created inside a task posted to the manager's
					// handler, not directly in proc. The result lands in m_pAppCCloud, which free
					// finishes if it was set.
					mManager.m_handler.post(new Runnable() {
						@Override
						public void run() {
							//アプリセンター作成
							m_pAppCCloud = new AppCCloud(m_pGetActivity).onSplash(false).start();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				m_Mode	= MODE_MENUSHOW;
				// This value runs on a 0–255 scale, unlike m_Alpha's 0–1. It then falls by 5 per
				// call and reaches 0 after 51 calls.
				m_AlphaMenu = 255;	//オパシティーMAXに
			}
			break;
		case MODE_MENUSHOW:	//メニュー表示
			m_AlphaMenu -= 5;
			if( m_AlphaMenu <= 0 )
				m_AlphaMenu = 0;
			break;

		case MODE_FADEOUT:
			m_Alpha -= 0.05;
			break;
		}
		
		// This check runs after the switch on every call, whatever the current mode.
		if( m_nSelect == BTN_BACK)
		{
			mManager.setNextSceneName( SceneManager.SCENE_GAME );
			mManager.changeSceneNext();
			m_nSelect		= 0;
		}
	}

	@Override
	public void draw()
	{
		GLES.Clear( 1, 1, 1, 1 );

		//スコア表示
		for(int c=0;c<m_nHiScore.length;c++){
			// The rank is padded to 2 characters and the score zero-padded to at least 3 digits.
			// For example, c=0 with score 42 gives " 1     042", while 1234 stays "1234".
			String str = String.format("%2d     %03d",c+1,m_nHiScore[c]);
			// This calls GLES's static XCStringNumber, not this class's method. The rows sit at y
			// = c*56, so 0, 56, and so on up to 504.
			GLES.XCStringNumber(mTextureInfo.getTextureForResID(R.drawable.g01),64,c*56,str);
		}
		
		//ボタン２Ｄ
		for ( Button2D _btn : m_Btn ) {
			// Both array slots are used without a null check, so draw depends on load having
			// created the buttons.
			_btn.draw(0, 0);
		}
	}
	
	//数字専用　数字　文字は３２ドット
	void XCStringNumber( int sX, int sY, String str )
	{
		int i;
		String	digits = "0123456789";

		int posX = sX;
		for( i = 0; i < str.length(); i++ )
		{
			if ( digits.indexOf(str.charAt(i)) != -1)
				GLES.drawImagePtn( mTextureInfo.getTextureForResID( R.drawable.g01 ), 32,32, posX, sY, 64 +  digits.indexOf(str.charAt(i)) );
			posX+=32;		//横に３２ドットずつ移動
		}
	}
	
	
	@Override
	public boolean getFinishFlg() { return false; }

	@Override
	public void setFinishFlg(boolean bFlg) {
		
	}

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
	public void onDown( MotionEvent e )
	{
		//ボタンイベント
		if (m_Btn != null) {
			for ( Button2D _btn : m_Btn ) {
				if (_btn != null) {
					// Each created button receives the down event with 0.0f as its second
					// argument.
					_btn.onDown( e, 0.0f );
				}
			}
		}
		
	}

	@Override
	public void onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY )
	{
	}

	@Override
	public void onMove( MotionEvent e )
    {
	}

	@Override
	public void onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY ) {
		
	}

	@Override
	public void onUp()
	{
		m_End = true;
	}

	@Override
	public void onSingleTapUp( MotionEvent e )
	{
		//ボタンイベント
		if (m_Btn != null) {
			for ( Button2D _btn : m_Btn ) {
				if (_btn != null) {
					// Tap coordinates are truncated to int before each created button tests them.
					_btn.onSingleTapUp( (int)e.getX(), (int)e.getY() );
				}
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		//ロード中は無視
		if(m_IsLoad == true){
			return;
		}
		mManager.setNextSceneName( SceneManager.SCENE_TITLE );
		mManager.changeSceneNext();
		return;
	}
	
	private FloatBuffer makeUVBuffer()
	{
		float[] uvData =
		{
				0.0f, 0.0f,
				0.0f, 1.0f,
				1.0f, 0.0f,
				1.0f, 1.0f,
		};
		return makeFloatBuffer(uvData);
	}
	private FloatBuffer makeFloatBuffer(float[] arr)
	{
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length*4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(arr);
		fb.position(0);
		return fb;
	}


	@Override
	public void onClick(Button2D btn) {

		// Posts the first stored score (HISCORE1) to leaderboard 1260 and then opens the gamers
		// activity. This relies on m_AppCCloud having been created in init.
		if( btn == m_Btn[BTN_POST] )
		{
			CLog.d("START");
			m_AppCCloud.Gamers.setLeaderBoard(1260,m_nHiScore[0]);
			
			m_AppCCloud.Gamers.callGamersActivity();
		}
		// The two checks are independent identity comparisons against the buttons created in load.
		if( btn == m_Btn[BTN_BACK] )
		{
			CLog.d("HELP");
			// This back button returns to the title scene. The m_nSelect check in proc leads to
			// the game scene instead.
			mManager.setNextSceneName( SceneManager.SCENE_TITLE );
			mManager.changeSceneNext();
		}
	}

}
