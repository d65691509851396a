/*
 * Drives the server list screen with the server data that ServersTestData seeds into the app. It
 * covers the tabs, the first page's rows with their signal levels and premium marks, and the
 * region returned when a server, a region or the auto row is chosen. It also covers the subscribe
 * screen for a premium row, pull to refresh, the back button and the empty special page. The
 * helpers open the activity and idle the main looper, switch pages through the ViewPager2, find
 * page fragments by tag, and expand and lay out every group so each row has a view. The last test
 * calls RegionComparator directly.
 */
package com.calnevia.secure.vpn.ui.serverlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.serverlist.model.RegionComparator;
import app.serverlist.model.RegionServerNode;
import com.calnevia.secure.vpn.dataprovider.model.VpnGroup;
import com.calnevia.secure.vpn.dataprovider.model.VpnServer;
import com.calnevia.secure.vpn.ui.serverlist.group.GroupServerFragment;
import com.calnevia.secure.vpn.ui.serverlist.normal.NormalServerFragment;
import com.calnevia.secure.vpn.ui.serverlist.special.SpecialServerFragment;
import com.calnevia.secure.vpn.ui.user.SubscribeActivity;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.fast.free.secure.unblock.vpn.R;
import com.google.android.material.tabs.TabLayout;

import connection.RegionHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServersActivityTest {

    /** Two countries; Munich is a VIP server, Osaka a tagged (special) one. */
    private static List<JSONObject> servers() throws Exception {
        // Delays of 120, 700, 2000 and 90 ms give Berlin the best signal and Tokyo the worst;
        // Osaka's non-empty tag keeps it off the first page, and Munich's vip flag makes it
        // premium.
        return Arrays.asList(
                ServersTestData.server(1, "Germany", "Berlin", 120, false, ""),
                ServersTestData.server(2, "Germany", "Munich", 700, true, ""),
                ServersTestData.server(3, "Japan", "Tokyo", 2000, false, ""),
                ServersTestData.server(4, "Japan", "Osaka", 90, false, "Streaming"));
    }

    @After
    public void clearServerData() {
        // Runs after every test, even a failing one, so the remoteconfig.file property never
        // points at an earlier test's profile.
        ServersTestData.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ServersActivity open() {
        ServersActivity activity = Robolectric.buildActivity(ServersActivity.class).setup().get();
        // Idling lets the work posted during setup, such as page fragments and their data, finish
        // before any assertion.
        idle();
        return activity;
    }

    private static void showPage(ServersActivity activity, int position) {
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(position, false);
        idle();
    }

    private static Fragment page(ServersActivity activity, int position) {
        // FragmentStateAdapter tags each page fragment "f" plus its item id, which equals the
        // position under default ids; a page not yet created gives null.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /** Expands every group of the page and returns its rows, laid out. */
    private static List<View> expandedRows(ServersActivity activity, int position) {
        RecyclerView recyclerView = page(activity, position).requireView().findViewById(R.id.recycler_view);
        // The cast holds because the pages here use a node adapter whose groups can be expanded by
        // index.
        BaseNodeAdapter adapter = (BaseNodeAdapter) recyclerView.getAdapter();
        // Expanding from the last group back keeps the remaining indexes valid, since each
        // expansion inserts child rows after its group and would shift later groups.
        for (int index = adapter.getData().size() - 1; index >= 0; index--) {
            adapter.expand(index);
        }
        // An exact 1080 by 5000 size is tall enough to lay out every row of these profiles; a row
        // outside it would have no view holder, and findViewHolderForAdapterPosition would return
        // null.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int row = 0; row < adapter.getItemCount(); row++) {
            rows.add(recyclerView.findViewHolderForAdapterPosition(row).itemView);
        }
        return rows;
    }

    private static List<String> names(List<View> rows) {
        List<String> names = new ArrayList<>();
        for (View row : rows) {
            names.add(((TextView) row.findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private static View row(List<View> rows, String name) {
        // Finds the row whose name text matches; an unknown name gives index -1, and rows.get then
        // throws.
        return rows.get(names(rows).indexOf(name));
    }

    private static VpnGroup.Region chosenRegion(ServersActivity activity) {
        // A choice sets RESULT_OK and finishes the screen; both are checked before the region
        // extra is read.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The region comes back as a Serializable extra under RegionHelper's region key.
        return (VpnGroup.Region) shadowOf(activity).getResultIntent().getSerializableExtra(RegionHelper.INSTANCE.regionExtraKey());
    }

    @Test
    public void tabsShowTheLocationsAndSpecialPages() throws Exception {
        // With no groups in the profile, the first page is the plain per-server list.
        ServersTestData.seed(ServersTestData.profile(servers(), Collections.emptyList()));
        ServersActivity activity = open();

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getTabCount());
        assertEquals("Locations", tabs.getTabAt(0).getText().toString());
        assertEquals("Special", tabs.getTabAt(1).getText().toString());
        assertTrue(page(activity, 0) instanceof NormalServerFragment);
        // The second page's fragment exists only once it has been shown, so the page is opened
        // before the lookup.
        showPage(activity, 1);
        assertTrue(page(activity, 1) instanceof SpecialServerFragment);
    }

    @Test
    public void rowsShowSignalLevelsAndMarkPremiumForAnUnpaidUser() throws Exception {
        ServersTestData.seed(ServersTestData.profile(servers(), Collections.emptyList()));
        ServersActivity activity = open();

        // Untagged servers, one group per country, by delay; the tagged Osaka is not on this page.
        List<View> rows = expandedRows(activity, 0);
        // Each country row is followed by its own server rows, and leaving out Osaka leaves Japan
        // with Tokyo alone.
        assertEquals(Arrays.asList("Germany", "Germany - Berlin", "Germany - Munich", "Japan", "Japan - Tokyo"), names(rows));
        View berlin = row(rows, "Germany - Berlin");
        // Berlin's 120 ms gives level 4, while Tokyo's 2000 ms gives level 1.
        assertEquals(4, ((ImageView) berlin.findViewById(R.id.signal)).getDrawable().getLevel());
        assertEquals(View.GONE, berlin.findViewById(R.id.premium).getVisibility());
        assertEquals(1, ((ImageView) row(rows, "Japan - Tokyo").findViewById(R.id.signal)).getDrawable().getLevel());
        View munich = row(rows, "Germany - Munich");
        // Munich shows the premium mark in place of a signal level.
        assertEquals(View.VISIBLE, munich.findViewById(R.id.premium).getVisibility());
        assertEquals(View.GONE, munich.findViewById(R.id.signal).getVisibility());
    }

    @Test
    public void choosingAServerReturnsItsRegion() throws Exception {
        ServersTestData.seed(ServersTestData.profile(servers(), Collections.emptyList()));
        ServersActivity activity = open();

        // Clicking a single server returns a region made for that server alone, so its location
        // list holds only Berlin's id 1.
        row(expandedRows(activity, 0), "Germany - Berlin").performClick();

        VpnGroup.Region region = chosenRegion(activity);
        assertEquals(Collections.singletonList(1), region.getLocations_id());
        assertFalse(region.isVIP());
    }

    @Test
    public void choosingARegionReturnsIt() throws Exception {
        // A profile with groups makes the first page the group list; its one group has one region,
        // "South", listing servers 2 then 1.
        JSONObject germany = ServersTestData.group("Germany", ServersTestData.region("South", 0, 2, 1));
        ServersTestData.seed(ServersTestData.profile(servers(), Collections.singletonList(germany)));
        ServersActivity activity = open();
        assertTrue(page(activity, 0) instanceof GroupServerFragment);

        List<View> rows = expandedRows(activity, 0);
        // After expansion, the page has one group row and its single region row.
        assertEquals(2, rows.size());
        assertEquals("Germany", names(rows).get(0));
        rows.get(1).performClick();

        VpnGroup.Region region = chosenRegion(activity);
        assertEquals("South", region.getAreas());
        // The ids keep the order given, 2 then 1, not sorted.
        assertEquals(Arrays.asList(2, 1), region.getLocations_id());
    }

    @Test
    public void theAutoRowReturnsTheAutoRegion() throws Exception {
        ServersTestData.seed(ServersTestData.profile(servers(), Collections.emptyList()));
        ServersActivity activity = open();

        // The auto row lives in the page's own view, outside the list.
        page(activity, 0).requireView().findViewById(R.id.auto_select).performClick();

        assertTrue(chosenRegion(activity).isAuto());
    }

    @Test
    public void aPremiumRowOpensSubscribeForAnUnpaidUser() throws Exception {
        ServersTestData.seed(ServersTestData.profile(servers(), Collections.emptyList()));
        ServersActivity activity = open();

        row(expandedRows(activity, 0), "Germany - Munich").performClick();

        assertEquals(SubscribeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening subscribe leaves the server list open without setting a result.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pullToRefreshFetchesTheServersAndReloadsThePage() throws Exception {
        ServersTestData.seed(ServersTestData.profile(servers(), Collections.emptyList()));
        ServersActivity activity = open();
        // The new profile is published after the screen has loaded, so only the refresh can pick
        // it up.
        ServersTestData.publish(ServersTestData.profile(
                Collections.singletonList(ServersTestData.server(7, "France", "Paris", 50, false, "")), Collections.emptyList()));

        // What the refresh layout's listener runs.
        ServersActivity.dispatchSwipeRefresh(activity);
        // Idling lets the fetch and the reload finish before the spinner and the rows are checked.
        idle();

        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh)).isRefreshing());
        // Only Paris remains, so the page was rebuilt from the fetched profile and not merged with
        // the old servers.
        assertEquals(Arrays.asList("France", "France - Paris"), names(expandedRows(activity, 0)));
    }

    @Test
    public void backWithNoAdFinishesAtOnce() throws Exception {
        ServersTestData.seed(ServersTestData.profile(servers(), Collections.emptyList()));
        ServersActivity activity = open();

        // No idling follows the click, so the finish below happens inside the click handler
        // itself.
        activity.findViewById(R.id.back).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSpecialPageShowsItsEmptyStateAndItsButtonClosesTheScreen() throws Exception {
        // The first three servers leave out Osaka, the only tagged one, so the special page has
        // nothing to list.
        ServersTestData.seed(ServersTestData.profile(servers().subList(0, 3), Collections.emptyList()));
        ServersActivity activity = open();
        showPage(activity, 1);

        View view = page(activity, 1).requireView();
        assertEquals(View.GONE, view.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.empty_state).getVisibility());
        // The empty state's button finishes the whole activity, not just the page.
        view.findViewById(R.id.done_button).performClick();

        assertTrue(activity.isFinishing());
    }

    /** Two regions built before their servers' checks answer, then both answer: neither sorts first. */
    @Test
    public void twoRegionsThatBothBecameAvailableCompareEqualEitherWay() {
        VpnServer berlin = new VpnServer();
        VpnServer munich = new VpnServer();
        // Both regions are built while their servers still have the default delay; the delays are
        // then set on the same objects the nodes hold.
        RegionServerNode first = new RegionServerNode(new VpnGroup.Region("de", "Germany", "Berlin", 0, Collections.singletonList(1)),
                Collections.singletonMap(1, berlin), null);
        RegionServerNode second = new RegionServerNode(new VpnGroup.Region("de", "Germany", "Munich", 0, Collections.singletonList(2)),
                Collections.singletonMap(2, munich), null);
        berlin.setDelay(120);
        munich.setDelay(700);

        RegionComparator comparator = new RegionComparator();
        // Both directions return 0 even though the delays now differ, 120 against 700 ms; checking
        // both orders guards against a comparator that is not symmetric.
        assertEquals(0, comparator.compare(first, second));
        assertEquals(0, comparator.compare(second, first));
    }
}
