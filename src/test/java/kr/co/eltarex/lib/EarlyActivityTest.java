/*
 * Drives the back-key dialog of App_Pictorial and of EarlyListActivity under Robolectric by
 * pressing back and clicking dialog rows. Each test then checks the started intent, the toast or
 * the finishing state. The market type, pid and category are static settings, so tests set them
 * before pressing back. Every test in the class shares that static state, which is why
 * putSettingsBack restores it after each one.
 */
package kr.co.eltarex.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import kr.zensarix.photoapp017.App_Pictorial;

/** The back-key rate dialog, in App_Pictorial and in a list activity. */
@RunWith(RobolectricTestRunner.class)
public class EarlyActivityTest {

	/**
	 * Runs after each test; without it a pid, market type or disabled rate from one test would
	 * carry into the next.
	 */
	@After
	public void putSettingsBack() throws Exception {
		EarlyActivity.set_mk_type(MarketType.GOOGLE_MARKET);
		EarlyActivity.set_mk_pid(null);
		EarlyActivity.set_mk_cate("");
		EarlyListActivity.set_mk_type(MarketType.GOOGLE_MARKET);
		EarlyListActivity.set_mk_pid(null);
		// showRate is reset by reflection because setDisalbeRate, the only shown way to change it,
		// can only turn it off.
		Field showRate = EarlyActivity.class.getDeclaredField("showRate");
		showRate.setAccessible(true);
		showRate.set(null, true);
	}

	private static <T extends Activity> T launch(Class<T> type) {
		// setup() takes the activity through create, start and resume, so back can be pressed
		// straight away.
		return Robolectric.buildActivity(type).setup().get();
	}

	private static ShadowAlertDialog back(Activity a) {
		// Returns the shadow of the alert dialog opened last, so a caller expecting a new dialog
		// must press back first.
		a.onBackPressed();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static void idle() {
		// Runs every task already posted to the main looper without moving the clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backOpensADialogThatOnlyCancelCloses() {
		App_Pictorial app = launch(App_Pictorial.class);
		ShadowAlertDialog dialog = back(app);
		assertArrayEquals(new CharSequence[] {"Give rated(score)", "Quit", "Cancel"}, dialog.getItems());
		// The dialog is not cancelable, so only a row closes it; row 2 is Cancel, which must close
		// the dialog yet leave the activity running.
		assertFalse(dialog.isCancelable());
		dialog.clickOnItem(2);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(app.isFinishing());
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void inKoreaRateComesFirstInKorean() {
		// With the Korean locale qualifier, the first row's label comes from the Korean resources.
		assertEquals("별점주기", back(launch(App_Pictorial.class)).getItems()[0]);
	}

	@Test
	public void quitFinishes() {
		App_Pictorial app = launch(App_Pictorial.class);
		back(app).clickOnItem(1);
		assertTrue(app.isFinishing());
	}

	@Test
	public void rateWithoutAPidOnlyToasts() {
		App_Pictorial app = launch(App_Pictorial.class);
		back(app).clickOnItem(0);
		// The pid is still null after the reset, so Rate only shows a toast; the dialog stays open
		// and no intent starts.
		assertEquals("url is empty", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void rateOpensThePidInTheChosenStore() {
		App_Pictorial app = launch(App_Pictorial.class);
		// The same pid runs through each market type in turn; every click on row 0 builds that
		// type's intent, and the last started intent is read back.
		EarlyActivity.set_mk_pid("kr.zensarix.photoapp017");
		back(app).clickOnItem(0);
		assertEquals("market://details?id=kr.zensarix.photoapp017",
				shadowOf(app).getNextStartedActivity().getDataString());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		EarlyActivity.set_mk_type(MarketType.TSTORE);
		back(app).clickOnItem(0);
		assertEquals("PRODUCT_VIEW/kr.zensarix.photoapp017/0",
				new String(shadowOf(app).getNextStartedActivity().getByteArrayExtra("com.skt.skaf.COL.URI")));

		EarlyActivity.set_mk_type(MarketType.OZSTORE);
		back(app).clickOnItem(0);
		Intent oz = shadowOf(app).getNextStartedActivity();
		assertEquals("android.lgt.appstore", oz.getComponent().getPackageName());
		assertEquals("PID=kr.zensarix.photoapp017", oz.getStringExtra("payload"));

		EarlyActivity.set_mk_type(MarketType.OLLEH_MARKET);
		EarlyActivity.set_mk_cate("photo");
		back(app).clickOnItem(0);
		Intent olleh = shadowOf(app).getNextStartedActivity();
		assertEquals("com.kt.olleh.storefront", olleh.getPackage());
		assertEquals("kr.zensarix.photoapp017", olleh.getStringExtra("P_ID"));
		assertEquals("photo", olleh.getStringExtra("N_ID"));

		// For OTHER the pid is used as a web address and the dialog is answered with its positive
		// button; the resulting intent carries only FLAG_ACTIVITY_CLEAR_TOP.
		EarlyActivity.set_mk_type(MarketType.OTHER);
		EarlyActivity.set_mk_pid("http://localhost/pictorial");
		app.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals("http://localhost/pictorial", web.getDataString());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, web.getFlags());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void afterDisablingRateBackCloses() {
		// Called before launch; with rating turned off, back finishes the activity at once and no
		// dialog is ever created.
		EarlyActivity.setDisalbeRate();
		App_Pictorial app = launch(App_Pictorial.class);
		app.onBackPressed();
		assertTrue(app.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aListActivityRatesWithItsOwnSettings() {
		// EarlyListActivity keeps its own settings: its TSTORE pid takes effect there, while
		// App_Pictorial, whose pid is still null, toasts instead.
		EarlyListActivity.set_mk_type(MarketType.TSTORE);
		EarlyListActivity.set_mk_pid("0000123401");
		EarlyListActivity list = launch(EarlyListActivity.class);
		back(list).clickOnItem(0);
		assertEquals("PRODUCT_VIEW/0000123401/0",
				new String(shadowOf(list).getNextStartedActivity().getByteArrayExtra("com.skt.skaf.COL.URI")));
		App_Pictorial app = launch(App_Pictorial.class);
		back(app).clickOnItem(0);
		assertEquals("url is empty", ShadowToast.getTextOfLatestToast());
	}
}
