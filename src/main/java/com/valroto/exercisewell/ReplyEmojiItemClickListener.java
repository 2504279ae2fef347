/*
 * Handles taps on the emoji grid of FindFragment's reply box. A delete entry is handed to the
 * fragment. Any other emoji is turned into a square bitmap scaled to the screen width and inserted
 * at the cursor as a span over the emoji's text.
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

import com.valroto.exercisewell.model.EmojiItem;

class ReplyEmojiItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Gives access to replyEdit, deleteLastEmoji, the resources and the activity.
     */
    final FindFragment fragment;

    ReplyEmojiItemClickListener(FindFragment f) {
        this.fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The delete entry removes the last emoji from the reply box. Any other entry inserts its
        // text at the cursor, with the icon drawn over it.
        EmojiItem emoji = (EmojiItem) parent.getItemAtPosition(position);
        if (emoji.isDelete()) {
            fragment.deleteLastEmoji(fragment.replyEdit);
        } else {
            int emojiId = emoji.getResId();
            // Used only as a presence check. If the resource yields no drawable, nothing is
            // inserted.
            Drawable drawable = fragment.getResources().getDrawable(emojiId);
            String emojiText = emoji.getText();
            SpannableString ss = new SpannableString(emojiText);
            if (drawable != null) {
                // Decoded again as a bitmap, because the span is built from a scaled bitmap and
                // not from the drawable.
                Bitmap b = BitmapFactory.decodeResource(fragment.getActivity().getResources(), emojiId);
                DisplayMetrics dm = new DisplayMetrics();
                // Fills dm with the default display's metrics, whose width decides the icon size.
                fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int packWidth = dm.widthPixels;

                int width;
                // Icon side follows screen width, using integer division: 1080 px gives
                // 23*1080/100 = 248 px, and 720 px gives 13*720/100 = 93 px.
                if (packWidth > 1000) {
                    width = 23 * packWidth / 100;
                } else {
                    width = 13 * packWidth / 100;
                }
                // Same height as width, so the icon is square whatever the source's proportions.
                int height = width;
                // Scaled with filtering, which smooths the enlarged or reduced image.
                b = Bitmap.createScaledBitmap(b, width, height, true);
                ImageSpan span = new ImageSpan(b);
                // The span covers the whole emoji text. The plain text stays in the Editable, and
                // the icon is shown in its place.
                ss.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Inserted at the selection start, so any selected text stays and the text after
                // the cursor moves right.
                int cursorIndex = fragment.replyEdit.getSelectionStart();
                Editable et = fragment.replyEdit.getText();
                et.insert(cursorIndex, ss);
            }
        }
    }
}
