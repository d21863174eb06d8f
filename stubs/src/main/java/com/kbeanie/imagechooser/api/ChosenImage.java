// Stand-in for the kbeanie image chooser's ChosenImage: own code written from the app's calls.
package com.kbeanie.imagechooser.api;

/** The chosen picture, as the app reads it: the path of its thumbnail. */
public class ChosenImage {
    private final String mFileThumbnail;

    public ChosenImage(String fileThumbnail) {
        mFileThumbnail = fileThumbnail;
    }

    public String getFileThumbnail() {
        return mFileThumbnail;
    }
}
