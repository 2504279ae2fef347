/*
 * Shows the device saved by BindingDevice, reading it in onResume so the text is current after
 * returning from that screen.
 */
package com.valroto.exercisewell;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

/** The device bound through BindingDevice (its name, or its address when it has none), or that none is. */
public class MyDevice extends Activity {
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences prefs = getSharedPreferences(BindingDevice.PREFS, 0);
		// If "name" is missing, the address is used. A device saved with a null name has no "name"
		// key, so its address is shown.
		String name = prefs.getString("name", prefs.getString("address", null));
		TextView text = (TextView) findViewById(R.id.device_text);
		text.setText(name == null ? getString(R.string.device_none)
				: getString(R.string.device_bound, name));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_device);
	}
}
