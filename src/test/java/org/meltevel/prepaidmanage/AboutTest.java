/*
 * Drives the About screen and the like-us menu item under Robolectric, and checks which page or
 * app each one hands off to. Each test reaches the screens through App.start and reads the intents
 * that were started from the shadow application's queue, oldest first. Each click is therefore
 * paired with one read of the next started activity.
 */
package org.meltevel.prepaidmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.NavUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	/**
	 * Shadow of the test application. Every assertion about an opened link reads from its queue of
	 * started activities.
	 */
	ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

	/**
	 * Registers a package info under the social app's package name with the shadow package
	 * manager, so code that looks for that app finds it installed. Before this call the app counts
	 * as absent.
	 */
	static void installFacebook() {
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
	}

	/**
	 * Pops the next started activity and returns its data URI as a string. If nothing was started,
	 * getNextStartedActivity returns null and this throws.
	 */
	String opened() {
		return application.getNextStartedActivity().getDataString();
	}

	@Test
	public void aboutShowsTheAppAndOpensEachRowsPage() throws Exception {
		PrepaidManage activity = App.start();
		// The about menu item starts About by intent instead of showing it. The test takes that
		// intent and builds the activity from it, so the screen gets the same launch the menu
		// made.
		shadowOf(activity).clickMenuItem(R.id.action_about);
		Intent started = application.getNextStartedActivity();
		About about = Robolectric.buildActivity(About.class, started).setup().get();
		assertEquals("Prepaid Manage 1.0", ((TextView) about.findViewById(R.id.app_title)).getText().toString());
		ListView list = (ListView) about.findViewById(R.id.share_network_list);
		// App.rows joins each row's TextViews. An ImageView gives empty text, which is skipped, so
		// a row with an icon and a label reads as the label alone.
		assertEquals("[Like us, Follow us, Email us]", App.rows(list).toString());
		int[] icons = { R.drawable.facebook, R.drawable.twitter, R.drawable.email };
		for (int i = 0; i < icons.length; i++) {
			// getView with a null convertView inflates a fresh row each time, so each icon comes
			// from a new view, not a recycled one.
			ImageView icon = (ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.about_list_img);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}

		App.click(list, 0);
		assertEquals("https://www.facebook.com/pages/Example-Page/100000000000001", opened());
		App.click(list, 1);
		assertEquals("twitter://user?user_id=1000000001", opened());
		App.click(list, 2);
		// The started intent carries the send intent in its EXTRA_INTENT extra.
		// getSchemeSpecificPart drops the scheme and leaves only the address.
		Intent mail = application.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("contact@app.example", mail.getData().getSchemeSpecificPart());

		// clickMenuItem returns true only if the home item was handled. The parent name check
		// confirms that Up leads back to the main activity.
		assertTrue(shadowOf(about).clickMenuItem(android.R.id.home));
		assertEquals(PrepaidManage.class.getName(), NavUtils.getParentActivityName(about));
	}

	@Test
	public void aboutOpensTheAppPagesWhereTheirAppsAreThereElseTheWebPages() throws Exception {
		App.start();
		// Built without the menu's intent, so About must also work from a plain launch intent.
		About about = Robolectric.buildActivity(About.class).setup().get();
		ListView list = (ListView) about.findViewById(R.id.share_network_list);
		// With activity checking on, startActivity succeeds only for intents that have a
		// registered resolver. The app-scheme link fails, so the row must fall back to the web
		// page registered on the next line.
		application.checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_user"));
		// An empty ResolveInfo is enough to make this exact intent resolvable.
		shadowOf(about.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		App.click(list, 1);
		assertEquals("https://twitter.com/example_user", opened());

		// Checking is turned off so the app link for row 0 can start without a resolver, and
		// installFacebook makes the app count as present.
		application.checkActivities(false);
		installFacebook();
		App.click(list, 0);
		assertEquals("fb://profile/100000000000001", opened());
	}

	@Test
	public void likeUsOpensTheFacebookAppWhenInstalledElseTheWebPage() throws Exception {
		PrepaidManage activity = App.start();
		shadowOf(activity).clickMenuItem(R.id.action_like_us);
		// The main menu item uses a different profile from the About row. The first press, with
		// the app absent, goes to the web page; the second, after install, goes to the app's
		// profile URI.
		assertEquals("https://www.facebook.com/pages/Example-Page/000000000000000", opened());
		installFacebook();
		shadowOf(activity).clickMenuItem(R.id.action_like_us);
		assertEquals("fb://profile/000000000000000", opened());
	}
}
