// Stand-in for Aztec (org.wordpress.aztec): ties the editor, its toolbar, listeners and plugins together.
package org.wordpress.aztec;

import org.wordpress.aztec.plugins.IMediaToolbarButton;
import org.wordpress.aztec.toolbar.AztecToolbar;
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener;

public class Aztec {
    private final AztecText visualEditor;
    private final AztecToolbar toolbar;

    private Aztec(AztecText visualEditor, AztecToolbar toolbar, IAztecToolbarClickListener listener) {
        this.visualEditor = visualEditor;
        this.toolbar = toolbar;
        toolbar.setEditor(visualEditor, listener);
    }

    public static final class Factory {
        public static Aztec with(AztecText visualEditor, AztecToolbar toolbar, IAztecToolbarClickListener listener) {
            return new Aztec(visualEditor, toolbar, listener);
        }
    }

    public AztecText getVisualEditor() {
        return visualEditor;
    }

    public Aztec setImageGetter(Html.ImageGetter imageGetter) {
        visualEditor.setImageGetter(imageGetter);
        return this;
    }

    public Aztec setOnImageTappedListener(AztecText.OnImageTappedListener listener) {
        visualEditor.setOnImageTappedListener(listener);
        return this;
    }

    public Aztec setOnMediaDeletedListener(AztecText.OnMediaDeletedListener listener) {
        visualEditor.setOnMediaDeletedListener(listener);
        return this;
    }

    public Aztec addPlugin(IMediaToolbarButton plugin) {
        toolbar.addMediaButton(plugin);
        return this;
    }
}
