/*
 * Builds ActivityCategoria straight from an intent carrying a "Categoria" extra, with no menu tap.
 * For every section name it checks the pager's adapter class, the page count, the tab count and
 * the action bar title. Two further tests read the rows of one tab: Deportes' first tab, together
 * with the request it sent, and the second tab of ActivityMasLeidos with its visit counts and
 * category colour.
 */
package cl.selribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cl.selribex.activities.ActivityCategoria;
import cl.selribex.activities.ActivityMasLeidos;
import cl.selribex.adapter.BioBioTvPagerAdapter;
import cl.selribex.adapter.CulturaPagerAdapter;
import cl.selribex.adapter.DeportesPagerAdapter;
import cl.selribex.adapter.EconomiaPagerAdapter;
import cl.selribex.adapter.EspectaculosPagerAdapter;
import cl.selribex.adapter.HombrePagerAdapter;
import cl.selribex.adapter.InternacionalPagerAdapter;
import cl.selribex.adapter.MujerPagerAdapter;
import cl.selribex.adapter.NacionalPagerAdapter;
import cl.selribex.adapter.OpinionPagerAdapter;
import cl.selribex.adapter.SociedadPagerAdapter;
import cl.selribex.adapter.TecnologiaPagerAdapter;
import cl.selribex.biobio.R;
import cl.selribex.models.NewsModels;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest extends AppTest {

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views exist before findViewById. "Categoria" is the same extra the side menu puts on its
     * intent, as TimelineTest checks.
     */
    private static ActivityCategoria section(String categoria) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCategoria.class).putExtra("Categoria", categoria);
        return Robolectric.buildActivity(ActivityCategoria.class, intent).setup().get();
    }

    /**
     * Collects every row's title in adapter order, separators included, so an order check covers
     * the whole list.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((NewsModels) list.getAdapter().getItem(i)).getPostTitle());
        }
        return titles;
    }

    @Test
    public void everyCategoriaGivesItsAdapterAndOneTabPerCase() {
        // Each row holds the section name, the adapter class expected for it, and its page count.
        // "SelriBex TV" has a space and a single page.
        Object[][] expected = {
            {"Nacional", NacionalPagerAdapter.class, 10}, {"Internacional", InternacionalPagerAdapter.class, 8},
            {"Economia", EconomiaPagerAdapter.class, 3}, {"Deportes", DeportesPagerAdapter.class, 5},
            {"Sociedad", SociedadPagerAdapter.class, 6}, {"Tecnologia", TecnologiaPagerAdapter.class, 6},
            {"Cultura", CulturaPagerAdapter.class, 7}, {"Espectaculos", EspectaculosPagerAdapter.class, 4},
            {"Hombre", HombrePagerAdapter.class, 4}, {"Mujer", MujerPagerAdapter.class, 7},
            {"Opinion", OpinionPagerAdapter.class, 4}, {"SelriBex TV", BioBioTvPagerAdapter.class, 1},
        };
        for (Object[] e : expected) {
            String categoria = (String) e[0];
            ActivityCategoria section = section(categoria);
            ViewPager pager = (ViewPager) section.findViewById(R.id.pager);
            // The section name is the assertion message, so a failure names the row that broke.
            assertEquals(categoria, e[1], pager.getAdapter().getClass());
            assertEquals(categoria, e[2], pager.getAdapter().getCount());
            // The tab count must equal the adapter's page count: one tab per page, with none left
            // over or missing.
            assertEquals(categoria, e[2], ((TabLayout) section.findViewById(R.id.tab_layout)).getTabCount());
            // The title must be the extra string exactly as sent.
            assertEquals(categoria, section.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void aSectionsFirstTabListsTheArticlesOfItsSlugNewestFirst() {
        ListView list = listOf(section("Deportes"), 0);
        // An exact list: a missing, extra or reordered article fails.
        assertEquals(List.of("Colo-Colo gana el clásico en el Monumental", "Tenista chilena avanza a cuartos en Australia",
                "Fútbol joven: torneo regional en Coyhaique"), titles(list));
        // The request carries the slug "futbol" in a v[] parameter, not the section name
        // "Deportes".
        assertTrue(server.requests().contains("www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=futbol"));
    }

    @Test
    public void masLeidosSecondTabListsTheNacionalRankingWithVisits() {
        // Tab index 1 is the second tab.
        ListView list = listOf(Robolectric.buildActivity(ActivityMasLeidos.class).setup().get(), 1);
        assertEquals(List.of("Gobierno anuncia plan nacional de vivienda para 2027", "Temporal de lluvia afecta a la zona centro sur",
                "Metro de Santiago extiende horario en fiestas", "Sequía obliga a racionar agua en Antofagasta"), titles(list).subList(0, 4));
        View row = list.getAdapter().getView(0, null, list);
        // The count is shown as the number followed by " visitas", for example "5400 visitas".
        assertEquals("5400 visitas", ((TextView) row.findViewById(R.id.cantidad)).getText().toString());
        // The row's margin strip takes the colour resource of the article's category, here
        // nacional.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.nacional),
                ((ColorDrawable) row.findViewById(R.id.margin).getBackground()).getColor());
    }
}
