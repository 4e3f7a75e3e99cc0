/*
 * Gives typed access to the main layout: a LinearLayout root holding a button, a ScrollView and
 * three text views. The inflate overloads create the tree and always end in bind. bind finds the
 * five children in a fixed order and builds the instance only when every one is present. A missing
 * child ends the search at once and raises an exception naming that ID, so any returned binding
 * has non-null fields.
 */
package ru.dorvevio.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dorvevio.barcode.R;

/**
 * Binding for {@code /res/layout/activity_main.xml} logical screen.
 */
public final class ActivityMainBinding implements ViewBinding {

    /**
     * bind casts the given view to LinearLayout, so the layout root must be that type or binding
     * fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button butScan;

    /**
     * This is the view with R.id.hscrollV, cast to ScrollView, so that view must be a ScrollView
     * or a subclass of it.
     */
    @NonNull
    public final ScrollView hscrollV;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvItogInfo;

    @NonNull
    public final TextView tvScanInfo;

    private ActivityMainBinding(
        @NonNull LinearLayout rootView,
        @NonNull Button butScan,
        @NonNull ScrollView hscrollV,
        @NonNull TextView tvInfo,
        @NonNull TextView tvItogInfo,
        @NonNull TextView tvScanInfo
    ) {
        this.rootView = rootView;
        this.butScan = butScan;
        this.hscrollV = hscrollV;
        this.tvInfo = tvInfo;
        this.tvItogInfo = tvItogInfo;
        this.tvScanInfo = tvScanInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root gets no container layout parameters and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent only shapes the root's layout parameters. Attaching happens below, when
        // attachToParent is true, and a null parent then throws NullPointerException at addView.
        var view = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        int id;
        // Each lookup sets id first, so a break leaves id at the ID that was not found, and the
        // lookups after it are skipped.
        missingId:
        {
            id = R.id.butScan;
            var butScan = (Button) ViewBindings.findChildViewById(view, id);
            if (butScan == null) {
                break missingId;
            }

            id = R.id.hscrollV;
            var hscrollV = (ScrollView) ViewBindings.findChildViewById(view, id);
            if (hscrollV == null) {
                break missingId;
            }

            id = R.id.tvInfo;
            var tvInfo = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tvItogInfo;
            var tvItogInfo = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvItogInfo == null) {
                break missingId;
            }

            id = R.id.tvScanInfo;
            var tvScanInfo = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvScanInfo == null) {
                break missingId;
            }

            // This is reached only after all five lookups returned non-null views.
            return new ActivityMainBinding(
                (LinearLayout) view, butScan, hscrollV, tvInfo, tvItogInfo, tvScanInfo);
        }

        // If butScan is found but hscrollV is not, id is R.id.hscrollV, the three text views are
        // never looked up, and the message names hscrollV alone.
        var missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
