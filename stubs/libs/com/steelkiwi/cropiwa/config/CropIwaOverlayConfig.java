// Stand-in for CropIwa: settings of the crop overlay (resizable or not, aspect ratio, shape); apply() tells the view.
package com.steelkiwi.cropiwa.config;

import com.steelkiwi.cropiwa.AspectRatio;
import com.steelkiwi.cropiwa.shape.CropIwaRectShape;
import com.steelkiwi.cropiwa.shape.CropIwaShape;

import java.util.ArrayList;
import java.util.List;

public class CropIwaOverlayConfig {

    public interface ConfigChangeListener {
        void onConfigChanged();
    }

    private final List<ConfigChangeListener> listeners = new ArrayList<>();
    private boolean dynamicCrop = true;
    private boolean zoomableCrop = true;
    private AspectRatio aspectRatio;
    private CropIwaShape cropShape = new CropIwaRectShape(this);

    public void addConfigChangeListener(ConfigChangeListener listener) {
        listeners.add(listener);
    }

    /** Whether the user may resize the crop area by dragging its corners (it can always be moved). */
    public boolean isDynamicCrop() {
        return dynamicCrop;
    }

    public CropIwaOverlayConfig setDynamicCrop(boolean dynamicCrop) {
        this.dynamicCrop = dynamicCrop;
        return this;
    }

    /** Kept for callers; this stand-in never zooms the image. */
    public boolean isZoomableCrop() {
        return zoomableCrop;
    }

    public CropIwaOverlayConfig setZoomableCrop(boolean zoomableCrop) {
        this.zoomableCrop = zoomableCrop;
        return this;
    }

    /** Null means any ratio: the crop area starts with the image's own ratio. */
    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public CropIwaOverlayConfig setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }

    public CropIwaShape getCropShape() {
        return cropShape;
    }

    public CropIwaOverlayConfig setCropShape(CropIwaShape cropShape) {
        this.cropShape = cropShape;
        return this;
    }

    public void apply() {
        for (ConfigChangeListener listener : new ArrayList<>(listeners)) {
            listener.onConfigChanged();
        }
    }
}
