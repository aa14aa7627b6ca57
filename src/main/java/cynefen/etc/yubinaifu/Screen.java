/*
 * Runs a knife-stabbing reflex game on a SurfaceView: a knife swings around a fixed point and each
 * tap on the bottom strip stabs, scoring when the angle falls in one of six gaps. A dedicated loop
 * thread runs run(), which drains the touch queue into Tx/Ty, calls Loop_Init, Loop_Title or
 * Loop_Game according to m_nSys[_GAMEMODE], and copies the 480x800 offscreen bitmap scaled onto
 * the surface. Most state lives in the m_nSys array, indexed by the underscore constants, and
 * persistent data sits in the 1024-byte scratchpad as big-endian ints at the SAVE_ offsets,
 * written to a private file by save(). onTouchEvent blocks the UI thread until the loop has
 * consumed each touch, and Loop_Init must load all images and the save data before the title
 * screen runs.
 */
package cynefen.etc.yubinaifu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.app_c.cloud.sdk.AppCCloud;

import utility.CLog;
import utility.HelpActivity;
import utility.Pref;

class Screen extends SurfaceView implements SurfaceHolder.Callback,Runnable {

	/**
	 * View size in real pixels, refreshed when the surface is created and again after every frame.
	 */
	private int m_nWidth;
	private int m_nHeight;
	
	private Context mContext;
	private volatile Thread mainLoop; 
	private SurfaceHolder mholder;
	private Canvas mCanvas;
	private Bitmap offs;
	private Paint mPaint;
	
	/**
	 * Ratio of view size to the 480x800 layout, used to map layout rectangles into touch
	 * coordinates. Both start at 0 and are only updated in portrait frames, after the mode handler
	 * has run, so hit tests use the previous frame's values.
	 */
	private float m_fScalex;
	private float m_fScaley;
	/**
	 * Built in the constructor with the Gamers API; the ranking screen uses it to submit and show
	 * scores.
	 */
	private AppCCloud m_AppCCloud;


//    ゲームモード
    private static final int 		TITLE = 1;
    /**
     * Values stored in m_nSys[_GAMEMODE]; run dispatches on them each frame.
     */
    private static final int 		INIT = 4;
    private static final int 		GAMEPLAY = 6;
    private static final int 		HELP = 20;
    private static final int 		RANKING = 1000;

    /**
     * Round sub-states: GAMEPLAY shows the intro, then G_START, then G_MOVE, which alternates with
     * G_KEKKA after each stab until the last life goes and G_LOSE follows.
     */
    private static final int 		G_START = 9;
    private static final int 		G_MOVE = 10;
    private static final int 		G_KEKKA = 11;
    private static final int 		G_LOSE = 15;

 // WINDOW
 	private static final int 		WINDOW_RANKING = 4;

    /**
     * FREE, PUSH and HOLD are the results of GetKey; KEY_SOFT1 is an index into m_nKeyFlag and
     * m_nKeyFlagOld.
     */
    private static final int 		KEY_FREE = 0;
    private static final int 		KEY_PUSH = 1;
    private static final int 		KEY_HOLD = 2;
    private static final int 		KEY_PULL = 3;
    private static final int 		KEY_SOFT1 = 4;

    /**
     * Indices into m_nSys, not save offsets, so sharing a value with a SAVE_ constant causes no
     * clash. _TENMETU is a blink counter on the ranking screen and the swing direction during
     * play.
     */
    private static final int 		_DRAW_W = 2;
    private static final int 		_DRAW_H = 3;
    private static final int 		_GAMEMODE = 4;
    private static final int 		_SCENESTART = 7;
    private static final int 		_CURSOL = 9;
    private static final int 		_WAIT = 8;
    private static final int 		_LOADGRP = 10;
    private static final int 		_SCORE = 36;
    private static final int 		_TENMETU = 37;
    private static final int 		_LIFE = 12;
    private static final int 		_TORPHY = 16;
    private static final int 		_SPEED = 52;
    private static final int 		_TITLE_MODE = 30;
    private static final int 		_PLAYTIME = 69;
    private static final int 		_MENUCUR = 83;
    private static final int 		_SELCURSOL = 22;

    /**
     * Byte offsets into scratchpad; each value takes 4 bytes, so the ten high scores run from 64
     * to 103.
     */
    private static final int 		SAVE_TORPHY = 52;
    private static final int 		SAVE_RUNCNT = 56;
    private static final int 		SAVE_HISCORE1 = 64;
    private static final int 		SAVE_HISCORE2 = 68;
    private static final int 		SAVE_HISCORE3 = 72;
    private static final int 		SAVE_HISCORE4 = 76;
    private static final int 		SAVE_HISCORE5 = 80;
    private static final int 		SAVE_HISCORE6 = 84;
    private static final int 		SAVE_HISCORE7 = 88;
    private static final int 		SAVE_HISCORE8 = 92;
    private static final int 		SAVE_HISCORE9 = 96;
    private static final int 		SAVE_HISCORE10 = 100;

    private long	fpstimer;                        //サーフェイスビューに表示する用

	String domain = "http://app-maker.example/";            // ドメインを定義します
    int _AdMaker = 0;                                    // アドメーカーフラグ
    int _Mediba = 0;



	/**
	 * Slots 0 to 7 are filled by Loop_Init; slot 1 is the tile sheet cut up by GrPtn, slot 5 the
	 * knife, slot 6 the miss mark, slot 7 the loss banner.
	 */
	private Bitmap[] Img = new Bitmap[10];
	private int m_nSys[] = new int[100];
	/**
	 * Raw key state, 1 while pressed; m_nKeyFlagOld holds the previous frame's copy so GetKey can
	 * tell a new press from a held one.
	 */
	private int m_nKeyFlag[] = new int[5];
	private int m_nKeyFlagOld[] = new int[5];
	
	/**
	 * Whole image of the save file, read once in Loop_Init and written back in full by save().
	 */
	private byte[] scratchpad = new byte[1024];
	
	/**
	 * Timestamp in ms that the timed phases measure their delays from; each phase change resets
	 * it.
	 */
	private long waittime;
	private Random mRandom = new Random();
	
	/**
	 * Filled from 20 ints starting at SAVE_HISCORE1; only the first 10 are ranked and saved by
	 * Hiscore.
	 */
	private int m_nHiscore[] = new int[20];
	
