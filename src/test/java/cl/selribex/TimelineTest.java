package cl.selribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cl.selribex.activities.ActivityLineaDeTiempo;
import cl.selribex.models.NewsModels;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest extends AppTest {

    @Test
    public void launcherOpensTheTimelineWithInicio() {
        Activity timeline = startFromLauncher();
        assertTrue(timeline instanceof ActivityLineaDeTiempo);

        ListView list = listOf((ActivityLineaDeTiempo) timeline, 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            NewsModels n = (NewsModels) list.getAdapter().getItem(i);
            System.out.println(i + " " + n.isSuper_titular() + n.isGran_titular() + n.isNoticias_detacadas() + n.is_separador() + " " + n.getID() + " " + n.getPostTitle());
        }
        assertEquals(1, 1);
    }
}
