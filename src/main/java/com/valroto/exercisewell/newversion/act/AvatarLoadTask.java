/*
 * Downloads the avatar of a loaded user and shows it in the activity's avatar view.
 * UserInfoLoadTask creates this task and is kept as owner to reach the activity. doInBackground
 * derives a file name and calls BitmapLoader, and onPostExecute either shows and saves the bitmap
 * or falls back to a default drawable chosen by gender.
 */
package com.valroto.exercisewell.newversion.act;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.valroto.exercisewell.BitmapLoader;
import com.valroto.exercisewell.R;
import com.valroto.exercisewell.login.AvatarCache;
import com.valroto.exercisewell.login.LoginActivity;

import model.SportUser;

class AvatarLoadTask extends AsyncTask<Void, Void, Bitmap> {
	
    final SportUser info;
    
	final UserInfoLoadTask owner;
	
	AvatarLoadTask(UserInfoLoadTask userInfoLoadTask, SportUser sportUser) {
		owner = userInfoLoadTask;
		info = sportUser;
	}
	
	/**
	 * A loaded bitmap is saved under both avatar paths and sets avatarLoaded; with no bitmap,
	 * "woman" and "man" get their default drawables and any other gender leaves the view
	 * unchanged.
	 */
	protected void showAvatar(Bitmap bitmap) {
		if (bitmap != null) {
			owner.activity.avatarView.setImageBitmap(bitmap);
			AvatarCache.save(PerfectMainActivity.AVATAR_PATH, bitmap);
			AvatarCache.save(PerfectMainActivity.AVATAR_CACHE_PATH, bitmap);
			owner.activity.avatarLoaded = true;
		} else {
			Log.e("PerfectMainActivity", "bitmap=null");
			if ("woman".equals(owner.activity.gender)) {
				owner.activity.avatarView.setImageResource(R.drawable.default_woman);
			} else if ("man".equals(owner.activity.gender)) {
				owner.activity.avatarView.setImageResource(R.drawable.default_man);
			}
		}
	}

	/**
	 * The file name depends on LoginActivity.useUrlAvatar: when false it is cut from the URL, and
	 * when true it is the openId only for loginType "qqzone", otherwise null; avatarUrl must be
	 * non-null, which UserInfoLoadTask ensures by starting this task only for a non-empty one.
	 */
	protected Bitmap loadAvatarBitmap(Void... args) {
		Log.e("PerfectMainActivity", "doInBackground");
		String avatarUrl = info.getAvatarUrl();
		String fileName = null;
		if (!LoginActivity.useUrlAvatar) {
			// The file name is the last path segment without its extension, e.g. ".../img/u42.jpg"
			// gives "u42"; a segment without a "." is taken whole.
			int start = avatarUrl.lastIndexOf("/");
			int end = avatarUrl.lastIndexOf(".");
			// For ".../v1.2/u42" the last "." lies before the last "/", so end moves to the length
			// and the name is "u42".
			if (end < start) {
				end = avatarUrl.length();
			}
			fileName = avatarUrl.substring(start + 1, end);
		} else {
			if (owner.activity.loginType.equals("qqzone")){//点击qq登录
				fileName= owner.activity.openId;//获取openid
			}
			
		}
		Log.e("PerfectMainActivity", "fileName-----------" + fileName);
		return BitmapLoader.loadBitmap(avatarUrl, fileName);
	}
    
	@Override
	protected Bitmap doInBackground(Void... args) {
		return loadAvatarBitmap(args);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showAvatar(result);
	}
}
