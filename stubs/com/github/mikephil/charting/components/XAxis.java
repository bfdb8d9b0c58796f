// Stand-in for the chart library (not served here): only switched on or off.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
}
