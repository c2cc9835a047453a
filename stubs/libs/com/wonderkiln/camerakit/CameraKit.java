// Stand-in for CameraKit: the flash-mode constants.
package com.wonderkiln.camerakit;

public class CameraKit {

    public static class Constants {
        public static final int FLASH_OFF = 0;
        public static final int FLASH_TORCH = 3;
    }
}
