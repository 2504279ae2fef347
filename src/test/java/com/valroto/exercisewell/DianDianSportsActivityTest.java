/*
 * Starts whichever activity the manifest marks as the launcher and checks that its list shows the
 * eight sports in order, read from each row's "text" entry.
 */
package com.valroto.exercisewell;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DianDianSportsActivityTest {

    @Test
    public void launcherFromManifestListsTheEightSports() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity is resolved from the manifest rather than named, so the test follows
        // whatever activity the launcher intent picks.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch)
                .setup().get();

        ListView list = activity.findViewById(android.R.id.list);
        List<Object> rows = new ArrayList<>();
        // Header and footer views are skipped, so only adapter rows are compared.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            // Each row is a map, and only its "text" value is compared.
            rows.add(((Map<?, ?>) list.getItemAtPosition(i)).get("text"));
        }
        assertEquals(List.of("跑步", "网球", "羽毛球", "高尔夫", "自行车", "登山", "麻将", "同步"), rows);
    }
}
