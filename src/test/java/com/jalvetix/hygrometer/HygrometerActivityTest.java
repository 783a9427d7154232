/*
 * Robolectric tests that start HygrometerActivity and check what the user sees and what it stores.
 * Each test drives the activity through its lists, keys or listener calls, runs the main looper
 * where clicks post work, and then reads views, the copied database file or the "hygrometer"
 * preferences. The preferences and the database path belong to the application, so a value written
 * during one launch can be read through another launch's activity.
 */
package com.jalvetix.hygrometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class HygrometerActivityTest {
	/**
	 * setup() runs the whole start-up sequence, so the lists, labels and saved pair are in place
	 * before a test reads them.
	 */
	private HygrometerActivity launch() {
		return Robolectric.buildActivity(HygrometerActivity.class).setup().get();
	}

	private String text(HygrometerActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void pick(HygrometerActivity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// Passing the position as the id as well, with no view, is enough to reach the list's
		// click listener; idling the main looper then lets any posted follow-up run before the
		// labels are read.
		list.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View row(HygrometerActivity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// A null convertView makes the adapter build a fresh row, so the row reflects the picked
		// state at the moment of the call.
		return list.getAdapter().getView(position, null, list);
	}

	private void assertRow(HygrometerActivity activity, int listId, int position, boolean picked) {
		View row = row(activity, listId, position);
		assertEquals(picked ? R.drawable.list_press : R.drawable.list_normal,
				shadowOf(row.getBackground()).getCreatedFromResId());
		assertEquals(picked ? Color.WHITE : Color.BLACK, ((TextView) row).getCurrentTextColor());
	}

	@Test
	public void startShowsListsLabelsAndImageArea() {
		HygrometerActivity activity = launch();
		ListView dryList = (ListView) activity.findViewById(R.id.dryList);
		ListView gapList = (ListView) activity.findViewById(R.id.gapList);
		assertEquals(Item.dry.length, dryList.getAdapter().getCount());
		assertEquals(Item.gap.length, gapList.getAdapter().getCount());
		assertEquals("25.0", ((TextView) row(activity, R.id.dryList, 25)).getText().toString());
		assertEquals("2.5", ((TextView) row(activity, R.id.gapList, 5)).getText().toString());
		assertEquals("-", text(activity, R.id.humidity));
		assertEquals("-", text(activity, R.id.dewPoint));
		View image = activity.findViewById(R.id.imageLayout);
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		assertEquals(width, image.getLayoutParams().width);
		// Height keeps a 480 by 374 ratio with integer division: a 480 px wide screen gives 374,
		// and a 720 px one gives 561.
		assertEquals(width * 374 / 480, image.getLayoutParams().height);
	}

	@Test
	public void firstLaunchCopiesDatabaseOnce() {
		// Only onCreate runs, so the copy is checked before the helper opens it.
		HygrometerActivity activity = Robolectric.buildActivity(HygrometerActivity.class).create()
				.get();
		File db = activity.getDatabasePath("hygrometer.db");
		assertEquals(new File("src/main/assets/hygrometer.db").length(), db.length());
		// A counter of 1 shows one copy; after the second launch it is still 1, and only deleting
		// the file makes the third launch copy again and raise it to 2.
		assertEquals(1, activity.getSharedPreferences("hygrometer", 0).getInt("DatabaseVer", 0));
		launch();
		assertEquals(1, activity.getSharedPreferences("hygrometer", 0).getInt("DatabaseVer", 0));
		assertTrue(db.delete());
		launch();
		assertTrue(db.exists());
		assertEquals(2, activity.getSharedPreferences("hygrometer", 0).getInt("DatabaseVer", 0));
	}

	@Test
	public void failedCopyIsNotCountedAndRunsAgain() {
		// A folder in the file's place makes the copy fail.
		File db = RuntimeEnvironment.getApplication().getDatabasePath("hygrometer.db");
		File inTheWay = new File(db, "inTheWay");
		assertTrue(inTheWay.mkdirs());
		HygrometerActivity activity = Robolectric.buildActivity(HygrometerActivity.class).create()
				.get();
		// The default of -1 separates a written 0 from an absent key, so the failed copy still
		// leaves the counter stored as 0.
		assertEquals(0, activity.getSharedPreferences("hygrometer", 0).getInt("DatabaseVer", -1));
		// The child folder has to go first, because the database path can only be deleted as an
		// empty folder.
		assertTrue(inTheWay.delete() && db.delete());
		Robolectric.buildActivity(HygrometerActivity.class).create();
		assertEquals(new File("src/main/assets/hygrometer.db").length(), db.length());
		assertEquals(1, activity.getSharedPreferences("hygrometer", 0).getInt("DatabaseVer", 0));
	}

	@Test
	public void pickedPairShowsHumidityAndDewPoint() {
		HygrometerActivity activity = launch();
		pick(activity, R.id.dryList, 20);
		// Index 6 of gap is 3.0, so the pair is 20.0 and 3.0; picking 25.0 next keeps the gap pick
		// and changes both results.
		pick(activity, R.id.gapList, 6);
		assertEquals("74", text(activity, R.id.humidity));
		assertEquals("15", text(activity, R.id.dewPoint));
		pick(activity, R.id.dryList, 25);
		assertEquals("77", text(activity, R.id.humidity));
		assertEquals("21", text(activity, R.id.dewPoint));
		assertRow(activity, R.id.dryList, 25, true);
		assertRow(activity, R.id.dryList, 20, false);
		assertRow(activity, R.id.gapList, 6, true);
	}

	@Test
	public void pairWithoutRowOrSinglePickShowsDash() {
		HygrometerActivity activity = launch();
		pick(activity, R.id.dryList, 0);
		assertEquals("-", text(activity, R.id.humidity));
		// Index 2 of gap is 1.0, so 0.0 and 1.0 gives 82, while 0.0 with index 20, which is 10.0,
		// gives a dash as a single pick does.
		pick(activity, R.id.gapList, 2);
		assertEquals("82", text(activity, R.id.humidity));
		pick(activity, R.id.gapList, 20);
		assertEquals("-", text(activity, R.id.humidity));
		assertEquals("-", text(activity, R.id.dewPoint));
	}

	@Test
	public void nextLaunchRestoresSavedPair() {
		HygrometerActivity activity = launch();
		pick(activity, R.id.dryList, 30);
		pick(activity, R.id.gapList, 4);
		// A person starts the app by touch, so the window is in touch mode.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		// The second launch reads back 30.0 and 2.0, marks both rows and scrolls the dry list so
		// row 30 is first.
		activity = launch();
		assertRow(activity, R.id.dryList, 30, true);
		assertRow(activity, R.id.gapList, 4, true);
		assertEquals(30, ((ListView) activity.findViewById(R.id.dryList)).getFirstVisiblePosition());
		assertEquals("86", text(activity, R.id.humidity));
		assertEquals("27", text(activity, R.id.dewPoint));
	}

	@Test
	public void backKeyAsksBeforeClosing() {
		HygrometerActivity activity = launch();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("종료", shadowOf(dialog).getTitle().toString());
		assertEquals("종료하시겠습니까?", shadowOf(dialog).getMessage().toString());
		assertEquals("예", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Choosing the negative button only closes the dialog and leaves the activity running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void failedAdHidesBannerAndDownloadShowsIt() {
		HygrometerActivity activity = launch();
		View adView = activity.findViewById(R.id.adView);
		// The banner view reports a failed download as soon as the activity gives it a listener,
		// so after start-up it is already hidden; a later download call shows it again.
		assertEquals(View.GONE, adView.getVisibility());
		activity.didDownloadAd_AdListener();
		assertEquals(View.VISIBLE, adView.getVisibility());
	}
}
