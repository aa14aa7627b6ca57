/*
 * Loads the textures of the TextureInfo singleton and checks sizes by key: key 1 is a 1024x1024
 * text slot, and each drawable keeps its image size. After Resume(null), lookups must return new
 * Texture objects, and TextTextureInfo's string textures must do the same.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Context;

import cynefen.etc.yubinaifu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureInfoTest {
	@Test
	public void readTextureRegistersTheTextSlotAndEachDrawable() {
		TextureInfo info = TextureInfo.getInstance();
		info.readTexture(RuntimeEnvironment.getApplication());

		Texture text = info.getTextureForResID(1);
		assertEquals(1024, text.getWidth());
		assertEquals(1024, text.getHeight());
		Texture logo = info.getTextureForResID(R.drawable.g03);
		assertEquals(480, logo.getWidth());
		assertEquals(195, logo.getHeight());
		assertEquals(320, info.getTextureForResID(R.drawable.g01).getWidth());
	}

	@Test
	public void resumeRebuildsTheTexturesInPlaceOfTheOldOnes() {
		Context cx = RuntimeEnvironment.getApplication();
		TextureInfo info = TextureInfo.getInstance();
		info.readTexture(cx);
		Texture logo = info.getTextureForResID(R.drawable.g03);
		// The old logo is held only to check, by identity, that Resume put a new object under the
		// same key.
		info.Resume(null);
		assertNotSame(logo, info.getTextureForResID(R.drawable.g03));
		assertEquals(1024, info.getTextureForResID(1).getWidth());

		// The same identity check applied to string textures, which are keyed by their string
		// resource.
		TextTextureInfo text = TextTextureInfo.getInstance();
		text.readTexture(cx);
		Texture start = text.getTextureForResID(R.string.title_start);
		text.Resume(null);
		assertNotSame(start, text.getTextureForResID(R.string.title_start));
	}
}
