// Stand-in for DecoView: a circular gauge view; draws each added series as an arc from the top (a ring, or a filled
// pie) sized to the view, sweeping in proportion to the series value.
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {

    private final List<SeriesItem> series = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public DecoView(Context context) {
        this(context, null);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Adds a series on top of the existing ones and returns its index. */
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    public void deleteAll() {
        series.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (SeriesItem item : series) {
            float range = item.getMaxValue() - item.getMinValue();
            float sweep = 360f * (item.getPosition() - item.getMinValue()) / range;
            if (!item.getSpinClockwise()) {
                sweep = -sweep;
            }
            boolean pie = item.getChartStyle() == SeriesItem.ChartStyle.STYLE_PIE;
            float half = pie ? 0f : item.getLineWidth() / 2f;
            float insetX = item.getInset() == null ? 0f : item.getInset().x;
            float insetY = item.getInset() == null ? 0f : item.getInset().y;
            bounds.set(left + half + insetX, top + half + insetY, left + size - half - insetX, top + size - half - insetY);
            paint.setColor(item.getColor());
            paint.setStyle(pie ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(item.getLineWidth());
            if (sweep != 0f) {
                canvas.drawArc(bounds, -90f, sweep, pie, paint);
            }
        }
    }
}
