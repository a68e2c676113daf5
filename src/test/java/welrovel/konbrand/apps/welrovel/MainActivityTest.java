/*
 * Drives MainActivity under Robolectric and checks what a user sees: 36 titles paged 33 at a time,
 * a label giving the total pages then the current page, Prev and Next buttons that stop at the
 * ends, a list/grid switch that holds for the next start, item clicks that start showTxt with the
 * item's 0-based index over all pages, and the intents of the six menu items.
 */
package welrovel.konbrand.apps.welrovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh activity that
     * setup() has already taken through create, start and resume.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Asks the adapter for a fresh row with a null convertView instead of reading laid-out
     * children, so any position can be read, and it works the same for the list and the grid.
     */
    static String row(AdapterView<?> view, int position) {
        View item = view.getAdapter().getView(position, null, view);
        return ((TextView) item.findViewById(R.id.txtTitle)).getText().toString();
    }

    private String label() {
        return ((TextView) activity.findViewById(R.id.textPageNumber)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void startShowsTheFirstPageInListModeAndTheFooterAd() {
        AdapterView<?> list = activity.findViewById(R.id.mylistview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mygridview).getVisibility());
        // Page one holds titles 1 to 33.
        assertEquals(33, list.getAdapter().getCount());
        assertEquals("1-Red Circle", row(list, 0));
        assertEquals("33-Purple Triangle", row(list, 32));
        // Two pages, with the first one shown.
        assertEquals("2/1", label());
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
    }

    @Test
    public void nextAndPrevMoveAPageAndStopAtTheEnds() {
        AdapterView<?> list = activity.findViewById(R.id.mylistview);
        // Prev on the first page changes nothing.
        click(R.id.btnPrev);
        assertEquals("2/1", label());
        assertEquals("1-Red Circle", row(list, 0));
        click(R.id.btnNext);
        assertEquals("2/2", label());
        // The last page holds the remaining 3 of the 36 titles, numbered 34 to 36.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("34-Purple Diamond", row(list, 0));
        click(R.id.btnNext);
        assertEquals("2/2", label());
        assertEquals("34-Purple Diamond", row(list, 0));
        click(R.id.btnPrev);
        assertEquals("2/1", label());
        assertEquals(33, list.getAdapter().getCount());
        assertEquals("1-Red Circle", row(list, 0));
    }

    @Test
    public void viewModeSwitchesAndComesBackAtTheNextStart() {
        // clickMenuItem reaches onOptionsItemSelected, as a menu tap would.
        shadowOf(activity).clickMenuItem(R.id.item_menu_1);
        assertEquals(View.GONE, activity.findViewById(R.id.mylistview).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mygridview).getVisibility());

        // A second activity built afterwards starts in grid mode, so the choice outlives the first
        // instance.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.mygridview).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.mylistview).getVisibility());
    }

    @Test
    public void aClickOnPageTwoOpensThatItemsTextInListAndGrid() {
        click(R.id.btnNext);
        AdapterView<?> list = activity.findViewById(R.id.mylistview);
        // Position 1 on page two is the 35th title, so the index sent is 33 + 1 = 34.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(showTxt.class.getName(), intent.getComponent().getClassName());
        assertEquals("34", intent.getStringExtra("NumberX"));
        showTxt text = Robolectric.buildActivity(showTxt.class, intent).setup().get();
        // showTxt adds one, so this is the text of txt/35.txt.
        assertEquals("A solid purple cross on a white ground.\n", ((TextView) text.findViewById(R.id.txtShow)).getText().toString());

        // Switching to grid keeps page two, so grid position 2 is title 36 and sends index 35.
        shadowOf(activity).clickMenuItem(R.id.item_menu_1);
        AdapterView<?> grid = activity.findViewById(R.id.mygridview);
        assertEquals("36-Purple Ring", row(grid, 2));
        grid.performItemClick(null, 2, 2);
        assertEquals("35", shadowOf(activity).getNextStartedActivity().getStringExtra("NumberX"));
    }

    @Test
    public void menuItemsStartTheirIntents() {
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals(6, menu.size());
        for (int i = 0; i < menu.size(); i++) {
            assertFalse(menu.getItem(i).getTitle().toString().isEmpty());
        }
        // The same share string serves as the Like link and as the Share body.
        String share = activity.getString(R.string.ShareContent);

        activity.onOptionsItemSelected(menu.findItem(R.id.action_search));
        assertEquals(Search.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertView(menu, R.id.action_Like, share);
        assertView(menu, R.id.action_myWork, activity.getString(R.string.MyWork));
        assertView(menu, R.id.action_myPrivacy, activity.getString(R.string.PrivacyPolicyLnk));

        activity.onOptionsItemSelected(menu.findItem(R.id.action_Share));
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.app_name), send.getCharSequenceExtra(Intent.EXTRA_SUBJECT).toString());
        assertEquals(share, send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each call sees the one
     * started by the selection just made.
     */
    private void assertView(Menu menu, int id, String address) {
        activity.onOptionsItemSelected(menu.findItem(id));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(address, intent.getDataString());
    }
}
