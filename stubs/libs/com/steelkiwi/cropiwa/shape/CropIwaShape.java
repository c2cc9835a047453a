// Stand-in for CropIwa: the outline of the crop area; draws its border and a rule-of-thirds grid, and masks the
// cropped bitmap to the shape.
package com.steelkiwi.cropiwa.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;

public abstract class CropIwaShape {

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropIwaShape(CropIwaOverlayConfig config) {
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.argb(160, 255, 255, 255));
        gridPaint.setStrokeWidth(2f);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(4f);
    }

    public Paint getGridPaint() {
        return gridPaint;
    }

    public Paint getBorderPaint() {
        return borderPaint;
    }

    /** The outline of a crop area with the given bounds. */
    public abstract Path getShapePath(RectF bounds);

    /** The cropped bitmap with the pixels outside the shape made transparent (or as it is, for a rectangle). */
    public abstract Bitmap applyMask(Bitmap cropped);

    public void draw(Canvas canvas, RectF bounds) {
        Path path = getShapePath(bounds);
        int saved = canvas.save();
        canvas.clipPath(path);
        for (int i = 1; i < 3; i++) {
            float x = bounds.left + bounds.width() * i / 3f;
            float y = bounds.top + bounds.height() * i / 3f;
            canvas.drawLine(x, bounds.top, x, bounds.bottom, gridPaint);
            canvas.drawLine(bounds.left, y, bounds.right, y, gridPaint);
        }
        canvas.restoreToCount(saved);
        canvas.drawPath(path, borderPaint);
    }
}
