/*
 * Runs the main screen. It starts two ad SDKs, shows an interstitial and schedules a repeating
 * wake-up alarm for Servis, then walks the user through steps on one layout by fading views in and
 * out. A first button tap hides the intro and reveals a satellite list mixed with native ads.
 * Tapping any row calls Step1_2, which swaps the list for a seek bar. Releasing the seek bar sets
 * start and re-enables the button, so the next tap launches an activity by the action string
 * android.intent.action.EARTHQUAKE.
 */
package com.lanrator.earthquake;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.NativeAdsAdapter;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends Activity {

	/**
	 * Duration in milliseconds used by every fade on this screen.
	 */
	private int mShortAnimationDuration = 500;

	private ImageView icon;
	private TextView title, text, tip, huge, button, belowhuge;
	private ListView list;
	private RelativeLayout menu;
	/**
	 * Holds the latest seek bar progress; it is only shown in huge and not passed on.
	 */
	private int distance = 0;
	private String tf_optical = "fonts/Optical.ttf";
	private SeekBar seek;
	ArrayAdapter<ListObjects> adapter;
	private List<ListObjects> myObjects = new ArrayList<ListObjects>();
	/**
	 * Chooses the button's behaviour. While false, a tap runs the intro-to-list transition; once
	 * the seek bar is released it is true, and a tap starts the detector action.
	 */
	private Boolean start = false;
	Intent intent;
	PendingIntent pintent;
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window flags are set before super.onCreate and setContentView so the layout is laid out
		// without the status bar.
		fullscreen();
		super.onCreate(savedInstanceState);
		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH",
				MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.INTERSTITIAL,
				MobileCore.AD_UNITS.NATIVE_ADS);
		StartAppSDK.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID", false);
		MobileCore.setNativeAdsBannerSupport(true);
		MobileCore.showInterstitial(this, null);
		setContentView(R.layout.activity_main);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// The first alarm fires 90 minutes from now and then repeats every 60,000 ms. Its
		// PendingIntent equals the one in BootReceiver, so whichever runs last sets the schedule.
		cal.add(Calendar.MINUTE, 90);
		intent = new Intent(this, Servis.class);
		pintent = PendingIntent.getService(this, 0, intent, 0);
		// RTC_WAKEUP

		AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
				60 * 1000, pintent);

		button = (TextView) findViewById(R.id.textView);
		menu = (RelativeLayout) findViewById(R.id.menu_layout);
		text = (TextView) findViewById(R.id.textView2);
		icon = (ImageView) findViewById(R.id.imageView);
		title = (TextView) findViewById(R.id.step);
		tip = (TextView) findViewById(R.id.textView3);
		huge = (TextView) findViewById(R.id.hugetext);
		huge.setText("0");
		huge.setTextSize(50);
		belowhuge = (TextView) findViewById(R.id.belowhuge);
		belowhuge.setText("Distance power.");

		seek = (SeekBar) findViewById(R.id.seekBar);
		seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				distance = progress;
				String prg = Integer.toString(distance);
				huge.setText(prg);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// Undoes the dimming from the first button tap: the button returns to full opacity,
			// becomes clickable again, and start flips to true.
			public void onStopTrackingTouch(SeekBar seekBar) {
				button.animate().alpha(1f)
						.setDuration(mShortAnimationDuration)
						.setListener(null);
				button.setClickable(true);
				start = true;
			}
		});

		// Every step's views begin gone and fully transparent, so each later reveal can make them
		// visible and then fade them from 0 to 1.
		menu.setVisibility(View.GONE);
		menu.setAlpha(0f);
		seek.setAlpha(0f);
		seek.setVisibility(View.GONE);
		huge.setAlpha(0f);
		huge.setVisibility(View.GONE);
		belowhuge.setAlpha(0f);
		belowhuge.setVisibility(View.GONE);
		title.setTextColor(Color.WHITE);
		title.setText("Choose Satellite");
		title.setTextSize(25);

		Typeface tf = Typeface.createFromAsset(getAssets(), tf_optical);
		title.setTypeface(tf);

		button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				if (start == true) {

					Intent myIntent = new Intent("android.intent.action.EARTHQUAKE");

					startActivity(myIntent);

				} else {

					// The tip text is swapped only in the fade-out end callback, so the change is
					// never seen mid-fade. The button is dimmed to 0.4 and disabled until the seek
					// bar is released.
					icon.animate().alpha(0f).setDuration(mShortAnimationDuration)
							.setListener(null);

					button.animate().alpha(0.4f)
							.setDuration(mShortAnimationDuration)
							.setListener(null);

					tip.animate()
							.alpha(0f)
							.setDuration(mShortAnimationDuration)
							.setListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation) {
									super.onAnimationEnd(animation);
									tip.setText("Pick satellite to detect earthquakes!");
								}
							});
					button.setText("Start Detector");
					button.setClickable(false);

					// The reveal waits for this fade to end, hiding the intro views before the
					// menu becomes visible and fades in together with the tip.
					text.animate()
							.alpha(0f)
							.setDuration(mShortAnimationDuration)
							.setListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation) {
									super.onAnimationEnd(animation);
									icon.setVisibility(View.GONE);
									text.setVisibility(View.GONE);
									menu.setVisibility(View.VISIBLE);
									menu.animate().alpha(1f)
											.setDuration(mShortAnimationDuration)
											.setListener(null);
									tip.animate()
											.alpha(1f)
											.setDuration(mShortAnimationDuration)
											.setListener(null);
								}
							});
				}
			}
		});

		// getView reads rows straight from myObjects by position, so the four satellites added
		// below fill the adapter even though they are added after it is built.
		adapter = new MyListAdapter();

		list = (ListView) findViewById(R.id.objectListView);
		NativeAdsAdapter nativeAdsAdapter = MobileCore.buildNativeAdsAdapter(
				this, adapter, R.layout.listview_ads);
		myObjects.add(new ListObjects("Satellite STO-4", R.drawable.object1));
		myObjects.add(new ListObjects("Satellite MASA-99", R.drawable.object2));
		myObjects.add(new ListObjects("Satellite NWO-666", R.drawable.object3));
		myObjects.add(new ListObjects("Satellite CLOUD-9", R.drawable.object4));

		// Ads take positions 2, 5 and 8 of the combined list. The click listener ignores the
		// position, so every row, ad or satellite, leads to the same step.
		nativeAdsAdapter.setAdsPositions(2, 5, 8);
		list.setAdapter(nativeAdsAdapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Step1_2();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// The activity finishes only when the interstitial callback confirms, not directly on the
		// back press.
		MobileCore.showInterstitial(this, new CallbackResponse() {
			@Override
			public void onConfirmation(CallbackResponse.TYPE type) {
				finish();
			}
		});
	}

	private void fullscreen() {

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Fades out the tip and the list; when the list fade ends, the list is removed and the title,
	 * seek bar and counters appear and fade in with the new tip.
	 */
	private void Step1_2() {
		tip.animate()
				.alpha(0f)
				.setDuration(mShortAnimationDuration)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						tip.setText("Set signal strength to detect earthquakes.");
					}
				});
		list.animate().alpha(0f).setDuration(mShortAnimationDuration)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						list.setVisibility(View.GONE);
						title.setText("Signal Strength");
						seek.setVisibility(View.VISIBLE);
						huge.setVisibility(View.VISIBLE);
						belowhuge.setVisibility(View.VISIBLE);

						seek.animate().alpha(1f)
								.setDuration(mShortAnimationDuration)
								.setListener(null);
						huge.animate().alpha(1f)
								.setDuration(mShortAnimationDuration)
								.setListener(null);
						belowhuge.animate().alpha(1f)
								.setDuration(mShortAnimationDuration)
								.setListener(null);

						tip.animate().alpha(1f)
								.setDuration(mShortAnimationDuration)
								.setListener(null);
					}
				});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	private class MyListAdapter extends ArrayAdapter<ListObjects> {
		public MyListAdapter() {
			super(MainActivity.this, R.layout.library_view, myObjects);
		}

		/**
		 * Reuses convertView when one is passed and inflates a row only on null, then fills the
		 * icon and name of the object at that position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// Make sure we have a view to work with (may have been given null)
			View itemView = convertView;
			if (itemView == null) {
				itemView = getLayoutInflater().inflate(R.layout.library_view,
						parent, false);
			}
			// Find the object to work with.
			ListObjects currentObj = myObjects.get(position);
			// Fill the view.
			ImageView imageView = (ImageView) itemView
					.findViewById(R.id.item_icon);
			imageView.setImageResource(currentObj.getIconID());

			// The typeface is loaded from assets again on every getView call, once per row drawn.
			Typeface tf = Typeface.createFromAsset(getAssets(), tf_optical);
			// Name:
			TextView makeText = (TextView) itemView
					.findViewById(R.id.item_txtName);
			makeText.setText(currentObj.getName());
			makeText.setTypeface(tf);
			makeText.setTextColor(Color.WHITE);
			makeText.setTextSize(22);

			return itemView;
		}
	}

}
