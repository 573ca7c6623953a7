// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written for this project from
// the app's call sites; it is not the library's source.
package com.github.mikephil.charting.components;

/** When enabled the chart draws each data set's form and label under the plot. */
public class Legend extends ComponentBase {
}
