/*
 * Binds the header_poetry_author layout to typed fields for its description, dynasty, name and
 * works-count views. Inflating builds the tree unattached, optionally adds it to the parent, then
 * hands the root to bind, which finds each child by id and wraps them with the LinearLayout root
 * in an immutable binding. If any child is absent, bind throws a NullPointerException naming that
 * id. Callers use the public final fields for the children, and getRoot or getRootLayout for the
 * root.
 */
package com.midato.wenhuahutong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.R;

import me.chensir.expandabletextview.ExpandableTextView;

public final class HeaderPoetryAuthorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ExpandableTextView descText;

    @NonNull
    public final TextView dynastyText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView worksCountText;

    /**
     * Private, so instances come only from bind, after every child has been found non-null.
     */
    private HeaderPoetryAuthorBinding(@NonNull LinearLayout rootLayout, @NonNull ExpandableTextView descText,
            @NonNull TextView dynastyText, @NonNull TextView nameText, @NonNull TextView worksCountText) {
        this.rootLayout = rootLayout;
        this.descText = descText;
        this.dynastyText = dynastyText;
        this.nameText = nameText;
        this.worksCountText = worksCountText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Inflating with attachToParent false makes inflate return the layout's own root, not the
     * parent, while the parent still supplies layout params; the view is then added by hand when
     * requested, so bind always receives the correct root.
     */
    @NonNull
    public static HeaderPoetryAuthorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.header_poetry_author, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderPoetryAuthorBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each step sets id before its lookup, so on break id holds exactly the view that failed;
        // for example, if dynasty_tv is absent the error names dynasty_tv and the name and
        // works-count lookups never run.
        missingId: {
            id = R.id.desc_tv;
            ExpandableTextView descText = rootView.findViewById(id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.dynasty_tv;
            TextView dynastyText = rootView.findViewById(id);
            if (dynastyText == null) {
                break missingId;
            }

            id = R.id.name_tv;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.works_count_tv;
            TextView worksCountText = rootView.findViewById(id);
            if (worksCountText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type fails
            // here with a ClassCastException.
            return new HeaderPoetryAuthorBinding((LinearLayout) rootView, descText, dynastyText, nameText,
                    worksCountText);
        }
        // getResourceName turns the numeric id back into its readable resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
