/*
 * Walks every screen in SCREENS, each reached from the launcher through Nav, and checks the shared
 * header buttons. The left button finishes the screen with its slide, the up button scrolls the
 * page to the top, and the info button opens the screen's address. Further tests cover the
 * reference panels, the inner scrolling of the Sposoby text boxes, the Testy and Talizman links,
 * the list of test sites, the video, and the options menu.
 */
package talredor.pl.cd4.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

/** The header bar, reference panels and the screens that the menu leads to. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * These addresses are shared by several screens in SCREENS.
	 */
	static final String CAMPAIGN = "http://www.campaign.example";
	static final String INFO_PAGE = "http://www.info-page.example";
	static final String TEST_CENTER = "http://www.testcenter.example";

	/** A screen, the scroll view that its up button scrolls (0: none) and its info address. */
	record Screen(Class<? extends Activity> type, int scrollId, String address) {}

	/**
	 * A scrollId of 0 means the screen has no scroll page, so the up test skips it.
	 */
	static final Screen[] SCREENS = {
			new Screen(MenuActivity.class, R.id.MenuScrollView, CAMPAIGN),
			new Screen(DlaczegoActivity.class, R.id.dlaczegoScrollView, CAMPAIGN),
			new Screen(ZaburzeniaActivity.class, R.id.zaburzeniaScrollView, TEST_CENTER),
			new Screen(TalizmanActivity.class, R.id.talizmanScrollView, CAMPAIGN),
			new Screen(SposobyActivity.class, R.id.sposobyScrollView, CAMPAIGN),
			new Screen(OdpowiedziActivity.class, R.id.odpowiedziScrollView, CAMPAIGN),
			new Screen(TestyActivity.class, 0, INFO_PAGE),
			new Screen(TestyHivListaActivity.class, R.id.testyListaScrollView, INFO_PAGE),
			new Screen(TestyMapActivity.class, 0, "http://www.testy-info.example"),
			new Screen(TestyMapDetailActivity.class, 0, TEST_CENTER),
			new Screen(VideoActivity.class, 0, CAMPAIGN) };

	@Test
	public void backFinishesWithTheSlide() {
		for (Screen screen : SCREENS) {
			ActivityController<? extends Activity> controller = Nav.reach(screen.type());
			Activity activity = controller.get();
			activity.findViewById(R.id.but_left).performClick();
			assertTrue(screen.type().getSimpleName(), activity.isFinishing());
			// The slide is only checked after pausing, because it is set as the screen pauses.
			controller.pause();
			if (activity instanceof TestyMapDetailActivity) {
				continue; // the detail screen sets no slide of its own
			}
			boolean menu = activity instanceof MenuActivity;
			// The menu slides in the opposite direction from the other screens.
			assertEquals(menu ? R.anim.slide_right_to_left_enter : R.anim.slide_left_to_right_enter,
					shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
			assertEquals(menu ? R.anim.slide_leave_to_left : R.anim.slide_leave_to_right,
					shadowOf(activity).getPendingTransitionExitAnimationResourceId());
		}
	}

	@Test
	public void upScrollsThePageToTheTop() {
		for (Screen screen : SCREENS) {
			if (screen.scrollId() == 0) {
				continue;
			}
			Activity activity = Nav.reach(screen.type()).get();
			ScrollView page = (ScrollView) activity.findViewById(screen.scrollId());
			// Integer.MAX_VALUE is clamped to the page's bottom, so a positive scrollY proves the
			// page is taller than its view.
			page.scrollTo(0, Integer.MAX_VALUE);
			assertTrue(screen.type().getSimpleName(), page.getScrollY() > 0);
			activity.findViewById(R.id.but_up).performClick();
			// This advances the main looper's clock by 600 ms, so any scrolling that the click
			// posted or animated has finished.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			assertEquals(0, page.getScrollY());
		}
	}

	@Test
	public void infoOpensTheScreensAddress() {
		for (Screen screen : SCREENS) {
			Activity activity = Nav.reach(screen.type()).get();
			activity.findViewById(R.id.but_info).performClick();
			Intent browser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			// The two addresses are compared as Uri objects.
			assertEquals(Uri.parse(screen.address()), browser.getData());
		}
	}

	/** A screen with a reference panel: its button, its panel and the page that it scrolls. */
	record Panel(Class<? extends Activity> type, int button, int text, int scrollId) {}

	@Test
	public void referenceButtonTogglesItsPanel() {
		Panel[] panels = {
				new Panel(DlaczegoActivity.class, R.id.dlaczegoRefBut, R.id.dlaczegoRefTxt, R.id.dlaczegoScrollView),
				new Panel(ZaburzeniaActivity.class, R.id.zaburzeniaRefBut, R.id.zaburzeniaRefTxt, R.id.zaburzeniaScrollView),
				new Panel(TalizmanActivity.class, R.id.talizmanRefBut, R.id.talizmanRefTxt, R.id.talizmanScrollView),
				new Panel(SposobyActivity.class, R.id.sposobyRefBut, R.id.sposobyRefTxt, R.id.sposobyScrollView) };
		for (Panel screen : panels) {
			Activity activity = Nav.reach(screen.type()).get();
			View button = activity.findViewById(screen.button());
			View panel = activity.findViewById(screen.text());
			assertEquals(View.GONE, panel.getVisibility());

			button.performClick();
			// Opening the panel also scrolls the page, so the looper is advanced before scrollY is
			// read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			assertEquals(View.VISIBLE, panel.getVisibility());
			assertTrue(button.isSelected());
			assertTrue(activity.findViewById(screen.scrollId()).getScrollY() > 0);

			// A second click hides the panel and clears the selection at once, with no idling
			// needed.
			button.performClick();
			assertEquals(View.GONE, panel.getVisibility());
			assertFalse(button.isSelected());
		}
	}

	@Test
	public void talizmanLeadsToTheTestsScreen() {
		Nav.open(Nav.reach(TalizmanActivity.class).get(), R.id.talizmanButGdzieTest, TestyActivity.class);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void sposobyTextBoxesScrollInsideThePage() {
		SposobyActivity sposoby = Nav.reach(SposobyActivity.class).get();
		ScrollView page = (ScrollView) sposoby.findViewById(R.id.sposobyScrollView);
		int[] boxes = { R.id.sposobyTxt1, R.id.sposobyTxt2, R.id.sposobyTxt3, R.id.sposobyTxt4 };
		for (int id : boxes) {
			TextView box = (TextView) sposoby.findViewById(id);
			page.scrollTo(0, box.getTop());
			int pageY = page.getScrollY();
			int[] at = new int[2];
			box.getLocationInWindow(at);
			float x = at[0] + box.getWidth() / 2f;
			// The drag starts 5 px above the box's bottom edge and moves 60 px up, which should
			// scroll the box's text and not the page.
			float y = at[1] + box.getHeight() - 5;
			drag(sposoby, x, y, y - 60);
			assertTrue(box.getScrollY() > 0);
			// The page must stay where it was scrolled, showing that the box took the drag.
			assertEquals(pageY, page.getScrollY());
		}
	}

	/**
	 * Sends a down event, then six moves 10 ms apart, each covering a further sixth of the way,
	 * then an up at 70 ms; for example, from 500 to 440 the moves land at 490, 480, 470, 460, 450
	 * and 440.
	 */
	private static void drag(Activity activity, float x, float fromY, float toY) {
		View window = activity.getWindow().getDecorView();
		long down = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int step = 1; step <= 6; step++) {
			window.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
					x, fromY + (toY - fromY) * step / 6, 0));
		}
		window.dispatchTouchEvent(MotionEvent.obtain(down, down + 70, MotionEvent.ACTION_UP, x, toY, 0));
	}

	@Test
	public void testyTilesOpenTheListAndTheMap() {
		TestyActivity testy = Nav.reach(TestyActivity.class).get();
		Nav.open(testy, R.id.but_wybierz_rel, TestyHivListaActivity.class);
		Nav.open(testy, R.id.but_znajdz_rel, TestyMapActivity.class);
	}

	@Test
	public void listNamesEveryTestSite() {
		TestyHivListaActivity lista = Nav.reach(TestyHivListaActivity.class).get();
		// The scroll view's single child holds the list text as its first child.
		ViewGroup page = (ViewGroup) ((ViewGroup) lista.findViewById(R.id.testyListaScrollView)).getChildAt(0);
		String text = ((TextView) page.getChildAt(0)).getText().toString();
		// A bare TestyMapActivity is created only to read its centre list; each centre's city,
		// name and address must appear on consecutive lines.
		for (TestyOsrodek osrodek : new TestyMapActivity().getOsrodki()) {
			assertTrue(osrodek.getAdres(), text.contains(osrodek.getMiasto() + "\n" + osrodek.getNazwa()
					+ "\n" + osrodek.getAdres()));
		}
	}

	@Test
	public void videoPlaysTheAppsClip() {
		VideoActivity video = Nav.reach(VideoActivity.class).get();
		ShadowVideoView player = shadowOf(video.videoView);
		// The URI embeds the app's package name and the numeric id of the raw clip.
		assertEquals("android.resource://talredor.pl.cd4.app/" + R.raw.video, player.getVideoURIString());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
	}

	@Test
	public void optionsMenuHoldsSettings() {
		// One ordinary screen and the map detail screen are each checked for the settings item.
		Activity[] screens = { Nav.reach(DlaczegoActivity.class).get(),
				Nav.reach(TestyMapDetailActivity.class).get() };
		for (Activity activity : screens) {
			Menu menu = new RoboMenu(activity);
			assertTrue(activity.onCreateOptionsMenu(menu));
			MenuItem settings = menu.findItem(R.id.action_settings);
			assertNotNull(settings);
			// Selecting the settings item must report that it was handled.
			assertTrue(activity.onOptionsItemSelected(settings));
		}
	}
}
