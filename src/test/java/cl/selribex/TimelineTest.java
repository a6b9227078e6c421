/*
 * Tests the home timeline, reached from the launcher. It checks the tab strip, that the back
 * activity starts nothing, the grouping of the Inicio list with no repeated article, what a row
 * shows, paging on scroll and its reset after a pull to refresh, a failing feed, page requests in
 * the destacado fragment, image reuse in recycled rows, offline start, the side menu, and custom
 * fonts. Request counts come from the shared stub server's log, matched as exact strings.
 */
package cl.selribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import cl.selribex.activities.ActivityCategoria;
import cl.selribex.activities.ActivityLineaDeTiempo;
import cl.selribex.adapter.NewsAdapter;
import cl.selribex.biobio.R;
import cl.selribex.fragment.NewsDestacadoFragment;
import cl.selribex.fragment.NewsFragment;
import cl.selribex.models.Images;
import cl.selribex.models.NewsModels;
import cl.selribex.radio.back;
import cl.selribex.views.TextViewCustom;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest extends AppTest {

    /**
     * Requests are logged without their scheme. A page adds "&n=" and its number to this string.
     */
    private static final String FEED = "search.news-portal.example/?format=json&content=true";

    /**
     * Only exact matches count, so a request with extra parameters is not counted.
     */
    private static long requestsOf(String request) {
        return server.requests().stream().filter(request::equals).count();
    }

    @Test
    public void launcherOpensTheTimelineAndLeavingAtOnceOpensNothing() {
        ActivityLineaDeTiempo timeline = (ActivityLineaDeTiempo) startFromLauncher();
        TabLayout tabs = (TabLayout) timeline.findViewById(R.id.tab_layout);
        // Twelve tabs, from "Inicio" at index 0 to "Aysén y Magallanes" at index 11.
        assertEquals(12, tabs.getTabCount());
        assertEquals("Inicio", tabs.getTabAt(0).getText());
        assertEquals("Aysén y Magallanes", tabs.getTabAt(11).getText());

        Activity left = Robolectric.buildActivity(back.class).create().start().resume().pause().get();
        // Idling the main looper for a second runs any delayed post the pause may have queued,
        // before the test checks that no activity started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void inicioShowsTheHeadlineGroupsThenTheFeedWithNoArticleTwice() {
        ListView list = listOf((ActivityLineaDeTiempo) startFromLauncher(), 0);
        List<String> kinds = new ArrayList<>();
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            NewsModels n = (NewsModels) list.getAdapter().getItem(i);
            // The flags are tested in this order, so a row carrying several flags counts as the
            // first kind that matches.
            String kind = n.is_separador() ? "separador" : n.isSuper_titular() ? "super" : n.isGran_titular() ? "gran"
                    : n.isNoticias_detacadas() ? "destacada" : "feed";
            // Runs of one kind collapse to one entry. For example, super, super, gran, gran,
            // destacada gives super, gran, destacada.
            if (kinds.isEmpty() || !kinds.get(kinds.size() - 1).equals(kind)) {
                kinds.add(kind);
            }
            // ids.add returns false for an ID already seen, which fails the test. Separator rows
            // are exempt from this check.
            assertTrue(n.is_separador() || ids.add(n.getID()));
        }
        // Exactly one run of each kind, in this order. A super row after the gran rows, for
        // example, would add a second "super" entry and fail.
        assertEquals(List.of("super", "gran", "destacada", "separador", "feed"), kinds);
    }

    @Test
    public void rowsShowCategoryColourVisitsAndPlayIcon() {
        ListView list = listOf((ActivityLineaDeTiempo) startFromLauncher(), 0);
        // Article 1000: primary "nacional", 5400 visits, no video. Article 1001 has a video.
        View first = list.getAdapter().getView(0, null, list);
        // Each call passes a null convertView, so both rows are freshly inflated rather than
        // recycled.
        View second = list.getAdapter().getView(1, null, list);
        Context c = RuntimeEnvironment.getApplication();
        assertEquals(c.getResources().getColor(R.color.nacional), ((ColorDrawable) first.findViewById(R.id.margin).getBackground()).getColor());
        assertEquals("5400 visitas", ((android.widget.TextView) first.findViewById(R.id.text_tag)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.icon_play).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.icon_play).getVisibility());
    }

    /**
     * The first load asks for the feed without n, and reaching the end asks for "&n=1". After a
     * refresh, the end must ask for n=1 again, which shows the page counter went back to its
     * start.
     */
    @Test
    public void scrollingToTheEndAppendsTheNextPageAndARefreshPagesFromTheStart() {
        ListView list = listOf((ActivityLineaDeTiempo) startFromLauncher(), 0);
        int before = list.getAdapter().getCount();
        // Selecting the last row drives the list's scroll listener to the end of the data.
        list.setSelection(before - 1);
        await(() -> list.getAdapter().getCount() > before);
        long pageOne = requestsOf(FEED + "&n=1");
        assertTrue(pageOne > 0);

        // The old adapter is kept so the test can tell, by identity, when the refresh has put in a
        // new one.
        ListAdapter shown = list.getAdapter();
        pullToRefresh(list);
        await(() -> list.getAdapter() != shown);
        list.setSelection(list.getAdapter().getCount() - 1);
        // If the refresh had not reset paging, this scroll would ask for n=2 and the count of n=1
        // requests would never grow.
        await(() -> requestsOf(FEED + "&n=1") > pageOne);
    }

    @Test
    public void aHomeWhoseFeedFailsShowsTheNoContentView() {
        // The fragment is hosted on its own with a feed URL on the /missing path, which this test
        // expects to fail.
        View root = host(NewsFragment.newInstance("http://search.news-portal.example/missing?format=json", true));
        await(() -> root.findViewById(R.id.wrapper_no_content).getVisibility() == View.VISIBLE);
        // The refresh spinner must stop on failure too, not only once data arrives.
        assertFalse(((SwipeRefreshLayout) root.findViewById(R.id.swipe_layout)).isRefreshing());
    }

    @Test
    public void theDestacadoListFetchesEachPageOnceAndARefreshPagesAgain() {
        String feed = "search.news-portal.example/?format=json";
        // Page requests are held back, so that three scroll callbacks come before any starts.
        List<Runnable> held = new ArrayList<>();
        // AsyncTask background work is queued in held instead of running. That lets the three
        // scroll callbacks happen before any page request starts, and release then runs the queued
        // work in order.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Runnable release = () -> {
            held.forEach(Runnable::run);
            held.clear();
        };
        View root = host(NewsDestacadoFragment.newInstance("http://" + feed));
        ListView list = (ListView) root.findViewById(R.id.listview);
        await(() -> list.getAdapter() != null);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        for (int i = 0; i < 3; i++) {
            // First visible 5 plus 5 visible reaches the total of 10, which is the end of the
            // list.
            scroll.onScroll(list, 5, 5, 10);
        }
        release.run();
        // The three end-of-list callbacks must yield pages 2, 3 and 4, one request each: each
        // callback moves to the next page, and none repeats a page.
        await(() -> requestsOf(feed + "&n=2") == 1 && requestsOf(feed + "&n=3") == 1 && requestsOf(feed + "&n=4") == 1);

        ListAdapter shown = list.getAdapter();
        pullToRefresh(list);
        await(() -> list.getAdapter() != shown);
        // After the refresh, one callback must ask for n=2 again, which raises its count to 2.
        scroll.onScroll(list, 5, 5, 10);
        release.run();
        await(() -> requestsOf(feed + "&n=2") == 2);
    }

    @Test
    public void aRecycledRowDropsThePictureOfItsLastItem() {
        ListView list = listOf((ActivityLineaDeTiempo) startFromLauncher(), 0);
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        View row = adapter.getView(0, null, list);
        ImageView picture = (ImageView) row.findViewById(R.id.imagen_new);
        // Row 0's picture is awaited so that a stale image exists to be dropped.
        await(() -> picture.getDrawable() != null);

        // Item 1 gets images with empty URLs. Rebuilding into row 0's view must clear the image
        // view rather than leave item 0's picture in place.
        adapter.getItem(1).setImages(new Gson().fromJson("{\"large\":\"\",\"thumbnail\":\"\"}", Images.class));
        adapter.getView(1, row, list);
        assertNull(picture.getDrawable());
    }

    @Test
    public void offlineTheListShowsItsNoContentView() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity manager report no connection before the
        // timeline starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityLineaDeTiempo timeline = (ActivityLineaDeTiempo) startFromLauncher();
        // Pending main-thread work runs first, so the views show the outcome of the offline check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, timeline.findViewById(R.id.wrapper_no_content).getVisibility());
        assertEquals(View.GONE, timeline.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void sideMenuItemOpensItsSection() {
        ActivityLineaDeTiempo timeline = (ActivityLineaDeTiempo) startFromLauncher();
        ListView menu = (ListView) timeline.findViewById(R.id.listaMenuLateral);
        // Position 5 of the side menu is the "Deportes" item.
        assertEquals("Deportes", ((android.widget.TextView) menu.getAdapter().getView(5, null, menu)
                .findViewById(R.id.titulo_item_menu_lateral)).getText().toString());
        // A null view is passed, so the click has to be handled from the position alone.
        menu.performItemClick(null, 5, 5);
        Intent next = shadowOf(timeline).getNextStartedActivity();
        assertEquals(ActivityCategoria.class.getName(), next.getComponent().getClassName());
        // The intent names the section through the "Categoria" extra, which ActivityCategoria
        // reads.
        assertEquals("Deportes", next.getStringExtra("Categoria"));
    }

    @Test
    public void customTextGetsTheAssetFonts() {
        TextViewCustom text = new TextViewCustom(RuntimeEnvironment.getApplication());
        Typeface regular = text.getTypeface();
        assertNotNull(regular);
        // A new view already carries a typeface other than the system default.
        assertNotEquals(Typeface.DEFAULT, regular);
        text.setType(TextViewCustom.BOLD);
        assertNotEquals(regular, text.getTypeface());
        // Bold switches to a different typeface, which is also not the platform's DEFAULT_BOLD.
        assertFalse(text.getTypeface().equals(Typeface.DEFAULT_BOLD));
    }
}
