// Stand-in for MPAndroidChart: line chart view; draws axes, grid, limit lines and each data set's line and points scaled
// to its bounds, and selects the point nearest to a tap (within the max highlight distance), telling the listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Locale;

/**
 * Lays out the plot area from the data range and axis labels, then draws the axes, the left-axis
 * limit lines, each data set clipped near that area, the selection and the description, and a
 * released touch selects the nearest point. Unlike the library, it draws no legend, and the drag
 * and scale flags are only stored, so touches never pan or zoom.
 */
public class LineChart extends Chart<LineData> {

    private static final float CUBIC_INTENSITY = 0.2f;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    @Override
    protected boolean hasData() {
        return data != null && data.getEntryCount() > 0;
    }

    @Override
    protected Entry findEntry(float x, int dataSetIndex) {
        if (dataSetIndex < 0 || dataSetIndex >= data.getDataSetCount()) {
            return null;
        }
        ILineDataSet set = data.getDataSets().get(dataSetIndex);
        Entry closest = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (closest == null || Math.abs(e.getX() - x) < Math.abs(closest.getX() - x)) {
                closest = e;
            }
        }
        return closest;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasData()) {
            super.onDraw(canvas);
            return;
        }
        layoutContent();
        drawYAxis(canvas, axisLeft, true);
        if (axisRight.isEnabled()) {
            drawYAxis(canvas, axisRight, false);
        }
        drawXAxis(canvas);
        // Limit lines come only from the left axis here, while the library also draws those added
        // to the right and x axes.
        for (LimitLine line : axisLeft.getLimitLines()) {
            drawLimitLine(canvas, line);
        }
        int saved = canvas.save();
        canvas.clipRect(content.left - dp(6f), content.top - dp(6f), content.right + dp(6f), content.bottom + dp(6f));
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        canvas.restoreToCount(saved);
        drawHighlight(canvas);
        super.onDraw(canvas);
    }

    /** Works out the value ranges and the plot area inside the padding and axis labels. */
    private void layoutContent() {
        xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : data.getXMin();
        xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : data.getXMax();
        float spaceY = (data.getYMax() - data.getYMin()) * 0.1f;
        yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : data.getYMin() - spaceY;
        yMax = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : data.getYMax() + spaceY;
        if (xMax <= xMin) {
            xMin -= 1f;
            xMax += 1f;
        }
        if (yMax <= yMin) {
            yMin -= 1f;
            yMax += 1f;
        }
        float margin = dp(8f);
        content.set(getPaddingLeft() + margin, getPaddingTop() + margin,
                getWidth() - getPaddingRight() - margin, getHeight() - getPaddingBottom() - margin);
        if (axisLeft.isEnabled()) {
            content.left += labelWidth(axisLeft, yMin, yMax) + dp(4f);
        }
        if (axisRight.isEnabled()) {
            content.right -= labelWidth(axisRight, yMin, yMax) + dp(4f);
        }
        if (xAxis.isEnabled()) {
            float labelHeight = dp(xAxis.getTextSize()) + dp(4f);
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                content.bottom -= labelHeight;
            } else {
                content.top += labelHeight;
            }
        }
    }

    private float labelWidth(AxisBase axis, float min, float max) {
        paint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (float value : axisValues(axis, min, max)) {
            width = Math.max(width, paint.measureText(axis.getValueFormatter().getFormattedValue(value)));
        }
        return width;
    }

    /** Label positions: exactly labelCount when forced, otherwise a rounded step no finer than the granularity. */
    private static float[] axisValues(AxisBase axis, float min, float max) {
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = min + i * (max - min) / (count - 1);
            }
            return values;
        }
        double step = (max - min) / (count - 1);
        if (axis.isGranularityEnabled()) {
            step = Math.max(step, axis.getGranularity());
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
        step = Math.ceil(step / magnitude) * magnitude;
        double first = Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step + 1e-6) + 1;
        float[] values = new float[Math.max(0, n)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }

    private float toPixelX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float toPixelY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float axisX = left ? content.left : content.right;
        for (float value : axisValues(axis, yMin, yMax)) {
            float y = toPixelY(value);
            // Only the left axis draws grid lines, and both axes label the left axis's range (yMin
            // to yMax), whereas in the library each y axis keeps its own range and grid setting.
            if (left) {
                strokePaint(axis.getGridColor(), axis.getGridLineWidth(), axis.getGridDashPathEffect());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            textPaint(axis.getTextColor(), axis.getTextSize(), left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(axis.getValueFormatter().getFormattedValue(value),
                    left ? axisX - dp(4f) : axisX + dp(4f), y + paint.getTextSize() / 3f, paint);
        }
        strokePaint(axis.getAxisLineColor(), axis.getAxisLineWidth(), null);
        canvas.drawLine(axisX, content.top, axisX, content.bottom, paint);
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? content.bottom : content.top;
        for (float value : axisValues(xAxis, xMin, xMax)) {
            float x = toPixelX(value);
            strokePaint(xAxis.getGridColor(), xAxis.getGridLineWidth(), xAxis.getGridDashPathEffect());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            textPaint(xAxis.getTextColor(), xAxis.getTextSize(), Paint.Align.CENTER);
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(value), x,
                    bottom ? axisY + paint.getTextSize() + dp(2f) : axisY - dp(4f), paint);
        }
        strokePaint(xAxis.getAxisLineColor(), xAxis.getAxisLineWidth(), null);
        canvas.drawLine(content.left, axisY, content.right, axisY, paint);
    }

    private void drawLimitLine(Canvas canvas, LimitLine line) {
        if (!line.isEnabled() || line.getLimit() < yMin || line.getLimit() > yMax) {
            return;
        }
        float y = toPixelY(line.getLimit());
        strokePaint(line.getLineColor(), line.getLineWidth(), line.getDashPathEffect());
        Path path = new Path();
        path.moveTo(content.left, y);
        path.lineTo(content.right, y);
        canvas.drawPath(path, paint);
        String label = line.getLabel();
        if (label == null || label.isEmpty()) {
            return;
        }
        LimitLine.LimitLabelPosition position = line.getLabelPosition();
        boolean right = position == LimitLine.LimitLabelPosition.RIGHT_TOP
                || position == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
        boolean below = position == LimitLine.LimitLabelPosition.LEFT_BOTTOM
                || position == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
        textPaint(line.getTextColor(), line.getTextSize(), right ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float offset = dp(line.getLineWidth()) + dp(4f);
        canvas.drawText(label, right ? content.right - dp(4f) : content.left + dp(4f),
                below ? y + offset + paint.getTextSize() : y - offset, paint);
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        float[] px = new float[count];
        float[] py = new float[count];
        for (int i = 0; i < count; i++) {
            px[i] = toPixelX(set.getEntryForIndex(i).getX());
            py[i] = toPixelY(set.getEntryForIndex(i).getY());
        }
        Path path = new Path();
        path.moveTo(px[0], py[0]);
        for (int i = 1; i < count; i++) {
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                int prev = Math.max(i - 2, 0);
                int next = Math.min(i + 1, count - 1);
                path.cubicTo(px[i - 1] + (px[i] - px[prev]) * CUBIC_INTENSITY,
                        py[i - 1] + (py[i] - py[prev]) * CUBIC_INTENSITY,
                        px[i] - (px[next] - px[i - 1]) * CUBIC_INTENSITY,
                        py[i] - (py[next] - py[i - 1]) * CUBIC_INTENSITY, px[i], py[i]);
            } else {
                path.lineTo(px[i], py[i]);
            }
        }
        strokePaint(set.getColor(), set.getLineWidth(), set.getDashPathEffect());
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
        for (int i = 0; i < count; i++) {
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(px[i], py[i], dp(set.getCircleRadius()), paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(px[i], py[i], dp(set.getCircleRadius()) / 2f, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                // Point values always print with one decimal at 9 dp in the line colour, whereas
                // the library uses the set's value formatter, value text size and value text
                // colour.
                textPaint(set.getColor(), 9f, Paint.Align.CENTER);
                canvas.drawText(String.format(Locale.getDefault(), "%.1f", set.getEntryForIndex(i).getY()),
                        px[i], py[i] - dp(set.getCircleRadius()) - dp(3f), paint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlighted == null) {
            return;
        }
        Entry e = findEntry(highlighted.getX(), highlighted.getDataSetIndex());
        if (e == null) {
            return;
        }
        float x = toPixelX(e.getX());
        float y = toPixelY(e.getY());
        if (data.getDataSets().get(highlighted.getDataSetIndex()).isHighlightIndicatorEnabled()) {
            strokePaint(Color.rgb(255, 187, 115), 0.5f, null);
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        MarkerView marker = getMarker();
        if (marker != null) {
            marker.refreshContent(e, highlighted);
            marker.draw(canvas, x, y);
        }
    }

    private void strokePaint(int color, float widthDp, android.graphics.PathEffect effect) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(dp(widthDp));
        paint.setPathEffect(effect);
    }

    private void textPaint(int color, float sizeDp, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(color);
        paint.setTextSize(dp(sizeDp));
        paint.setTextAlign(align);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasData()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Highlight h = highlightByTouch(event.getX(), event.getY());
            // Tapping the selected point again clears the selection.
            highlightValue(h != null && h.equalTo(highlighted) ? null : h, true);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The point nearest to (x, y) on screen, if it is within the max highlight distance. */
    private Highlight highlightByTouch(float x, float y) {
        layoutContent();
        Highlight best = null;
        float bestDistance = getMaxHighlightDistance();
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // Straight-line pixel distance to every point of every set decides the pick here,
                // whereas the library first narrows to entries at the x value closest to the touch
                // and then takes the nearest of those by pixels.
                float distance = (float) Math.hypot(toPixelX(e.getX()) - x, toPixelY(e.getY()) - y);
                if (distance <= bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }
}
