/*
 * Shows a scrollable screen with a collapsible reference section and the shared back,
 * scroll-to-top and info buttons. onCreate routes each click to onClick. That method toggles the
 * reference text, finishes through back handling, opens a web page, or calls scrollToPosition to
 * animate the scroll view.
 */
package talredor.pl.cd4.app;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

public class DlaczegoActivity extends Activity implements View.OnClickListener {
	
	Button ref;
	ScrollView scrollView;
	ImageButton leftBut, upBut, infoBut;
	TextView refTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dlaczego);
		ref = (Button) findViewById(R.id.dlaczegoRefBut);
		refTxt = (TextView) findViewById(R.id.dlaczegoRefTxt);
		scrollView = (ScrollView)findViewById(R.id.dlaczegoScrollView);
		leftBut = (ImageButton) findViewById(R.id.but_left);
		upBut = (ImageButton) findViewById(R.id.but_up);
		infoBut = (ImageButton) findViewById(R.id.but_info);
		leftBut.setOnClickListener(this);
		upBut.setOnClickListener(this);
		infoBut.setOnClickListener(this);
		ref.setOnClickListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dlaczego, menu);
		return true;
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        // Called in onPause, so this slide pair replaces the default transition for whatever
        // switch paused the screen, whether going back or opening the browser.
        overridePendingTransition(R.anim.slide_left_to_right_enter, R.anim.slide_leave_to_right);
     }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			// The settings item is consumed here with no action.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ref.getId()) {
			// The button's selected state records whether refTxt is showing, so each tap flips
			// both together.
			if(ref.isSelected()){
				System.out.println("selected");
				ref.setSelected(false);
				refTxt.setVisibility(View.GONE);
			}else{
				System.out.println("not selected");
				ref.setSelected(true);
				refTxt.setVisibility(View.VISIBLE);
				// The target is the full height of the scroll view's content. The visibility
				// change is only laid out on a later pass, so this height is the one from before
				// refTxt appears.
				int totalHeight = scrollView.getChildAt(0).getHeight();
				scrollToPosition(totalHeight);
			}
		}
		
		if(id==leftBut.getId()){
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
	// ObjectAnimator needs Honeycomb, so older systems post a smooth scroll instead. Newer ones
	// animate scrollY from its current value to position over 500 ms.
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
