/*
 * Handles taps on the emoji grid. A delete-key item passes the comment box to the activity's
 * deleteInputChar. Any other item inserts its text at the cursor, wrapped in an image span that
 * shows its drawable scaled to a square sized from the screen width.
 */
package com.valroto.exercisewell;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;

import model.EmojiItem;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
	final CommentsDetailActivity activity;

	EmojiItemClickListener(CommentsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		EmojiItem emojiItem = (EmojiItem) arg0
				.getItemAtPosition(arg2);
		if (emojiItem.isDeleteKey()) {
			activity.deleteInputChar(activity.commentInput);
		} else {
			int id = emojiItem.getResId();
			Drawable d = activity.getResources().getDrawable(id);
			String emotionString = emojiItem.getText();
			SpannableString span = new SpannableString(emotionString);
			// If the drawable lookup returns null, nothing is inserted.
			if (null != d) {
				Bitmap bitmap = BitmapFactory.decodeResource(
						activity.context.getResources(), id);
				DisplayMetrics dm = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
				int getScreenWidth = dm.widthPixels;
				// Wide screens use 23% of the width and others use 13%, with integer division. For
				// example, 1080 px gives 1080*23/100 = 248 px, and 720 px gives 720*13/100 = 93
				// px.
				if (getScreenWidth > 1000) {
					getScreenWidth = (getScreenWidth * 23) / 100;
				} else {
					getScreenWidth = (getScreenWidth * 13) / 100;
				}

				bitmap = Bitmap.createScaledBitmap(bitmap, getScreenWidth,
						getScreenWidth, true);
				ImageSpan emojiSpan = new ImageSpan(bitmap);
				// The span covers the whole emoji text, so it draws as one image while the text
				// itself stays in the editable.
				span.setSpan(emojiSpan, 0, span.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				int index = activity.commentInput.getSelectionStart();
				Editable editable = activity.commentInput.getText();
				editable.insert(index, span);
			}
		}
	}
}
