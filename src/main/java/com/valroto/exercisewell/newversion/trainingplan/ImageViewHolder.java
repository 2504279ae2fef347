/*
 * Caches the rounded image view of one ImageListAdapter row so that rebinding skips findViewById.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import com.valroto.exercisewell.util.RoundedImage;

class ImageViewHolder {
    RoundedImage image;
    final ImageListAdapter adapter;

    ImageViewHolder(ImageListAdapter adapter) {
        this.adapter = adapter;
    }
}
