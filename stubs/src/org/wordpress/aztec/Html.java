// Stand-in for Aztec's Html (org.wordpress.aztec): holds the image getter interface the editor loads images with.
package org.wordpress.aztec;

import android.graphics.drawable.Drawable;

public class Html {
    public interface ImageGetter {
        default void loadImage(String source, Callbacks callbacks, int maxWidth) {
            loadImage(source, callbacks, maxWidth, 0);
        }

        void loadImage(String source, Callbacks callbacks, int maxWidth, int minWidth);

        interface Callbacks {
            void onImageFailed();

            void onImageLoaded(Drawable drawable);

            void onImageLoading(Drawable drawable);
        }
    }
}
