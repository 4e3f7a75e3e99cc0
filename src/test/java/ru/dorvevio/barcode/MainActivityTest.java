/*
 * Checks the main screen's scanning through Robolectric: how the saved list is shown, how codes
 * arrive in each scan mode (camera, Google scanner, hardware broadcast), and how the options dbl,
 * repeat and scantv change that. Options are committed before launch, and tests that change an
 * option launch a new activity before they check its effect. After each scan the code count, the
 * list text and the list file are compared with the expected values.
 */
package ru.dorvevio.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.Duration;

public class MainActivityTest extends AppTest
{
    /**
     * Action of the hardware scanner's broadcast, which carries the code in its barcode_string
     * extra.
     */
    private static final String DECODE = "android.intent.ACTION_DECODE_DATA";

    @Test
    public void mainScreenShowsTheListNewestFirst() throws Exception
    {
        listFile().getParentFile().mkdirs();
        Files.writeString(listFile().toPath(), "111\r\n222\r\n");
        MainActivity activity = launch().get();
        // The file is oldest first with CRLF line ends, while the screen is newest first with
        // plain newlines: the file's 111 then 222 shows as 222 above 111, and the count line
        // reports two codes.
        assertEquals("Количество кодов: 2", text(activity, R.id.tvItogInfo));
        assertEquals("222\n111\n", text(activity, R.id.tvInfo));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.butScan).getVisibility());
    }

    @Test
    public void cameraScanAddsTheCodeToListAndFile() throws Exception
    {
        MainActivity activity = launch().get();
        // Each scan is appended to the file in scan order while the screen puts it on top; a code
        // with letters and a dash is kept as scanned.
        scanWithCamera(activity, "4601234567890");
        scanWithCamera(activity, "ABC-1");
        assertEquals("Количество кодов: 2", text(activity, R.id.tvItogInfo));
        assertEquals("ABC-1\n4601234567890\n", text(activity, R.id.tvInfo));
        assertEquals("4601234567890\r\nABC-1\r\n", read(listFile()));
    }

    @Test
    public void withoutCameraPermissionTheScanAsksForIt()
    {
        // Built without launch, so the camera permission is not granted and setup itself starts
        // the permission request.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // the request is still open, so no scan starts
        activity.findViewById(R.id.butScan).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tapOnTheListScansOnlyWithOptionScanTV()
    {
        MainActivity activity = launch().get();
        // Without scantv a tap on the list starts nothing; the option is then saved and a new
        // activity launched to see the tap start a zxing scan.
        activity.findViewById(R.id.tvInfo).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        options().putBoolean("scantv", true).commit();
        activity = launch().get();
        activity.findViewById(R.id.tvInfo).performClick();
        assertEquals("com.google.zxing.client.android.SCAN", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void googleScannerWithoutPlayServicesShowsTheFailure() throws Exception
    {
        // The Google scanner mode (mode 1) needs ML Kit's context; under Robolectric both its scan
        // and the module install it asks for fail, each with a toast.
        initMlKit();
        options().putInt("mode", 1).commit();
        MainActivity activity = launch().get();
        activity.findViewById(R.id.butScan).performClick();
        // the scan's failure, then the failure of the module install that it asks for
        await(() -> shadowOf(app).getShownToasts().size() == 2);
        // The count is asserted again because await returns without error once its time runs out.
        assertEquals(2, shadowOf(app).getShownToasts().size());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ModuleInstall.API is not available"));
    }

    @Test
    public void hardwareScannerBroadcastAddsTheCodeUntilPause()
    {
        // Mode 2 hides the Scan button, so codes arrive only through the broadcast.
        options().putInt("mode", 2).commit();
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        assertEquals(View.GONE, activity.findViewById(R.id.butScan).getVisibility());
        app.sendBroadcast(new Intent(DECODE).putExtra("barcode_string", "777"));
        // Broadcasts are delivered through the main looper, so it must be idled before the count
        // changes.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("Количество кодов: 1", text(activity, R.id.tvItogInfo));

        // After pause the 888 broadcast no longer reaches the list, so the count stays at one.
        controller.pause();
        app.sendBroadcast(new Intent(DECODE).putExtra("barcode_string", "888"));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("Количество кодов: 1", text(activity, R.id.tvItogInfo));
    }

    @Test
    public void duplicatesAreRefusedOnlyWithOptionDbl()
    {
        MainActivity activity = launch().get();
        scanWithCamera(activity, "123");
        // Without dbl the same code is added twice, giving two; with dbl the third 123 is refused
        // with a toast and the count stays at two.
        scanWithCamera(activity, "123");
        assertEquals("Количество кодов: 2", text(activity, R.id.tvItogInfo));

        options().putBoolean("dbl", true).commit();
        activity = launch().get();
        scanWithCamera(activity, "123");
        assertEquals("Количество кодов: 2", text(activity, R.id.tvItogInfo));
        assertEquals("Этот код уже есть в списке", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionRepeatStartsTheNextScan()
    {
        options().putBoolean("repeat", true).commit();
        MainActivity activity = launch().get();
        scanWithCamera(activity, "123");
        // The next scan starts after a delay, so the looper's clock is moved one second on before
        // the new zxing request is looked for.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("com.google.zxing.client.android.SCAN",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void clearEmptiesTheListOnlyOnOk() throws Exception
    {
        MainActivity activity = launch().get();
        scanWithCamera(activity, "123");
        shadowOf(activity).clickMenuItem(R.id.menu_clear);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button leaves list and file untouched; the positive one below empties the
        // screen, resets the count to zero and leaves the file in place but empty.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("Количество кодов: 1", text(activity, R.id.tvItogInfo));

        shadowOf(activity).clickMenuItem(R.id.menu_clear);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("Количество кодов: 0", text(activity, R.id.tvItogInfo));
        assertEquals("", text(activity, R.id.tvInfo));
        assertEquals("", read(listFile()));
    }
}
