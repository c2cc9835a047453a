// Stand-in for MPAndroidChart: the chart legend (this stand-in only tracks whether it is enabled).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
