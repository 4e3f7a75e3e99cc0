/*
 * Gives typed access to the error dialog layout: a LinearLayout root with one text view. The
 * inflate overloads build the tree and hand it to bind. bind builds the instance only if the text
 * view is found, and otherwise throws with the missing resource name.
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
 * Binding for {@code /res/layout/dialog_error.xml} logical screen.
 */
public final class DialogErrorBinding implements ViewBinding {
    /**
     * bind casts the given view to LinearLayout, so the layout root must be that type or binding
     * fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogTextView;

    private DialogErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogTextView) {
        this.rootView = rootView;
        this.dialogTextView = dialogTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no container layout parameters and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogErrorBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent only shapes the root's layout parameters. addView runs only when requested
        // and then needs a non-null parent.
        var view = inflater.inflate(R.layout.dialog_error, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogErrorBinding bind(@NonNull View view) {

        // There is a single required child, so id can be a constant here.
        final var id = R.id.dialogTextView;
        final var dialogTextView = (TextView) ViewBindings.findChildViewById(view, id);
        if (dialogTextView == null) {
            // This runs only when the lookup returns null. getResourceName turns the integer ID
            // into its full resource name for the message.
            final var missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new DialogErrorBinding((LinearLayout) view, dialogTextView);
    }
}
