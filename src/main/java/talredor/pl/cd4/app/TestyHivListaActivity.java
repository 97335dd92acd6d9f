/*
 * Shows a scrollable screen with three toolbar buttons: back, scroll to top, and one that opens a
 * web page through an ACTION_VIEW intent. onCreate binds the views and registers the activity as
 * the listener for all three buttons, and onClick tells them apart by view id. scrollToPosition
 * acts on the ScrollView field set in onCreate, so it must not run before onCreate.
 */
package talredor.pl.cd4.app;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;

public class TestyHivListaActivity extends Activity implements View.OnClickListener {

	ScrollView scrollView;
	ImageButton leftBut, upBut, infoBut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_testy_hiv_lista);

		scrollView = (ScrollView) findViewById(R.id.testyListaScrollView);

		leftBut = (ImageButton) findViewById(R.id.but_left);
		upBut = (ImageButton) findViewById(R.id.but_up);
		infoBut = (ImageButton) findViewById(R.id.but_info);

		leftBut.setOnClickListener(this);
		upBut.setOnClickListener(this);
		infoBut.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, so the same slide pair is requested whether this screen closes or
		// the browser opens.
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
	}
	
	
	/**
	 * Position is a pixel offset, so 0 scrolls to the top. Below API 11 the scroll is posted as
	 * smoothScrollTo; otherwise scrollY is animated from its current value over 500 ms.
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
