/*
 * Shows a full-screen animated radar on a SurfaceView whose own thread draws each frame: a
 * stretched background, a caption, a still radar image and a second radar turned 5 degrees further
 * per frame. The activity holds the bitmaps and frame state that the inner view reads and writes.
 * onResume starts the render thread and onPause stops it, so a resume must come before each pause.
 * Touches only record the latest point in x and y.
 */
package com.lanrator.earthquake;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class Detector extends Activity implements View.OnTouchListener {

	MyBringBackSurface ourSurfaceView;

	float x, y;
	float centerx, centery;
	Canvas canvas;

	Bitmap radar, background, radar2, target, wrongtarget;

	float degree = 0;

	/**
	 * The render loop resizes both radar bitmaps on each of its first five frames; resCounter
	 * counts those passes, and resized stops them once the count passes 4.
	 */
	boolean resized = false;
	boolean detect = false;
	int resCounter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		ourSurfaceView = new MyBringBackSurface(this);
		ourSurfaceView.setOnTouchListener(this);

		setContentView(ourSurfaceView);

		radar = BitmapFactory.decodeResource(getResources(), R.drawable.photo);
		radar2 = BitmapFactory.decodeResource(getResources(), R.drawable.photo2);
		background = BitmapFactory.decodeResource(getResources(),
				R.drawable.background);

		x = 0;
		y = 0;

	}

	@Override
	protected void onPause() {
		super.onPause();

		ourSurfaceView.pause();

	}

	@Override
	protected void onResume() {
		super.onResume();

		ourSurfaceView.resume();

	}

	/**
	 * Sleeps 16 ms on the UI thread before storing the touch point, which slows touch handling.
	 * Returning true keeps this view receiving the rest of the gesture.
	 */
	public boolean onTouch(View v, MotionEvent event) {

		try {
			Thread.sleep(16);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		x = event.getX();
		y = event.getY();

		switch (event.getAction()) {
		}

		return true;

	}

	public class MyBringBackSurface extends SurfaceView implements Runnable {

		Thread ourThread;
		volatile boolean isRunning = false;
		SurfaceHolder ourHolder = getHolder();

		public MyBringBackSurface(Context context) {
			super(context);

		}

		/**
		 * Clearing the volatile flag ends the render loop, and join waits for the current frame to
		 * finish before the surface goes away. ourThread is only non-null after resume.
		 */
		public void pause() {

			isRunning = false;

			try {
				ourThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			ourThread = null;
		}

		public void resume() {

			isRunning = true;
			ourThread = new Thread(this);
			ourThread.start();

		}

		@Override
		public void run() {

			while (isRunning) {

				// While the surface is not ready, the loop spins without sleeping.
				if (!ourHolder.getSurface().isValid()) {
					continue;
				} else {

					canvas = ourHolder.lockCanvas();
					try {
						// The 40 ms pause while the canvas is held limits drawing to about 25
						// frames per second.
						Thread.sleep(40);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					centerx = canvas.getWidth() / 2;
					centery = canvas.getHeight() / 2;

					Bitmap ResizedBack = Bitmap.createScaledBitmap(background,
							canvas.getWidth(), canvas.getHeight(), true);

					canvas.drawBitmap(ResizedBack, 0, 0, null);

					Paint paint = new Paint();
					paint.setTextSize(40);
					paint.setTypeface(Typeface.SANS_SERIF);
					paint.setColor(Color.WHITE);
					paint.setTextAlign(Paint.Align.CENTER);
					canvas.drawText("Detecting earthquake", centerx, 50, paint);

					if (!resized) {
						// Both radars are fitted into a square of centerx plus a quarter of
						// centerx. On a 720-pixel-wide canvas, centerx is 360 and the bound is 360
						// + 90 = 450.
						radar = resizeImage(
								radar,
								(int) centerx + (int) (centerx / 4),
								(int) centerx + (int) (centerx / 4));
						radar2 = resizeImage(
								radar2,
								(int) centerx + (int) (centerx / 4),
								(int) centerx + (int) (centerx / 4));

						resCounter++;
						if (resCounter > 4)
							resized = true;
					}

					// radar2 is drawn before the rotation, so it stays still while radar turns
					// about the centre. restore drops the rotation. At 5 degrees per frame, radar
					// makes a full turn every 72 frames.
					canvas.save();
					degree = degree + 5;

					canvas.drawBitmap(radar2,
							centerx - (radar2.getWidth() / 2), centery
									- (radar2.getHeight() / 2), null);

					canvas.rotate(degree, centerx, centery);

					canvas.drawBitmap(radar,
							centerx - (radar.getWidth() / 2), centery
									- (radar.getHeight() / 2), null);

					canvas.restore();
					ourHolder.unlockCanvasAndPost(canvas);

				}
			}

		}

		/**
		 * Shrinks an image to fit both bounds, keeping its aspect ratio and never enlarging it.
		 * For example, 1000x500 with bounds 450x450 first gives height 450 and width 900; the
		 * width is then capped at 450 and the height becomes 225. Any caught error yields null.
		 */
		public Bitmap resizeImage(Bitmap image, int maxWidth, int maxHeight) {
			Bitmap resized = null;
			try {
				int newHeight = image.getHeight();
				if (newHeight > maxHeight) {
					newHeight = maxHeight;
				}
				// Keep the aspect ratio, limited by both bounds
				int newWidth = image.getWidth() * newHeight / image.getHeight();
				if (newWidth > maxWidth) {
					newWidth = maxWidth;
					newHeight = image.getHeight() * newWidth / image.getWidth();
				}
				if (newHeight > maxHeight) {
					newHeight = maxHeight;
				}
				if (newWidth > maxWidth) {
					newWidth = maxWidth;
				}
				resized = Bitmap.createScaledBitmap(image, newWidth, newHeight,
						true);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			catch (NullPointerException ee){
				ee.printStackTrace();
			}
			catch (Exception ea){
				ea.printStackTrace();
			}
			return resized;
		}

	}

}
