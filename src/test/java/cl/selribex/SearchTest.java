/*
 * Opens the search screen from the timeline's action bar and runs two searches against the stub
 * news server. The first search checks how the term is encoded in the one request the server sees,
 * that exactly one article is listed, and that tapping it opens the note screen. The second search
 * finds nothing, and the no-content view must stay hidden.
 */
package cl.selribex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cl.selribex.activities.ActivityBusqueda;
import cl.selribex.activities.ActivityLineaDeTiempo;
import cl.selribex.activities.ActivityNota;
import cl.selribex.biobio.R;
import cl.selribex.models.NewsModels;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {

    @Test
    public void aTermReachesTheServerWholeAndListsExactlyItsMatches() {
        ActivityLineaDeTiempo timeline = (ActivityLineaDeTiempo) startFromLauncher();
        shadowOf(timeline).clickMenuItem(R.id.buscar);
        // The shadow only records the intent that the menu item fired. The activity is not
        // launched until start(intent) builds it.
        Intent intent = shadowOf(timeline).getNextStartedActivity();
        assertEquals(ActivityBusqueda.class.getName(), intent.getComponent().getClassName());
        Activity busqueda = start(intent);

        ListView results = search(busqueda, "robots & humanos");
        // The "&" must go out as %26 and each space as "+", so "robots & humanos" stays one s
        // parameter. Sent raw, the "&" would cut it to s=robots. Keeping only this host's requests
        // ignores the timeline's own feed traffic, and a one-element list proves the search was
        // sent once.
        assertEquals(List.of("search.news.example/?format=json&s=robots+%26+humanos&content=true"),
                server.requests().stream().filter(r -> r.startsWith("search.news.example")).collect(Collectors.toList()));
        assertEquals(1, results.getAdapter().getCount());
        assertEquals(Integer.valueOf(1036), ((NewsModels) results.getAdapter().getItem(0)).getID());

        // The row view is built from the adapter, since performItemClick is handed the view for
        // position 0.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        assertEquals(ActivityNota.class.getName(), shadowOf(busqueda).getNextStartedActivity().getComponent().getClassName());

        ListView none = search(busqueda, "ningún resultado");
        assertEquals(0, none.getAdapter().getCount());
        // An empty result gives an empty list, and the wrapper_no_content view still reads GONE.
        assertEquals(View.GONE, busqueda.findViewById(R.id.wrapper_no_content).getVisibility());
    }
}
