/*
 * Acts as a menu of nine tappable panels plus the shared back, scroll-to-top and info buttons.
 * onCreate binds every view to this one listener, and onClick compares the tapped view's id with
 * each field in turn. Most panels start a topic activity. The two PDF panels copy a leaflet from
 * the assets to the external storage root on first use, then ask another app to display it.
 */
package talredor.pl.cd4.app;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MenuActivity extends Activity implements View.OnClickListener {

	ImageButton upBut, infoBut, left_but;
	ScrollView scrollView;
	/**
	 * Each panel is a whole layout registered as a click target, so a tap anywhere on it counts.
	 */
	RelativeLayout dlaczegoBut, zaburzeniaBut, talizmanBut, sposobyBut,
			testHivBut, pytaniaBut, videoBut, komiksBut, newsBut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		dlaczegoBut = (RelativeLayout) findViewById(R.id.dlaczegoButRel);
		zaburzeniaBut = (RelativeLayout) findViewById(R.id.zaburzeniaButRel);
		talizmanBut = (RelativeLayout) findViewById(R.id.talizmanButRel);
		sposobyBut = (RelativeLayout) findViewById(R.id.sposobyButRel);
		testHivBut = (RelativeLayout) findViewById(R.id.testyButRel);
		pytaniaBut = (RelativeLayout) findViewById(R.id.pytaniaButRel);
		videoBut = (RelativeLayout) findViewById(R.id.videoButRel);
		komiksBut = (RelativeLayout) findViewById(R.id.komiksButRel);
		newsBut = (RelativeLayout) findViewById(R.id.newsButRel);
		upBut = (ImageButton) findViewById(R.id.but_up);
		infoBut = (ImageButton) findViewById(R.id.but_info);
		left_but = (ImageButton) findViewById(R.id.but_left);
		scrollView = (ScrollView) findViewById(R.id.MenuScrollView);
		dlaczegoBut.setOnClickListener(this);
		zaburzeniaBut.setOnClickListener(this);
		talizmanBut.setOnClickListener(this);
		sposobyBut.setOnClickListener(this);
		testHivBut.setOnClickListener(this);
		pytaniaBut.setOnClickListener(this);
		videoBut.setOnClickListener(this);
		komiksBut.setOnClickListener(this);
		newsBut.setOnClickListener(this);
		upBut.setOnClickListener(this);
		infoBut.setOnClickListener(this);
		left_but.setOnClickListener(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, including when a topic screen or the browser opens, so this slide
		// pair replaces the default transition for that switch.
		overridePendingTransition(R.anim.slide_right_to_left_enter,
				R.anim.slide_leave_to_left);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if(id==upBut.getId()){
			scrollToPosition(0);
		}
		if(id==infoBut.getId()){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
					Uri.parse("http://www.campaign.example"));
			startActivity(browserIntent);			
		}
		if(id==left_but.getId()){
			// Default back handling, which finishes this activity.
			super.onBackPressed();
		}
		
		if (id == dlaczegoBut.getId()) {
			Intent intent = new Intent(this, DlaczegoActivity.class);
			startActivity(intent);
		}
		if (id == zaburzeniaBut.getId()) {
			Intent intent = new Intent(this, ZaburzeniaActivity.class);
			startActivity(intent);
		}
		if (id == talizmanBut.getId()) {
			Intent intent = new Intent(this, TalizmanActivity.class);
			startActivity(intent);
		}
		if (id == sposobyBut.getId()) {
			Intent intent = new Intent(this, SposobyActivity.class);
			startActivity(intent);
		}
		if (id == testHivBut.getId()) {
			Intent intent = new Intent(this, TestyActivity.class);
			startActivity(intent);
		}
		if (id == pytaniaBut.getId()) {
			Intent intent = new Intent(this, OdpowiedziActivity.class);
			startActivity(intent);
		}
		if (id == videoBut.getId()) {
			Intent intent = new Intent(this, VideoActivity.class);
			startActivity(intent);
		}
		if(id==komiksBut.getId()){
			// The file is looked up at the external storage root, where CopyAssetsbrochure writes
			// it.
			File fileBrochure = new File(Environment.getExternalStorageDirectory().getPath()
					+ "/komiks.pdf");
			// Copies only when the file is absent, so a copy left from an earlier tap is reused as
			// it is.
			if (!fileBrochure.exists()) 
			{
				CopyAssetsbrochure("komiks");
			}

			Intent intent = new Intent(Intent.ACTION_VIEW);
			// A file URI with the PDF MIME type lets any installed app that handles PDFs claim the
			// intent.
			intent.setDataAndType(Uri.fromFile(fileBrochure),
					"application/pdf");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			try {
			    // Started from the application context rather than the activity. If no app can
			    // show PDFs, the ActivityNotFoundException becomes a short toast instead of a
			    // crash.
			    getApplicationContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
			    Toast.makeText(this, "Brak programu otwierajacego pliki pdf", 
			      Toast.LENGTH_SHORT).show();
			}
		}
		if(id==newsBut.getId()){
			File fileBrochure = new File(Environment.getExternalStorageDirectory().getPath()
					+ "/ulotka_HIV_new.pdf");
			if (!fileBrochure.exists()) 
			{
				CopyAssetsbrochure("ulotka_HIV_new");
			}

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(fileBrochure),
					"application/pdf");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			try {
			    getApplicationContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
			    Toast.makeText(this, "Brak programu otwierajacego pliki pdf", 
			      Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public void scrollToPosition(final int position) {
		// ObjectAnimator exists only from Honeycomb on, so older systems post a smooth scroll to
		// the view's message queue. Newer ones animate scrollY from its current value to the
		// target over 500 ms.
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
	
	// Copies the named PDF from the assets to the external storage root.
	private void CopyAssetsbrochure(String nazwa) {
		AssetManager assetManager = getAssets();
		String[] files = null;
		try {
			// Lists the names at the top level of the assets folder; the empty path means the
			// root.
			files = assetManager.list("");
		} catch (IOException e) {
			Log.e("tag", e.getMessage());
		}
		for (int i = 0; i < files.length; i++) {
			String fStr = files[i];
			// Matching ignores case: for nazwa "komiks", an asset listed as "komiks.pdf" or
			// "Komiks.PDF" matches, and the copy is written under the listed name.
			if (fStr.equalsIgnoreCase(nazwa+".pdf"))
			{
				InputStream in = null;
				OutputStream out = null;
				try {
					in = assetManager.open(files[i]);
					out = new FileOutputStream(Environment
							.getExternalStorageDirectory().getPath()
							+ "/"
							+ files[i]);
					// Input is closed once fully read, and output is flushed before closing so all
					// buffered bytes reach the file.
					copyFile(in, out);
					in.close();
					out.flush();
					out.close();
					// Stops after the first successful copy, so later assets with a matching name
					// are ignored.
					break;
				} catch (Exception e) {
					Log.e("tag", e.getMessage());
					// If the copy throws, both streams are closed and the partial file is removed,
					// so the next tap copies again; the loop moves on to the next asset.
					try {
						if (in != null) in.close();
						if (out != null) out.close();
					} catch (IOException ignored) {
					}
					new File(Environment.getExternalStorageDirectory().getPath() + "/" + files[i]).delete();
				}

			}
		}

	}

	private void copyFile(InputStream in, OutputStream out) throws IOException {
		// Moves data in 1024-byte chunks until read returns -1 at end of stream, writing only the
		// bytes actually read. The caller owns and closes both streams.
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

}
