/*
 * Shows the help_text string in a padded TextView inside a ScrollView so long text can scroll,
 * built in code without a layout file.
 */
package utility;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import cynefen.etc.yubinaifu.R;

/**
 * ヘルプ画面(スクロール表示)
 */
public class HelpActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setPadding(24, 24, 24, 24);
		text.setText(R.string.help_text);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
