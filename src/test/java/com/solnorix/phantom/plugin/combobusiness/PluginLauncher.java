/*
 * Runs a single plugin screen under Robolectric and prints what it shows, with no assertions; it
 * fails only when a class, view or list is missing or tasks never finish. launch prepares the
 * backend and Bluetooth, builds the first intent from system properties, and hands it to open,
 * which drives the activity to resumed and waits for its tasks. Each action goes through act,
 * which dispatches on its prefix; afterwards launch waits, lets a second pass, and follows a newly
 * started explicit intent by replacing the current activity. show then prints the text tree of the
 * last activity and any open dialog, and renders that activity to a PNG.
 */
package com.solnorix.phantom.plugin.combobusiness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * README's start: boots the plugin as the host would (the Application from the manifest, the stand-in
 * host, the stand-in backend on a loopback port), opens -Dscreen with the string extras -Dextras
 * (k=v,k=v), runs -Dactions (type:viewId=text; click:viewId; tap:text[#n]; item:index, separated by ';';
 * tap and item act on an open dialog first),
 * following any screen that a step starts, then prints what the screen shows and writes target/screen.png.
 * The phone has Bluetooth LE, switched on; after each step and before the picture, a second passes on the main
 * looper's clock, so that animations settle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PluginLauncher {

    @Test
    public void launch() throws Exception {
        TestSupport.freshBackend();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Without -Dscreen or -Dextras, the defaults are used.
        String screen = System.getProperty("screen", "SearchDriverListActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screenClass(screen));
        // Splits only at a comma followed by a name and '=', so values may hold commas:
        // "a=1,2,b=3" gives "a=1,2" and "b=3".
        for (String pair : System.getProperty("extras", "business_type=1").split(",(?=\\w+=)")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=', or with '=' first, are dropped; every extra is put as a String.
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Activity activity = open(intent);
        // An empty -Dactions splits into one empty string, which the check below skips.
        for (String action : System.getProperty("actions", "").split(";")) {
            if (!action.trim().isEmpty()) {
                System.out.println("> " + action.trim());
                act(activity, action.trim());
                TestSupport.awaitTasks();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // Only one started intent is taken per step; any others stay queued on this
                // activity.
                Intent next = shadowOf(activity).getNextStartedActivity();
                // An intent with no component, such as one that opens a URI, is printed but not
                // followed.
                if (next != null && next.getComponent() == null) {
                    System.out.println("-> started " + next.getData());
                } else if (next != null) {
                    System.out.println("-> started " + next.getComponent().getShortClassName() + " " + next.getExtras());
                    // Later actions and the final print act on the new screen, while the earlier
                    // activity stays as built.
                    activity = open(next);
                }
            }
        }
        show(activity);
    }

    /**
     * The root activity package is tried first and then the subpackages in this order, so the
     * first match wins if a name exists in more than one.
     */
    private static Class<? extends Activity> screenClass(String name) throws ClassNotFoundException {
        for (String pkg : new String[]{"", "customer.", "order.", "share."}) {
            try {
                return Class.forName("com.solnorix.phantom.plugin.combobusiness.activity." + pkg + name)
                        .asSubclass(Activity.class);
            } catch (ClassNotFoundException ignored) {
                // next package
            }
        }
        // Reached only when all four packages fail.
        throw new ClassNotFoundException(name);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name its component; the class is loaded from that name.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestSupport.awaitTasks();
        return activity;
    }

    private static void act(Activity activity, String action) {
        View root = activity.getWindow().getDecorView();
        // The text after the first colon. Without a colon the whole action is used, but then no
        // branch matches and nothing happens.
        String arg = action.substring(action.indexOf(':') + 1);
        if (action.startsWith("type:")) {
            // The split is at the first '=', so the typed text may itself contain '='.
            EditText edit = (EditText) byId(activity, arg.substring(0, arg.indexOf('=')));
            edit.setText(arg.substring(arg.indexOf('=') + 1));
        } else if (action.startsWith("click:")) {
            byId(activity, arg).performClick();
        } else if (action.startsWith("tap:")) {
            // tap:text#n taps the n-th view that shows text
            String text = arg.replaceFirst("#\\d+$", "");
            // nth is 1-based: "OK#2" gives text "OK" and nth 2; without a suffix nth is 1.
            int nth = text.equals(arg) ? 1 : Integer.parseInt(arg.substring(text.length() + 1));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Matches in an open dialog come first, so they take the lowest numbers before matches
            // in the activity.
            List<View> views = dialog != null && dialog.isShowing()
                    ? TestSupport.withText(dialog.getWindow().getDecorView(), text) : new ArrayList<View>();
            views.addAll(TestSupport.withText(root, text));
            // Gives a readable message instead of an index error from get.
            if (views.size() < nth) {
                throw new IllegalArgumentException("no view shows " + arg);
            }
            views.get(nth - 1).performClick();
        } else if (action.startsWith("item:")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            AdapterView<?> list = dialog != null && dialog.isShowing()
                    ? find(dialog.getWindow().getDecorView(), AdapterView.class) : null;
            // A list in an open dialog wins; otherwise the first shown AdapterView in the
            // activity, found depth first.
            list = list != null ? list : find(root, AdapterView.class);
            int position = Integer.parseInt(arg);
            if (list instanceof android.widget.ListView) {
                // The index counts data rows only, but performItemClick needs the list position,
                // which includes headers; item:0 with one header becomes position 1.
                position += ((android.widget.ListView) list).getHeaderViewsCount();
            }
            // A ListView with headers returns the header-wrapping adapter from getAdapter, so the
            // id is looked up with that same header-inclusive position.
            list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                    list.getAdapter().getItemId(position));
        }
    }

    private static View byId(Activity activity, String name) {
        // An unknown name gives id 0, findViewById then finds nothing, and the check below reports
        // the name.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = activity.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + name);
        }
        return view;
    }

    private static <T> T find(View view, Class<T> type) {
        // isShown also checks ancestors, so nothing under a hidden view can match, even though the
        // search still visits it.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void show(Activity activity) throws Exception {
        // Lets delayed work such as animations finish before the text and picture are taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("=== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        print(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== dialog");
            print(dialog.getWindow().getDecorView());
        }
        // The latest toast of the whole run, not only one from the last step.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("=== toast: " + ShadowToast.getTextOfLatestToast());
        }
        // 360 by 640 pixels matches the w360dp-h640dp mdpi qualifiers, where one dp is one pixel.
        int width = 360;
        int height = 640;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling with white first makes transparent areas white in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // Relative to the working directory; FileOutputStream throws if target does not exist.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== picture: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText prints its hint in brackets, or "[null]" if it has no hint.
            if (text.length() == 0 && view instanceof EditText) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text != null && text.length() > 0) {
                // Newlines become spaces so each text stays on one output line.
                System.out.println("  " + text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
