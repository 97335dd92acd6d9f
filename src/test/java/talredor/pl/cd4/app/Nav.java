package talredor.pl.cd4.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reaches each screen the way the app does: the launcher's entry opens the menu, and each screen
 * after it is built from the intent that a click on the screen before it started.
 */
final class Nav {

	/** The menu's tiles that open a screen of the app, with the screen each opens. */
	static final Map<Class<? extends Activity>, Integer> TILES = new LinkedHashMap<Class<? extends Activity>, Integer>();
	static {
		// The LinkedHashMap keeps this insertion order, so the tile test clicks the tiles in menu
		// order.
		TILES.put(DlaczegoActivity.class, R.id.dlaczegoButRel);
		TILES.put(ZaburzeniaActivity.class, R.id.zaburzeniaButRel);
		TILES.put(TalizmanActivity.class, R.id.talizmanButRel);
		TILES.put(SposobyActivity.class, R.id.sposobyButRel);
		TILES.put(TestyActivity.class, R.id.testyButRel);
		TILES.put(OdpowiedziActivity.class, R.id.pytaniaButRel);
		TILES.put(VideoActivity.class, R.id.videoButRel);
	}

	static ActivityController<MenuActivity> menu() {
		Application app = RuntimeEnvironment.getApplication();
		// This fails if the manifest's launcher entry stops naming MenuActivity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());
		// setup runs create, start, resume and visible, so views are laid out and clickable.
		return Robolectric.buildActivity(MenuActivity.class, launch).setup();
	}

	/** Clicks the control and builds the screen that the click started, which must be screen. */
	static <T extends Activity> ActivityController<T> open(Activity from, int controlId, Class<T> screen) {
		from.findViewById(controlId).performClick();
		return started(from, screen);
	}

	static <T extends Activity> ActivityController<T> started(Activity from, Class<T> screen) {
		// This consumes the intent, so each call reads the next screen started, never the same one
		// twice.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> reach(Class<T> screen) {
		// Tile screens open straight from the menu. The list goes through Testy. The map goes
		// through Testy's find tile, and the detail is reached by tapping the map's first row.
		ActivityController<? extends Activity> reached = menu();
		if (TILES.containsKey(screen)) {
			return open(reached.get(), TILES.get(screen), screen);
		}
		// MenuActivity skips this block and is returned as built.
		if (screen != MenuActivity.class) {
			reached = open(reached.get(), R.id.testyButRel, TestyActivity.class);
			if (screen == TestyHivListaActivity.class) {
				return open(reached.get(), R.id.but_wybierz_rel, screen);
			}
			reached = open(reached.get(), R.id.but_znajdz_rel, TestyMapActivity.class);
		}
		if (screen == TestyMapDetailActivity.class) {
			TestyMapActivity map = (TestyMapActivity) reached.get();
			shadowOf(map.listView).performItemClick(0);
			return started(map, screen);
		}
		return (ActivityController<T>) reached;
	}
}
