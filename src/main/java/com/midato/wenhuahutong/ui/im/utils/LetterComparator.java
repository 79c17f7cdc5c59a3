/*
 * Orders contacts by their index letter, with "@" first, "#" last and empty letters after
 * everything else.
 */
package com.midato.wenhuahutong.ui.im.utils;

import android.text.TextUtils;

import com.midato.wenhuahutong.model.ContactUserInfo;

import java.util.Comparator;

public class LetterComparator implements Comparator {
    public int compare(Object object1, Object object2) {
        ContactUserInfo contact1 = (ContactUserInfo) object1;
        ContactUserInfo contact2 = (ContactUserInfo) object2;
        return compareLetters(contact1, contact2);
    }

    public int compareLetters(ContactUserInfo contact1, ContactUserInfo contact2) {
        if (!TextUtils.isEmpty(contact1.letter) && !TextUtils.isEmpty(contact2.letter)) {
            if (contact1.letter.equals(contact2.letter)) {
                return 0;
            }
            // This test runs before the "#"/"@" case, so "@" against "#" yields -1. For example
            // "@" vs "B" gives -1 and "A" vs "#" gives -1, while "#" vs "@" falls through to the
            // next test and gives 1.
            if (contact1.letter.equals("@") || contact2.letter.equals("#")) {
                // # should be after @
                return -1;
            } else if (contact1.letter.equals("#") || contact2.letter.equals("@")) {
                return 1;
            }
            return contact1.letter.compareTo(contact2.letter);
        } else {
            // A contact with an empty or null letter sorts after one that has a letter, and two
            // empty letters compare equal.
            return TextUtils.isEmpty(contact1.letter) == TextUtils.isEmpty(contact2.letter) ? 0
                    : (TextUtils.isEmpty(contact1.letter) ? 1 : -1);
        }
    }
}