    private boolean endf = true;
  /**
   * Number of stabs so far in the round, hits and misses alike, and the index of the next free
   * slot in the answer_old arrays; it is also the displayed score.
   */
  private int answer_cnt;
  /**
   * One entry per stab: the knife tip position and 1 for a hit or 2 for a miss, drawn as tiles 31
   * and 32.
   */
  private int answer_oldx[] = new int[1000];
  private int answer_oldy[] = new int[1000];
  private int answer_oldz[] = new int[1000];

	/**
	 * Knife angle in degrees on a 160-pixel circle, kept in 0..360 by wrapping.
	 */
	private float Kakudo;
	/**
	 * Angular velocity added to Kakudo each frame; it is not reset when the direction flips, so
	 * the knife slows, stops and swings back.
	 */
	private float KakudoCnt;
	/**
	 * Acceleration applied to KakudoCnt; it grows by 0.02 at each turn, up to 3, so the swing gets
	 * faster through a round.
	 */
	private float Kakudospd;
	/**
	 * Height of the knife image above its tip; 0 means fully down, 120 is the raised rest
	 * position.
	 */
	private int naifu_y;
  /**
   * Random positions for the ten miss marks, regenerated on every miss.
   */
  private int kekkonx[] = new int[10];
  private int kekkony[] = new int[10];

    /**
     * Last touch-down position in view pixels, or -1 after a release or once a handler consumes
     * the tap.
     */
    private int Tx,Ty;
    /**
     * Handshake with onTouchEvent: 1 while an event waits, cleared by run after the queue is
     * drained.
     */
    private volatile int TouchiFlag;
    /**
     * Lock-free queue handing MotionEvents from the UI thread to the loop thread.
     */
    private final Queue<MotionEvent> events = new ConcurrentLinkedQueue<MotionEvent>();

// vibrator
	Vibrator mVib;
	
