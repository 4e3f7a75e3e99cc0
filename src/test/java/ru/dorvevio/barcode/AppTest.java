package ru.dorvevio.barcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.google.mlkit.common.internal.MlKitInitProvider;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** What the tests share: the app's options, its list file and a started main screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
    /**
     * The application Robolectric creates for the running test; the options and list file below
     * live in it.
     */
    protected final Application app = RuntimeEnvironment.getApplication();

    protected SharedPreferences.Editor options()
    {
        // "options" is the preferences file the app reads; changes take effect only once the
        // caller commits them, and they must be committed before launch() for the screen to see
        // them.
        return app.getSharedPreferences("options", Context.MODE_PRIVATE).edit();
    }

    protected File listFile()
    {
        // The OutBox folder may not exist yet, so a test that writes this file creates its parent
        // first.
        return new File(app.getFilesDir(), "OutBox/list-km.txt");
    }

    protected String read(File file) throws IOException
    {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    protected ActivityController<MainActivity> launch()
    {
        // The permission is granted before the screen is built so that it does not ask for the
        // camera at start; withoutCameraPermissionTheScanAsksForIt builds it without this.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    // the Scan button in camera mode, answered by zxing's CaptureActivity with the code
    protected void scanWithCamera(MainActivity activity, String code)
    {
        activity.findViewById(R.id.butScan).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Fails the test if the click started anything other than the zxing scan.
        assertEquals("com.google.zxing.client.android.SCAN", request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }

    // ML Kit's init provider, as Android creates it at process start; its context outlives a test
    protected void initMlKit()
    {
        // getInstance throws IllegalStateException until ML Kit is initialised, so the provider is
        // set up only when no earlier test has done it.
        try { MlKitContext.getInstance(); }
        catch (IllegalStateException notYet) { Robolectric.setupContentProvider(MlKitInitProvider.class); }
    }

    protected String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // runs the main loop until the app's background work has shown its result
    protected void await(BooleanSupplier done) throws InterruptedException
    {
        // This waits at most 100 rounds of 50 ms, about 5 s, and does not fail on timeout; the
        // caller's assert reports it. The sleep gives background threads time, and idle runs what
        // they posted to the main looper.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
