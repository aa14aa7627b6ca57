/*
 * Writes an int, a String and a double through Pref.Put. It then expects the int and the String to
 * read back unchanged and the double's key not to be stored, showing that Put handles each value
 * by its class.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefTest {
	@Test
	public void putStoresByTheValuesClass() {
		Context cx = RuntimeEnvironment.getApplication();
		Pref.Put(cx, Pref.HISCORE1, 42);
		Pref.Put(cx, "name", "knife");
		Pref.Put(cx, "ratio", 1.5d);

		assertEquals(42, Pref.getInt(cx, Pref.HISCORE1, 0));
		assertEquals("knife", Pref.getString(cx, "name", null));
		assertFalse(Pref.GetPreferences(cx).contains("ratio"));
	}
}
