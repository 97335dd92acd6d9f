/*
 * Checks the menu's tiles. Each entry in Nav.TILES must start its screen, and each PDF tile must
 * copy an asset to external storage and start ACTION_VIEW on that file's URI with type
 * application/pdf. Copying the comic a second time leaves the existing file alone. With no PDF
 * viewer able to resolve the intent, a toast is shown instead.
 */
package talredor.pl.cd4.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

/** The menu's tiles: the section screens and the two PDFs. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void eachTileOpensItsScreen() {
		for (Map.Entry<Class<? extends Activity>, Integer> tile : Nav.TILES.entrySet()) {
			// Each tile gets a fresh menu and is checked through Nav.open, which asserts that the
			// click started that tile's screen.
			Nav.open(Nav.menu().get(), tile.getValue(), tile.getKey());
		}
	}

	@Test
	public void comicIsCopiedOnceAndOpenedAsPdf() throws IOException {
		MenuActivity menu = Nav.menu().get();
		File copy = assertOpensPdf(menu, R.id.komiksButRel, "komiks.pdf");

		byte[] changed = { 1, 2, 3 };
		// The copy is overwritten with other bytes and the tile is clicked again; if the bytes are
		// unchanged afterwards, no second copy was made.
		Files.write(copy.toPath(), changed);
		menu.findViewById(R.id.komiksButRel).performClick();
		assertArrayEquals(changed, Files.readAllBytes(copy.toPath()));
	}

	@Test
	public void leafletIsCopiedAndOpenedAsPdf() throws IOException {
		assertOpensPdf(Nav.menu().get(), R.id.newsButRel, "ulotka_HIV_new.pdf");
	}

	@Test
	public void withoutPdfViewerToastShows() {
		// With activity checking on, Robolectric fails a startActivity call that no registered
		// activity resolves, as a device with no PDF viewer would.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Nav.menu().get().findViewById(R.id.komiksButRel).performClick();
		assertEquals("Brak programu otwierajacego pliki pdf", ShadowToast.getTextOfLatestToast());
	}

	private static File assertOpensPdf(MenuActivity menu, int tileId, String name) throws IOException {
		menu.findViewById(tileId).performClick();
		File copy = new File(Environment.getExternalStorageDirectory(), name);
		// The copy must match the asset byte for byte.
		assertArrayEquals(menu.getAssets().open(name).readAllBytes(), Files.readAllBytes(copy.toPath()));
		Intent viewer = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(Uri.fromFile(copy), viewer.getData());
		assertEquals("application/pdf", viewer.getType());
		return copy;
	}
}