	/**
	 * Starts in INIT at 30 frames per second. All layout uses the 480x800 units of the
	 * offscreen bitmap.
	 */
	public Screen(Context context,SurfaceView sv) {
		super(context);
		mContext = context;
		// Frame period in ms: 1000/30 gives 33 in integer division, so about 30 frames per second.
		m_nSys[_SPEED] = 1000/30;
		m_nSys[_SCENESTART] = 0;
		m_nSys[_GAMEMODE] = INIT;

    mholder = getHolder();
		mholder.addCallback(this);
		mholder.setFixedSize(getWidth(), getHeight());
		setFocusable(true);
		// All drawing goes to this fixed 480x800 bitmap through mCanvas; run scales it to the
		// view.
		offs = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(offs);
		
		mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(40); 

        // Image 3 is loaded here because Loop_Init draws it on every frame, including frames
        // before it loads images itself.
        readGrp(3);  
        
        // Casts the context, so the Screen must be created with an Activity.
        m_AppCCloud = new AppCCloud((Activity)context).on(AppCCloud.API.GAMERS).start();
      }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
		m_nWidth = getWidth();
		m_nHeight = getHeight();
        // Each surface creation starts a new loop thread on this object.
        mainLoop = new Thread(this);
        mainLoop.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the field ends run at its next loop check and releases any blocked
        // onTouchEvent; the current frame is allowed to finish.
        mainLoop = null;
        save();
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
        width = getWidth();
        height = getHeight();

    }

    /**
     * Runs on the UI thread. It queues the event and then, while the loop runs, blocks until run()
     * has drained the queue and cleared TouchiFlag, so a frame handles each touch before the next
     * one is queued.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Each event is stored, not copied, and read later on the loop thread.
    	events.add(event);
        TouchiFlag = 1;
        // ゲームループがイベントを処理するまで待つ
        while(TouchiFlag == 1 && mainLoop != null && mainLoop.isAlive()){
        	try{
				Thread.sleep(10);
			}catch (Exception e) {
			}
    }
    	
        return true;
    }

    @Override
    public void run() {
    	long acttime=0,sleeptime=0;
  	
		Canvas canvas;
		
	    while (mainLoop != null && endf) {
	    	
	      //表示用
	      if(fpstimer + 1000 < System.currentTimeMillis()){
	      	fpstimer = System.currentTimeMillis();
	      }
	    	
	    	acttime = System.currentTimeMillis();
	        try {
		        // Drawing goes to the offscreen bitmap first; this canvas only receives the final
		        // scaled copy.
		        canvas = mholder.lockCanvas();

		        // Only DOWN and UP change Tx/Ty, so moves are ignored and the tap point is where
		        // the finger went down. Because onTouchEvent waits for each event to be drained, a
		        // DOWN and its UP land in different frames and the tap is seen for at least one
		        // frame.
		        for(;;){
			        MotionEvent event = events.poll();
		        	if(event == null)break;
		        	switch (event.getAction()) {
		                case MotionEvent.ACTION_DOWN:
			                Tx = (int)event.getX();
			                Ty = (int)event.getY();
		                    break;
		                case MotionEvent.ACTION_UP:
		                    Tx = -1;
		                    Ty = -1;
		                    break;
		                }
		        }
	        	// Releases the UI thread waiting in onTouchEvent.
	        	TouchiFlag = 0;

		        //ゲームループ
		        switch ( m_nSys[_GAMEMODE] ) {
			        case INIT:
			          Loop_Init();
			          break;
			        case TITLE:
			          Loop_Title();
			          break;
			        case GAMEPLAY:
			          Loop_Game();
			          break;
	                case G_START:
	                case G_MOVE:
	                case G_KEKKA:
	                case G_LOSE:
			          Loop_Game();
	                  break;
                    case RANKING:
                        Loop_Title();
                        break;
	        }
			    
	      m_nWidth = getWidth();
	      m_nHeight = getHeight();

        // The bitmap is only copied in portrait; in landscape the surface gets no game image.
        // Example: a 1080x1920 view gives scales 2.25 and 2.4.
        if(getWidth()<getHeight()){
          m_fScalex = (float)m_nWidth/480;
            m_fScaley = (float)m_nHeight/800;
            canvas.scale(m_fScalex,m_fScaley);
			      canvas.drawBitmap(offs, 0f, 0f, null);
        }
                
	  	    //キー
	    	for(int c=0;c<m_nKeyFlagOld.length;c++){
	    		m_nKeyFlagOld[c] = m_nKeyFlag[c];
	    	}
	      mholder.unlockCanvasAndPost(canvas);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	return;
	        }
	    	sleeptime = System.currentTimeMillis();
	    	// Sleeps what is left of the 33 ms budget: a frame that took 12 ms sleeps 21; an
	    	// overrun frame starts the next one at once.
	    	int sleep = m_nSys[_SPEED] - (int)(sleeptime - acttime);
	    	if(sleep <= 0)continue;
	        try {
				Thread.sleep(sleep);
			}catch (Exception e) {
				break;
			}
	    }
	}
	
	//初期化ループ
	private void Loop_Init(){
    // Images 0 through 7 are loaded, one per frame.
    final int LOAD_LEN = 7;

    setColor(mCanvas, 255, 255, 255);
    fillRect(mCanvas, 0, 0, 480, 800);
		drawImage(mCanvas, Img[3], 240-Img[3].getWidth()/2, 400-Img[3].getHeight()/2);

    
	    //初期化
	    if( m_nSys[_SCENESTART] == 0 ){
	      m_nSys[_DRAW_W] = getWidth();
			  m_nSys[_DRAW_H] = getHeight();
		    // _LOADGRP starts at 0, so the first frame loads image 0 and the eighth frame loads
		    // image 7, after which the count exceeds LOAD_LEN.
		    readGrp(m_nSys[_LOADGRP]);
		    
		    m_nSys[_LOADGRP]++;
		    if(m_nSys[_LOADGRP] > LOAD_LEN){
		    	//セーブデータ読み込み
		        try {
		            // On the first run the file does not exist; the exception is printed and
		            // scratchpad stays zero, so all scores read 0.
		            FileInputStream file = getContext().openFileInput("save_janken.bin");
		            BufferedInputStream in = new BufferedInputStream(file);
		            in.read(scratchpad);
		            in.close();
		            //メモリ解放
		            System.gc();
		            file.close();
		        } catch (Exception e) {
		        	e.printStackTrace();
		        }

		        //ハイスコア系読み込み
              for(int c=0;c<20;c++){
                  m_nHiscore[c] = get(SAVE_HISCORE1+c*4);
		        	}
              m_nSys[_TORPHY] = get(SAVE_TORPHY);
              // The run counter is increased and written straight back, so every start of the app
              // updates the file.
              int runcnt = get(SAVE_RUNCNT);
      
        	 //次回ロードへ
	        m_nSys[_GAMEMODE] = TITLE;
	        m_nSys[_SCENESTART] = 0;
          runcnt++;
		       set(SAVE_RUNCNT,runcnt);
          save();
          // Starts the title screen's one-second input lockout.
          waittime = System.currentTimeMillis();

        	}
    	}
	}

	//タイトルループ
	private void Loop_Title(){

    // Image 2 is drawn at the top and again at y 624 as the backdrop; image 0 goes over it.
    drawImage(mCanvas, Img[2], 0, 0);
    drawImage(mCanvas, Img[2], 0, 624);
    drawImage(mCanvas, Img[0], 0, 16);

    setColor(mCanvas, 255, 255, 255);
    mPaint.setTextSize(24);

      
    // RANKING branch: draws the score table and two buttons, then returns before the title code.
    if(m_nSys[_GAMEMODE] == RANKING){
        window_Show(mCanvas,WINDOW_RANKING);

    	mPaint.setTextSize(40);
      XCenterString(mCanvas,88,"Hi Score");
        for(int c=0;c<10;c++){
           PutStr(mCanvas,80,128+(c*40),""+(c+1));
           // With _SELCURSOL at 0, row c=3 reads offset 76 (SAVE_HISCORE4). A stored 0 is shown as
           // an empty slot.
           if(get((m_nSys[_SELCURSOL]*40+SAVE_HISCORE1)+c*4) == 0){
             PutStrR(mCanvas,400,128+(c*40),"------");
           }else{
            PutStrR(mCanvas,400,128+(c*40),""+get((m_nSys[_SELCURSOL]*40+SAVE_HISCORE1)+c*4));
           }
        }

                // Tile 1 of the sheet is the plain button and tile 2 the highlighted one.
                GrPtn(mCanvas,1,320,64,80,544,1);
                GrPtn(mCanvas,1,320,64,80,624,1);
				
        // _WAIT counts 10 down to 0 and the highlight shows on even values, so the chosen button
        // blinks for about a third of a second.
        if(m_nSys[_WAIT] > 0 && m_nSys[_WAIT] % 2 == 0){
            if(m_nSys[_CURSOL] == 0) GrPtn(mCanvas,1,320,64,80,544,2);
            if(m_nSys[_CURSOL] == 1) GrPtn(mCanvas,1,320,64,80,624,2);
        }
        XCenterString(mCanvas,553,getResources().getString(R.string.submit_score));
        XCenterString(mCanvas,633,getResources().getString(R.string.view_score));

        //メニュー決定
        if(Tx > 80*m_fScalex && Tx < 400*m_fScalex){
            if(Ty > 544*m_fScaley && Ty < 608*m_fScaley){
                m_nSys[_CURSOL] = 0;//決定
                m_nSys[_WAIT] = 10;
            }
        }
        if(Tx > 80*m_fScalex && Tx < 400*m_fScalex){
            if(Ty > 624*m_fScaley && Ty < 688*m_fScaley){
                m_nSys[_CURSOL] = 1;//決定
                m_nSys[_WAIT] = 10;
            }
        }

        //決定
        if(m_nSys[_WAIT] > 0){
   	    		  m_nSys[_WAIT]--;
              if(m_nSys[_WAIT] == 0){
                  if(m_nSys[_CURSOL] == 0){
                      //submit score
                      m_AppCCloud.Gamers.setLeaderBoard(1260, m_nHiscore[0]);
                      m_nSys[_GAMEMODE] = TITLE;
                  }else if(m_nSys[_CURSOL] == 1){
                      //view score
                      m_AppCCloud.Gamers.callGamersActivity();
                  }
              }
        }
        //キーを戻る
        if(GetKey(KEY_SOFT1) != KEY_FREE){
         // Clearing the flag and the touch stops the same back press or tap acting again on the
         // title screen.
         m_nKeyFlag[KEY_SOFT1] = KEY_FREE;
          Tx = -1;
          Ty = -1;
    		  m_nSys[_MENUCUR] = 0;
    		  m_nSys[_SCENESTART] = 0;
          m_nSys[_GAMEMODE] = TITLE;
          return;
             }
        // Cycles 0 to 4.
        m_nSys[_TENMETU]++;
          if(m_nSys[_TENMETU] >= 5) m_nSys[_TENMETU] = 0;

    		return;
    	}
    	

    
	    //タイトルループ
	    if(m_nSys[_GAMEMODE] == TITLE){
      // Five buttons, 80 pixels apart from y 240, matched by the hit tests below.
      GrPtn(mCanvas,1,320,64,80,240,1);
      GrPtn(mCanvas,1,320,64,80,320,1);
      GrPtn(mCanvas,1,320,64,80,400,1);
      GrPtn(mCanvas,1,320,64,80,480,1);
      GrPtn(mCanvas,1,320,64,80,560,1);

 				
        //選択カーソルがメニューか表示
        if( m_nSys[_WAIT] > 0 ){
            // Same even-value blink as the ranking screen.
            if( m_nSys[_WAIT] % 2 == 0 ){	      
            if(m_nSys[_CURSOL] == 0) GrPtn(mCanvas,1,320,64,80,240,2);
            if(m_nSys[_CURSOL] == 1) GrPtn(mCanvas,1,320,64,80,320,2);
            if(m_nSys[_CURSOL] == 2) GrPtn(mCanvas,1,320,64,80,400,2);
            if(m_nSys[_CURSOL] == 3) GrPtn(mCanvas,1,320,64,80,480,2);
            if(m_nSys[_CURSOL] == 4) GrPtn(mCanvas,1,320,64,80,560,2);
        	}
        }

    	mPaint.setTextSize(32);
        XCenterString(mCanvas,254,mContext.getString(R.string.title_start));

        XCenterString(mCanvas,334,mContext.getString(R.string.title_ranking));

        XCenterString(mCanvas,414,mContext.getString(R.string.title_help));

        XCenterString(mCanvas,494,mContext.getString(R.string.title_more));

        XCenterString(mCanvas,574,mContext.getString(R.string.title_exit));

        // Taps are ignored for one second after waittime, so a tap that ended the previous screen
        // cannot pick a menu item.
        if(waittime + 1000 < System.currentTimeMillis()){
        	//メニュー選択
			if(Tx > 80*m_fScalex && Tx < 400*m_fScalex){
				if(Ty > 240*m_fScaley && Ty < 304*m_fScaley){
					m_nSys[_CURSOL] = 0;//決定
					m_nSys[_WAIT] = 10;
					// Unlike the ranking screen, the tap is consumed at once, so each tap selects
					// only once.
					Tx=-1;
					Ty=-1;
				}
			}

			if(Tx > 80*m_fScalex && Tx < 400*m_fScalex){
				if(Ty > 320*m_fScaley && Ty < 384*m_fScaley){
					m_nSys[_CURSOL] = 1;//決定
					m_nSys[_WAIT] = 10;
	        Tx=-1;
					Ty=-1;
				}
			}

			if(Tx > 80*m_fScalex && Tx < 400*m_fScalex){
				if(Ty > 400*m_fScaley && Ty < 464*m_fScaley){
					m_nSys[_CURSOL] = 2;//決定
					m_nSys[_WAIT] = 10;
          Tx=-1;
          Ty=-1;
				}
			}

			if(Tx > 80*m_fScalex && Tx < 400*m_fScalex){
				if(Ty > 480*m_fScaley && Ty < 544*m_fScaley){
					m_nSys[_CURSOL] = 3;//決定
					m_nSys[_WAIT] = 10;
          Tx=-1;
          Ty=-1;
				}
			}

			if(Tx > 80*m_fScalex && Tx < 400*m_fScalex){
				if(Ty > 560*m_fScaley && Ty < 624*m_fScaley){
					m_nSys[_CURSOL] = 4;//決定
					m_nSys[_WAIT] = 10;
          Tx=-1;
          Ty=-1;
				}
			}
        }

        //決定
        if(m_nSys[_WAIT] > 0){
   	    		  m_nSys[_WAIT]--;
              if(m_nSys[_WAIT] == 0){
                  // _SCENESTART 0 makes Loop_Game run its round setup on the first frame.
                  if(m_nSys[_CURSOL] == 0){
                	m_nSys[_SCENESTART] = 0;
					m_nSys[_GAMEMODE] = GAMEPLAY;
                  }else if(m_nSys[_CURSOL] == 1){
                      // The mode switch takes effect next frame; this call of Loop_Title finishes
                      // with the title drawing.
                      m_nSys[_GAMEMODE] = RANKING;
                  	} else if(m_nSys[_CURSOL] == 2){
                	m_nSys[_SCENESTART] = 0;
                    // Help opens as a separate activity; the mode stays TITLE.
                    Intent intent = new Intent(mContext,
                            HelpActivity.class);
                    mContext.startActivity(intent);
                  	} else if(m_nSys[_CURSOL] == 3){
                		try{
                			Intent i = new Intent(
                            "android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/developer?id=example-developer"));
                            // Opens a store page; any failure, such as no app to handle the link,
                            // is ignored.
                            Activity activity = (Activity)getContext();
                            activity.startActivity(i);
                    	    }catch(Exception e){}
                  	} else if(m_nSys[_CURSOL] == 4){
                        Activity activity = (Activity)mContext;
                  		activity.finish();
                  	}
                }
        }
	    }else{
	      // Reached only when Loop_Title runs in a mode other than TITLE and RANKING; on its first
	      // pass it clears the play counters and saves the trophy value.
	      if( m_nSys[_SCENESTART] == 0 ){
	        m_nSys[_PLAYTIME] = 0;
	        m_nSys[_SCORE] = 0;
	        m_nSys[_TITLE_MODE] = 0;
	        System.gc();
    		m_nSys[_MENUCUR] = 0;
    		m_nSys[_SELCURSOL] = 0;
        m_nSys[_TITLE_MODE] = 0;
                set(SAVE_TORPHY,m_nSys[_TORPHY]);
		        save();

    		    m_nSys[_SCENESTART] = 1;
	      }
		}
	}

    private 	synchronized void Loop_Game(){
        // Centre of the knife's circle in layout pixels.
        final int point_x = 224;
        final int point_y = 400;
        int vertex_x;
        int vertex_y;
        int i,j,c;

		drawImage(mCanvas, Img[2], 0, 0);        
        mPaint.setTextSize(40);

        
        //中断してタイトルへ戻る
        if(GetKey(KEY_SOFT1) == KEY_PUSH && m_nSys[_GAMEMODE] != G_KEKKA){
            // A back press aborts the round without recording a score; the save writes the
            // scratchpad as it stands. It is ignored while the knife is lifting in G_KEKKA.
            save();
            m_nKeyFlag[KEY_SOFT1] = KEY_FREE;
            m_nSys[_SCENESTART] = 0;
            m_nSys[_GAMEMODE] = TITLE;
            return;
           }
        // The flag is cleared every frame, so a back press only counts on the frame after KeyDown
        // set it.
        m_nKeyFlag[KEY_SOFT1] = KEY_FREE;
 
		    if(m_nSys[_GAMEMODE] == GAMEPLAY){
                // Round setup: 3 lives, knife at 340 degrees and at rest, acceleration 0.1, stab
                // list empty.
                if( m_nSys[_SCENESTART] == 0 ){
                    waittime = System.currentTimeMillis();               
	        m_nSys[_LIFE] = 3;
          Kakudospd = 0.1f;
          m_nSys[_TENMETU] = 0;
  				Kakudo = 340;
  				KakudoCnt = 0;
      		naifu_y = 360;
      		answer_cnt = 0;

                    m_nSys[_SCENESTART] = 1;
                }

        mPaint.setTextSize(96);
        XCenterString(mCanvas,320,"用意");
        i = point_x;
        j = point_y;
        

  				// Polar to screen: y is subtracted because screen y grows downward. At 340
  				// degrees, cos 0.940 and sin -0.342 give a tip at (374, 454).
  				vertex_x = (int)(i +160 * Math.cos(Kakudo*3.141592 / 180));
  				vertex_y = (int)(j -160 * Math.sin(Kakudo*3.141592 / 180));
  				GrPtn(mCanvas,1,16,16,vertex_x-7,vertex_y-7,30);
  				// The knife image's bottom edge sits naifu_y pixels above the tip, shifted 35 to
  				// the left.
  				drawImage(mCanvas,Img[5],vertex_x-35,vertex_y-Img[5].getHeight()-naifu_y);
      		// Drops 10 pixels a frame from 360 to the rest height of 120, taking 24 frames.
      		naifu_y -= 10;
      		if(naifu_y < 120){
      			naifu_y = 120; 
      		}
      		// After one second the intro hands over to the start message.
      		if( waittime + 1000 < System.currentTimeMillis()){
        			m_nSys[_GAMEMODE] = G_START;
        			waittime = System.currentTimeMillis();
        		}

            }else if(m_nSys[_GAMEMODE] == G_START){
                mPaint.setTextSize(64);
                XCenterString(mCanvas,636,"突く");
                mPaint.setTextSize(96);
                XCenterString(mCanvas,320,"スタート！");

                i = point_x;
                j = point_y;
                
          			vertex_x = (int)(i +160 * Math.cos(Kakudo*3.141592 / 180));
          			vertex_y = (int)(j -160 * Math.sin(Kakudo*3.141592 / 180));
          			GrPtn(mCanvas,1,16,16,vertex_x-7,vertex_y-7,30);
          			drawImage(mCanvas,Img[5],vertex_x-35,vertex_y-Img[5].getHeight()-naifu_y);

		    		// The start message shows for one second; the swing then begins forward, with
		    		// _TENMETU at 0.
		    		if( waittime + 1000 < System.currentTimeMillis()){
		        	m_nSys[_GAMEMODE] = G_MOVE;
		        	m_nSys[_WAIT] = 0;
            m_nSys[_TENMETU] = 0;
		        	waittime = System.currentTimeMillis();
		        }

        	}else if(m_nSys[_GAMEMODE] == G_MOVE){
            mPaint.setTextSize(64);
            XCenterString(mCanvas,636,"突く");
            	{
            	//移動処理
          if(m_nSys[_TENMETU] == 0){
            // Forward swing: velocity grows by Kakudospd per frame, capped at 3 + Kakudospd
            // degrees per frame, and the angle wraps past 360.
            KakudoCnt += Kakudospd;
            if(KakudoCnt > 3 + Kakudospd){
              KakudoCnt = 3 + Kakudospd;
            }
            Kakudo += KakudoCnt;
          if(Kakudo > 360){
            Kakudo -= 360;
          }
          // Turns back once the angle enters (140, 300), and raises the acceleration by 0.02 up to
          // 3.
          if(Kakudo > 180-40 && Kakudo < 180+120){
            m_nSys[_TENMETU] = 1;
            Kakudospd += 0.02f;
            if(Kakudospd > 3){
              Kakudospd = 3;
            }
          }
          }else
        	{
            // Backward swing mirrors the forward one: velocity falls to -(3 + Kakudospd) and the
            // angle wraps below 0.
            KakudoCnt -= Kakudospd;
            if(KakudoCnt < -(3 + Kakudospd)){
              KakudoCnt = -(3 + Kakudospd);
            }
            Kakudo += KakudoCnt;
          if(Kakudo < 0){
            Kakudo += 360;
          }
          // Turns forward once the angle is in (240, 360), which includes the value just after
          // wrapping below 0.
          if(Kakudo > 180+60 && Kakudo < 360){
            m_nSys[_TENMETU] = 0;
            Kakudospd += 0.02f;
            if(Kakudospd > 3){
              Kakudospd = 3;
            }
          	}
          }
                i = point_x;
                j = point_y;
              
    				vertex_x = (int)(i +160 * Math.cos(Kakudo*3.141592 / 180));
    				vertex_y = (int)(j -160 * Math.sin(Kakudo*3.141592 / 180));
    				GrPtn(mCanvas,1,16,16,vertex_x-7,vertex_y-7,30);
    				drawImage(mCanvas,Img[5],vertex_x-35,vertex_y-Img[5].getHeight()-naifu_y);
      		// Stabs are taken at most once every 300 ms, and only from taps in the bottom strip
      		// below layout y 624.
      		if( waittime + 300 < System.currentTimeMillis()){
    				if(Tx > 0 && Ty > 624*m_fScaley){
                    // Darkens the strip for this frame as feedback for the stab.
                    setColor(mCanvas, 0, 0, 0,128);
    				fillRect(mCanvas, 0, 624, 480, 100);

              // mVib is not set in this class, so it must be assigned before play reaches the
              // first stab.
              mVib.vibrate(50);
              m_nSys[_CURSOL] = 0;
              m_nSys[_GAMEMODE] = G_KEKKA;
              naifu_y = 0;
              // Records the stab as a hit first; a miss overwrites the result with 2 below.
              answer_oldx[answer_cnt] = vertex_x;
              answer_oldy[answer_cnt] = vertex_y;
              answer_oldz[answer_cnt] = 1;
              // 指の間のどこにも入っていなければミス
              if(	!((Kakudo > 310 && Kakudo < 340) ||
              		(Kakudo > 3 && Kakudo < 43) ||
                    (Kakudo > 59 && Kakudo < 74) ||
                    (Kakudo > 93 && Kakudo < 104) ||
                    (Kakudo > 122 && Kakudo < 140) ||
                    (Kakudo > 159 && Kakudo < 190))
                ){
                    // Missed every gap: 40 degrees, for example, falls between (3, 43) and (59,
                    // 74), while 20 degrees is a hit.
                    answer_oldz[answer_cnt] = 2;
                    m_nSys[_LIFE]--;
                    for(c=0;c<10;c++){
                        kekkonx[c] = Rand(384);
                        kekkony[c] = Rand(629);
                	}
        			// On the last life the round ends; answer_cnt + 1 counts this stab, matching
        			// answer_cnt after the increment below.
        			if(m_nSys[_LIFE] == 0){
        	  			m_nSys[_GAMEMODE] = G_LOSE;
            			// Hiscore updates both the scratchpad and the preferences; save then
            			// writes the file.
            			Hiscore(answer_cnt+1);
				save();
                Tx = -1;
                Ty = -1;
        			}else{
            			// With lives left, the marks are drawn only on this frame; G_LOSE draws
            			// them on every frame.
            			for(c=0;c<10;c++){
                          drawImage(mCanvas,Img[6],kekkonx[c],kekkony[c]);
            			}
        			}	
              }
              // Every stab counts toward the score, including a miss that still leaves lives.
              answer_cnt++;
                            waittime = System.currentTimeMillis();
            }
                }//判定処理終わり
            	}
            	
        	}else if(m_nSys[_GAMEMODE] == G_KEKKA){
            mPaint.setTextSize(64);
            XCenterString(mCanvas,636,"突く");
                i = point_x;
                j = point_y;
              
    				vertex_x = (int)(i +160 * Math.cos(Kakudo*3.141592 / 180));
    				vertex_y = (int)(j -160 * Math.sin(Kakudo*3.141592 / 180));
    				drawImage(mCanvas,Img[5],vertex_x-35,vertex_y-Img[5].getHeight()-naifu_y);

      		// Lifts the knife 30 pixels a frame, 0, 30, 60, 90, 120, then goes back to swinging;
      		// the angle is frozen meanwhile.
      		if (naifu_y < 120) {
      			naifu_y += 30;
      		}else{
    	  	m_nSys[_GAMEMODE] = G_MOVE;
		        waittime = System.currentTimeMillis();

      		}
		    }else if(m_nSys[_GAMEMODE] == G_LOSE){
        				vertex_x = (int)(point_x +160 * Math.cos(Kakudo*3.141592 / 180));
        				vertex_y = (int)(point_y -160 * Math.sin(Kakudo*3.141592 / 180));
                drawImage(mCanvas,Img[5],vertex_x-35,vertex_y-Img[5].getHeight()-naifu_y);

        for(c=0;c<10;c++){
            drawImage(mCanvas,Img[6],kekkonx[c],kekkony[c]);
		}
                // Loss banner centred on the layout, with the share button (tile 3) below it.
                drawImage(mCanvas, Img[7], 240-Img[7].getWidth()/2, 400-Img[7].getHeight()/2);

	        GrPtn(mCanvas,1,320,64,80,640,3);
		        if( waittime + 1000 < System.currentTimeMillis()){
				// After one second, a tap on the bottom strip shares the score as text; a tap
				// anywhere else returns to the title.
				if(Tx > 0 && Ty > 624*m_fScaley){
					// answer_cnt here equals the score Hiscore just saved.
					String sendMsg = "「指VSナイフ」で " + answer_cnt + "回 を記録! https://market.android.com/details?id=cynefen.etc.yubinaifu #Androidjp";
					Intent intent = new Intent();
					intent.setPackage("com.twitter.android");
					intent.setAction("android.intent.action.SEND");
					intent.putExtra("android.intent.extra.TEXT", sendMsg);
					intent.setType("text/plain");
					try {
						mContext.startActivity(intent);
					} catch (Exception e) {
						CLog.d("twitterが入ってない" + this.toString());
						// If the share target app is missing, falls back to its store listing,
						// first by market scheme, then by web link.
						try {
							mContext.startActivity(new Intent(
									Intent.ACTION_VIEW, Uri
											.parse("market://details?id="
													+ "com.twitter.android")));
						} catch (ActivityNotFoundException anfe) {
							mContext.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id="
													+ "com.twitter.android")));
						}
					}
					Tx=-1;
					Ty=-1;
				}else{
					// The inner delay check repeats the outer one, so this branch also needs one
					// second since the loss.
					if(Tx > 0 && Ty > 0){
            if( waittime + 1000 < System.currentTimeMillis()){
			    		m_nSys[_SCENESTART] = 0;
    					m_nSys[_GAMEMODE] = TITLE;
		        		waittime = System.currentTimeMillis();
                    }
                                }
                            }
                
		    	}
            }

            // Drawn after the mode code so the stab marks, lives and score appear over every round
            // phase.
            for(c=0;c<answer_cnt;c++){
                GrPtn(mCanvas,1,16,16,answer_oldx[c],answer_oldy[c],answer_oldz[c]+30);
  			}

            // One 32x32 heart tile (tile 15) per remaining life, from x 384.
            for(c=0;c<m_nSys[_LIFE];c++){
                GrPtn(mCanvas,1,32,32,384+c*32,592,15);
  			}
        mPaint.setTextSize(80);
        PutStr(mCanvas,32,0,"Score:");
        PutStrR(mCanvas,440,0,""+answer_cnt);

        }

	//ウィンドウ関係
   private void window_Show(Canvas g,int type){
		         int px = 0;
		 		int py = 0;
		 		int WinX = 0;
		 		int WinY = 0;

		 		// Position in pixels and size in 8-pixel tiles; the ranking window is 56x80 tiles,
		 		// 448x640 pixels, at (16, 80).
		 		switch (type){
		 			case WINDOW_RANKING:
		 				px = 16;
		 				py = 10*8;
		 				WinX = 56;
		 				WinY = 80;
		 				break;
		 			}

		 		int lx = 1;
		 		int ly = 1;

		 		//ウィンドウ背景メッシュ
		             for(int y = 0;y < ly;y++ ){
		                 // lx and ly are both 1, so exactly one window is drawn.
		                 for(int x = 0;x < lx;x++ ){
		         			// Gradient of 2-pixel bands from black to grey 64: band c=316 gets
		         			// 316*1000/634 = 498, then 498*64/1000 = 31.
		         			for(int c = 0 ;c<(WinY*8)-4;c+=2 ){
		                         setColor(g, c*1000/((WinY*8)-6)*64/1000, c*1000/((WinY*8)-6)*64/1000, c*1000/((WinY*8)-6)*64/1000 );
		         				fillRect(g,px+2+x*WinX*8,py+2+y*WinY*8+c,(WinX*8)-4,2);
		                 }
		             	}
		             }
		     		
		             for(int y = 0 ;y < ly;y++ ){
		             	for(int x = 0;x < lx;x++ ){
		             	if(WinX > 0 && WinY > 0){
		     			// Corner tiles 60 to 63, top and bottom edges 66 and 67, left and right
		     			// edges 64 and 65.
		     			GrPtn(g,1,8,8,px    + x*WinX*8   ,py    + y*WinY*8,    60 );
		     			GrPtn(g,1,8,8,px    + (WinX-1)*8 + x*WinX*8,  py + y*WinY*8,          61 );
		     			GrPtn(g,1,8,8,px    + x*WinX*8   ,(WinY-1)*8+py + y*WinY*8,          62 );
		     			GrPtn(g,1,8,8,px    + (WinX-1)*8 + x*WinX*8,(WinY-1)*8+py + y*WinY*8,          63 );
		     		
		     			for( int x2 = 1 ;x2 < WinX-1;x2++ ){
		     				GrPtn(g,1,8,8,px+x2*8+x*WinX*8,py + y*WinY*8,          66 );
		     				GrPtn(g,1,8,8,px+x2*8+x*WinX*8,(WinY-1)*8+py + y*WinY*8,          67 );
		     			}
		             	
		     			for( int y2 = 1 ;y2 < WinY-1;y2++ ){
		                 		GrPtn(g,1,8,8,px    +  x*WinX*8,  y2*8+py + y*WinY*8, 64 );
		                 		GrPtn(g,1,8,8,px    + (WinX-1)*8 + x*WinX*8,  y2*8+py + y*WinY*8,   65 );
		             		}

		             	}//if
		             }
		         }
   }


    //Graphicsメソッド
    private void setColor(Canvas c,int r,int g,int b){
        // The canvas argument is unused; both overloads only set the shared mPaint, which later
        // draws use.
        mPaint.setColor(Color.rgb(r, g, b));
    }

    private void setColor(Canvas c,int r,int g,int b,int a){
        mPaint.setColor(Color.argb(a, r, g, b));
    }

    private void fillRect(Canvas c,int x,int y,int x2,int y2){
        // Turns antialiasing off so rectangles have hard edges, then turns it back on, leaving
        // mPaint antialiased afterwards.
        mPaint.setAntiAlias(false);
        mPaint.setStyle(Paint.Style.FILL); 
        c.drawRect(x, y, x+x2, y+y2 , mPaint);        
        mPaint.setAntiAlias(true);
    }

	private void PutStr(Canvas g,int x,int y,String s){
		// y is the top of the text; ascent is negative, so subtracting it gives the baseline.
		int i = (int)(y - mPaint.ascent());
		
		setColor(g, 0, 0, 0);
		// Black copies offset by one pixel in several directions form an outline, 2 pixels lower,
		// under the white text drawn last.
		g.drawText(s , x+1,i+2, mPaint); 
		g.drawText(s ,x+1,i+1+2,mPaint);  
		g.drawText(s ,x,i+1+2   ,mPaint);  
		g.drawText(s ,x-1,i+1+2 ,mPaint);  
		g.drawText(s , x-1,i+2, mPaint); 
		g.drawText(s , x,i+1+2, mPaint); 
		g.drawText(s ,x-1,i-1+2 ,mPaint);  
		g.drawText(s ,x,i-1+2   ,mPaint);  
		
		setColor(g, 255, 255, 255);
		g.drawText(s , x,i+2,  mPaint); 
	}
	
	private void PutStrR(Canvas g,int x,int y,String s){
		// Like PutStr but right-aligned: the text ends at x. It also leaves mPaint white.
		int i = (int)(y - mPaint.ascent());
		int i1 = x - (int)mPaint.measureText(s);
		
		setColor(g, 0, 0, 0);
		g.drawText(s , i1+1,i,  mPaint); 
		g.drawText(s , i1-1,i,  mPaint); 
		g.drawText(s , i1,i+1,   mPaint); 
		g.drawText(s , i1,i-1,   mPaint); 
		g.drawText(s , i1+1,i-1, mPaint); 
		g.drawText(s , i1+1,i+1, mPaint); 
		g.drawText(s , i1-1,i-1, mPaint); 
		g.drawText(s , i1-1,i+1, mPaint); 
		
		setColor(g, 255, 255, 255);
		g.drawText(s , i1,i,   mPaint); 
	}


	private void readGrp(int n){
		Resources res = getResources();
		// Adds n to the first image's resource id, so the images must have consecutive ids in
		// R.drawable.
		Img[n] = BitmapFactory.decodeResource(res, R.drawable.p00142+n);
	}
	
	private void GrPtn(Canvas g,int n,int sx,int sy,int x,int y,int p){
      int _y = 0;

		try{
        	// Tiles are numbered row by row across the sheet. With a 320-pixel-wide sheet and
        	// 16-pixel tiles, 20 fit in a row, so tile 31 comes from (176, 16).
        	int sizex = Img[n].getWidth();
            int _x = p * sx ;
            
            // Tiles in the first row are taken at p * sx with y 0.
            if( p >= sizex / sx ){
                _y = ( p / (sizex/sx ) ) * sy;
                _x = p % (sizex/sx ) * sx;
            }else{
                _y = 0;
            }
			
          Rect src = new Rect(_x,_y,_x+sx,_y+sy);
          Rect dst = new Rect(x, y, x+sx, y+sy);
          g.drawBitmap(Img[n],src,dst,null);
		}catch(Exception e){
    	    // A failed tile draw, such as an unloaded image, is only logged, so the frame carries
    	    // on.
    	    System.out.println("GrPtnErr:"+n+" "+e.toString());
    	    }
	}
	
	private void drawImage(Canvas g,Bitmap image,int x,int y){
        // Draws the whole bitmap unscaled with its top-left at (x, y).
        Rect src = new Rect(0,0,image.getWidth(),image.getHeight());
        Rect dst = new Rect(x, y, image.getWidth()+x, image.getHeight()+y);
        g.drawBitmap(image,src,dst, null);
	}
	
	//画面中央に文字を表示します。
	private void XCenterString(Canvas g,int y,String s){
		// Centres on the 480-pixel layout width at the current text size.
		int i = 240 - (int)mPaint.measureText(s)/2;
		PutStr(g,i,y,s);
	}



//	キーが押されたかを取得します。
	private int GetKey( int Key ){ 
	    // PUSH only on the first frame the flag is 1 after being something else the frame before;
	    // later frames give HOLD.
	    if(m_nKeyFlag[Key] == 1){
	        if(m_nKeyFlagOld[Key]==1){
	    	return KEY_HOLD;
	    }else return KEY_PUSH;
	    }else return KEY_FREE;
	}

	private int Rand(int n){
        // Returns 0 to n-1; n must be positive.
        return mRandom.nextInt(n);
    }    

	private void Hiscore(int Score){

	    //ハイスコア更新
	    if(m_nHiscore[9] < Score || m_nHiscore[9] == 0){
                      // Bubbles the new score up a descending top-10 list: each slot that is lower
                      // or empty (0) moves down one and takes the score. Inserting 7 into 10, 8, 5
                      // gives 10, 8, 7, 5; a tie goes below the equal score.
                      m_nHiscore[9] = Score;
                  }
                     if(m_nHiscore[8] < Score || m_nHiscore[8] == 0){
                     m_nHiscore[9] = m_nHiscore[8]; m_nHiscore[8] = Score;
                 }
                    if(m_nHiscore[7] < Score || m_nHiscore[7] == 0){
                     m_nHiscore[8] = m_nHiscore[7]; m_nHiscore[7] = Score;
                 }
                    if(m_nHiscore[6] < Score || m_nHiscore[6] == 0){
                     m_nHiscore[7] = m_nHiscore[6]; m_nHiscore[6] = Score;
                 }
                    if(m_nHiscore[5] < Score || m_nHiscore[5] == 0){
                     m_nHiscore[6] = m_nHiscore[5]; m_nHiscore[5] = Score;
                 }
                    if(m_nHiscore[4] < Score || m_nHiscore[4] == 0){
                     m_nHiscore[5] = m_nHiscore[4]; m_nHiscore[4] = Score;
                 }
                    if(m_nHiscore[3] < Score || m_nHiscore[3] == 0){
                     m_nHiscore[4] = m_nHiscore[3]; m_nHiscore[3] = Score;
                 }
                    if(m_nHiscore[2] < Score || m_nHiscore[2] == 0){
                     m_nHiscore[3] = m_nHiscore[2]; m_nHiscore[2] = Score;
                 }
                    if(m_nHiscore[1] < Score || m_nHiscore[1] == 0){
                     m_nHiscore[2] = m_nHiscore[1]; m_nHiscore[1] = Score;
                 }
                    if(m_nHiscore[0] < Score || m_nHiscore[0] == 0){
                     m_nHiscore[1] = m_nHiscore[0]; m_nHiscore[0] = Score;
            }
                
             //ハイスコアセーブ
             	set(SAVE_HISCORE1,m_nHiscore[0]);
             	set(SAVE_HISCORE2,m_nHiscore[1]);
             	set(SAVE_HISCORE3,m_nHiscore[2]);
             	set(SAVE_HISCORE4,m_nHiscore[3]);
             	set(SAVE_HISCORE5,m_nHiscore[4]);
             	set(SAVE_HISCORE6,m_nHiscore[5]);
             	set(SAVE_HISCORE7,m_nHiscore[6]);
             	set(SAVE_HISCORE8,m_nHiscore[7]);
             	set(SAVE_HISCORE9,m_nHiscore[8]);
             	set(SAVE_HISCORE10,m_nHiscore[9]);
             	// Also keeps the ten scores in preferences under HISCORE1 to HISCORE10.
             	for(int c=0;c<10;c++) Pref.Put(mContext, "HISCORE"+(c+1), m_nHiscore[c]);
	}
    
    //セーブ用関数
    private void set(int pos,int data){
        // Big-endian: 1000 (0x3E8) is stored as 0, 0, 3, 232.
        scratchpad[pos  ] = (byte) ((data >> 24) & 0xff);
        scratchpad[pos+1] = (byte) ((data >> 16) & 0xff);
        scratchpad[pos+2] = (byte) ((data >>  8) & 0xff);
        scratchpad[pos+3] = (byte) (  data       & 0xff);
    }

    private int get(int pos){
        // Masking each byte with 0xff stops sign extension, so a byte such as 232 is not read back
        // as negative.
        return  ((scratchpad[pos  ] & 0xff) << 24) |
                ((scratchpad[pos+1] & 0xff) << 16) |
                ((scratchpad[pos+2] & 0xff) <<  8) |
                (scratchpad[pos+3] & 0xff);
    }

    private void save(){
        //セーブ
        try {
            // Mode 0 is private and overwrites the file; the whole 1024-byte scratchpad is written
            // every time.
            FileOutputStream file = getContext().openFileOutput("save_janken.bin", 0);
            BufferedOutputStream out = new BufferedOutputStream(file);
            out.write(scratchpad);
            out.flush();
            file.close();
        } catch (IOException e) {
        	e.printStackTrace();
        }
    }

    public boolean KeyDown(int keyCode,KeyEvent event) {
        // Loop_Title and Loop_Game read and clear KEY_SOFT1.
        m_nKeyFlag[KEY_SOFT1] = 1;

        // Back on the title finishes the activity, back on help returns to the title.
        if(m_nSys[_GAMEMODE] == TITLE){
            Activity activity = (Activity)mContext;
          activity.finish();
        	} else if(m_nSys[_GAMEMODE] == HELP){
          m_nSys[_SCENESTART] = 0;
              m_nSys[_GAMEMODE] = TITLE;
          }

      // Returns false in every mode.
      return false;
    }

}
