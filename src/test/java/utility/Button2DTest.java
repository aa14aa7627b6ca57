/*
 * Checks the Button2D hit rule on a 320x64 button at (80, 240). A tap at (100, 250) clicks once. A
 * tap at x 79, one at y 304 (just past 240 + 64), and a tap on a disabled button give no click.
 */
package utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Button2DTest {
	private int clicks;

	private Button2D button(boolean enabled) {
		Button2D button = new Button2D();
		button.setOnClickListener(b -> clicks++);
		button.init(null, 80, 240, 320, 64);
		button.setEnabled(enabled);
		return button;
	}

	@Test
	public void tapInsideAnEnabledButtonClicksOnce() {
		button(true).onSingleTapUp(100, 250);
		assertEquals(1, clicks);
	}

	@Test
	public void tapOutsideOrOnADisabledButtonDoesNothing() {
		Button2D enabled = button(true);
		enabled.onSingleTapUp(79, 250);
		enabled.onSingleTapUp(100, 304);
		button(false).onSingleTapUp(100, 250);
		assertEquals(0, clicks);
	}
}
