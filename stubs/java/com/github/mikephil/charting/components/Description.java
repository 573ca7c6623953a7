// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written for this project from
// the app's call sites; it is not the library's source.
package com.github.mikephil.charting.components;

/** The chart's description text; only switching it on/off is supported (it has no text). */
public class Description extends ComponentBase {
}
