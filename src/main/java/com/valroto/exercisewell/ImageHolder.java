package com.valroto.exercisewell;

import android.widget.ImageView;

/**
 * Per-row view cache that PageAdapter stores in the row's tag.
 */
class ImageHolder {
    ImageView icon;
}
