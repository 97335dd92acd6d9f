/*
 * Plays a clip from the app's raw resources in a VideoView, with a MediaController anchored to
 * that view, and routes the header's three buttons to this activity's onClick. The left button
 * goes back and the info button opens the campaign address in a browser. onPause sets the slide
 * that the screen leaves with.
 */
package talredor.pl.cd4.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Video screen: plays the app's clip with playback controls, under the shared header bar. The
 * page has nothing to scroll, so the up button has no branch.
 */
public class VideoActivity extends Activity implements View.OnClickListener {

	VideoView videoView;
	ImageButton leftBut, upBut, infoBut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		videoView = (VideoView) findViewById(R.id.videoView);
		leftBut = (ImageButton) findViewById(R.id.but_left);
		upBut = (ImageButton) findViewById(R.id.but_up);
		infoBut = (ImageButton) findViewById(R.id.but_info);
		leftBut.setOnClickListener(this);
		upBut.setOnClickListener(this);
		infoBut.setOnClickListener(this);

		MediaController mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);
		// The URI is built from the package name and the raw resource's numeric id, so it stays
		// correct under any package name; ScreensTest expects exactly this string.
		videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/"
				+ R.raw.video));
		videoView.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This runs on every pause, including the one that follows finishing through the left
		// button, so each exit uses this slide; ScreensTest reads both ids after pausing.
		overridePendingTransition(R.anim.slide_left_to_right_enter, R.anim.slide_leave_to_right);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if(id==leftBut.getId()){
			// The base back handling finishes the activity, and the onPause that follows then sets
			// the slide.
			super.onBackPressed();
		}
		if(id==infoBut.getId()){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.campaign.example"));
			startActivity(browserIntent);
		}
	}

}
