/*
 * Covers adding, editing and deleting USSD codes through the dialogs on each network tab, checking
 * the toasts, the list rows and the stored rows. Each test cancels the first-run network picker,
 * so the tabs show only their default codes. Tab 0 starts with five of them and tab 1 with three.
 */
package org.meltevel.prepaidmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.meltevel.database.MeltevelDatabaseHandler;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeCodesTest {

	/**
	 * Fills both fields of whichever add or edit dialog is on top and returns it so the caller can
	 * press a button. If no dialog is showing, App.dialog returns null and this throws.
	 */
	static AlertDialog fill(String name, String code) {
		AlertDialog dialog = App.dialog();
		((EditText) dialog.findViewById(R.id.service_name)).setText(name);
		((EditText) dialog.findViewById(R.id.ussd_code)).setText(code);
		return dialog;
	}

	/**
	 * Opens the add dialog from that tab's own page button and saves. App.press settles, so the
	 * list is up to date before the next step.
	 */
	static void add(PrepaidManage activity, int tab, String name, String code) {
		App.page(activity, tab).findViewById(R.id.add_btn).performClick();
		App.press(fill(name, code), AlertDialog.BUTTON_POSITIVE);
	}

	/** Long-presses the row and picks Edit (0) or Delete (1). */
	static void choose(ListView list, int row, int option) {
		// The long press opens a two-item options dialog. Its rows are checked first so that a
		// changed menu fails here, before the wrong option is clicked.
		App.longClick(list, row);
		assertEquals("[Edit, Delete]", App.rows(App.dialog().getListView()).toString());
		App.click(App.dialog().getListView(), option);
	}

	@Test
	public void saveStoresTheCodeAndTheTabListsItLast() throws Exception {
		PrepaidManage activity = App.startWithoutPicker();
		App.page(activity, 0).findViewById(R.id.add_btn).performClick();
		assertEquals("Add new USSD", App.title(App.dialog()));
		App.press(fill("Roaming", "*222#"), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Added Roaming", ShadowToast.getTextOfLatestToast());
		List<String> rows = App.rows(App.list(activity, 0));
		// Five default codes plus the new one, and a new code is listed last, at index 5.
		assertEquals(6, rows.size());
		assertEquals("Roaming *222#", rows.get(5));
	}

	@Test
	public void saveRefusesEachEmptyFieldAndCancelStoresNothing() throws Exception {
		PrepaidManage activity = App.startWithoutPicker();
		// Each case holds a name, a code and the expected toast: both fields empty, name empty,
		// code empty.
		String[][] cases = { { "", "", "Please enter the Service name and USSD code" },
				{ "", "*1#", "Please enter the Service name" }, { "Data", "", "Please enter the USSD code" } };
		for (String[] c : cases) {
			App.page(activity, 0).findViewById(R.id.add_btn).performClick();
			AlertDialog dialog = fill(c[0], c[1]);
			App.press(dialog, AlertDialog.BUTTON_POSITIVE);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			// A refused save closes the dialog and opens a fresh, empty one. So the dialog on top
			// must differ from the one pressed, and its name field must be blank.
			assertNotSame(dialog, App.dialog());
			assertEquals("Add new USSD", App.title(App.dialog()));
			assertEquals("", ((EditText) App.dialog().findViewById(R.id.service_name)).getText().toString());
			// Cancelling with both fields filled must store nothing; the database count below
			// proves it.
			App.press(fill("Data", "*1#"), AlertDialog.BUTTON_NEGATIVE);
		}
		// Tab 0's codes are stored under network id 1, so five rows means only the defaults are
		// there.
		assertEquals(5, new MeltevelDatabaseHandler(RuntimeEnvironment.getApplication()).getAllUSSDCodes(1).size());
	}

	@Test
	public void editUpdatesOnlyTheChosenRow() throws Exception {
		PrepaidManage activity = App.startWithoutPicker();
		ListView aircel = App.list(activity, 1);
		// Copied, because the expected rows are built by changing this snapshot taken before the
		// edit.
		List<String> rows = new ArrayList<String>(App.rows(aircel));
		// Row 1, option 0 edits the second code, and the dialog comes prefilled with its stored
		// name and code.
		choose(aircel, 1, 0);
		assertEquals("Edit USSD code", App.title(App.dialog()));
		assertEquals("GPRS Balance", ((EditText) App.dialog().findViewById(R.id.service_name)).getText().toString());
		assertEquals("*126*1#", ((EditText) App.dialog().findViewById(R.id.ussd_code)).getText().toString());
		App.press(fill("Data Balance", "*126*2#"), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Updated Data Balance", ShadowToast.getTextOfLatestToast());
		rows.set(1, "Data Balance *126*2#");
		// Only row 1 changes; every other row keeps its text and its position.
		assertEquals(rows, App.rows(App.list(activity, 1)));
	}

	@Test
	public void deleteAsksThenRemovesOnlyTheChosenRow() throws Exception {
		PrepaidManage activity = App.startWithoutPicker();
		add(activity, 1, "Roaming", "*222#");
		ListView aircel = App.list(activity, 1);
		choose(aircel, 0, 1);
		assertEquals("Delete Balance?", App.title(App.dialog()));
		App.press(App.dialog(), AlertDialog.BUTTON_NEGATIVE);
		// Three defaults plus Roaming make four, and cancelling the confirmation keeps all four.
		assertEquals(4, App.list(activity, 1).getAdapter().getCount());

		choose(aircel, 0, 1);
		App.press(App.dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Deleted Balance", ShadowToast.getTextOfLatestToast());
		// Once Balance is deleted the rows shift up to GPRS Balance, Minutes and SMS Count,
		// Roaming, so row 2 is now the added Roaming.
		choose(App.list(activity, 1), 2, 1);
		App.press(App.dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("GPRS Balance *126*1#", "Minutes and SMS Count *123#"), App.rows(App.list(activity, 1)));
	}
}
