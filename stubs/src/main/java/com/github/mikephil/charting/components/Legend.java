// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting, not served here): a plain stand-in with only the members this app calls.
package com.github.mikephil.charting.components;

/**
 * The stand-in chart draws no legend; only the enabled flag is kept.
 */
public class Legend extends ComponentBase {
}
