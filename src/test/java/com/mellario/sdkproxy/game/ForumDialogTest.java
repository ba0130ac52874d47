/*
 * Checks the plugin's forum dialog and waiting dialog on a Robolectric activity. openUrl shows a
 * WebView page with a header whose first child closes it, and every dismissal reports one exit to
 * the game. The dialog is kept and reused for each owner activity, and at most one waiting dialog
 * shows at a time.
 */
package com.mellario.sdkproxy.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellario.sdkproxy.OnEnterGameForumListener;
import com.mellario.sdkproxy.entry.EnterGameForumListener;
import com.mellario.sdkproxy.entry.SdkProxyEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The dialogs that the plugin base offers to plugins. */
@RunWith(RobolectricTestRunner.class)
public class ForumDialogTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * This is a field rather than a local because the anonymous listener cannot assign to a local
	 * variable.
	 */
	private int exits;

	@Test
	public void forumShowsTheUrlClosesAndIsReused() {
		OnEnterGameForumListener game = new OnEnterGameForumListener() {
			public void OnExitGameForumSuccess() {
				exits++;
			}

			public void OnEnterGameForumFailure(int code, String msg) {
			}
		};
		SdkProxyEntry plugin = new SdkProxyEntry();
		plugin.openUrl(activity, new EnterGameForumListener(game), "http://localhost/forum");

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The WebView is found by its fixed id 1025. Its parent is the page layout, whose first
		// child is the header and whose second child is an image.
		WebView web = dialog.findViewById(1025);
		assertEquals("http://localhost/forum", shadowOf(web).getLastLoadedUrl());
		ViewGroup page = (ViewGroup) web.getParent();
		assertNotNull(((BitmapDrawable) page.getBackground()).getBitmap());
		assertNotNull(((ImageView) page.getChildAt(1)).getDrawable());
		ViewGroup header = (ViewGroup) page.getChildAt(0);
		assertEquals("论坛", ((TextView) header.getChildAt(1)).getText().toString());

		// The header's first child is the close control.
		header.getChildAt(0).performClick();
		// A Dialog's dismiss listener runs from a message on the main looper, so the looper is
		// idled before the exit is counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(1, exits);

		// The same activity gets the same dialog and WebView back, shown again with the new url.
		plugin.openUrl(activity, new EnterGameForumListener(game), "http://localhost/forum/2");
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertTrue(dialog.isShowing());
		assertEquals("http://localhost/forum/2", shadowOf(web).getLastLoadedUrl());
		// Dismissing directly, not through the header, still reports an exit, so the report is
		// tied to the dismissal itself.
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, exits);

		// A recreated activity gets a dialog of its own.
		Activity recreated = Robolectric.buildActivity(Activity.class).setup().get();
		plugin.openUrl(recreated, new EnterGameForumListener(game), "http://localhost/forum/3");
		assertNotSame(dialog, ShadowDialog.getLatestDialog());
		// Reuse depends on the owner activity: a new activity gets a new dialog that it owns.
		assertSame(recreated, ShadowDialog.getLatestDialog().getOwnerActivity());
	}

	@Test
	public void waitingDialogShowsOneAtATime() {
		// The initializer of an anonymous subclass runs the steps, which gives the test access to
		// the entry's inherited waiting-dialog members from this package.
		new SdkProxyEntry() {
			{
				showWaitingDialog(activity, "Paying");
				ProgressDialog first = waitingDialog;
				// Showing a second waiting dialog hides the first. Dismissing hides it and sets
				// the waitingDialog field back to null.
				showWaitingDialog(activity, "Still paying");
				assertFalse(first.isShowing());
				ProgressDialog second = waitingDialog;
				assertTrue(second.isShowing());
				dismissWaitingDialog();
				assertFalse(second.isShowing());
				assertNull(waitingDialog);
			}
		};
	}
}
