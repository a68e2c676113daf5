/*
 * Checks Search's filter over all 36 titles: text set in the EditText narrows the list to the
 * titles that contain it, and a click starts showTxt with the item's index in the full title list
 * rather than its filtered position.
 */
package welrovel.konbrand.apps.welrovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final Search search = Robolectric.buildActivity(Search.class).setup().get();

    private ListView list() {
        return search.findViewById(R.id.List1);
    }

    @Test
    public void typingFiltersTheTitlesAndAClickOpensThatItemsText() {
        assertEquals(36, list().getCount());
        ((EditText) search.findViewById(R.id.editText)).setText("Circle");
        assertEquals(6, list().getCount());
        for (int i = 0; i < 6; i++) {
            assertTrue(list().getItemAtPosition(i).toString().contains("Circle"));
        }
        // Titles here carry no number prefix, unlike MainActivity's rows.
        assertEquals("Orange Circle", list().getItemAtPosition(1));

        // Filtered position 1 is full index 6, so showTxt opens txt/7.txt.
        list().performItemClick(null, 1, 1);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals("6", intent.getStringExtra("NumberX"));
        showTxt text = Robolectric.buildActivity(showTxt.class, intent).setup().get();
        assertEquals("A solid orange circle on a white ground.\n", ((TextView) text.findViewById(R.id.txtShow)).getText().toString());
    }

    @Test
    public void aWordNoTitleHoldsLeavesTheListEmpty() {
        ((EditText) search.findViewById(R.id.editText)).setText("Hexagon");
        // A word that no title contains leaves no rows rather than the full list.
        assertEquals(0, list().getCount());
    }
}
