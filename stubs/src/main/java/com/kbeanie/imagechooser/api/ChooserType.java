// Stand-in for the kbeanie image chooser's ChooserType: own code written from the app's calls.
package com.kbeanie.imagechooser.api;

public interface ChooserType {
    int REQUEST_CAPTURE_PICTURE = 294;
}
