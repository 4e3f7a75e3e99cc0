/*
 * Gives typed access to the OK dialog layout: a LinearLayout root holding one text view. inflate
 * creates the tree, optionally adds it to a parent, and passes it to bind. bind returns a binding
 * only when the text view is present, and otherwise throws naming the missing ID.
 */
package ru.dorvevio.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dorvevio.barcode.R;

/**
 * Binding for {@code /res/layout/dialog_ok.xml} logical screen.
 */
public final class DialogOkBinding implements ViewBinding {
    /**
     * bind casts the given view to LinearLayout, so the layout root must be that type or binding
     * fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogTextView;

    private DialogOkBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogTextView) {
        this.rootView = rootView;
        this.dialogTextView = dialogTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOkBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no container layout parameters and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOkBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is always false, so the parent only affects the root's layout parameters.
        // Attaching happens below, and only with a non-null parent.
        var view = inflater.inflate(R.layout.dialog_ok, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogOkBinding bind(@NonNull View view) {

        // This binding looks up the same R.id.dialogTextView as the error dialog binding, but
        // inside its own inflated tree.
        final var id = R.id.dialogTextView;
        final var dialogTextView = (TextView) ViewBindings.findChildViewById(view, id);
        if (dialogTextView == null) {
            // This is reached only when the lookup returns null. The integer ID is turned into a
            // readable resource name for the exception.
            final var missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new DialogOkBinding((LinearLayout) view, dialogTextView);
    }
}
