/*
 * Shows an about screen with the app name, a version label and the installed version name, plus
 * two buttons. Each button passes a web address to whatever app handles ACTION_VIEW. The
 * new-version button also closes the screen; the help button leaves it open.
 */
package ru.dorvevio.barcode;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class About extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView tv = findViewById(R.id.textAbout);
        // The version part comes from getVersionName, so if that lookup fails the text shows the
        // label with no version after it.
        tv.setText(getString(R.string.app_name) + "\n" + getString(R.string.stVer)
                + " " + getVersionName()
                + "\nCopyright 2024, 2025 Иван Петров\nE-mail: author@mail.example\n");
        //кнопки
        Button butNV = findViewById(R.id.butNewVer);
        butNV.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent viewIntent = new Intent("android.intent.action.VIEW");
                    viewIntent.setData(Uri.parse("https://www.rustore.ru/catalog/app/ru.dorvevio.barcode"));
                    startActivity(viewIntent);
                    finish();
                }
                catch (Exception e) {}
                // This finish runs after the try, so the screen closes whether or not
                // startActivity threw; a failed launch is swallowed silently.
                finish();
            }
        });
        Button butH = findViewById(R.id.butHelp);
        butH.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse("https://blog.vendor.example/archives/1980"));
                startActivity(viewIntent);
            }
        });
    }

    //Возвращает имя версии приложения или пустую строку при ошибке
    private String getVersionName() {
        String vn="";
        // Flags 0 ask only for the basic package record; any exception leaves vn at its initial
        // value.
        try {PackageInfo packInfo=getPackageManager().getPackageInfo(getPackageName(),0);
            vn=packInfo.versionName;
        } catch (Exception e) {}
        return vn;
    }

}
