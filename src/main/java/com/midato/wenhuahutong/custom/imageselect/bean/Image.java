/*
 * Holds a local image's path, display name and GIF flag; two instances count as equal when their
 * paths match without regard to case.
 */
package com.midato.wenhuahutong.custom.imageselect.bean;

public class Image {

    public String path;
    public String name;
    public boolean isGif;

    public Image(String path) {
        this.path = path;
    }

    public Image(String path, String name) {
        this(path, name, false);
    }

    public Image(String path, String name, boolean isGif) {
        this.path = path;
        this.name = name;
        this.isGif = isGif;
    }


    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // this.path must be non-null, or equalsIgnoreCase throws NullPointerException; a non-Image
        // argument fails the cast, prints a trace and falls through to identity equality.
        try {
            Image other = (Image) o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return super.equals(o);
    }
}
