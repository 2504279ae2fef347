/*
 * Shows each plan card as a thumbnail, a name, a repetition count and a rest time, with images
 * loaded through the activity's imageLoader. Rows are inflated once, their views are cached in a
 * TrainPlanViewHolder tag, and the row is then rebound for each position it shows.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valroto.exercisewell.R;

import java.util.ArrayList;

public class TrainPlanCardAdapter extends BaseAdapter {
    Context context;
    final TrainPlanMainActivity activity;
    /**
     * Every element must be a model.PlanCard, because getView casts each element to that type.
     */
    ArrayList items;

    public TrainPlanCardAdapter(TrainPlanMainActivity activity, Context context, ArrayList items) {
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
        TrainPlanViewHolder holder = null;
        // A fresh row builds its own holder; a recycled row reads back the holder that was set as
        // its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.train_plan_card_item, null);
            holder = new TrainPlanViewHolder(this);
            holder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            holder.countText = (TextView) view.findViewById(R.id.loop_count_text);
            holder.restText = (TextView) view.findViewById(R.id.rest_count);
            holder.nameText = (TextView) view.findViewById(R.id.name_text);
            view.setTag(holder);
        } else {
            holder = (TrainPlanViewHolder) view.getTag();
        }
        // The thumbnail, name, count and rest text are all set on every bind, so a recycled row
        // keeps none of these values from its previous card.
        activity.imageLoader.display(((model.PlanCard)items.get(position)).getImageUrl(), holder.thumbnail, null);
        holder.nameText.setText(((model.PlanCard)items.get(position)).getName());
        holder.countText.setText(((model.PlanCard)items.get(position)).getCount()+"次");
        // The rest seconds are followed by an s suffix, so 30 makes the text end in 30s.
        holder.restText.setText("休息"+((model.PlanCard)items.get(position)).getRestSeconds()+"s");
        return view;
    }
}
