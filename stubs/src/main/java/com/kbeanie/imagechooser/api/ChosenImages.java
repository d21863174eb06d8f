// Stand-in for the kbeanie image chooser's ChosenImages (several pictures chosen at once): the app uses it as a
// type only, and the camera gives one picture, so it holds nothing here.
package com.kbeanie.imagechooser.api;

public class ChosenImages {
}
