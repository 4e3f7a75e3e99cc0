/*
 * Runs the whole app inside Robolectric as an interactive session: main starts the run test
 * through JUnitCore, which creates every content provider declared in the manifest, opens the
 * launcher activity and then reads one command per input line. Open activities are kept in
 * screens, newest on top. command acts on the top one, and after every command settle lets time
 * pass, pops finished screens, stores any result request in pending, opens the app's own
 * activities and prints toasts, the showing dialog and the visible views. The ok, cancel, file and
 * scan commands answer pending through answer.
 */
package ru.dorvevio.barcode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.device.ScanManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/**
 * The start: runs the app in Robolectric as a phone would and lets a person use it from a
 * terminal, one command a line on standard input (README.md lists them). Not a test: surefire
 * does not pick it up, `mvn -q test-compile exec:java` runs it through JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    public static void main(String[] args)
    {
        // JUnitCore runs the single test, so Robolectric's runner builds the sandboxed
        // application; the exit status is 0 only if the session ended without failure.
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Open screens with the one that commands act on at the top; open pushes a screen, and settle
     * pops it once it is finishing.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private Application app;
    /**
     * The request waiting for an answer, whether a scanner, document picker or permission request;
     * settle sets it and answer clears it.
     */
    private Intent pending;
    /**
     * Number of the app's toasts already printed, so that each toast is printed once.
     */
    private int toastsShown;
    /**
     * The dialog settle printed last, which ok and cancel press while it is still showing.
     */
    private Dialog lastDialog;

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception
    {
        app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Each provider declared in the manifest is created by class name before the first
        // activity, so content URIs and init providers are in place as on a device.
        for (ProviderInfo p : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(p.name));
        open(pm.getLaunchIntentForPackage(app.getPackageName()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        // The loop ends when the last screen has closed or the input ends; a failing command is
        // printed after ! and the session goes on.
        while (!screens.isEmpty() && (line = in.readLine()) != null)
        {
            String[] w = line.trim().split(" ", 3);
            try { command(w, line.trim().substring(w[0].length()).trim()); }
            catch (Exception e) { System.out.println("! " + e); }
            settle();
        }
    }

    private void command(String[] w, String rest)
    {
        // run calls this only while screens is non-empty, so the top screen is always there.
        Activity a = screens.peek().get();
        ShadowActivity shadow = shadowOf(a);
        switch (w[0])
        {
            case "tap": view(a, w[1]).performClick(); break;
            // Menu items are found by their id's entry name, the same way as views.
            case "menu": shadow.clickMenuItem(id(w[1])); break;
            // type with no text clears the field.
            case "type": ((TextView) view(a, w[1])).setText(w.length > 2 ? w[2] : ""); break;
            case "switch": ((CompoundButton) view(a, w[1])).toggle(); break;
            // select takes a spinner position, counted from 0.
            case "select": ((Spinner) view(a, w[1])).setSelection(Integer.parseInt(w[2])); break;
            // Answers the pending document request with the given path made absolute, so a
            // relative path is resolved against the working directory.
            case "file": answer(shadow, new Intent().setData(Uri.fromFile(new File(rest).getAbsoluteFile()))); break;
            case "ok":
            case "cancel":
                // A showing dialog comes first, with ok pressing button1 and cancel pressing
                // button2; otherwise a pending permission request is answered, and with neither
                // the word does nothing.
                if (lastDialog != null && lastDialog.isShowing())
                    lastDialog.findViewById(w[0].equals("ok") ? android.R.id.button1 : android.R.id.button2).performClick();
                else if (askingPermission())
                {
                    // the permission dialog: ok allows, cancel denies
                    String[] names = pending.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                    // Every requested permission is answered at once; the new array is all zeros,
                    // which is PERMISSION_GRANTED, so ok only grants the names in the shadow
                    // application while cancel fills in denials.
                    int[] results = new int[names.length];
                    if (w[0].equals("ok")) shadowOf(app).grantPermissions(names);
                    else Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                    answer(shadow, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
                }
                break;
            // The activity handles back itself; if it finishes, the following settle pops it.
            case "back": a.onBackPressed(); break;
            case "scan":
                // With a camera scan request pending, the code becomes its SCAN_RESULT; otherwise
                // it goes out as the hardware scanner's broadcast, using the action and extra
                // names from ScanManager, plus the raw bytes and their length.
                if (pending != null && !askingPermission()) answer(shadow, new Intent().putExtra("SCAN_RESULT", rest));
                else
                {
                    // the scanner device's broadcast, named as the device names it
                    String[] names = new ScanManager().getParameterString(new int[]{200000, 200002});
                    // getBytes uses the platform's default charset, so length counts bytes: the
                    // code 123 gives 3.
                    byte[] bytes = rest.getBytes();
                    app.sendBroadcast(new Intent(names[0]).putExtra(names[1], rest)
                            .putExtra("barcode", bytes).putExtra("length", bytes.length)
                            .putExtra("barcodeType", (byte) 0));
                }
                break;
            default: System.out.println("? " + w[0] + " tap|menu|type|switch|select ID ..., scan CODE, file PATH, ok, cancel, back");
        }
    }

    private boolean askingPermission()
    {
        // Permission requests arrive as ordinary result requests with this action, which is how
        // ok, cancel and scan tell them apart from scanner and picker requests.
        return pending != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(pending.getAction());
    }

    private void answer(ShadowActivity shadow, Intent result)
    {
        // pending is cleared before the result is delivered, so a new request that the app starts
        // while handling it is kept by the next settle.
        Intent request = pending;
        pending = null;
        shadow.receiveResult(request, Activity.RESULT_OK, result);
    }

    private int id(String name)
    {
        // Finds an id resource by entry name in the app's package; an unknown name gives 0.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private View view(Activity a, String name)
    {
        return a.findViewById(id(name));
    }

    private void open(Intent intent) throws Exception
    {
        // The screen below is paused while another activity covers it, as on a device; settle
        // resumes it once the new one finishes.
        if (!screens.isEmpty()) screens.peek().pause();
        // The class comes from the intent's explicit component, so this needs an intent that names
        // a class, which settle checks before it calls open.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(type, intent).setup());
        settle();
    }

    // lets the app's background work, its main loop and its delayed steps (1.2 s of its clock) run, then prints what the user sees
    private void settle() throws Exception
    {
        // Each of the twelve rounds moves the looper clock 100 ms on and sleeps 50 ms of real time
        // for background threads, so delays of up to 1.2 s run and network or ML Kit answers have
        // time to arrive.
        for (int i = 0; i < 12; i++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Every finishing screen is popped from the top through pause, stop and destroy, and the
        // screen beneath is resumed.
        while (!screens.isEmpty() && screens.peek().get().isFinishing())
        {
            screens.pop().pause().stop().destroy();
            if (!screens.isEmpty()) screens.peek().resume();
        }
        if (screens.isEmpty())
        {
            System.out.println("== the app is closed");
            return;
        }
        // Drains all result requests of the top screen; a requestCode below 0 marks a plain start,
        // so only real requests become pending and the last one wins.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(screens.peek().get()).getNextStartedActivityForResult()) != null; )
            if (r.requestCode >= 0) pending = r.intent;
        // Each activity start is printed with its extras, and a chooser also with the intent it
        // wraps; an explicit start of one of the app's own activities that is not the pending
        // request opens that screen and ends this pass, because open settles again.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; )
        {
            System.out.println("started: " + describe(started));
            Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
            if (inner != null) System.out.println("  chooser of: " + describe(inner));
            if (started.getComponent() != null && started != pending
                    && started.getComponent().getClassName().startsWith(app.getPackageName()))
            {
                open(started);
                return;
            }
        }
        // Shown toasts add up over the whole session, so toastsShown marks how far printing has
        // got; each toast's text is read from its shadow.
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++)
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsShown)), "text"));
        // A dialog that is still showing is printed after every command until it closes, and is
        // kept for ok and cancel.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())
        {
            lastDialog = ShadowDialog.getLatestDialog();
            System.out.println("dialog:");
            print(lastDialog.getWindow().getDecorView());
        }
        System.out.println("== " + screens.peek().get().getClass().getSimpleName());
        print(screens.peek().get().findViewById(android.R.id.content));
    }

    private String describe(Intent intent)
    {
        // Array extras such as permission names are printed element by element rather than as the
        // array's identity string.
        return intent + (intent.getExtras() != null ? " extras " + intent.getExtras().keySet().stream()
                .map(k -> k + "=" + (intent.getExtras().get(k) instanceof Object[] values
                        ? Arrays.toString(values) : intent.getExtras().get(k))).toList() : "");
    }

    private void print(View v)
    {
        // A view that is not visible is skipped together with everything inside it.
        if (v.getVisibility() != View.VISIBLE) return;
        String name = "";
        // A view with an id gets its entry name as a prefix; an id outside the app's resources may
        // have no name, and then the prefix stays empty.
        if (v.getId() != View.NO_ID)
            try { name = v.getResources().getResourceEntryName(v.getId()) + ": "; } catch (Exception e) {}
        // A text view is printed if it has an id or some text, with [on] or [off] for switches and
        // check boxes; other view groups are walked child by child, so nested layouts print in
        // order.
        if (v instanceof TextView && (!name.isEmpty() || ((TextView) v).length() > 0))
            System.out.println("  " + name + ((TextView) v).getText()
                    + (v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? " [on]" : " [off]") : ""));
        else if (v instanceof Spinner) System.out.println("  " + name + ((Spinner) v).getSelectedItem());
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
