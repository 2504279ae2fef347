/*
 * Lists training records, one row per TrainingRecord, with a date header that opens each day's
 * group. Each row shows the record's clock time, count, number of exercise kinds, a score of
 * duration / 10 and calories. The header shows month and day, plus the duration and calories
 * summed over every record with the same date. A header appears only when a row's date differs
 * from the row above, so each date's records must be adjacent. getTime is read by fixed character
 * positions, as in a "yyyy-MM-dd HH:mm" prefix.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valroto.exercisewell.R;

import java.util.ArrayList;

public class TrainingPlanAdapter extends BaseAdapter{

    /**
     * The records to display; getCount and every row read from this list.
     */
    private ArrayList<TrainingRecord> items = null;
    private Context context = null;
    private LayoutInflater inflater = null;

    //构造
    public TrainingPlanAdapter(ArrayList records, Context context){
        this.context = context;
        this.items = records;
        // The inflater is fetched once here and reused by getView for positions that arrive
        // without a recycled view.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount(){
        return items.size();
    }

    public Object getItem(int position){
        return null;
    }

    public long getItemId(int position){
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        RelativeLayout row;
        // Recycled rows come back with the previous row's header state. That is why both branches
        // below set dateLayout's visibility explicitly.
        if (convertView == null)
            row = (RelativeLayout)inflater.inflate(R.layout.train_record_item, null);
        else
            row = (RelativeLayout)convertView;

        RelativeLayout dateLayout = row.findViewById(R.id.train_record_date_layout);
        TextView date = row.findViewById(R.id.train_record_date);
        TextView duration = row.findViewById(R.id.train_record_duration);
        TextView time = row.findViewById(R.id.train_record_time);
        TextView calorie = row.findViewById(R.id.train_record_calorie);
        RelativeLayout itemLayout = row.findViewById(R.id.train_record_item_layout);
        TextView count = row.findViewById(R.id.train_record_count);
        TextView exerciseKind = row.findViewById(R.id.train_record_kinds);
        TextView score = row.findViewById(R.id.train_record_score);
        TextView itemCalorie = row.findViewById(R.id.train_record_item_calorie);

        // Characters 11 to 16 of the time string give "HH:mm".
        time.setText(items.get(position).getTime().subSequence(11, 16));
        count.setText(Integer.toString(items.get(position).getCount()));
        // Exercise kinds are a comma-separated string, so the number of parts is shown; for
        // example, "a,b,c" gives "3个".
        exerciseKind.setText(Integer.toString(items.get(position).getExerciseKinds().split(",").length) + "个");
        // For example, a duration of 600 gives a score of "60分".
        score.setText(Integer.toString(items.get(position).getDuration() / 10) + "分");
        itemCalorie.setText(Integer.toString((int)items.get(position).getCalorie()) + "cal");

        if (position == 0)
        {
            // The first row always starts a group. Its header sums every record sharing its date,
            // not only the rows next to it.
            String specifiedDate = items.get(position).getTime().subSequence(0, 10).toString();
            int totalDuration = 0;
            double totalCalorie = 0;
            for (int i = 0; i < items.size(); i++)
            {
                String checkedDate = items.get(i).getTime().subSequence(0, 10).toString();
                if (specifiedDate.equalsIgnoreCase(checkedDate))
                {
                    totalDuration += items.get(i).getDuration();
                    totalCalorie += items.get(i).getCalorie();
                }
            }
            // Integer.valueOf drops leading zeros, so month "03" and day "07" show as "3月7日".
            date.setText(Integer.valueOf(items.get(position).getTime().substring(5, 7)) + "月" + Integer.valueOf(items.get(position).getTime().substring(8, 10)) + "日");
            // Integer division by 60: a day total of 1830 shows "30分".
            duration.setText(totalDuration / 60 + "分");
            calorie.setText((int)totalCalorie + "cal");
            dateLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            String beforeDate = items.get(position - 1).getTime().subSequence(0, 10).toString();
            String specifiedDate = items.get(position).getTime().subSequence(0, 10).toString();
            Log.e("develop_debug", "BeforeDate : " + beforeDate + ", CurrentDate : " + specifiedDate);

            // Same date as the row above, so the header is hidden and the group keeps a single
            // header.
            if (beforeDate.equalsIgnoreCase(specifiedDate))
            {
                dateLayout.setVisibility(View.GONE);
            }
            else
            {
                // First row of a new date: the header totals are computed the same way as for
                // position 0.
                specifiedDate = items.get(position).getTime().subSequence(0, 10).toString();
                int totalDuration = 0;
                double totalCalorie = 0;
                for (int i = 0; i < items.size(); i++) {
                    String checkedDate = items.get(i).getTime().subSequence(0, 10).toString();
                    if (specifiedDate.equalsIgnoreCase(checkedDate)) {
                        totalDuration += items.get(i).getDuration();
                        totalCalorie += items.get(i).getCalorie();
                    }
                }
                date.setText(Integer.valueOf(items.get(position).getTime().substring(5, 7)) + "月" + Integer.valueOf(items.get(position).getTime().substring(8, 10)) + "日");
                duration.setText(totalDuration / 60 + "分");
                calorie.setText((int)totalCalorie + "cal");
                dateLayout.setVisibility(View.VISIBLE);
            }
        }

        return row;
    }
}
