/*
 * Walks MainActivity through its steps as a user would: intro, satellite list, signal strength
 * seek bar, and start of the detector. Each test gets a fresh activity, set up in the field
 * initialiser. pickSatellite and touchSeekBar replay the earlier steps so that later tests begin
 * at the right point. settle idles the main looper for two seconds so that delayed UI changes land
 * before the checks.
 */
package com.lanrator.earthquake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	private <T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	private void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private void pickSatellite() {
		view(R.id.textView).performClick();
		settle();
		ListView list = view(R.id.objectListView);
		// Clicks the second row, position 1. List children exist only after layout, which the
		// preceding settle gives time for.
		list.performItemClick(list.getChildAt(1), 1, 1);
		settle();
	}

	private void touchSeekBar(int action) {
		SeekBar seek = view(R.id.seekBar);
		// Touches the bar at half its width. The tests assert only that progress rises above 0,
		// since the exact value depends on the bar's width and padding.
		seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, seek.getWidth() / 2, 5, 0));
	}

	@Test
	public void opensIntroFullScreenAndSetsServisAlarm() {
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		TextView title = view(R.id.step);
		assertEquals("Choose Satellite", title.getText().toString());
		assertEquals("fonts/Optical.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
		assertEquals(View.VISIBLE, view(R.id.textView2).getVisibility());
		assertEquals(View.GONE, view(R.id.menu_layout).getVisibility());

		ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		// MainActivity's own alarm repeats every minute and first fires about 90 minutes ahead,
		// within a minute either way, unlike the 30-minute boot alarm checked in AlarmTest.
		assertEquals(60 * 1000, alarm.getIntervalMs());
		assertTrue(Math.abs(alarm.getTriggerAtMs() - System.currentTimeMillis() - 90 * 60 * 1000) < 60 * 1000);
		assertEquals(Servis.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void introButtonShowsSatelliteList() {
		view(R.id.textView).performClick();
		settle();
		assertEquals(View.GONE, view(R.id.textView2).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.menu_layout).getVisibility());
		ListView list = view(R.id.objectListView);
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getChildAt(3);
		assertEquals("Satellite CLOUD-9", ((TextView) row.findViewById(R.id.item_txtName)).getText().toString());
		assertEquals(R.drawable.object4, shadowOf(((ImageView) row.findViewById(R.id.item_icon)).getDrawable()).getCreatedFromResId());
		TextView button = view(R.id.textView);
		assertEquals("Start Detector", button.getText().toString());
		// After the list appears, the button reads Start Detector but stays disabled until a
		// signal strength is chosen.
		assertFalse(button.isClickable());
	}

	@Test
	public void pickingSatelliteShowsSignalStrength() {
		pickSatellite();
		assertEquals(View.GONE, view(R.id.objectListView).getVisibility());
		assertEquals("Signal Strength", ((TextView) view(R.id.step)).getText().toString());
		assertEquals(View.VISIBLE, view(R.id.seekBar).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.hugetext).getVisibility());
		assertEquals("Distance power.", ((TextView) view(R.id.belowhuge)).getText().toString());
	}

	@Test
	public void movingSeekBarSetsNumberAndReleasingItEnablesStart() {
		pickSatellite();
		touchSeekBar(MotionEvent.ACTION_DOWN);
		int progress = ((SeekBar) view(R.id.seekBar)).getProgress();
		assertTrue(progress > 0);
		assertEquals(Integer.toString(progress), ((TextView) view(R.id.hugetext)).getText().toString());
		// Pressing down on the bar alone sets the number but leaves Start disabled, and only the
		// release enables it.
		assertFalse(view(R.id.textView).isClickable());
		touchSeekBar(MotionEvent.ACTION_UP);
		assertTrue(view(R.id.textView).isClickable());
	}

	@Test
	public void startDetectorOpensDetectorThroughEarthquakeAction() {
		pickSatellite();
		touchSeekBar(MotionEvent.ACTION_DOWN);
		touchSeekBar(MotionEvent.ACTION_UP);
		view(R.id.textView).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.intent.action.EARTHQUAKE", started.getAction());
		// The detector is opened through an implicit action, so resolving it checks that the
		// manifest maps that action to Detector.
		assertEquals(Detector.class.getName(), activity.getPackageManager().resolveActivity(started, 0).activityInfo.name);
	}

	@Test
	public void backClosesApp() {
		// Back at the intro step must finish the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

}
