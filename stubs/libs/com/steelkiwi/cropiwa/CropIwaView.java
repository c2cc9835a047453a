// Stand-in for CropIwa: shows the image from setImageUri fitted to the view under a crop area the user can move (and
// resize by its corners when the overlay is dynamic); crop(config) cuts that region from the image, masks it to the
// crop shape, writes it to the config's destination Uri on a worker thread and reports to the listeners.
package com.steelkiwi.cropiwa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropIwaView extends View {

    public interface CropSaveCompleteListener {
        void onCroppedRegionSaved(Uri bitmapUri);
    }

    public interface ErrorListener {
        void onError(Throwable e);
    }

    private static final int MAX_IMAGE_SIDE = 2048;
    private static final float INITIAL_CROP_SHARE = 0.8f;

    private final CropIwaOverlayConfig overlayConfig = new CropIwaOverlayConfig();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private Bitmap image;
    private CropSaveCompleteListener saveCompleteListener;
    private ErrorListener errorListener;
    private int dragCorner = -1;
    private boolean dragging;
    private float lastX, lastY;

    public CropIwaView(Context context) {
        this(context, null);
    }

    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        overlayConfig.addConfigChangeListener(() -> {
            resetCropRect();
            invalidate();
        });
    }

    public CropIwaOverlayConfig configureOverlay() {
        return overlayConfig;
    }

    public void setCropSaveCompleteListener(CropSaveCompleteListener listener) {
        saveCompleteListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    /** Loads the image (scaled down to at most 2048 px a side); null clears it. */
    public void setImageUri(Uri uri) {
        // The image is decoded right here on the calling thread, while CropIwa loads it in the
        // background and shows it once loading ends.
        image = null;
        if (uri != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream in = openInput(uri)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_IMAGE_SIDE) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                try (InputStream in = openInput(uri)) {
                    image = BitmapFactory.decodeStream(in, null, options);
                }
                if (image == null) {
                    throw new IOException("Not an image: " + uri);
                }
            } catch (IOException | RuntimeException e) {
                reportError(e);
            }
        }
        resetCropRect();
        invalidate();
    }

    /** Saves the region under the crop area; the listeners hear of it on the main thread. */
    public void crop(final CropIwaSaveConfig config) {
        if (image == null || cropRect.isEmpty()) {
            reportError(new IllegalStateException("No image to crop"));
            return;
        }
        float scale = image.getWidth() / imageRect.width();
        Rect region = new Rect(Math.round((cropRect.left - imageRect.left) * scale),
                Math.round((cropRect.top - imageRect.top) * scale),
                Math.round((cropRect.right - imageRect.left) * scale),
                Math.round((cropRect.bottom - imageRect.top) * scale));
        if (!region.intersect(0, 0, image.getWidth(), image.getHeight())) {
            reportError(new IllegalStateException("Crop area is outside the image"));
            return;
        }
        final Bitmap cropped = overlayConfig.getCropShape().applyMask(
                Bitmap.createBitmap(image, region.left, region.top, region.width(), region.height()));
        new Thread(() -> {
            try (OutputStream out = openOutput(config.getDstUri())) {
                cropped.compress(config.getCompressFormat(), config.getQuality(), out);
                mainHandler.post(() -> {
                    if (saveCompleteListener != null) {
                        saveCompleteListener.onCroppedRegionSaved(config.getDstUri());
                    }
                });
            } catch (IOException | RuntimeException e) {
                reportError(e);
            }
        }, "CropIwaSave").start();
    }

    private void reportError(final Throwable e) {
        mainHandler.post(() -> {
            if (errorListener != null) {
                errorListener.onError(e);
            }
        });
    }

    private InputStream openInput(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }

    private OutputStream openOutput(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileOutputStream(uri.getPath());
        }
        OutputStream out = getContext().getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return out;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetCropRect();
    }

    /** Fits the image in the view and centres a crop area of 80% of it (at the configured ratio). */
    private void resetCropRect() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (image == null || width <= 0 || height <= 0) {
            imageRect.setEmpty();
            cropRect.setEmpty();
            return;
        }
        float scale = Math.min(width / image.getWidth(), height / image.getHeight());
        float left = getPaddingLeft() + (width - image.getWidth() * scale) / 2f;
        float top = getPaddingTop() + (height - image.getHeight() * scale) / 2f;
        imageRect.set(left, top, left + image.getWidth() * scale, top + image.getHeight() * scale);
        AspectRatio aspectRatio = overlayConfig.getAspectRatio();
        float ratio = aspectRatio != null ? aspectRatio.getRatio() : imageRect.width() / imageRect.height();
        float cropWidth = imageRect.width() * INITIAL_CROP_SHARE;
        float cropHeight = cropWidth / ratio;
        if (cropHeight > imageRect.height() * INITIAL_CROP_SHARE) {
            cropHeight = imageRect.height() * INITIAL_CROP_SHARE;
            cropWidth = cropHeight * ratio;
        }
        cropRect.set(imageRect.centerX() - cropWidth / 2f, imageRect.centerY() - cropHeight / 2f,
                imageRect.centerX() + cropWidth / 2f, imageRect.centerY() + cropHeight / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(image, null, imageRect, imagePaint);
        int saved = canvas.save();
        canvas.clipPath(overlayConfig.getCropShape().getShapePath(cropRect), Region.Op.DIFFERENCE);
        canvas.drawRect(imageRect, dimPaint);
        canvas.restoreToCount(saved);
        overlayConfig.getCropShape().draw(canvas, cropRect);
    }

    /**
     * Touches only move the crop area or drag its corners; the image stays fitted to the view. In
     * CropIwa the image itself can also be dragged and pinch-zoomed under the crop area.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = overlayConfig.isDynamicCrop() ? cornerAt(x, y) : -1;
                dragging = dragCorner >= 0 || cropRect.contains(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner >= 0) {
                    resize(x, y);
                } else if (dragging) {
                    float dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, x - lastX));
                    float dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, y - lastY));
                    cropRect.offset(dx, dy);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                dragCorner = -1;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return image != null;
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, or -1 when no corner is within reach. */
    private int cornerAt(float x, float y) {
        float reach = 24f * getResources().getDisplayMetrics().density;
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.hypot(corners[i][0] - x, corners[i][1] - y) <= reach) {
                return i;
            }
        }
        return -1;
    }

    /** Moves the dragged corner to (x, y), keeping the opposite corner, the ratio and the image bounds. */
    private void resize(float x, float y) {
        boolean leftSide = dragCorner == 0 || dragCorner == 3;
        boolean topSide = dragCorner == 0 || dragCorner == 1;
        float fixedX = leftSide ? cropRect.right : cropRect.left;
        float fixedY = topSide ? cropRect.bottom : cropRect.top;
        float maxWidth = leftSide ? fixedX - imageRect.left : imageRect.right - fixedX;
        float maxHeight = topSide ? fixedY - imageRect.top : imageRect.bottom - fixedY;
        float minSize = 48f * getResources().getDisplayMetrics().density;
        float width = Math.min(Math.max(Math.abs(x - fixedX), minSize), maxWidth);
        float height = Math.min(Math.max(Math.abs(y - fixedY), minSize), maxHeight);
        AspectRatio aspectRatio = overlayConfig.getAspectRatio();
        if (aspectRatio != null) {
            width = Math.min(width, maxHeight * aspectRatio.getRatio());
            height = width / aspectRatio.getRatio();
        }
        cropRect.set(leftSide ? fixedX - width : fixedX, topSide ? fixedY - height : fixedY,
                leftSide ? fixedX : fixedX + width, topSide ? fixedY : fixedY + height);
    }
}
