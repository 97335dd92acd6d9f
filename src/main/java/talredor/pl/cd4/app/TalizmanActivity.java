/*
 * Shows a scrollable screen with a collapsible reference section, a button that starts
 * TestyActivity, and the shared toolbar. onCreate registers five buttons with onClick. That method
 * toggles the reference text and scrolls to the content's bottom, goes back, scrolls to the top,
 * opens a web page, or starts TestyActivity. scrollToPosition does the animated scrolling.
 */
package talredor.pl.cd4.app;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

public class TalizmanActivity extends Activity implements View.OnClickListener {
	
	Button ref, gdzieTestBut;
	ScrollView scrollView;
	ImageButton leftBut, upBut, infoBut;
	TextView refTxt;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talizman);
		ref = (Button) findViewById(R.id.talizmanRefBut);
		refTxt = (TextView) findViewById(R.id.talizmanRefTxt);
		scrollView = (ScrollView)findViewById(R.id.talizmanScrollView);
		leftBut = (ImageButton) findViewById(R.id.but_left);
		upBut = (ImageButton) findViewById(R.id.but_up);
		infoBut = (ImageButton) findViewById(R.id.but_info);
		gdzieTestBut = (Button)findViewById(R.id.talizmanButGdzieTest);
		gdzieTestBut.setOnClickListener(this);
		leftBut.setOnClickListener(this);
		upBut.setOnClickListener(this);
		infoBut.setOnClickListener(this);
		ref.setOnClickListener(this);

	}
	
	@Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including when TestyActivity or the browser opens, so this slide
        // pair replaces the default transition.
        overridePendingTransition(R.anim.slide_left_to_right_enter, R.anim.slide_leave_to_right);
     }

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ref.getId()) {
			// Selected state mirrors refTxt's visibility. Showing it also scrolls to the content
			// height, measured before refTxt is laid out.
			if(ref.isSelected()){
				System.out.println("selected");
				ref.setSelected(false);
				refTxt.setVisibility(View.GONE);
			}else{
				System.out.println("not selected");
				ref.setSelected(true);
				refTxt.setVisibility(View.VISIBLE);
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
		if(id==gdzieTestBut.getId()){
			// Starts the same activity the main menu's testy panel opens, on top of this one.
			Intent intent = new Intent(this, TestyActivity.class);
			startActivity(intent);	
		}
	}
	
	public void scrollToPosition(final int position) {
	// ObjectAnimator needs Honeycomb; older systems post a smooth scroll instead, and newer ones
	// animate scrollY over 500 ms.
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
