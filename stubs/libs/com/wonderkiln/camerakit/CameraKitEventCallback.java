// Stand-in for CameraKit: receives the result of a camera request.
package com.wonderkiln.camerakit;

public interface CameraKitEventCallback<T> {

    void callback(T event);
}
