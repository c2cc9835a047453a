// Stand-in for CameraKit: a camera view with no camera behind it. While started it shows a plain preview, and a
// capture delivers a small solid grey placeholder picture as JPEG (cropped to the view's shape when crop output is
// on); a capture while stopped delivers null.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class CameraView extends View {

    private static final int PICTURE_LONG_SIDE = 640;
    private static final int PREVIEW_COLOR = Color.rgb(96, 96, 96);

    private boolean started;
    private boolean cropOutput;
    private int flash = CameraKit.Constants.FLASH_OFF;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        started = true;
        invalidate();
    }

    public void stop() {
        started = false;
        invalidate();
    }

    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public void setCropOutput(boolean cropOutput) {
        this.cropOutput = cropOutput;
    }

    /** Delivers the picture on the main thread, after this call returns. */
    public void captureImage(final CameraKitEventCallback<CameraKitImage> callback) {
        final CameraKitImage image = started ? new CameraKitImage(placeholderJpeg()) : null;
        new Handler(Looper.getMainLooper()).post(() -> callback.callback(image));
    }

    private byte[] placeholderJpeg() {
        int width = PICTURE_LONG_SIDE;
        int height = PICTURE_LONG_SIDE * 3 / 4;
        if (cropOutput && getWidth() > 0 && getHeight() > 0) {
            float scale = (float) PICTURE_LONG_SIDE / Math.max(getWidth(), getHeight());
            width = Math.max(1, Math.round(getWidth() * scale));
            height = Math.max(1, Math.round(getHeight() * scale));
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PREVIEW_COLOR);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(started ? PREVIEW_COLOR : Color.BLACK);
    }
}
