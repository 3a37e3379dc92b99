/*
 * Launches App_Pictorial under Robolectric and drives its ViewFlipper with synthetic drags. It
 * then reads which drawable resource the single shown picture came from and which edge layouts are
 * visible. The gallery holds 30 pictures that wrap in both directions, and a 25-pixel drag changes
 * the picture while a 20-pixel drag only reveals the edges. The promoted-app tests combine a
 * registered package with a local HTTP server on the port of EarlyUtils.get_pas_url(), so reaching
 * the fourth picture fetches the list.
 */
package kr.zensarix.photoapp017;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.net.URI;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;
import kr.co.eltarex.lib.EarlyUtils;
import kr.co.eltarex.stub.PasListServer;

/** Launches App_Pictorial as a device would and swipes through it. */
@RunWith(RobolectricTestRunner.class)
public class App_PictorialTest {

	private App_Pictorial app;
	private ViewFlipper flipper;

	@Before
	public void launch() {
		app = Robolectric.buildActivity(App_Pictorial.class).setup().get();
		flipper = app.findViewById(R.id.viewFlipper);
	}

	/**
	 * down and up are x positions at y 100, sent to the flipper 50 ms apart; a smaller up than
	 * down is a leftward drag, which these tests treat as forward.
	 */
	private void swipe(float down, float up) {
		long t = SystemClock.uptimeMillis();
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, down, 100, 0));
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, up, 100, 0));
	}

	private void forward(int times) {
		// Each forward step is a 100-pixel leftward drag, well past the distance that changes the
		// picture.
		for (int n = 0; n < times; n++)
			swipe(200, 100);
	}

	private int picture() {
		// The flipper must hold exactly one child, so the current view is the only picture.
		assertEquals(1, flipper.getChildCount());
		return shadowOf(((ImageView) flipper.getCurrentView()).getDrawable()).getCreatedFromResId();
	}

	private int background(int id) {
		return shadowOf(app.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private int visibility(int id) {
		return app.findViewById(id).getVisibility();
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Registers a package under the name goTstoreApp targets, so a package lookup for that name
	 * succeeds.
	 */
	private static void installTstore() {
		PackageInfo tstore = new PackageInfo();
		tstore.packageName = "com.skt.skaf.A000Z00040";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tstore);
	}

	@Test
	public void startsOnTheFirstPictureUnderABlackTitleBar() {
		assertEquals(R.drawable.view_01, picture());
		View title = app.getWindow().findViewById(android.R.id.title);
		assertEquals(Color.BLACK, ((ColorDrawable) ((View) title.getParent()).getBackground()).getColor());
		assertEquals(View.INVISIBLE, visibility(R.id.left_lay));
		assertEquals(View.INVISIBLE, visibility(R.id.right_lay));
	}

	@Test
	public void swipeForwardShowsTheNextPictureAndWrapsAfterTheLast() {
		swipe(200, 175);
		assertEquals(R.drawable.view_02, picture());
		assertEquals(R.layout.rightbtn_on, background(R.id.right_btn));
		assertEquals(View.VISIBLE, visibility(R.id.right_lay));
		assertEquals(View.INVISIBLE, visibility(R.id.left_lay));
		// From view_02, 28 more steps reach view_30, and one more wraps around to view_01.
		forward(28);
		assertEquals(R.drawable.view_30, picture());
		forward(1);
		assertEquals(R.drawable.view_01, picture());
	}

	@Test
	public void swipeBackShowsThePreviousPictureAndWrapsBeforeTheFirst() {
		// A 25-pixel rightward drag from the first picture wraps back to view_30.
		swipe(100, 125);
		assertEquals(R.drawable.view_30, picture());
		assertEquals(R.layout.leftbtn_on, background(R.id.left_btn));
		assertEquals(View.VISIBLE, visibility(R.id.left_lay));
		assertEquals(View.INVISIBLE, visibility(R.id.right_lay));
		swipe(100, 300);
		assertEquals(R.drawable.view_29, picture());
	}

	@Test
	public void aTouchShowsTheEdgesForThreeSecondsAndAShortDragChangesNothing() {
		swipe(100, 120);
		assertEquals(R.drawable.view_01, picture());
		assertEquals(R.layout.leftbtn, background(R.id.left_btn));
		assertEquals(R.layout.rightbtn, background(R.id.right_btn));
		assertEquals(View.VISIBLE, visibility(R.id.left_lay));
		// Timeline: first touch at 0 ms and a second at 2000 ms; the edges are still visible at
		// 4000 ms and hidden by 5000 ms, so each touch restarts the three-second hide.
		idle(2000);
		swipe(100, 80);
		assertEquals(R.drawable.view_01, picture());
		idle(2000);
		assertEquals(View.VISIBLE, visibility(R.id.right_lay));
		idle(1000);
		assertEquals(View.INVISIBLE, visibility(R.id.left_lay));
		assertEquals(View.INVISIBLE, visibility(R.id.right_lay));
	}

	@Test
	public void aResultShowsTheChosenPicture() {
		// A cancelled result is ignored; an OK result with data 12 selects the thirteenth picture,
		// view_13, and later swipes continue from there.
		app.onActivityResult(1, Activity.RESULT_CANCELED, new Intent().putExtra("data", 12));
		assertEquals(R.drawable.view_01, picture());
		app.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("data", 12));
		assertEquals(R.drawable.view_13, picture());
		forward(1);
		assertEquals(R.drawable.view_14, picture());
	}

	@Test
	public void theFourthPictureListsThePromotedAppsAndOpensTheChosenOneInTstore() throws Exception {
		installTstore();
		// The server stops right after the swipes, yet the list still appears, so the fetch
		// completes within forward(3).
		HttpServer server = PasListServer.start(URI.create(EarlyUtils.get_pas_url()).getPort());
		try {
			forward(3);
		} finally {
			server.stop(0);
		}
		assertEquals(R.drawable.view_04, picture());
		ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Rows follow the server's order; row 1 opens that entry's pid, 0000123402, in the
		// TSTORE_PACKAGE store.
		assertArrayEquals(new CharSequence[] {"Photo Diary", "Night Sky", "Seoul Walks"}, list.getItems());
		list.clickOnItem(1);
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals("com.skt.skaf.A000Z00040", store.getComponent().getPackageName());
		assertEquals("PRODUCT_VIEW/0000123402/0", new String(store.getByteArrayExtra("com.skt.skaf.COL.URI")));
	}

	@Test
	public void withoutTstoreNothingIsFetched() {
		// Without the registered package, reaching view_04 opens no dialog of any kind.
		forward(3);
		assertEquals(R.drawable.view_04, picture());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void withTheListServerDownTheGalleryGoesOn() {
		installTstore();
		forward(3);
		// With nothing listening on the port, a dialog is opened but is no longer showing once the
		// looper idles, and swiping still moves on to the next picture.
		idle(0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		forward(1);
		assertEquals(R.drawable.view_05, picture());
	}
}
