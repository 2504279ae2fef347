/*
 * Builds one radio button for each entry of SECONDS and checks the one matching the stored value.
 * On change, it maps the checked id back to its seconds and commits them. The preferences file is
 * per user, because the uid is appended to "sports".
 */
package com.valroto.exercisewell;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.ingenic.indroidsync.SportsApp;

/**
 * The countdown before a sport starts: 0, 3, 5 or 10 seconds, stored per user under "daojishi"
 * in the preferences file "sports" plus the uid (3 when none is stored).
 */
public class DaoJiShiSetting extends Activity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Index i is shown by the button with id i + 1, and onCheckedChanged relies on that offset.
	 */
	static final int[] SECONDS = { 0, 3, 5, 10 };
	private SharedPreferences sportPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daojishi_setting);
		sportPrefs = getSharedPreferences("sports"
				+ ((SportsApp) getApplication()).getSportUser().getUid(), 0);
		// If the stored value is not one of SECONDS, no button is checked.
		int stored = sportPrefs.getInt("daojishi", 3);
		RadioGroup group = (RadioGroup) findViewById(R.id.daojishi_group);
		for (int i = 0; i < SECONDS.length; i++) {
			RadioButton button = new RadioButton(this);
			// Ids start at 1, not 0. For example, 5 seconds is index 2 and gets id 3.
			button.setId(i + 1);
			button.setText(getString(R.string.daojishi_seconds, SECONDS[i]));
			group.addView(button);
			if (SECONDS[i] == stored) {
				group.check(button.getId());
			}
		}
		group.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reverses the offset: id 3 gives SECONDS[2], so 5 is stored.
		sportPrefs.edit().putInt("daojishi", SECONDS[checkedId - 1]).commit();
	}
}
