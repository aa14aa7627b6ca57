/*
 * Shows a logo centred on a white screen that fades in, holds, fades out and then asks the scene
 * manager to switch to the title scene. setParam must come before init, because init reads the
 * texture and text-texture sets through their singletons using the manager's context. load builds
 * the UV buffer that draw binds on every frame. Each proc call advances a three-state machine
 * (fade-in, wait, fade-out), and draw renders with the alpha that proc leaves behind.
 */
package cynefen.etc.yubinaifu;

import android.opengl.GLES20;
import android.transition.Scene;
import android.view.MotionEvent;
import android.view.animation.Animation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import utility.GLES;
import utility.SceneBase;
import utility.SceneManager;
import utility.TextTextureInfo;
import utility.Texture;
import utility.TextureInfo;

public class SceneLogo implements SceneBase
{
	private SceneManager mManager;
	private	long		m_lStartTimer = 0;
	private	boolean		m_End;
	private	ArrayList<Texture> mTexArray;
	private	FloatBuffer	m_uvBuffer;
	private	float		m_fAlpha;
	private TextureInfo			mTextureInfo;
	private TextTextureInfo		mTextTextureInfo;
	
	private static final int MODE_FADEIN	 = 0;
	private static final int MODE_FADEWAIT	 = 1;
	private static final int MODE_FADEOUT	 = 2;
	/**
	 * This field is static, so every instance shares it; init sets it back to fade-in so that each
	 * run starts from the beginning.
	 */
	private static int		m_Mode = MODE_FADEIN;

	@Override
	public void setParam(SceneManager manager) {
		mManager = manager;
	}
	@Override
	public void init() {
		m_End = false;
		mTexArray = new ArrayList<Texture>();
		
		m_Mode		= MODE_FADEIN;
		m_fAlpha	= 0.0f;
		
		//テクスチャの読み込み
		mTextureInfo = TextureInfo.getInstance();
		mTextureInfo.readTexture( mManager.m_Context );
		
		//テキストテクスチャの作成
		mTextTextureInfo = TextTextureInfo.getInstance();
		mTextTextureInfo.readTexture( mManager.m_Context );
	}

	@Override
	public void load() {
		m_uvBuffer = makeUVBuffer();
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
	public void proc( float lastFps )
	{
		switch( m_Mode )
		{
		case MODE_FADEIN:	//フェードイン
			// Alpha rises by 0.05 per proc call, so it takes about 20 calls to reach 1.0; float
			// rounding can add one more.
			m_fAlpha += 0.05;
			if( m_fAlpha >= 1.0f )
				m_Mode = MODE_FADEWAIT;
			break;
		case MODE_FADEWAIT:	//フェードアウトまでの待ち
			// The counter reaches 31 (greater than 30) after 31 calls, which starts the fade-out.
			// It is then reset so the fade-out can reuse it as the delay counter.
			m_lStartTimer++;
			if( m_lStartTimer > 30 )
			{
				m_Mode			= MODE_FADEOUT;
				m_lStartTimer	= 0;
			}
			break;

		case MODE_FADEOUT:
			m_fAlpha -= 0.05;
			//アルファ値下がりきったらシーン移行
			if( m_fAlpha <= 0.0f )
			{
				// Alpha is clamped at 0 and the delay counter advances only once the fade has
				// finished. After 6 such calls (the counter exceeds 5) the title scene is
				// requested.
				m_fAlpha = 0.0f;	//インビジブル
				m_lStartTimer++;			//シーン移行までのディレイ用タイマ
			}
			if( m_lStartTimer > 5 )
			{
				mManager.setNextSceneName( SceneManager.SCENE_TITLE );
				mManager.changeSceneNext();
			}
			break;
			
		}

	}

	@Override
	public void draw()
	{
		GLES.Clear( 1, 1, 1, 1 );
		// This binds the four UV pairs built in load to the shader's UV attribute, two floats per
		// vertex, so load must run before the first draw.
		GLES20.glVertexAttribPointer( GLES.uvHandle, 2, GLES20.GL_FLOAT, false, 0, m_uvBuffer );
		// A 480x195 region from the top-left of texture g03 is drawn at an integer-centred
		// position, with m_fAlpha supplying the fade.
		GLES.drawImage(
				mTextureInfo.getTextureForResID(R.drawable.g03),
				(GLES.S_WIDTH-480)/2, (GLES.S_HEIGHT-195)/2,				//描画初期位置
				0, 0,				//切り取り
				480, 195, 	//切り取り幅 高さ
				m_fAlpha, 1.0f, 1.0f, 1.0f
				);
	}
	
	@Override
	public boolean getFinishFlg() {
		return false;
	}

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
	public void onUp() {
		m_End = true;
		
	}
	@Override
	public void onSingleTapUp( MotionEvent e )
	{
		
	}
	@Override
	public void onBackPressed() {
		
	}

	
	
	/**
	 * The four corner pairs span the full 0–1 texture range, so the whole image region is sampled.
	 */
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
	/**
	 * OpenGL reads from a direct buffer in native byte order, at 4 bytes per float. The position
	 * is reset to 0 so reading starts at the first value.
	 */
	private FloatBuffer makeFloatBuffer(float[] arr)
	{
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length*4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(arr);
		fb.position(0);
		return fb;
	}

}
