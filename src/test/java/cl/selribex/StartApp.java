package cl.selribex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cl.selribex.activities.ActivityLineaDeTiempo;
import cl.selribex.biobio.R;
import cl.selribex.models.NewsModels;
import cl.selribex.radio.ActivityRadio;

/**
 * The start command (README): the app from its launcher, under Robolectric as the Android host,
 * on the stub news server, then a walk through its screens as a user would take it. Each screen is
 * printed and drawn to target/start-*.png. Not part of the default test run (its name matches no
 * test pattern); run it with -Dtest=StartApp, and -Dnews=FILE for another data file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        ActivityLineaDeTiempo timeline = (ActivityLineaDeTiempo) startFromLauncher();
        screen(timeline, "timeline", 0);

        // The side menu: each section.
        ListView menu = (ListView) timeline.findViewById(R.id.listaMenuLateral);
        for (int position = 2; position <= 13; position++) {
            menu.performItemClick(null, position, position);
            Activity section = start(shadowOf(timeline).getNextStartedActivity());
            screen((FragmentActivity) section, "seccion-" + position, 0);
        }

        // The action bar: más leídos, three rankings.
        shadowOf(timeline).clickMenuItem(R.id.masleidos);
        FragmentActivity masLeidos = (FragmentActivity) start(shadowOf(timeline).getNextStartedActivity());
        for (int tab = 0; tab < 3; tab++) {
            screen(masLeidos, "masleidos-" + tab, tab);
        }

        // A tapped row of Inicio: the note, then its comments.
        ListView inicio = listOf(timeline, 0);
        int row = inicio.getAdapter().getCount() - 1;
        inicio.performItemClick(inicio.getAdapter().getView(row, null, inicio), row, row);
        Activity nota = start(shadowOf(timeline).getNextStartedActivity());
        System.out.println("\n== Nota");
        for (int id : new int[] {R.id.notaTitulo, R.id.notaFecha, R.id.notaAutor, R.id.notaContenido}) {
            System.out.println("  " + ((TextView) nota.findViewById(id)).getText());
        }
        draw(nota, "nota");
        shadowOf(nota).clickMenuItem(R.id.comentarios);
        Activity comentarios = start(shadowOf(nota).getNextStartedActivity());
        System.out.println("== Comentarios: " + shadowOf((android.webkit.WebView) comentarios.findViewById(R.id.webview)).getLastLoadedUrl());

        // Search from the action bar: two terms.
        shadowOf(timeline).clickMenuItem(R.id.buscar);
        Activity busqueda = start(shadowOf(timeline).getNextStartedActivity());
        for (String term : System.getProperty("buscar", "chile,fútbol").split(",")) {
            ListView results = search(busqueda, term);
            System.out.println("\n== Buscar \"" + term + "\": " + results.getAdapter().getCount() + " resultados");
            rows(results, 10);
        }
        draw(busqueda, "busqueda");

        // The radio: a station, play, the stub stream, the notification.
        bindRadioService();
        shadowOf(timeline).clickMenuItem(R.id.radio);
        ActivityRadio radio = (ActivityRadio) start(shadowOf(timeline).getNextStartedActivity());
        radio.findViewById(R.id.senalConcepcion).performClick();
        radio.StartMusic(null);
        await(() -> ActivityRadio.audioSignal.isPlaying());
        System.out.println("\n== Radio: reproduciendo; el servidor vio "
                + server.requests().stream().filter(r -> r.startsWith("tunein.")).findFirst().orElse("nada"));
        NotificationManager nm = (NotificationManager) radio.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("   notificaciones: " + shadowOf(nm).getAllNotifications().size());
        draw(radio, "radio");
        ActivityRadio.audioSignal.stop();
    }

    /** Prints a screen's action bar title, its tabs and the first rows of a tab, and draws it. */
    private static void screen(FragmentActivity activity, String name, int tab) throws Exception {
        System.out.println("\n== " + ((ActionBarActivity) activity).getSupportActionBar().getTitle());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        StringBuilder titles = new StringBuilder("   pestañas:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i == 0 ? " " : " | ").append(tabs.getTabAt(i).getText());
        }
        System.out.println(titles);
        tabs.getTabAt(tab).select();
        ListView list = listOf(activity, tab);
        System.out.println("   " + tabs.getTabAt(tab).getText() + ":");
        rows(list, name.equals("timeline") ? 12 : 4);
        draw(activity, name);
    }

    private static void rows(ListView list, int most) {
        if (list.getAdapter() == null || list.getAdapter().getCount() == 0) {
            System.out.println("     (sin contenido)");
            return;
        }
        for (int i = 0; i < Math.min(most, list.getAdapter().getCount()); i++) {
            NewsModels n = (NewsModels) list.getAdapter().getItem(i);
            String kind = n.is_separador() ? "----------" : n.isSuper_titular() ? "[super]" : n.isGran_titular() ? "[gran]"
                    : n.isNoticias_detacadas() ? "[destacada]" : "";
            System.out.println("     " + kind + (n.is_separador() ? "" : " " + n.getPostTitle() + " (" + n.getVisitas() + " visitas)"));
        }
    }

    private static void draw(Activity activity, String name) throws Exception {
        // Picasso hands its images over in batches: give them time to arrive.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + file);
    }
}
