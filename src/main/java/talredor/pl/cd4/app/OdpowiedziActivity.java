/*
 * Shows a scrollable screen with the shared toolbar. onCreate registers the back, scroll-to-top
 * and info buttons with onClick, which finishes the screen, scrolls to the top through
 * scrollToPosition, or opens a web page in the browser.
 */
package talredor.pl.cd4.app;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;

public class OdpowiedziActivity extends Activity implements View.OnClickListener {
	
	ScrollView scrollView;
	ImageButton leftBut, upBut, infoBut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_odpowiedzi);
		scrollView = (ScrollView)findViewById(R.id.odpowiedziScrollView);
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
        // Runs on every pause, so this slide pair replaces the default transition for whichever
        // switch paused the screen.
        overridePendingTransition(R.anim.slide_left_to_right_enter, R.anim.slide_leave_to_right);
     }

	@Override
	public void onClick(View view) {
		int id = view.getId();		
		if(id==leftBut.getId()){
			// Default back handling, which finishes this activity.
			super.onBackPressed();
		}
		
		if(id==upBut.getId()){
			scrollToPosition(0);
		}
		if(id==infoBut.getId()){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
					Uri.parse("http://www.campaign.example"));
			startActivity(browserIntent);			
		}
	}
	
	public void scrollToPosition(final int position) {
	// Below Honeycomb, where ObjectAnimator is unavailable, a smooth scroll is posted to the
	// view's queue. Otherwise scrollY animates from its current value to position over 500 ms.
	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        scrollView.post(new Runnable() { 
            public void run() { 
                scrollView.smoothScrollTo(0, position);
               
            } 
        });
	}else{
		final ObjectAnimator ytranslate = ObjectAnimator.ofInt(scrollView, "scrollY",  position);
	    ytranslate.setDuration(500);
	     ytranslate.start();
	}
	}

}
