/*
 * Shows a scrollable screen holding four text blocks that scroll on their own inside the outer
 * scroll view, plus a collapsible reference section and the shared toolbar. onCreate wires clicks
 * to onClick. It also installs touch listeners that decide, per touch, whether the outer
 * ScrollView may take over a drag from a text block. onClick toggles the reference text, goes
 * back, scrolls through scrollToPosition, or opens a web page.
 */
package talredor.pl.cd4.app;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

public class SposobyActivity extends Activity implements View.OnClickListener {
	
	ScrollView scrollView;
	ImageButton leftBut, upBut, infoBut;
	Button ref;
	TextView refTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sposoby);
		ref = (Button) findViewById(R.id.sposobyRefBut);
		refTxt = (TextView) findViewById(R.id.sposobyRefTxt);
		scrollView = (ScrollView)findViewById(R.id.sposobyScrollView);
		leftBut = (ImageButton) findViewById(R.id.but_left);
		upBut = (ImageButton) findViewById(R.id.but_up);
		infoBut = (ImageButton) findViewById(R.id.but_info);
		leftBut.setOnClickListener(this);
		upBut.setOnClickListener(this);
		infoBut.setOnClickListener(this);
		ref.setOnClickListener(this);
		
		TextView tv1 = (TextView)findViewById(R.id.sposobyTxt1 );
		// ScrollingMovementMethod makes each text view scroll its own overflowing text. This only
		// works while the outer scroll view is kept from intercepting the drag.
		tv1.setMovementMethod(new ScrollingMovementMethod()); 
		TextView tv2 = (TextView)findViewById(R.id.sposobyTxt2 );
		tv2.setMovementMethod(new ScrollingMovementMethod()); 
		TextView tv3 = (TextView)findViewById(R.id.sposobyTxt3 );
		tv3.setMovementMethod(new ScrollingMovementMethod()); 
		TextView tv4 = (TextView)findViewById(R.id.sposobyTxt4 );
		tv4.setMovementMethod(new ScrollingMovementMethod()); 


		// Touching the outer scroll view lets it intercept touches again.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
	        public boolean onTouch(View view, MotionEvent event) {
	        	// Clears the flag on each text view's parent; the request is passed further up the
	        	// view hierarchy, reaching the outer scroll view.
	        	findViewById(R.id.sposobyTxt1).getParent().requestDisallowInterceptTouchEvent(false);
	        	findViewById(R.id.sposobyTxt2).getParent().requestDisallowInterceptTouchEvent(false);
	        	findViewById(R.id.sposobyTxt3).getParent().requestDisallowInterceptTouchEvent(false);
	        	findViewById(R.id.sposobyTxt4).getParent().requestDisallowInterceptTouchEvent(false);

	            // Returning false leaves the event unconsumed, so the scroll view still handles it
	            // normally.
	            return false;
	        }
	    });
	 
	// Touching a text view keeps its own scrolling from being taken by the parent.
	tv1.setOnTouchListener(new View.OnTouchListener() {
	    public boolean onTouch(View view, MotionEvent event) {
	    	// Set on each touch of the text view, before its own scrolling runs. Returning false
	    	// lets the text view keep handling the event.
	    	view.getParent().requestDisallowInterceptTouchEvent(true);
	    		    	  
	        return false;
	        }
	    });
	tv2.setOnTouchListener(new View.OnTouchListener() {
	    public boolean onTouch(View view, MotionEvent event) {
	    	view.getParent().requestDisallowInterceptTouchEvent(true);
	    	  
	        return false;
	        }
	    });
	tv3.setOnTouchListener(new View.OnTouchListener() {
	    public boolean onTouch(View view, MotionEvent event) {
	    	view.getParent().requestDisallowInterceptTouchEvent(true);
	    	  
	        return false;
	        }
	    });
	tv4.setOnTouchListener(new View.OnTouchListener() {
	    public boolean onTouch(View view, MotionEvent event) {
	    	view.getParent().requestDisallowInterceptTouchEvent(true);
	    	  
	        return false;
	        }
	    });

	}
	
	@Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.slide_left_to_right_enter, R.anim.slide_leave_to_right);
     }

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ref.getId()) {
			// The selected state tracks whether refTxt is shown, so each tap flips both.
			if(ref.isSelected()){
				System.out.println("selected");
				ref.setSelected(false);
				refTxt.setVisibility(View.GONE);
			}else{
				System.out.println("not selected");
				ref.setSelected(true);
				refTxt.setVisibility(View.VISIBLE);
				// Aims 200 pixels above the content's bottom: with a content height of 1800, the
				// scroll goes to 1600. The height is from the last layout, before refTxt is shown.
				int totalHeight = scrollView.getChildAt(0).getHeight()-200;
				scrollToPosition(totalHeight);
			}
		}
		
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
	// ObjectAnimator needs Honeycomb, so older systems post a smooth scroll. Newer ones animate
	// scrollY from its current value to position over 500 ms.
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
