/*
 * Checks the secondary screens and the generated view bindings. Options shows what the options
 * preferences hold and, on Save, trims the typed server address, writes the spinner position and
 * the switches, and finishes. The ML Kit menu items, the About screen's version text and its store
 * button are checked, and each binding class is inflated once so that its views are known to
 * exist.
 */
package ru.dorvevio.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ru.dorvevio.barcode.databinding.ActivityAboutBinding;
import ru.dorvevio.barcode.databinding.ActivityMain2Binding;
import ru.dorvevio.barcode.databinding.ActivityMain3Binding;
import ru.dorvevio.barcode.databinding.ActivityMainBinding;
import ru.dorvevio.barcode.databinding.ActivityOptionsBinding;
import ru.dorvevio.barcode.databinding.DialogErrorBinding;
import ru.dorvevio.barcode.databinding.DialogOkBinding;

public class ScreensTest extends AppTest
{
    @Test
    public void optionsShowAndSaveTheSettings()
    {
        // Mode 2 shows as the spinner's third entry, the device scanner; the saved int is the
        // spinner position, as setSelection(1) saving 1 shows below.
        options().putString("server", "http://a/").putInt("mode", 2).putBoolean("onesend", true).commit();
        Options activity = Robolectric.buildActivity(Options.class).setup().get();
        EditText server = activity.findViewById(R.id.editTextServer);
        Spinner mode = activity.findViewById(R.id.spinScanMode);
        assertEquals("http://a/", server.getText().toString());
        assertEquals("Сканер устройства", mode.getSelectedItem());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.switchOneSend)).isChecked());

        // The spaces around the address are trimmed on save.
        server.setText("  http://127.0.0.1:8080/  ");
        mode.setSelection(1);
        ((SwitchCompat) activity.findViewById(R.id.switchDbl)).setChecked(true);
        activity.findViewById(R.id.butSave).performClick();
        SharedPreferences saved = app.getSharedPreferences("options", Context.MODE_PRIVATE);
        assertEquals("http://127.0.0.1:8080/", saved.getString("server", null));
        assertEquals(1, saved.getInt("mode", -1));
        assertTrue(saved.getBoolean("dbl", false));
        assertTrue(saved.getBoolean("onesend", false));
        // repeat was never set and its switch was left alone, so it is saved as false; the default
        // of true proves that the key was written.
        assertFalse(saved.getBoolean("repeat", true));
        // Save finishes the screen, but the activity object is still there, so its help button can
        // still be clicked and opens a page as ACTION_VIEW.
        assertTrue(activity.isFinishing());

        activity.findViewById(R.id.butHelp).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void optionsMenuAsksModuleInstallAndShowsTheAnswer() throws Exception
    {
        // Both menu items go through ML Kit's module install client, which fails under Robolectric
        // and shows the error's message as a toast; reset clears the first toast so that the
        // second await waits for a new one.
        initMlKit();
        Options activity = Robolectric.buildActivity(Options.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_test_api);
        await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ModuleInstall.API is not available"));

        ShadowToast.reset();
        shadowOf(activity).clickMenuItem(R.id.menu_install_api);
        await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ModuleInstall.API is not available"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheStore()
    {
        About activity = Robolectric.buildActivity(About.class).setup().get();
        // The about text starts with the title line and the version taken from BuildConfig, so it
        // follows the build's versionName.
        assertTrue(text(activity, R.id.textAbout).startsWith("Сканер штрихкодов\nВерсия " + BuildConfig.VERSION_NAME + "\n"));
        activity.findViewById(R.id.butNewVer).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The button opens the app's store page and closes About.
        assertEquals("https://www.rustore.ru/catalog/app/ru.dorvevio.barcode", store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindingsInflateTheirLayouts()
    {
        // The activity is only created, not resumed, because the inflater just needs an activity's
        // themed context.
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(MainActivity.class).create().get());
        assertNotNull(ActivityMainBinding.inflate(inflater).hscrollV);
        assertNotNull(ActivityMain2Binding.inflate(inflater).butScan2);
        assertNotNull(ActivityMain3Binding.inflate(inflater).layoutAll);
        assertNotNull(ActivityAboutBinding.inflate(inflater).butNewVer);
        assertNotNull(ActivityOptionsBinding.inflate(inflater).switchScanTV);
        // The two dialog layouts hold their message text in the layout itself, which is the text
        // sendToServer in ListExportTest reads back.
        assertEquals("Список отправлен на сервер", DialogOkBinding.inflate(inflater).dialogTextView.getText().toString());
        assertEquals("Список не отправлен на сервер", DialogErrorBinding.inflate(inflater).dialogTextView.getText().toString());
    }
}
