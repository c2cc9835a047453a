// Stand-in for MPAndroidChart: the entries of one line with its drawing style (sizes in dp).
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public enum Mode { LINEAR, CUBIC_BEZIER }

    private Mode mode = Mode.LINEAR;
    private float lineWidth = 2.5f;
    private float circleRadius = 4f;
    private int circleColor = 0xFF8CEAFF;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private boolean highlightIndicators = true;
    private DashPathEffect dashPathEffect;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        // Stored in dp as given, after clamping; the library's setter, like its setCircleRadius,
        // also converts the value to pixels.
        lineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(float radius) {
        if (radius >= 1f) {
            circleRadius = radius;
        }
    }

    public int getCircleColor() {
        return circleColor;
    }

    @Override
    public int getCircleColor(int index) {
        // The index is ignored and the single circle colour returned, whereas the library reads it
        // from a list of circle colours by index.
        return circleColor;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    @Override
    public boolean isHighlightIndicatorEnabled() {
        return highlightIndicators;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        highlightIndicators = enabled;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    @Override
    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }
}
