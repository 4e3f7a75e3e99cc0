/*
 * Gives typed access to the activity_main_3 layout: two buttons, a LinearLayout and three text
 * views under a ConstraintLayout root. Both inflate overloads route through bind, which is the
 * only place an instance is built. bind resolves the six children one by one and returns a binding
 * only if all are found. Otherwise it throws with the resource name of the first ID that could not
 * be resolved, so the public fields of any instance are always non-null.
 */
package ru.dorvevio.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dorvevio.barcode.R;

/**
 * Binding for {@code /res/layout/activity_main_3.xml} logical screen.
 */
public final class ActivityMain3Binding implements ViewBinding {
    /**
     * bind casts the given view to ConstraintLayout, so a layout with any other root type fails
     * with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button butScan;

    @NonNull
    public final Button butScan2;

    /**
     * Holds whatever view carries R.id.layoutAll, cast to LinearLayout, so that view must be a
     * LinearLayout or a subclass of it.
     */
    @NonNull
    public final LinearLayout layoutAll;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvItogInfo;

    @NonNull
    public final TextView tvScanInfo;

    private ActivityMain3Binding(
        @NonNull ConstraintLayout rootView,
        @NonNull Button butScan,
        @NonNull Button butScan2,
        @NonNull LinearLayout layoutAll,
        @NonNull TextView tvInfo,
        @NonNull TextView tvItogInfo,
        @NonNull TextView tvScanInfo
    ) {
        this.rootView = rootView;
        this.butScan = butScan;
        this.butScan2 = butScan2;
        this.layoutAll = layoutAll;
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
    public static ActivityMain3Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no container-derived layout parameters and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMain3Binding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent is used only to build the root's layout parameters. attachToParent then
        // decides whether addView runs, and it needs a non-null parent when it does.
        var view = inflater.inflate(R.layout.activity_main_3, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityMain3Binding bind(@NonNull View view) {
        int id;
        // Because id is assigned just before each lookup, a break out of this block always leaves
        // id at the ID that failed.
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

            // This lookup happens after both buttons. If both buttons are present but layoutAll is
            // missing, the text views are never searched for.
            id = R.id.layoutAll;
            var layoutAll = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (layoutAll == null) {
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

            // This is reached only when all six lookups succeeded, so no constructor argument is
            // null.
            return new ActivityMain3Binding(
                (ConstraintLayout) view, butScan, butScan2, layoutAll, tvInfo, tvItogInfo,
                tvScanInfo);
        }

        // If tvInfo is the first child not found, id equals R.id.tvInfo here, and getResourceName
        // gives its full name for the message.
        var missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
