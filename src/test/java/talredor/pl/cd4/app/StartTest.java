package talredor.pl.cd4.app;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the manifest's launcher entry opens the menu with its header and nine tiles. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensTheMenu() {
		MenuActivity menu = Nav.menu().get();
		// These are the header's three buttons and the nine tiles.
		int[] shown = { R.id.but_left, R.id.but_up, R.id.but_info, R.id.dlaczegoButRel,
				R.id.zaburzeniaButRel, R.id.talizmanButRel, R.id.sposobyButRel, R.id.testyButRel,
				R.id.pytaniaButRel, R.id.videoButRel, R.id.komiksButRel, R.id.newsButRel };
		for (int id : shown) {
			// getVisibility reads only the view's own flag, not whether a parent hides it.
			assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
		}
	}
}
