/*
 * Renders each training action as a row with a rounded image, a name, a detail line and calorie
 * text, loading images through the activity's imageLoader. Inflated rows keep their child views in
 * a TrainActionViewHolder set as the view tag, so recycled rows are rebound without repeated
 * lookups.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.util.RoundedImage;

import java.util.ArrayList;

public class TrainActionListAdapter extends BaseAdapter {
    Context context;
    final TrainPlanMainActivity activity;
    /**
     * Every element must be a model.PlanAction, because getView casts each element to that type.
     */
    ArrayList items;

    public TrainActionListAdapter(TrainPlanMainActivity activity, Context context, ArrayList items) {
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
        TrainActionViewHolder holder = null;
        // Only a freshly inflated view gets a new holder; a recycled view returns the holder
        // stored in its tag, so both paths rely on the same row layout.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.train_plan_action_list_item, null);
            holder = new TrainActionViewHolder(this);
            holder.image = (RoundedImage) view.findViewById(R.id.rounded_image);
            holder.nameText = (TextView) view.findViewById(R.id.action_name);
            holder.detailText = (TextView) view.findViewById(R.id.action_detail);
            holder.calorieText = (TextView) view.findViewById(R.id.kcl_text);
            holder.durationText = (TextView) view.findViewById(R.id.duration_text);
            view.setTag(holder);
        } else {
            holder = (TrainActionViewHolder) view.getTag();
        }
        // The image, name, detail and calorie text are set on every bind, so a recycled row keeps
        // none of these values from its previous item.
        activity.imageLoader.display(((model.PlanAction)items.get(position)).getImageUrl(), holder.image, null);
        holder.nameText.setText(((model.PlanAction)items.get(position)).getName());
        holder.detailText.setText(((model.PlanAction)items.get(position)).getDetail());
        // The unit cal is appended after the calorie value, so 120 makes the text end in 120cal.
        holder.calorieText.setText("消耗："+((model.PlanAction)items.get(position)).getCalorie()+"cal");
        return view;
    }
}
