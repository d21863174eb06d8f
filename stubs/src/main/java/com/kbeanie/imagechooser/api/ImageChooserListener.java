// Stand-in for the kbeanie image chooser's ImageChooserListener: own code written from the app's calls.
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {
    void onImageChosen(ChosenImage image);

    void onError(String reason);

    void onImagesChosen(ChosenImages images);
}
