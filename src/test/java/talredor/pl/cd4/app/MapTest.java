/*
 * Drives the test-centre map screen, reached through Nav, and feeds it GPS fixes through
 * Robolectric's LocationManager shadow. The first test checks four things: a fix re-sorts
 * osrodkiLista by distance in kilometres, only the first fix moves the camera, the rows show these
 * distances, and a row click starts the detail screen with the centre's extras. The second test
 * clears the stub's static servicesAvailable so that getMap gives null, checks that sorting and
 * opening still work, and restores the flag in finally. The third test builds the detail screen
 * and checks its text and its single marker.
 */
package talredor.pl.cd4.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The map of test centres and a centre's detail, reached from the Testy screen's map tile. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	@Test
	public void fixSortsCentresNearestFirstAndOpensTheDetail() {
		TestyMapActivity screen = Nav.reach(TestyMapActivity.class).get();
		List<TestyOsrodek> centres = screen.osrodkiLista;
		// There is one marker and one list row per centre.
		assertEquals(centres.size(), screen.map.getMarkers().size());
		assertEquals(centres.size(), screen.listView.getAdapter().getCount());

		// This first fix is stamped at time zero; the test expects the Kraków centre first for it.
		Location fix = locate(screen, 50.06, 19.94, 0);

		assertEquals("Kraków", centres.get(0).getMiasto());
		for (int i = 0; i < centres.size(); i++) {
			TestyOsrodek centre = centres.get(i);
			float[] metres = new float[1];
			Location.distanceBetween(centre.getPolozenie().latitude, centre.getPolozenie().longitude,
					fix.getLatitude(), fix.getLongitude(), metres);
			// distanceBetween gives metres and the screen stores kilometres, so 2500 m must read
			// as 2.5 km, within 0.001.
			assertEquals(metres[0] / 1000, centre.getOdleglosc(), 0.001f);
			// The distances must not decrease down the list.
			assertTrue(i == 0 || centres.get(i - 1).getOdleglosc() <= centre.getOdleglosc());
		}
		// On the first fix the camera is centred on the fix itself.
		assertEquals(fix.getLatitude(), screen.map.getCameraTarget().latitude, 1e-9);
		assertEquals(fix.getLongitude(), screen.map.getCameraTarget().longitude, 1e-9);

		TestyOsrodek nearest = centres.get(0);
		// The row reads as the name, " - ", and the distance to two decimals, for example "name -
		// 2.50 km".
		TextView row = (TextView) screen.listView.getAdapter().getView(0, null, screen.listView);
		assertEquals(nearest.getNazwa() + " - " + String.format("%.2f km", nearest.getOdleglosc()),
				row.getText().toString());

		shadowOf(screen.listView).performItemClick(0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(TestyMapDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(nearest.getNazwa(), detail.getStringExtra("name"));
		assertEquals(nearest.getAdres(), detail.getStringExtra("info"));
		assertEquals("Kraków", detail.getStringExtra("city"));
		// The distance passes through the intent unchanged, but lat and lon travel as floats, so
		// they only match the doubles to about 1e-5 degrees.
		assertEquals(nearest.getOdleglosc(), detail.getFloatExtra("distance", -1), 0);
		assertEquals(nearest.getPolozenie().latitude, detail.getFloatExtra("lat", 0), 1e-5);
		assertEquals(nearest.getPolozenie().longitude, detail.getFloatExtra("lon", 0), 1e-5);

		// The user zooms in on Warsaw; a later fix, in Wrocław's old town, re-sorts the list and
		// leaves the camera where the user put it.
		screen.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(52.23, 21.01), 12));
		// This fix is stamped 2 s after the first one, more than the one-second request interval,
		// so it is delivered.
		locate(screen, 51.1050, 17.0350, 2);
		assertEquals("Wrocław", centres.get(0).getMiasto());
		// The nearest Wrocław centre must now be under 1 km away.
		assertTrue(centres.get(0).getOdleglosc() < 1);
		assertEquals(52.23, screen.map.getCameraTarget().latitude, 1e-9);
		// The later fix changes neither the target nor the zoom of 12 that the user set.
		assertEquals(12, screen.map.getCameraZoom(), 0);
	}

	@Test
	public void withoutPlayServicesTheCentresStillSortAndOpen() {
		// The flag is static and shared by every test in the JVM, so the finally block must reset
		// it.
		SupportMapFragment.servicesAvailable = false;
		try {
			TestyMapActivity screen = Nav.reach(TestyMapActivity.class).get();
			locate(screen, 50.06, 19.94, 0);
			assertEquals("Kraków", screen.osrodkiLista.get(0).getMiasto());

			shadowOf(screen.listView).performItemClick(0);
			// This builds the detail screen while the flag is still cleared, so its setup must
			// also cope with getMap giving null.
			TestyMapDetailActivity detail = Nav.started(screen, TestyMapDetailActivity.class).get();
			assertEquals(screen.osrodkiLista.get(0).getNazwa(), detail.nazwa.getText().toString());
		} finally {
			SupportMapFragment.servicesAvailable = true;
		}
	}

	/**
	 * Simulates a fix taken the given seconds after boot: the screen asks for updates a second
	 * apart, so a fix less than a second after the last one is not delivered.
	 */
	private static Location locate(TestyMapActivity screen, double latitude, double longitude, long seconds) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// The fix is stamped in elapsed-realtime nanoseconds: locate(..., 2) stamps 2 × 1000000000
		// = 2000000000 ns, and the L suffix keeps the product in long arithmetic.
		fix.setElapsedRealtimeNanos(seconds * 1000000000L);
		LocationManager locations = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).simulateLocation(fix);
		// The shadow delivers the fix through the main looper, so the looper must be idled before
		// the screen's state is read.
		shadowOf(Looper.getMainLooper()).idle();
		return fix;
	}

	@Test
	public void detailShowsTheCentreWithItsMarker() {
		TestyMapDetailActivity detail = Nav.reach(TestyMapDetailActivity.class).get();
		Intent intent = detail.getIntent();
		assertEquals(intent.getStringExtra("name"), detail.nazwa.getText().toString());
		assertEquals(intent.getStringExtra("info"), detail.info.getText().toString());
		// The line joins the city, " - ", the distance to two decimals and " km".
		assertEquals(intent.getStringExtra("city") + " - " + String.format("%.2f", intent.getFloatExtra("distance", -1))
				+ " km", detail.miastoIOdleglosc.getText().toString());

		GoogleMap map = detail.map;
		MarkerOptions marker = map.getMarkers().get(0);
		// The marker's position comes from the same float extras, so an exact match is expected.
		assertEquals(intent.getFloatExtra("lat", 0), marker.getPosition().latitude, 0);
		assertEquals(intent.getFloatExtra("lon", 0), marker.getPosition().longitude, 0);
		assertEquals(marker.getPosition(), map.getCameraTarget());
		// The detail camera sits on the marker at zoom 14.
		assertEquals(14, map.getCameraZoom(), 0);
	}
}
