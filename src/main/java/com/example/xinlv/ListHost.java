/*
 * Holds one activity reference, fixed at construction, and nothing else.
 */
package com.example.xinlv;

import android.app.Activity;

/**
 * Kept by the heart-rate screens for the screen it serves.
 */
class ListHost {
	final Activity activity;

	ListHost(Activity activity) {
		this.activity = activity;
	}
}
