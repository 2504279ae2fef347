/*
 * The camera and its parameters are statics on XinlvActivity, and each callback returns early when
 * no camera is open.
 */
package com.example.xinlv;

import android.hardware.Camera.Size;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Joins the camera to the preview surface: once it exists the frames go to the preview callback,
 * which counts afresh; when its size is known the smallest preview size that fits is taken and the
 * parameters kept for the test's start.
 */
class SurfaceHolderCallback implements SurfaceHolder.Callback {

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (XinlvActivity.camera == null) {
			return;
		}
		try {
			XinlvActivity.camera.setPreviewDisplay(holder);
			XinlvActivity.camera.setPreviewCallback(XinlvActivity.previewCallback);
			// The count resets whenever a surface is created, so state from an earlier preview
			// never carries into this one.
			PreviewFrameCallback.reset();
		} catch (IOException e) {
			Log.e("XinlvActivity", "preview display", e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (XinlvActivity.camera == null) {
			return;
		}
		XinlvActivity.cameraParams = XinlvActivity.camera.getParameters();
		Size size = XinlvActivity.findBestPreviewSize(width, height, XinlvActivity.cameraParams);
		// With no fitting size, the camera keeps its current preview size, but the parameters
		// fetched above are still applied.
		if (size != null) {
			XinlvActivity.cameraParams.setPreviewSize(size.width, size.height);
		}
		XinlvActivity.camera.setParameters(XinlvActivity.cameraParams);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
