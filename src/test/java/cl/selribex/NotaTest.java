/*
 * Robolectric tests for opening an article. They start the app from the launcher, find the row for
 * article 1009 in the timeline's first tab, click it, and start the note from the intent that
 * click produces. From there they check the note's fields and the static address. They also check
 * that the comentarios item opens a WebView on the same address and that the inicio item returns
 * to the timeline.
 */
package cl.selribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cl.selribex.activities.ActivityComentarios;
import cl.selribex.activities.ActivityLineaDeTiempo;
import cl.selribex.activities.ActivityNota;
import cl.selribex.biobio.R;
import cl.selribex.models.NewsModels;

@RunWith(RobolectricTestRunner.class)
public class NotaTest extends AppTest {

    private static final String URL = "http://www.noticias-radio.example/noticias/2026/12/16/metro-de-santiago-extiende-horario-en.shtml";

    /** Taps Inicio's row of article 1009 and opens the note it asks for. */
    private static ActivityNota openNote() {
        ActivityLineaDeTiempo timeline = (ActivityLineaDeTiempo) startFromLauncher();
        ListView list = listOf(timeline, 0);
        int row = 0;
        // Integer.valueOf(1009).equals compares by value and is false for a null id. The loop has
        // no bound, so the stub data must contain article 1009.
        while (!Integer.valueOf(1009).equals(((NewsModels) list.getAdapter().getItem(row)).getID())) {
            row++;
        }
        // A row view built by the adapter is passed, with the row index as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent intent = shadowOf(timeline).getNextStartedActivity();
        assertEquals(URL, intent.getStringExtra("url"));
        // The id is read as a string extra, so the timeline must put it as text; an int extra
        // would read as null here.
        assertEquals("1009", intent.getStringExtra("id"));
        return (ActivityNota) start(intent);
    }

    @Test
    public void aTappedRowOpensTheNoteWithThatArticle() {
        ActivityNota nota = openNote();
        assertEquals("Metro de Santiago extiende horario en fiestas", ((TextView) nota.findViewById(R.id.notaTitulo)).getText().toString());
        assertEquals("16 de diciembre de 2026", ((TextView) nota.findViewById(R.id.notaFecha)).getText().toString());
        assertEquals("Pedro Soto", ((TextView) nota.findViewById(R.id.notaAutor)).getText().toString());
        assertTrue(((TextView) nota.findViewById(R.id.notaContenido)).getText().toString().contains("Texto completo de la nota número 1009."));
        // The static field is checked as well, since the top bar takes the comments address from
        // it.
        assertEquals(URL, ActivityNota.url);
    }

    @Test
    public void comentariosOpensTheCommentsOfThatNote() {
        ActivityNota nota = openNote();
        shadowOf(nota).clickMenuItem(R.id.comentarios);
        Intent intent = shadowOf(nota).getNextStartedActivity();
        assertEquals(ActivityComentarios.class.getName(), intent.getComponent().getClassName());
        ActivityComentarios comentarios = (ActivityComentarios) start(intent);
        assertEquals(URL, shadowOf((WebView) comentarios.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void inicioFromTheNoteReturnsToTheTimeline() {
        ActivityNota nota = openNote();
        shadowOf(nota).clickMenuItem(R.id.inicio);
        assertEquals(ActivityLineaDeTiempo.class.getName(), shadowOf(nota).getNextStartedActivity().getComponent().getClassName());
        // isFinishing shows the note closed itself instead of staying behind the timeline.
        assertTrue(nota.isFinishing());
    }
}
