/*
 * Settings screen that copies six values between its widgets and the private SharedPreferences
 * file "options". onCreate binds the views, fills the scan-mode spinner from a string-array
 * resource, then calls loadOptions to copy stored values in. The save button writes them back
 * through saveOptions and closes the screen. Readers of the file must use the same keys and types:
 * server (String), mode (int), and dbl, onesend, scantv and repeat (boolean). The options menu can
 * ask Google Play services to install the code scanner module or check whether it is present,
 * reporting the outcome in toasts.
 */
package ru.dorvevio.barcode;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.common.moduleinstall.ModuleInstall;
import com.google.android.gms.common.moduleinstall.ModuleInstallClient;
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;

public class Options extends AppCompatActivity {

    /**
     * Server address text; it is stored trimmed.
     */
    private EditText editServer;
    private Spinner spinScanMode;
    /**
     * Each switch maps to exactly one boolean preference; loadOptions and saveOptions pair them
     * with their keys.
     */
    private SwitchCompat switchDbl;
    private SwitchCompat switchOneSend;
    private SwitchCompat switchScanTV;
    private SwitchCompat switchRepeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        editServer = findViewById(R.id.editTextServer);
        // кнопки
        Button butSave = findViewById(R.id.butSave);
        butSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are saved before finish, so they are queued for writing before the screen
                // closes; leaving by the back button skips saving.
                saveOptions();
                finish();
            }
        });
        Button butH = findViewById(R.id.butHelp);
        butH.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse("https://blog.vendor.example/archives/1980"));
                startActivity(viewIntent);
            }
        });

        //заполняем Spinner видами сканировани
        spinScanMode = findViewById(R.id.spinScanMode);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.scanMode, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinScanMode.setAdapter(adapter);
        switchDbl=findViewById(R.id.switchDbl);
        switchOneSend=findViewById(R.id.switchOneSend);
        switchScanTV=findViewById(R.id.switchScanTV);
        switchRepeat=findViewById(R.id.switchRepeat);

        // This must run after every view field is assigned and the spinner has its adapter, or the
        // calls inside would hit null fields or an empty spinner.
        loadOptions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The two ids are tested separately, and every item is still passed to the superclass
        // afterwards.
        if (id == R.id.menu_install_api) {
            moduleInstall();
        }
        if (id == R.id.menu_test_api) {
            moduleTest();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Missing keys fall back to defaults: empty server, spinner position 0 and all switches off.
     * The mode is stored as a spinner position, so reordering the scanMode array changes what a
     * saved value selects.
     */
    public void loadOptions(){
        SharedPreferences sp = getSharedPreferences("options", MODE_PRIVATE);
        editServer.setText (sp.getString("server", ""));
        spinScanMode.setSelection(sp.getInt("mode", 0));
        switchDbl.setChecked(sp.getBoolean("dbl", false));
        switchOneSend.setChecked(sp.getBoolean("onesend", false));
        switchScanTV.setChecked(sp.getBoolean("scantv", false));
        switchRepeat.setChecked(sp.getBoolean("repeat", false));
    }
    public void saveOptions(){
        SharedPreferences sp = getSharedPreferences("options", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Surrounding spaces are removed before storing, e.g. " abc " becomes "abc".
        edit.putString("server",editServer.getText().toString().trim());
        edit.putInt("mode", spinScanMode.getSelectedItemPosition());
        edit.putBoolean("dbl", switchDbl.isChecked());
        edit.putBoolean("onesend", switchOneSend.isChecked());
        edit.putBoolean("scantv", switchScanTV.isChecked());
        edit.putBoolean("repeat", switchRepeat.isChecked());

        // apply updates the in-memory values at once and writes the file in the background,
        // without reporting failure.
        edit.apply();
    }

    //установка модулей google play services
    private void moduleInstall(){
        ModuleInstallClient moduleInstallClient = ModuleInstall.getClient(this);
        GmsBarcodeScanner scanner = GmsBarcodeScanning.getClient(this);
        // The request names the code scanner client as the API whose module should be downloaded.
        ModuleInstallRequest moduleInstallRequest = ModuleInstallRequest.newBuilder().addApi(scanner).build();

        moduleInstallClient.installModules(moduleInstallRequest)
                .addOnSuccessListener(response -> {
                    // Only the already-installed case shows a message; a successful new download
                    // gives no feedback here.
                    if (response.areModulesAlreadyInstalled()) { // Модули уже установлены при отправке запроса.
                        Toast.makeText(this, "Modules are already installed when the request is sent.", Toast.LENGTH_LONG).show();
                    }
                })
                .addOnFailureListener(e -> Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show()); // Модули не загружены.
    }
    //тестирование модулей
    private void moduleTest(){
        ModuleInstallClient moduleInstallClient = ModuleInstall.getClient(this);
        GmsBarcodeScanner scanner = GmsBarcodeScanning.getClient(this);

        // This only checks whether the module is present and does not start a download.
        moduleInstallClient.areModulesAvailable(scanner)
                .addOnSuccessListener(response -> {
                    if (response.areModulesAvailable()) {
                        Toast.makeText(this, "Modules are present on the device.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "Modules are not present on the device.", Toast.LENGTH_LONG).show();
                    }
                })
                .addOnFailureListener(e -> Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show());
    }
}
