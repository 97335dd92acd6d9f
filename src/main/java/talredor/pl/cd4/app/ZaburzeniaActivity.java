/*
 * Shows a scrollable text screen with header buttons and a button that toggles a hidden reference
 * text. onClick works as follows: the reference button flips its selected state and the text's
 * visibility, scrolling toward the bottom when the text appears; left goes back; up scrolls to the
 * top; info opens a web page. scrollToPosition performs every scroll, picking the method by API
 * level.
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

public class ZaburzeniaActivity extends Activity implements View.OnClickListener{

    ImageButton leftBut, upBut, infoBut;
    Button ref;
    TextView refTxt;
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zaburzenia);

        ref = (Button)findViewById(R.id.zaburzeniaRefBut);
        refTxt = (TextView)findViewById(R.id.zaburzeniaRefTxt);
        scrollView = (ScrollView)findViewById(R.id.zaburzeniaScrollView);

        leftBut = (ImageButton)findViewById(R.id.but_left);
        upBut= (ImageButton)findViewById(R.id.but_up);
        infoBut= (ImageButton)findViewById(R.id.but_info);

        leftBut.setOnClickListener(this);
        upBut.setOnClickListener(this);
        infoBut.setOnClickListener(this);
        ref.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calling this in onPause applies the slide animation to whatever transition takes this
        // activity off screen, including going back and starting the browser.
        overridePendingTransition(R.anim.slide_left_to_right_enter,
                R.anim.slide_leave_to_right);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==ref.getId()){
            if(ref.isSelected()){
                // This prints the state from before the toggle.
                System.out.println("selected");
                ref.setSelected(false);
                refTxt.setVisibility(View.GONE);
            } else {
                System.out.println("not selected");
                ref.setSelected(true);
                refTxt.setVisibility(View.VISIBLE);
                // The height is read before the next layout pass, so it does not include refTxt
                // yet. For example, a 2000 px child scrolls to 1900.
                int height = scrollView.getChildAt(0).getHeight();
                scrollToPosition(height-100);
            }
        }
        if(id==leftBut.getId()) super.onBackPressed();
        if(id==upBut.getId()) {scrollToPosition(0);}
        if(id==infoBut.getId()){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.testcenter.example"));
            startActivity(browserIntent);
        }
    }

    public void scrollToPosition(final int position){
        // ObjectAnimator only exists from Honeycomb on. Older versions post smoothScrollTo so that
        // it runs after pending layout work.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, position);
                }
            });
        }
        else {
            // With a single value, the animator starts from the current scrollY and drives
            // setScrollY for 500 ms. ScrollView clamps targets that are out of range.
            ObjectAnimator ytranslate = ObjectAnimator.ofInt(scrollView, "scrollY", position);
            ytranslate.setDuration(500);
            ytranslate.start();
        }
    }
}
