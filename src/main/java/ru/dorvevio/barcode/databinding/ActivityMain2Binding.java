/*
 * Gives typed access to the activity_main_2 layout: two buttons and three text views under a
 * ConstraintLayout root. inflate creates the tree, optionally adds it to a parent, and always
 * delegates to bind. bind looks up the five children in a fixed order and builds the instance only
 * when all of them are present. Otherwise it throws with the resource name of the first missing
 * ID, so any binding that is returned has all fields set.
 */
package ru.dorvevio.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dorvevio.barcode.R;

/**
 * Binding for {@code /res/layout/activity_main_2.xml} logical screen.
 */
public final class ActivityMain2Binding implements ViewBinding {
    /**
     * bind casts the given view to ConstraintLayout, so the layout root must be that type or
     * binding fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button butScan;

    @NonNull
    public final Button butScan2;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvItogInfo;

    @NonNull
    public final TextView tvScanInfo;

    private ActivityMain2Binding(
        @NonNull ConstraintLayout rootView,
        @NonNull Button butScan,
        @NonNull Button butScan2,
        @NonNull TextView tvInfo,
        @NonNull TextView tvItogInfo,
        @NonNull TextView tvScanInfo
    ) {
        this.rootView = rootView;
        this.butScan = butScan;
        this.butScan2 = butScan2;
        this.tvInfo = tvInfo;
        this.tvItogInfo = tvItogInfo;
        this.tvScanInfo = tvScanInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout parameters and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMain2Binding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is always false here, so the parent only shapes the root's layout
        // parameters. Adding the view happens below, and only when asked. That call needs a
        // non-null parent.
        var view = inflater.inflate(R.layout.activity_main_2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityMain2Binding bind(@NonNull View view) {
        int id;
        // The lookups run in field order, and id is reassigned before each one, so whichever
        // lookup breaks out leaves its own ID in id for the error message.
        missingId:
        {
            id = R.id.butScan;
            var butScan = (Button) ViewBindings.findChildViewById(view, id);
            if (butScan == null) {
                break missingId;
            }

            id = R.id.butScan2;
            var butScan2 = (Button) ViewBindings.findChildViewById(view, id);
            if (butScan2 == null) {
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

            // This is reached only when all five lookups returned non-null views.
            return new ActivityMain2Binding(
                (ConstraintLayout) view, butScan, butScan2, tvInfo, tvItogInfo, tvScanInfo);
        }

        // If tvItogInfo is absent, the three earlier lookups succeed, id holds R.id.tvItogInfo,
        // and tvScanInfo is never searched for. The exception names only that first missing view.
        var missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
