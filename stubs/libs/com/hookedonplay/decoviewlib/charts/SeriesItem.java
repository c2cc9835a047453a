// Stand-in for DecoView: one arc series (colour, range, current value, width, inset, style, direction), built with Builder.
package com.hookedonplay.decoviewlib.charts;

import android.graphics.PointF;

public class SeriesItem {

    public enum ChartStyle { STYLE_DONUT, STYLE_PIE }

    private final int color;
    private final float minValue;
    private final float maxValue;
    private final float position;
    private final float lineWidth;
    private final PointF inset;
    private final ChartStyle chartStyle;
    private final boolean spinClockwise;

    private SeriesItem(Builder builder) {
        color = builder.color;
        minValue = builder.minValue;
        maxValue = builder.maxValue;
        position = Math.max(minValue, Math.min(maxValue, builder.initialValue));
        lineWidth = builder.lineWidth;
        inset = builder.inset;
        chartStyle = builder.chartStyle;
        spinClockwise = builder.spinClockwise;
    }

    public int getColor() {
        return color;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    /** The current value, kept within the range. */
    public float getPosition() {
        return position;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public PointF getInset() {
        return inset;
    }

    public ChartStyle getChartStyle() {
        return chartStyle;
    }

    public boolean getSpinClockwise() {
        return spinClockwise;
    }

    public static class Builder {
        private final int color;
        private float minValue = 0f;
        private float maxValue = 100f;
        private float initialValue = 0f;
        private float lineWidth = 30f;
        private PointF inset;
        private ChartStyle chartStyle = ChartStyle.STYLE_DONUT;
        private boolean spinClockwise = true;

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            if (minValue >= maxValue) {
                throw new IllegalArgumentException("minValue must be less than maxValue");
            }
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.initialValue = initialValue;
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public Builder setInset(PointF inset) {
            this.inset = inset;
            return this;
        }

        public Builder setChartStyle(ChartStyle chartStyle) {
            this.chartStyle = chartStyle;
            return this;
        }

        public Builder setSpinClockwise(boolean spinClockwise) {
            this.spinClockwise = spinClockwise;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
