package utility;

import static org.junit.Assert.assertEquals;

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
}
