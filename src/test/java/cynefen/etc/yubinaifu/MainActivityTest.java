package cynefen.etc.yubinaifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import net.app_c.cloud.sdk.AppCCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import utility.HelpActivity;
import utility.Pref;
import utility.SceneManager;

/**
 * The program as MainActivity joins it. Frames are driven as the GL thread would; the canvas
 * game's loop runs on its own thread over the host's surface (Surface).
 * The display is Robolectric's default, smaller than Screen's 480x800, so its hit tests must scale.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private Surface surface;

	/**
	 * The host's surface: lockCanvas gives a Canvas while the surface lives, and null once it is
	 * destroyed, as a real surface does.
	 */
	static class Surface extends ShadowSurfaceView.FakeSurfaceHolder {
		private volatile boolean alive;
		private volatile Thread drawer;

		@Override
		public Canvas lockCanvas() {
			drawer = Thread.currentThread();
			return alive ? new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) : null;
		}
	}

	@Before
	public void setUp() {
		AppCCloud.leaderBoards.clear();
		AppCCloud.webActivityCalls = 0;
		AppCCloud.gamersActivityCalls = 0;
	}

	@After
	public void tearDown() throws InterruptedException {
		if (surface != null) {
			surface.alive = false;
			surface.drawer.join(5000);
		}
	}

	/** Starts MainActivity and runs frames until the logo has handed over to the GL title. */
	private void launchToTitle() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.onSurfaceCreated(null, null);
		activity.onSurfaceChanged(null, 480, 800);
		frames(120);
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			activity.onDrawFrame(null);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View content() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A tap on the GL view at a point of the 480x800 virtual screen. */
	private void tapGL(float x, float y) {
		float px = x * content().getWidth() / 480;
		float py = y * content().getHeight() / 800;
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, py, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Start on the GL title: Screen becomes the content and its loop loads up to its title. */
	private void startScreen() throws Exception {
		tapGL(240, 272);
		frames(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Screen screen = (Screen) ((ViewGroup) content()).getChildAt(0);
		surface = new Surface();
		Field holder = Screen.class.getDeclaredField("mholder");
		holder.setAccessible(true);
		holder.set(screen, surface);
		surface.alive = true;
		screen.surfaceCreated(surface);
		waitFor(() -> saved(56) == 1); // the run count, saved when loading reaches the title
	}

	/** A touch on Screen; it waits for the game loop to take it, so it runs on its own, bounded. */
	private void touch(int action, float x, float y) throws InterruptedException {
		float px = x * content().getWidth() / 480;
		float py = y * content().getHeight() / 800;
		long t = SystemClock.uptimeMillis();
		Thread thread = new Thread(() -> activity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, px, py, 0)));
		thread.start();
		thread.join(5000);
		assertFalse("the game loop took no touch", thread.isAlive());
	}

	private void tap(float x, float y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Each touch is taken at the start of a frame; a tap on the corner, where nothing is, lets two pass. */
	private void gameFrames(int n) throws InterruptedException {
		for (int i = 0; i < n; i += 2) {
			tap(0, 0);
		}
	}

	private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	private int saved(int offset) {
		File file = new File(activity.getFilesDir(), "save_janken.bin");
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			in.skipBytes(offset);
			return in.readInt();
		} catch (Exception e) {
			return -1;
		}
	}

	/** Screen's title after its one second of guard, Start, then the finger held on the stab band. */
	private void playToLose() throws Exception {
		startScreen();
		Thread.sleep(1100);
		tap(240, 272);
		touch(MotionEvent.ACTION_DOWN, 240, 760);
		waitFor(() -> saved(64) > 0);
	}

	@Test
	public void launchReachesTitleAndHelpOpens() {
		launchToTitle();
		tapGL(240, 432);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());

		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		TextView text = (TextView) ((ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals(help.getString(R.string.help_text), text.getText().toString());
	}

	@Test
	public void glTitleMoreExitAndBack() throws Exception {
		launchToTitle();
		tapGL(240, 512);
		assertEquals(1, AppCCloud.webActivityCalls);
		assertFalse(activity.isFinishing());
		Field manager = MainActivity.class.getDeclaredField("mManager");
		manager.setAccessible(true);
		((SceneManager) manager.get(activity)).SceneExit(); // the same title is loaded again
		frames(1);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		launchToTitle();
		tapGL(240, 592);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void glRankingPostsBestScoreAndGoesBack() {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		Pref.Put(context, Pref.HISCORE1, 42);
		Pref.Put(context, Pref.HISCORE2, 7);
		launchToTitle();
		tapGL(240, 352);
		frames(3);
		tapGL(240, 592);
		assertEquals(Integer.valueOf(42), AppCCloud.leaderBoards.get(1260));
		assertEquals(1, AppCCloud.gamersActivityCalls);
		assertFalse(activity.isFinishing());

		tapGL(240, 672);
		frames(3);
		tapGL(240, 592); // Exit on the title
		assertTrue(activity.isFinishing());
	}

	@Test
	public void startPutsScreenInAndItReachesItsTitle() throws Exception {
		launchToTitle();
		startScreen();
		Screen screen = (Screen) ((ViewGroup) content()).getChildAt(0);
		screen.surfaceDestroyed(surface);
		surface.alive = false;
		surface.drawer.join(5000);
		touch(MotionEvent.ACTION_DOWN, 240, 400); // with the loop gone, the touch still returns
		assertFalse(activity.isFinishing());
		activity.onBackPressed(); // back on Screen's title closes the app
		assertTrue(activity.isFinishing());
	}

	@Test
	public void knifeGameEndsAfterThreeMissesAndKeepsTheScore() throws Exception {
		launchToTitle();
		playToLose();
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(50, ((org.robolectric.shadows.ShadowVibrator) Shadow.extract(vibrator)).getMilliseconds());
		assertTrue(saved(64) >= 3);
		assertEquals(saved(64), Pref.getInt(activity, Pref.HISCORE1, 0));
	}

	@Test
	public void loseScreenSharesOrReturnsToTitle() throws Exception {
		launchToTitle();
		playToLose();
		Thread.sleep(1100);
		tap(240, 700);
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(saved(64) + "回"));

		tap(240, 400);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void screenRankingSubmitsBestScoreAndGoesBack() throws Exception {
		launchToTitle();
		try (DataOutputStream out = new DataOutputStream(activity.openFileOutput("save_janken.bin", 0))) {
			out.write(new byte[64]);
			out.writeInt(30);
			out.writeInt(12);
			out.write(new byte[1024 - 72]);
		}
		startScreen();
		Thread.sleep(1100);
		tap(240, 352);
		gameFrames(12);
		tap(240, 576);
		waitFor(() -> AppCCloud.leaderBoards.containsKey(1260));
		assertEquals(Integer.valueOf(30), AppCCloud.leaderBoards.get(1260));

		tap(240, 352);
		gameFrames(12);
		tap(240, 656);
		waitFor(() -> AppCCloud.gamersActivityCalls == 1);
		activity.onBackPressed();
		gameFrames(2);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
