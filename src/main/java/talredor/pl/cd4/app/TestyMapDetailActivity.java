/*
 * Shows one place's details from the launching Intent's extras: its name, info text, city with a
 * distance in km, and a map marker at the given latitude and longitude. onCreate wires the three
 * header image buttons to onClick, fills the text views from the extras, and then places the
 * marker and moves the camera only when the map fragment supplied a map. onClick goes back for the
 * left button and opens a web page in a browser for the info button; the up button has a listener
 * but no branch.
 */
package talredor.pl.cd4.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class TestyMapDetailActivity extends FragmentActivity implements View.OnClickListener{

    ImageButton leftBut, upBut, infoBut;
    TextView nazwa, info, miastoIOdleglosc;
    GoogleMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testy_map_detail);

        leftBut = (ImageButton)findViewById(R.id.but_left);
        upBut= (ImageButton)findViewById(R.id.but_up);
        infoBut= (ImageButton)findViewById(R.id.but_info);

        leftBut.setOnClickListener(this);
        upBut.setOnClickListener(this);
        infoBut.setOnClickListener(this);

        // getMap() returns the map synchronously, so marker and camera calls below assume the
        // fragment is already attached by setContentView; without Play services it gives null.
        map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapDetail)).getMap();

        nazwa = (TextView)findViewById(R.id.mapDetailNameTxt);
        info = (TextView)findViewById(R.id.mapDetailInfoTxt);
        miastoIOdleglosc = (TextView)findViewById(R.id.mapDetailCityDistanceTxt);

        Intent intent = getIntent();
        nazwa.setText(intent.getStringExtra("name"));
        info.setText(intent.getStringExtra("info"));
        // A missing "distance" extra gives 0, shown as "0.00 km", and a missing "city" is
        // concatenated as "null". String.format uses the default locale, so the decimal separator
        // may be a comma.
        miastoIOdleglosc.setText(intent.getStringExtra("city") + " - " + String.format("%.2f", intent.getFloatExtra("distance", 0)) + " km");

        // The caller must put these extras as floats, because a double under the same key yields
        // the default. When the extras are absent, the marker lands at 0,0.
        float lat = intent.getFloatExtra("lat", 0);
        float lon = intent.getFloatExtra("lon", 0);
        LatLng latLng = new LatLng(lat,lon);
        // The text views are already filled, so the details still show when there is no map.
        if (map == null) return;
        map.addMarker(new MarkerOptions().position(latLng).title(intent.getStringExtra("city")));
        CameraUpdate zoom=CameraUpdateFactory.zoomTo(14);
        map.animateCamera(zoom);
        // This sets both the centre and zoom 14 in one step, so the final view is centred on the
        // marker whatever the zoom animation above does.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.testy_map_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here and nothing else happens.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The two checks are independent ifs, not an else-if chain, so each button id is tested on
        // every click.
        if(id==leftBut.getId()) super.onBackPressed();
        if(id==infoBut.getId()){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.testcenter.example"));
            startActivity(browserIntent);
        }
    }
}
