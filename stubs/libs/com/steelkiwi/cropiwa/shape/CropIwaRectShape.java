// Stand-in for CropIwa: the default rectangular crop area.
package com.steelkiwi.cropiwa.shape;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;

import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;

public class CropIwaRectShape extends CropIwaShape {

    public CropIwaRectShape(CropIwaOverlayConfig config) {
        // As with the oval shape, config is ignored here, unlike in CropIwa.
        super(config);
    }

    @Override
    public Path getShapePath(RectF bounds) {
        Path path = new Path();
        path.addRect(bounds, Path.Direction.CW);
        return path;
    }

    @Override
    public Bitmap applyMask(Bitmap cropped) {
        return cropped;
    }
}
