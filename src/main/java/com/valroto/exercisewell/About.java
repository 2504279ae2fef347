/*
 * Screen that shows the app's version name, taken from the package manager, with a fallback text
 * when the lookup throws.
 */
package com.valroto.exercisewell;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** About the app: what it is and its version. */
public class About extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		String version;
		// Any failure of the lookup, not only a missing package, leads to the error string.
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			version = getString(R.string.Version_Error);
		}
		((TextView) findViewById(R.id.about_version)).setText(
				getString(R.string.Version) + ":" + version);
	}
}
