/*
 * Runs Detector under Robolectric with the earthquake action and reads its drawn frames through
 * the DisplaySurfaceShadow, so NATIVE graphics mode is needed for real pixels. framesOn polls the
 * degree field that the drawing thread advances. Tests that use it therefore rely on that thread
 * running after setup or resume and stopping on pause.
 */
package com.lanrator.earthquake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import display.DisplaySurfaceShadow;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetectorTest {

	private final ActivityController<Detector> controller = Robolectric.buildActivity(
			Detector.class, new Intent("android.intent.action.EARTHQUAKE"));
	private final Detector detector = controller.get();

	/**
	 * Waits up to 200 × 25 ms, 5 seconds, for degree to reach the given value plus 10, fails if it
	 * never does, and returns the degree read at that point.
	 */
	private float framesOn(float degree) throws InterruptedException {
		for (int wait = 0; wait < 200 && detector.degree < degree + 10; wait++) {
			Thread.sleep(25);
		}
		assertTrue(detector.degree >= degree + 10);
		return detector.degree;
	}

	@Test
	public void drawsTurningRadar() throws Exception {
		controller.setup();
		assertTrue((detector.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(detector.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		float degree = framesOn(0);
		// Pausing before the frame is read keeps the posted frame from changing under the checks.
		controller.pause();
		// Each degree read must be a whole multiple of 5.
		assertEquals(0, degree % 5, 0);

		Bitmap frame = ((DisplaySurfaceShadow) Shadow.extract(detector.ourSurfaceView)).getPosted();
		int half = frame.getWidth() / 2;
		// Both radar bitmaps are expected to be five eighths of the frame width. For a 480-pixel
		// frame, half is 240 and the side is 240 + 60 = 300.
		assertEquals(half + half / 4, detector.radar.getWidth());
		assertEquals(half + half / 4, detector.radar2.getHeight());
		assertEquals(Color.rgb(10, 26, 51), frame.getPixel(2, frame.getHeight() - 2));
		int radar = frame.getPixel(half, frame.getHeight() / 2 + half / 4);
		assertTrue(radar == Color.rgb(12, 90, 40) || radar == Color.rgb(60, 255, 110));
		boolean text = false;
		// Scans 200 pixels around the centre of row 45 for any white pixel, which shows that text
		// was drawn there.
		for (int x = half - 100; x < half + 100; x++) {
			text |= frame.getPixel(x, 45) == Color.WHITE;
		}
		assertTrue(text);
	}

	@Test
	public void pauseStopsThreadAndResumeStartsIt() throws Exception {
		controller.setup();
		float degree = framesOn(0);
		controller.pause();
		assertNull(detector.ourSurfaceView.ourThread);
		// Degree is read again because the thread may have moved it between framesOn and pause.
		// The 200 ms sleep must then leave it unchanged.
		degree = detector.degree;
		Thread.sleep(200);
		assertEquals(degree, detector.degree, 0);
		controller.resume();
		framesOn(degree);
		controller.pause();
	}

	@Test
	public void touchRecordsPosition() {
		controller.create();
		detector.ourSurfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 34, 0));
		assertEquals(12, detector.x, 0);
		assertEquals(34, detector.y, 0);
	}

	@Test
	public void resizeImageKeepsAspectWithinBounds() {
		controller.create();
		// A 400×200 bitmap fitted into 300×300 is limited by its width: 300/400 = 0.75 gives
		// 300×150. A null bitmap must give null back.
		Bitmap resized = detector.ourSurfaceView.resizeImage(
				Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 300, 300);
		assertEquals(300, resized.getWidth());
		assertEquals(150, resized.getHeight());
		assertNull(detector.ourSurfaceView.resizeImage(null, 300, 300));
	}

}
