package com.elrevex.smb.newengineer.camera;

import android.hardware.Camera;

public interface CameraListener {

    /**
     * Camera open finish.
     */
    void onCameraOpened(Camera camera, int degrees, int previewOritation, boolean isMirror);

    /**
     *  预览数据帧回调
     */
    void onPreview(byte[] data, Camera camera);

    /**
     * Camera configuration change.
     */
    void onCameraConfigurationChanged(int cameraID, int displayOrientation);

    /**
     * Camera close finish.
     */
    void onCameraClosed();

    /**
     * Camera occur error.
     */
    void onCameraError(Exception e);

}
