/*
 * Gives typed access to the views of the about layout so callers need no lookups of their own.
 * Both inflate overloads create the layout and pass it to bind. bind finds each required child by
 * ID and builds the instance, and it can also be called on a view tree inflated elsewhere. An
 * instance is created only when every required child is found, so its public view fields are never
 * null.
 */
package ru.dorvevio.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dorvevio.barcode.R;

/**
 * Binding for {@code /res/layout/activity_about.xml} logical screen.
 */
public final class ActivityAboutBinding implements ViewBinding {
    /**
     * Root of the bound tree. bind casts the given view to ScrollView, so a layout with any other
     * root type fails with ClassCastException instead of producing a binding.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button butHelp;

    @NonNull
    public final Button butNewVer;

    @NonNull
    public final TextView textAbout;

    private ActivityAboutBinding(
        @NonNull ScrollView rootView,
        @NonNull Button butHelp,
        @NonNull Button butNewVer,
        @NonNull TextView textAbout
    ) {
        this.rootView = rootView;
        this.butHelp = butHelp;
        this.butNewVer = butNewVer;
        this.textAbout = textAbout;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent is passed only so the root's layout parameters are built for it. Attaching is
        // always left to the explicit addView below, so attachToParent true with a null parent
        // throws NullPointerException there.
        var view = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View view) {
        int id;
        // Each lookup sets id before searching, so a break leaves id holding exactly the ID that
        // was not found. The lookups stop at the first missing child.
        missingId:
        {
            id = R.id.butHelp;
            var butHelp = (Button) ViewBindings.findChildViewById(view, id);
            if (butHelp == null) {
                break missingId;
            }

            id = R.id.butNewVer;
            var butNewVer = (Button) ViewBindings.findChildViewById(view, id);
            if (butNewVer == null) {
                break missingId;
            }

            id = R.id.textAbout;
            var textAbout = (TextView) ViewBindings.findChildViewById(view, id);
            if (textAbout == null) {
                break missingId;
            }

            return new ActivityAboutBinding((ScrollView) view, butHelp, butNewVer, textAbout);
        }

        // If butHelp and butNewVer are found but textAbout is not, id is still R.id.textAbout, and
        // its resource name goes into the message. This local does not clash with the label,
        // because labels have their own namespace.
        var missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
