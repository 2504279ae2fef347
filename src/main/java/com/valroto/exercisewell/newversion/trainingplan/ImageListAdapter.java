/*
 * Shows each item of a raw list as a rounded image, loading its URL through the activity's
 * imageLoader. Rows reuse recycled views by keeping an ImageViewHolder in the view tag.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.util.RoundedImage;

import java.util.ArrayList;

public class ImageListAdapter extends BaseAdapter {
    Context context;
    final TrainPlanMainActivity activity;
    /**
     * Every element must be a model.PlanAction, because getView casts each element to that type.
     */
    ArrayList items;

    public ImageListAdapter(TrainPlanMainActivity activity, Context context, ArrayList items) {
        super();

        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ImageViewHolder holder = null;
        // A null view means there is no recycled row, so the layout is inflated and the image
        // lookup is cached in a new holder; otherwise the tag set here earlier is read back.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.rounded_image_item, null);
            holder = new ImageViewHolder(this);
            holder.image = (RoundedImage) view.findViewById(R.id.rounded_image);
            view.setTag(holder);
        } else {
            holder = (ImageViewHolder) view.getTag();
        }
        // The image is requested again on every bind, so a recycled row shows the new item's
        // image.
        activity.imageLoader.display(((model.PlanAction)items.get(position)).getImageUrl(), holder.image, null);
        return view;
    }
}
