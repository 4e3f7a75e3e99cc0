/*
 * Keeps a list of scanned barcode strings in a stack, with a text file under the app's files
 * directory as the lasting copy, and lets the user export, share or POST that list. The stored
 * "mode" preference picks one of three scan sources. Mode 0 is the ZXing intent, whose result
 * arrives in onActivityResult. Mode 1 is the ML Kit code scanner, which reports through its
 * success listener. Mode 2 is the device ScanManager, whose decode broadcasts reach mReceiver,
 * registered in onResume and unregistered in onPause. Every source ends in addBarCode, and
 * onResume rebuilds the stack from the file each time. Saving opens a document picker, and
 * onActivityResult then copies the text file, or a freshly written JSON file, into the chosen Uri.
 */
package ru.dorvevio.barcode;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.device.ScanManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.moduleinstall.ModuleInstall;
import com.google.android.gms.common.moduleinstall.ModuleInstallClient;
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner;
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class MainActivity extends AppCompatActivity
{
    private static final String DECODE_DATA_TAG = "barcode";
    private static final String BARCODE_TYPE_TAG = "barcodeType";
    private static final String BARCODE_LENGTH_TAG = "length";
    private static final String BARCODE_STRING_TAG = "barcode_string";
    private static final String DECODE_CAPTURE_IMAGE_SHOW = "scan_capture_image";
    private static final String DECODE_CAPTURE_IMAGE_KEY = "bitmapBytes";
    private static final String DECODE_OUTPUT_MODE= "decode_output_mode";
    private static final int DECODE_OUTPUT_MODE_INTENT = 0;
    private static final int DECODE_OUTPUT_MODE_FOCUS= 1;
    private static int DECODE_OUTPUT_MODE_CURRENT = DECODE_OUTPUT_MODE_FOCUS;
    private static final String DECODE_TRIGGER_MODE = "decode_trigger_mode";
    private static final String DECODE_TRIGGER_MODE_HOST = "HOST";
    private static final String DECODE_TRIGGER_MODE_CONTINUOUS = "CONTINUOUS";
    private static final String DECODE_TRIGGER_MODE_PAUSE = "PAUSE";
    private static String DECODE_TRIGGER_MODE_CURRENT = DECODE_TRIGGER_MODE_HOST;
    private static final String DECODE_ENABLE = "decode_enable";
    private static final String ACTION_CAPTURE_IMAGE = "scanner_capture_image_result";
    private static final String ACTION_DECODE = "android.intent.ACTION_DECODE_DATA";
    private static final String ACTION_DECODE_IMAGE_REQUEST = "action.scanner_capture_image";
    /**
     * When true, each decode broadcast makes the receiver send a capture-image request broadcast
     * before it handles the barcode.
     */
    private static boolean mScanCaptureImageShow = false;
    private String stServer = "";
    private TextView tvItogInfo;
    private TextView tvInfo;
    private TextView tvScanInfo;
    private Button butScan;
    /**
     * Read from the "mode" preference on every onResume. Any value other than 0, 1 or 2 shows no
     * scan button and registers no receiver.
     */
    private Integer scanMode = 0;//0=zxing, 1=ml, 2=scan
    private Integer scanW;
    private Integer scanH;
    /**
     * These four flags are reloaded from preferences in onResume. flagDbl rejects codes already in
     * the list. flagOneSend posts each new code on its own. flagScanTV lets a tap on the list
     * start a camera scan. flagRepeat relaunches the camera scan after each added code.
     */
    private Boolean flagDbl = false;
    private Boolean flagOneSend = false;
    private Boolean flagScanTV = false;
    private Boolean flagRepeat = false;

    /**
     * The top of the stack is the newest code. Its order matches the line order of fileNameKM
     * because loadOfFile pushes the lines in file order.
     */
    private final Stack<String> listKM = new Stack<String>();//хранилище марок
    /**
     * Both paths are set in onCreate and stay empty strings until then.
     */
    private String fileNameKM = "";
    private String fileNameJson = "";
    /**
     * Holds the Uri picked in the last save dialog. saveToFile resets it, and onActivityResult
     * fills it.
     */
    private Uri linkSave = null;
    /**
     * Created on the first send by either send method and shared by both. onDestroy stops it.
     */
    private RequestQueue queue;
    /**
     * Created on the first ML Kit scan that succeeds, then reused for every later beep. onDestroy
     * releases it.
     */
    private ToneGenerator toneGen;

    /**
     * These two request codes tell the save pickers apart in onActivityResult. Any other
     * successful result is handed to the ZXing parser.
     */
    private final int REQUEST_SAVE = 101;
    private final int REQUEST_SAVE_JSON = 102;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tvItogInfo = findViewById(R.id.tvItogInfo);
        tvScanInfo = findViewById(R.id.tvScanInfo);
        tvInfo = findViewById(R.id.tvInfo);
        // A tap on the list starts a scan only when the scantv preference is on and a camera mode
        // is selected. The flags are read at tap time, so they follow the latest onResume.
        tvInfo.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (flagScanTV)
                    if (scanMode.equals(0) || scanMode.equals(1)) runScan();
            }
        });

        butScan = findViewById(R.id.butScan);
        butScan.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) { runScan(); }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        scanW = (int) (metrics.widthPixels * 0.7);
        scanH = (int) (metrics.heightPixels * 0.7);

        try
        {
            // Failure here is swallowed. Later reads and writes of files in OutBox then fail
            // inside their own empty catch blocks, which leaves the list empty and unsaved.
            File dir = new File(getFilesDir()+"/OutBox");
            if(!dir.exists()) dir.mkdirs();
        }catch (Exception e) {}
        fileNameKM = getFilesDir()+"/OutBox/list-km.txt";
        fileNameJson = getFilesDir()+"/OutBox/list-km.json";

        // Asks for the camera at startup. runScanZ checks the permission again before every ZXing
        // scan.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }


    /**
     * Reloads the preferences on every resume, so changes made in the Options activity apply on
     * return. The in-memory list is then rebuilt from the file, which discards anything that never
     * reached the file.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        SharedPreferences pref = getSharedPreferences("options", Context.MODE_PRIVATE);
        stServer = pref.getString("server", "");
        scanMode = pref.getInt("mode", 0);
        flagDbl = pref.getBoolean("dbl", false);
        flagOneSend = pref.getBoolean("onesend", false);
        flagScanTV = pref.getBoolean("scantv", false);
        flagRepeat = pref.getBoolean("repeat", false);
        loadOfFile();
        refInfo();

        // Hides the scan info and the button first, then shows the button only in the camera modes
        // (0 and 1).
        tvScanInfo.setText("");
        tvScanInfo.setVisibility(View.GONE);
        butScan.setVisibility(View.GONE);
        if (scanMode.equals(0) || scanMode.equals(1)) butScan.setVisibility(View.VISIBLE);
        if (scanMode.equals(2))
        {
            // In scanner mode, a new ScanManager is created on every resume before the receiver is
            // registered. If initScan leaves mScanManager null, the next call registers nothing.
            initScan();
            registerReceiver(true);
        }
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        // Runs in every mode. If mScanManager is null it does nothing. Otherwise it stops decoding
        // and removes the receiver.
        registerReceiver(false);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (queue != null) queue.stop();
        if (toneGen != null) toneGen.release();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return true;
    }


    /**
     * Each id is tested on its own, and the result of the superclass call is returned even when
     * one of these items handled the tap.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.menu_save_to_file) saveToFile(false);
        if (id == R.id.menu_save_to_json) saveToFile(true);
        if (id == R.id.menu_send_to_server) sendToServer(false);
        if (id == R.id.menu_send_to_server_json) sendToServer(true);
        if (id == R.id.menu_send) sendDoc();
        if (id == R.id.menu_send_json) sendDocJson();
        if (id == R.id.menu_clear) clearList();
        if (id == R.id.menu_options) startActivity(new Intent().setClass(this, Options.class));
        if (id == R.id.menu_about) startActivity(new Intent().setClass(this, About.class));
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the count, then the codes newest first. Stack iteration runs from bottom to top, and
     * each code is put in front of the text. For example, pushes of A, B and C give "C\nB\nA\n".
     */
    private void refInfo()
    {
        String stCol = getString(R.string.stCount)+" "+listKM.size();
        tvItogInfo.setText(stCol);
        String stLast = "";
        for (String i : listKM) stLast = i+"\n"+stLast;
        tvInfo.setText(stLast);
    }

    /**
     * Handles two kinds of broadcast. A capture-image broadcast is only logged when its byte array
     * is null or empty. Any other action in the filter is treated as decoded data.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            LogI("onReceive , action:" + action);
            if (ACTION_CAPTURE_IMAGE.equals(action))
            {
                byte[] imagedata = intent.getByteArrayExtra(DECODE_CAPTURE_IMAGE_KEY);
                if (imagedata == null || imagedata.length <= 0) LogI("onReceive , ignore imagedata:" + imagedata);
            }
            else
            {
                byte[] barcode = intent.getByteArrayExtra(DECODE_DATA_TAG);
                int barcodeLen = intent.getIntExtra(BARCODE_LENGTH_TAG, 0);
                byte barcodeType = intent.getByteExtra(BARCODE_TYPE_TAG, (byte) 0);
                String barcodeStr = intent.getStringExtra(BARCODE_STRING_TAG);

                if (mScanCaptureImageShow) context.sendBroadcast(new Intent(ACTION_DECODE_IMAGE_REQUEST));
                LogI("barcode type:" + barcodeType);
                // A string is built from the raw bytes only when the reported length fits in the
                // array, so a bad length cannot make the String constructor throw. For example, a
                // 10-byte array with length 12 gives "".
                String barcodeText = (barcode != null && barcodeLen >= 0 && barcodeLen <= barcode.length)
                        ? new String(barcode, 0, barcodeLen) : "";
                String scanResult = " length："+barcodeLen+"\n"
                        +"barcode："+barcodeText+"\n"
                        +"bytesToHexString："+bytesToHexString(barcode)+"\n"
                        +"barcodeStr:"+barcodeStr;
                LogI(scanResult);
                // Only the scanner's string form is stored. The raw bytes, length and type are
                // only logged.
                if (barcodeStr != null) addBarCode(barcodeStr);

            }
        }
    };

    /**
     * Opens the device scanner if it is off. If opening fails, a dialog is shown but mScanManager
     * is kept, so the receiver is still registered. Any exception sets mScanManager to null, which
     * turns registerReceiver into a no-op, and shows the not-available message instead.
     */
    private void initScan()
    {
        try
        {
            mScanManager = new ScanManager();
            boolean stateOn = mScanManager.getScannerState();
            if (!stateOn)
            {
                boolean ret = mScanManager.openScanner();
                if (!ret)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Сканер НЕ включен !");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }catch (Exception e)
        {
            mScanManager = null;
            tvScanInfo.setVisibility(View.VISIBLE);
            tvScanInfo.setText(getString(R.string.stNotScan));
        }
    }

    /**
     * Set by initScan and null when scanner setup threw. Both branches of registerReceiver depend
     * on it.
     */
    ScanManager mScanManager = null;

    /**
     * With on=true, listens for the broadcast action set in the scanner's properties, or
     * ACTION_DECODE when none is set, plus the capture-image action. With on=false, stops decoding
     * and unregisters.
     */
    private void registerReceiver(boolean on)
    {
        if(on && mScanManager !=null)
        {
            IntentFilter filter = new IntentFilter();
            // scanner property ids; the first one holds the broadcast action name
            int []idbuf = new int[]{200000, 200002};
            String []value_buf = mScanManager.getParameterString(idbuf);
            // Falls back to the default action when the property array is null, or when its first
            // entry is null or empty.
            if (value_buf!=null&&value_buf[0]!=null&&!value_buf[0].equals(""))
                filter.addAction(value_buf[0]);
            else filter.addAction(ACTION_DECODE);
            filter.addAction(ACTION_CAPTURE_IMAGE);
            registerReceiver(mReceiver, filter);
        }else if (mScanManager != null)
        {
            mScanManager.stopDecode();
            // the receiver is not registered when the scan mode was changed away from the scanner
            try { unregisterReceiver(mReceiver); } catch (IllegalArgumentException e) {}
        }
    }

    /**
     * Returns null, not "", for a null or empty array, so the log then shows "null". Each byte is
     * masked with 0xFF to avoid a sign-extended value and padded to two digits. For example, byte
     * -1 gives "ff" and byte 10 gives "0a".
     */
    public static String bytesToHexString(byte[] src)
    {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) return null;
        for (int i = 0; i < src.length; i++)
        {
            String stHex = Integer.toHexString(src[i] & 0xFF);
            if (stHex.length() < 2) stringBuilder.append(0);
            stringBuilder.append(stHex);
        }
        return stringBuilder.toString();
    }

    private void LogI(String msg)
    {
        Log.i("MarkSkan", msg);
    }

    /**
     * Clears the stack first so that repeated resumes do not duplicate entries. A missing file
     * throws FileNotFoundException, an IOException, so the list stays empty.
     */
    private void loadOfFile()
    {
        listKM.clear();
        try
        {
            BufferedReader reader = new BufferedReader(new FileReader(fileNameKM));
            String line = null;
            while ((line = reader.readLine()) != null) listKM.push(line);
            reader.close();
        } catch (IOException ex) {}
    }

    /**
     * Reads the file, not the stack, and joins the lines with CRLF. If the file cannot be read, it
     * returns an empty string.
     */
    private String getListTxt()
    {
        String stBufTxt = "";
        try
        {
            BufferedReader reader = new BufferedReader(new FileReader(fileNameKM));
            String line = null;
            while ((line = reader.readLine()) != null) stBufTxt += line + "\r\n";
            reader.close();
        } catch (IOException ex) {}
        return stBufTxt;
    }

    /**
     * Returns the file's lines as a pretty-printed JSON array of strings. A missing or unreadable
     * file gives an empty array.
     */
    private String getListJson()
    {
        List<String> listJson = new ArrayList<String>();
        try
        {
            BufferedReader reader = new BufferedReader(new FileReader(fileNameKM));
            String line = null;
            while ((line = reader.readLine()) != null) listJson.add(line);
            reader.close();
        } catch (IOException ex) {}
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(listJson);
    }

    // очистить коллекцию
    private void clearList()
    {
        // On confirm, the file is truncated before the stack is cleared. If the write throws, the
        // stack and the display are left as they were, so they still match the file.
        AlertDialog.Builder ad = new AlertDialog.Builder(MainActivity.this);
        ad.setTitle(getString(R.string.stClearKM));
        ad.setMessage(getString(R.string.stMesClear));
        ad.setCancelable(true);

        ad.setPositiveButton(getString(R.string.stOk), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int arg1)
            {
                try
                {
                    FileWriter fw = new FileWriter(fileNameKM, false);
                    fw.write("");
                    fw.close();
                    listKM.clear();
                    refInfo();
                } catch (IOException ex) { }
            }
        });
        ad.setNegativeButton(getString(R.string.stCancel), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int arg1)
            {
                dialog.cancel();
            }
        });
        ad.show();
    }

    /**
     * Rebuilds the JSON file from the text file on each call, so every export and share first
     * calls this to get the current list.
     */
    private void writeJson()
    {
        String stBufJson = getListJson();
        try
        {
            FileWriter fw = new FileWriter(fileNameJson, false);
            fw.write(stBufJson);
            fw.close();
        } catch (IOException ex) {}
    }

    /**
     * Builds a file-name suffix with a leading hyphen, then the year, month and day, then hours,
     * minutes and seconds with no separators. Names made this way sort by creation time.
     */
    private String timeStr()
    {
        Calendar calendar = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("-yyyy-MM-dd-HHmmss");
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Only opens the system create-document picker. The request code records which format to
     * write, and the actual copy happens in onActivityResult.
     */
    private void saveToFile(Boolean flagJson)
    {
        linkSave = null;
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/txt");
        if (flagJson)
        {
            intent.putExtra(Intent.EXTRA_TITLE, "list-barcode" + timeStr() + ".json");
            startActivityForResult(intent, REQUEST_SAVE_JSON);
        }
        else
        {
            intent.putExtra(Intent.EXTRA_TITLE, "list-barcode" + timeStr() + ".txt");
            startActivityForResult(intent, REQUEST_SAVE);
        }
    }

    @SuppressLint("WrongConstant")
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        // The two save codes are checked before the generic branch, so a save result is never
        // passed to the ZXing parser. A cancelled result of any kind falls through to the
        // superclass.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SAVE)
        {
            if(data!=null)
            {
                linkSave = data.getData();
                int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                // Takes a lasting grant on the picked Uri, then copies the text file into it. Any
                // failure is only logged.
                getContentResolver().takePersistableUriPermission(linkSave, flags);
                Log.i("Excel Uri: ", linkSave.toString());
                Log.i("Excel Uri: ", linkSave.getEncodedPath());
                try
                {
                    copyFileUri(fileNameKM, linkSave);
                } catch (Exception e) { Log.i("Excel Uri: ", e.getMessage()); }
            }
        }
        else if (resultCode == RESULT_OK && requestCode == REQUEST_SAVE_JSON)
        {
            if(data!=null)
            {
                linkSave = data.getData();
                int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                getContentResolver().takePersistableUriPermission(linkSave, flags);
                Log.i("Excel Uri: ", linkSave.toString());
                Log.i("Excel Uri: ", linkSave.getEncodedPath());
                try
                {
                    // Writes the JSON file right before the copy so it matches the current text
                    // file.
                    writeJson();
                    copyFileUri(fileNameJson, linkSave);
                } catch (Exception e) { Log.i("Excel Uri: ", e.getMessage()); }
            }
        }
        else if (resultCode == RESULT_OK)
        {
            // The ZXing parser returns null for request codes other than its own, so unrelated OK
            // results are ignored. A null content, meaning no barcode, adds nothing.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null)
            {
                String contents = result.getContents();
                if (contents != null) addBarCode(contents);
            }
        }
        else super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the target in "w" mode and copies in 8 KB chunks until read returns -1.
     * Try-with-resources closes all three resources even on failure. Exceptions go to the caller,
     * which logs them.
     */
    private void copyFileUri(String src, Uri dest) throws IOException
    {
        try (InputStream is = new FileInputStream(src);
             ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(dest, "w");
             OutputStream os = new FileOutputStream(parcelFileDescriptor.getFileDescriptor()))
        {
            byte buf[] = new byte[8192];
            int len = -1;
            while ((len = is.read(buf)) > 0)
            {
                os.write(buf, 0, len);
                Log.i("REP", String.valueOf(len));
            }
            os.flush();
        }
    }

    /**
     * Shares the text file through FileProvider under the package's authority. If the file is
     * missing, a toast is shown but the chooser still opens with no attachment.
     */
    private void sendDoc()
    {
        Log.i("SendFile", "Start");
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (fileNameKM != null)
        {
            File file = new File(fileNameKM);
            if (file.exists())
            {
                Uri uri = FileProvider.getUriForFile(MainActivity.this, "ru.dorvevio.barcode", file);
                emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
            }
            else Toast.makeText(MainActivity.this, getString(R.string.stMesError), Toast.LENGTH_LONG).show();
        }
        startActivity(Intent.createChooser(emailIntent, getString(R.string.stMesSend)));
    }

    private void sendDocJson()
    {
        // Writes the JSON first, so the file exists whenever that write succeeds.
        writeJson();
        Log.i("SendFile", "Start");
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (fileNameJson != null)
        {
            File file = new File(fileNameJson);
            if (file.exists())
            {
                Uri uri = FileProvider.getUriForFile(MainActivity.this, "ru.dorvevio.barcode", file);
                emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
            }
            else Toast.makeText(MainActivity.this, getString(R.string.stMesError), Toast.LENGTH_LONG).show();
        }
        startActivity(Intent.createChooser(emailIntent, getString(R.string.stMesSend)));
    }

    /**
     * POSTs the whole list as one form field to the stored server URL. The response body is not
     * read. Success and failure only show the matching dialog layout.
     */
    private void sendToServer(Boolean flagJson)
    {
        StringRequest request = new StringRequest(Request.Method.POST, stServer,
                new com.android.volley.Response.Listener<String>()
                {
                    public void onResponse(String response)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                        builder.setView(getLayoutInflater().inflate(R.layout.dialog_ok, null));

                        builder.setTitle("Сообщение").setPositiveButton("OK", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });

                        builder.create().show();
                        return;
                    }
                },
                new com.android.volley.Response.ErrorListener()
                {
                    public void onErrorResponse(VolleyError error)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setView(getLayoutInflater().inflate(R.layout.dialog_error, null));

                        builder.setTitle("Ошибка !!!").setPositiveButton("OK", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });

                        builder.create().show();
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the request body, so the file is read at
                // send time, not when the menu item is tapped.
                if(flagJson) params.put("list-json", getListJson());
                else params.put("list-txt", getListTxt());
                return params;
            }
        };
        // Created lazily and shared with sendOneCodeToServer.
        if (queue == null) queue = Volley.newRequestQueue(MainActivity.this);
        queue.add(request);
    }

    /**
     * Posts one code in the "one-barcode" field. The response and any error are both dropped, so a
     * failed send leaves no trace and is not retried.
     */
    private void sendOneCodeToServer(String mark)
    {
        StringRequest request = new StringRequest(Request.Method.POST, stServer,
                new com.android.volley.Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String s)
                    {
                        return;
                    }
                },
                new com.android.volley.Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError volleyError)
                    {
                        return;
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("one-barcode", mark);
                return params;
            }
        };
        if (queue == null) queue = Volley.newRequestQueue(MainActivity.this);
        queue.add(request);
    }

    private void addBarCode(String barCode)
    {
        // Stack.search returns -1 when the code is absent and a 1-based depth from the top
        // otherwise, so >= 0 means "already present". For example, with A, B, C pushed,
        // search("A") is 3 and search("D") is -1. The check runs only when duplicates are off.
        if((flagDbl)&&(listKM.search(barCode)>=0)) Toast.makeText(this, getString(R.string.stDblInfo), Toast.LENGTH_LONG).show();
        else
        {
            // The code is pushed first and then appended to the file with CRLF. If the write
            // fails, the code stays only in memory until the next onResume reloads the list from
            // the file.
            listKM.push(barCode);
            try
            {
                FileWriter fw = new FileWriter(fileNameKM, true);
                fw.write(barCode + "\r\n");
                fw.flush();
                fw.close();
            }catch (IOException ex) {}
            // The single code is sent only when a server URL is set.
            if (flagOneSend)
                if (!stServer.equalsIgnoreCase(""))
                    sendOneCodeToServer(barCode);
            refInfo();
            // In the camera modes, the next scan starts 1000 ms later through tvInfo's handler.
            // Scanner mode is left to the device trigger.
            if (flagRepeat)
                if ((scanMode.equals(0) || scanMode.equals(1)))
                {
                    tvInfo.postDelayed(this::runScan, 1000);
                }
        }
    }

    // сканируем код
    protected void runScan()
    {
        // Mode 2 and any other value do nothing here, because the device scanner is started by its
        // own trigger.
        if(scanMode.equals(0)) runScanZ();
        if(scanMode.equals(1)) runScanML();
    }

    protected void runScanZ()
    {
        try
        {
            // If the camera is not granted, this only asks for it and starts no scan, so the user
            // must start another scan after granting.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA);
            else
            {
                // Sets the ZXing capture options: frame size, result display time and prompt, with
                // any code type allowed. The result comes back through onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.addExtra("SCAN_WIDTH", 800);
                integrator.addExtra("SCAN_HEIGHT", 300);
                integrator.addExtra("RESULT_DISPLAY_DURATION_MS", 1000L);
                integrator.addExtra("PROMPT_MESSAGE", "Scan");
                integrator.initiateScan(IntentIntegrator.ALL_CODE_TYPES);
            }
        }catch (Exception e){ Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show(); }
    }

    /**
     * Request code shared by both camera-permission requests.
     */
    final int REQUEST_CAMERA = 70;

    protected void runScanML()
    {
        // Uses the Google code scanner for all formats with auto zoom. It needs no camera
        // permission from this activity.
        GmsBarcodeScannerOptions options = new GmsBarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
                .enableAutoZoom()
                .build();

        GmsBarcodeScanner scanner = GmsBarcodeScanning.getClient(this, options);

        scanner.startScan()
                .addOnSuccessListener(barcode -> {
                    // Stores the raw value, then plays a 200 ms alert tone on the alarm stream.
                    String result = barcode.getRawValue();
                    addBarCode(result);
                    if (toneGen == null) toneGen = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
                    toneGen.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 200);
                })
                .addOnCanceledListener(() -> {
                    // Task canceled
                })
                .addOnFailureListener(e -> {
                    // Any failure shows its message and then asks for the scanner module to be
                    // installed, so a later scan can succeed once it is present.
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                    moduleInstall();
                });
    }

    private void moduleInstall()
    {
        // Requests the optional Play services module behind the code scanner. A success toast
        // appears only when the module was already installed, and a failure shows its message.
        ModuleInstallClient moduleInstallClient = ModuleInstall.getClient(this);
        GmsBarcodeScanner gmsBarcodeScanner = GmsBarcodeScanning.getClient(this);
        ModuleInstallRequest moduleInstallRequest = ModuleInstallRequest.newBuilder()
                .addApi(gmsBarcodeScanner)
                .build();
        moduleInstallClient
                .installModules(moduleInstallRequest)
                .addOnSuccessListener(response -> {
                    if (response.areModulesAlreadyInstalled())
                        Toast.makeText(this, "Modules are already installed when the request is sent.", Toast.LENGTH_LONG).show();
                })
                .addOnFailureListener(e -> {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                });
    }
}
