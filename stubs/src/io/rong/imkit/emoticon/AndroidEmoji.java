// Stand-in for Rong IM kit's AndroidEmoji (io.rong.imkit.emoticon): emoji are left to the system font.
package io.rong.imkit.emoticon;

public class AndroidEmoji {
    public static CharSequence ensure(String input) {
        return input;
    }
}
