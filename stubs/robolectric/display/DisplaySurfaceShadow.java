/*
 * Stand-in for the device's display surface: under Robolectric a SurfaceView's holder has no
 * surface, so this shadow, registered in robolectric.properties, gives it one. The surface is
 * valid once the view has a size; lockCanvas() hands a Canvas over a Bitmap of that size, and
 * unlockCanvasAndPost() keeps the frame posted last.
 */
package display;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class DisplaySurfaceShadow extends ShadowSurfaceView {

	private final Holder holder = new Holder();
	private volatile Bitmap posted;

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	/** The frame posted last, or null before the first. */
	public Bitmap getPosted() {
		return posted;
	}

	private class Holder extends FakeSurfaceHolder {

		private final Surface surface = new Surface() {
			// Locked like Android's own, so that a thread spinning on it sees the view's size.
			@Override
			public synchronized boolean isValid() {
				return realView.getWidth() > 0 && realView.getHeight() > 0;
			}
		};
		private Bitmap frame;

		@Override
		public Surface getSurface() {
			return surface;
		}

		@Override
		public Canvas lockCanvas() {
			frame = Bitmap.createBitmap(realView.getWidth(), realView.getHeight(),
					Bitmap.Config.ARGB_8888);
			return new Canvas(frame);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			// The canvas argument is ignored, unlike Android, which throws if it is not the canvas
			// that was locked.
			posted = frame;
		}
	}

}
