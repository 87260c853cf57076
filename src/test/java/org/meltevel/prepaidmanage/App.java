package org.meltevel.prepaidmanage;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as its launcher does, under Robolectric, and reads what its screens show. */
public class App {
	static PausedExecutorService background;

	/** Starts the package's launcher activity and lets its tasks and the main looper finish. */
	@SuppressWarnings("unchecked")
	public static PrepaidManage start() throws Exception {
		background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<PrepaidManage> main = (Class<PrepaidManage>) Class.forName(launch.getComponent().getClassName());
		PrepaidManage activity = Robolectric.buildActivity(main, launch).setup().get();
		settle();
		return activity;
	}

	/** Starts the app and cancels the first-run network picker. */
	public static PrepaidManage startWithoutPicker() throws Exception {
		PrepaidManage activity = start();
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		return activity;
	}

	/** Picks the network at this position in the open network picker. */
	public static void pick(int position) {
		click((ListView) dialog().findViewById(R.id.list_of_networks), position);
	}

	/** Runs the background tasks and the main looper (frames included) until both are idle. */
	public static void settle() {
		do {
			background.runAll();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		} while (background.hasQueuedTasks());
	}

	/** The page of the tab at this position; the pager builds the shown page and its neighbours. */
	public static View page(PrepaidManage activity, int position) {
		Fragment fragment = activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
		return fragment.getView();
	}

	public static ListView list(PrepaidManage activity, int position) {
		return (ListView) page(activity, position).findViewById(R.id.list_view_allntwrs);
	}

	/** The text of each row of a list, as its adapter draws it; a row's TextViews are joined by a space. */
	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(text(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	static String text(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		String text = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String child = text(((ViewGroup) view).getChildAt(i));
			text += text.isEmpty() || child.isEmpty() ? child : " " + child;
		}
		return text;
	}

	public static void click(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle();
	}

	public static void longClick(ListView list, int position) {
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		settle();
	}

	/** The dialog on top, or null when none is showing. */
	public static AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	public static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	public static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		settle();
	}
}
