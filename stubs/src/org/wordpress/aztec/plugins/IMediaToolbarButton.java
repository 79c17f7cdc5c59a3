// Stand-in for Aztec's IMediaToolbarButton (org.wordpress.aztec.plugins): a button on the toolbar's media row.
package org.wordpress.aztec.plugins;

import android.view.View;
import android.view.ViewGroup;

public interface IMediaToolbarButton {
    void inflateButton(ViewGroup parent);

    interface IMediaToolbarClickListener {
        void onClick(View view);
    }
}
