/*
 * Starts a screen under Robolectric from system properties, can type into and click its views, and
 * follows one screen that the click starts. It then prints the visible texts and draws the screen
 * to target/screen.png. The Intent is built from the properties and passed to buildActivity. After
 * a click, a loop polls for a started activity, which then replaces both `activity` and `intent`
 * for printing and drawing. View ids are looked up by resource name, so the properties use layout
 * names, not numbers.
 */
package com.valroto.exercisewell;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The start command (see README): boots Robolectric, the Android host here, and starts the
 * manifest's launcher, or, like `am start -n`, the activity named by -Dstart.activity with the
 * string extras of -Dstart.extras (key=value,key=value). -Dstart.input (id=text,id=text) types
 * into the views of those resource ids and -Dstart.click=id clicks one; a screen that this opens
 * is started in turn. It prints the texts on the screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // With no name, the launcher activity is resolved within the app's own package.
        if (name.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).getComponentInfo().getComponentName());
        } else {
            // A name that starts with a dot is taken relative to the package, as pkg followed by
            // ".About". Any other name is used as the full class name.
            intent.setComponent(new ComponentName(pkg, name.startsWith(".") ? pkg + name : name));
        }
        // Each pair is split at its first '=', so "ID=1,q=a=b" gives ID "1" and q "a=b". Pairs
        // without '=' are skipped, and values are always strings that cannot contain a comma.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets work posted during creation run for up to one second of main-looper time before any
        // input.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        for (String pair : System.getProperty("start.input", "").split(",")) {
            if (pair.contains("=")) {
                ((TextView) activity.findViewById(id(activity, pair.substring(0, pair.indexOf('=')))))
                        .setText(pair.substring(pair.indexOf('=') + 1));
            }
        }
        if (!System.getProperty("start.click", "").isEmpty()) {
            activity.findViewById(id(activity, System.getProperty("start.click"))).performClick();
            Intent next = null;
            // Polls every 100 ms for up to 10 s. After the first 20 rounds (2 s), a shown toast
            // also ends the wait, because a click that only shows a toast starts no screen.
            for (int i = 0; i < 100 && next == null && (i < 20 || ShadowToast.getTextOfLatestToast() == null); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                next = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            if (next != null) {
                // Uses the clicked screen's name, printed before intent is replaced by the Intent
                // it started.
                System.out.println("== " + intent.getComponent().getClassName() + " opened:");
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                intent = next;
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + intent.getComponent().getClassName() + (activity.isFinishing() ? " (finished)" : ""));
        print(root);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // A root that has not been laid out measures 0 by 0, and Bitmap.createBitmap rejects zero
        // sizes, so the bitmap is at least 1 by 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so target must exist under the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }

    private static int id(Activity activity, String name) {
        // getIdentifier returns 0 for an unknown name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static void print(View view) {
        // A view that is invisible or gone is skipped with its whole subtree. Texts print
        // depth-first in child order, trimmed, and empty ones are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
