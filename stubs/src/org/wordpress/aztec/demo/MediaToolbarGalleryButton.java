// Stand-in for the gallery button of Aztec's demo app (org.wordpress.aztec.demo).
package org.wordpress.aztec.demo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.wordpress.aztec.plugins.IMediaToolbarButton;
import org.wordpress.aztec.toolbar.AztecToolbar;

public class MediaToolbarGalleryButton implements IMediaToolbarButton {
    private final AztecToolbar toolbar;
    private IMediaToolbarClickListener clickListener;

    public MediaToolbarGalleryButton(AztecToolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void setMediaToolbarButtonClickListener(IMediaToolbarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void inflateButton(ViewGroup parent) {
        TextView button = toolbar.createButton("图片");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        parent.addView(button);
    }
}
