// Stand-in for CropIwa: an oval crop area; the saved picture keeps only the pixels inside the oval.
package com.steelkiwi.cropiwa.shape;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;

public class CropIwaOvalShape extends CropIwaShape {

    public CropIwaOvalShape(CropIwaOverlayConfig config) {
        // The base constructor in this stub ignores config and uses fixed grid and border paints,
        // whereas CropIwa takes their colours and widths from the overlay config.
        super(config);
    }

    @Override
    public Path getShapePath(RectF bounds) {
        Path path = new Path();
        path.addOval(bounds, Path.Direction.CW);
        return path;
    }

    @Override
    public Bitmap applyMask(Bitmap cropped) {
        Bitmap masked = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(masked).drawOval(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), paint);
        return masked;
    }
}
