/*
 * Shows a scrollable screen with toolbar buttons to go back, scroll to the top or open a web page
 * in the browser, plus two clickable layouts that open TestyHivListaActivity and TestyMapActivity.
 * onCreate binds the views and registers the activity itself as the one click listener, so onClick
 * tells the sources apart by view id.
 */
package talredor.pl.cd4.app;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class TestyActivity extends Activity implements View.OnClickListener {

	ScrollView scrollView;
	RelativeLayout znajdzButRel, wybierzButRel;
	ImageButton leftBut, upBut, infoBut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_testy);

		scrollView = (ScrollView) findViewById(R.id.testyScrollView);

		leftBut = (ImageButton) findViewById(R.id.but_left);
		upBut = (ImageButton) findViewById(R.id.but_up);
		infoBut = (ImageButton) findViewById(R.id.but_info);

		znajdzButRel = (RelativeLayout) findViewById(R.id.but_znajdz_rel);
		wybierzButRel = (RelativeLayout) findViewById(R.id.but_wybierz_rel);

		// All five views share this listener, so any view added here needs a matching id check in
		// onClick.
		znajdzButRel.setOnClickListener(this);
		wybierzButRel.setOnClickListener(this);
		leftBut.setOnClickListener(this);
		upBut.setOnClickListener(this);
		infoBut.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, so this slide pair is requested for whichever transition pauses
		// this screen.
		overridePendingTransition(R.anim.slide_left_to_right_enter,
				R.anim.slide_leave_to_right);
	}

	@Override
	public void onClick(View v) {
		int currentId = v.getId();

		if (currentId == leftBut.getId())
			super.onBackPressed();

		if (currentId == upBut.getId())
			scrollToPosition(0);

		if (currentId == infoBut.getId()) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.info-page.example"));
			startActivity(browserIntent);
		}
		
		if (currentId == wybierzButRel.getId()) {
			Intent i = new Intent(this, TestyHivListaActivity.class);
			startActivity(i);
		}
		
		if (currentId == znajdzButRel.getId()) {
			Intent i = new Intent(this, TestyMapActivity.class);
			startActivity(i);
		}
	}

	/**
	 * Position is a vertical pixel offset, with 0 meaning the top. Below API 11, smoothScrollTo is
	 * posted to run on the UI thread. Otherwise scrollY is animated from its current value over
	 * 500 ms.
	 */
	public void scrollToPosition(final int position) {
		// Android below 3.0
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
			scrollView.post(new Runnable() {
				public void run() {
					scrollView.smoothScrollTo(0, position);
				}
			});
			// Android 3+
		} else {
			ObjectAnimator ytranslate = ObjectAnimator.ofInt(scrollView,
					"scrollY", position);
			ytranslate.setDuration(500);
			ytranslate.start();
		}
	}
}
