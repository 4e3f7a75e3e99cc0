/*
 * Gives typed access to the options layout: two buttons, an edit field, a spinner, four AppCompat
 * switches and two text views under a ScrollView root. Either inflate overload builds the tree and
 * passes it to bind. bind looks up the ten children in the same order as the fields and stops at
 * the first one that is missing. An instance is created only when all ten are found, so a caller
 * holding a binding can use every field without null checks. The failure path throws with the
 * resource name of the missing ID.
 */
package ru.dorvevio.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dorvevio.barcode.R;

/**
 * Binding for {@code /res/layout/activity_options.xml} logical screen.
 */
public final class ActivityOptionsBinding implements ViewBinding {
    /**
     * bind casts the given view to ScrollView, so the layout root must be that type or binding
     * fails with ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button butHelp;

    @NonNull
    public final Button butSave;

    @NonNull
    public final EditText editTextServer;

    @NonNull
    public final Spinner spinScanMode;

    /**
     * The four switch fields use the AppCompat SwitchCompat type. Each matching view in the layout
     * must be a SwitchCompat or a subclass of it, or the cast in bind throws ClassCastException.
     */
    @NonNull
    public final SwitchCompat switchDbl;

    @NonNull
    public final SwitchCompat switchOneSend;

    @NonNull
    public final SwitchCompat switchRepeat;

    @NonNull
    public final SwitchCompat switchScanTV;

    @NonNull
    public final TextView textScanMode;

    @NonNull
    public final TextView textViewServer;

    private ActivityOptionsBinding(
        @NonNull ScrollView rootView,
        @NonNull Button butHelp,
        @NonNull Button butSave,
        @NonNull EditText editTextServer,
        @NonNull Spinner spinScanMode,
        @NonNull SwitchCompat switchDbl,
        @NonNull SwitchCompat switchOneSend,
        @NonNull SwitchCompat switchRepeat,
        @NonNull SwitchCompat switchScanTV,
        @NonNull TextView textScanMode,
        @NonNull TextView textViewServer
    ) {
        this.rootView = rootView;
        this.butHelp = butHelp;
        this.butSave = butSave;
        this.editTextServer = editTextServer;
        this.spinScanMode = spinScanMode;
        this.switchDbl = switchDbl;
        this.switchOneSend = switchOneSend;
        this.switchRepeat = switchRepeat;
        this.switchScanTV = switchScanTV;
        this.textScanMode = textScanMode;
        this.textViewServer = textViewServer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no container-derived layout parameters and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOptionsBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent only shapes the root's layout parameters, because attachToRoot is always
        // false. The addView below runs only when attachToParent is true, and it needs a non-null
        // parent then.
        var view = inflater.inflate(R.layout.activity_options, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityOptionsBinding bind(@NonNull View view) {
        int id;
        // id is reassigned just before each of the ten lookups, so whichever lookup breaks out
        // leaves its own ID behind for the error message.
        missingId:
        {
            id = R.id.butHelp;
            var butHelp = (Button) ViewBindings.findChildViewById(view, id);
            if (butHelp == null) {
                break missingId;
            }

            id = R.id.butSave;
            var butSave = (Button) ViewBindings.findChildViewById(view, id);
            if (butSave == null) {
                break missingId;
            }

            // The cast to EditText requires the view with this ID to be an EditText or a subclass
            // of it.
            id = R.id.editTextServer;
            var editTextServer = (EditText) ViewBindings.findChildViewById(view, id);
            if (editTextServer == null) {
                break missingId;
            }

            // The cast to Spinner requires the view with this ID to be a Spinner or a subclass of
            // it.
            id = R.id.spinScanMode;
            var spinScanMode = (Spinner) ViewBindings.findChildViewById(view, id);
            if (spinScanMode == null) {
                break missingId;
            }

            // The switch lookups run in order: switchDbl, switchOneSend, switchRepeat, then
            // switchScanTV. A missing earlier switch keeps the later ones from being checked.
            id = R.id.switchDbl;
            var switchDbl = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchDbl == null) {
                break missingId;
            }

            id = R.id.switchOneSend;
            var switchOneSend = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchOneSend == null) {
                break missingId;
            }

            id = R.id.switchRepeat;
            var switchRepeat = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchRepeat == null) {
                break missingId;
            }

            id = R.id.switchScanTV;
            var switchScanTV = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchScanTV == null) {
                break missingId;
            }

            id = R.id.textScanMode;
            var textScanMode = (TextView) ViewBindings.findChildViewById(view, id);
            if (textScanMode == null) {
                break missingId;
            }

            // This is the last lookup. Passing it means all ten children were found.
            id = R.id.textViewServer;
            var textViewServer = (TextView) ViewBindings.findChildViewById(view, id);
            if (textViewServer == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order, which matches the field
            // order. Two views of the same type swapped here would compile but bind to the wrong
            // fields.
            return new ActivityOptionsBinding(
                (ScrollView) view, butHelp, butSave, editTextServer, spinScanMode, switchDbl,
                switchOneSend, switchRepeat, switchScanTV, textScanMode, textViewServer);
        }

        // If switchRepeat and textScanMode are both missing, the search stops at switchRepeat, so
        // id is R.id.switchRepeat and only that name is reported.
        var missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
