package cl.selribex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cl.selribex.biobio.R;
import cl.selribex.radio.AudioSignal;
import cl.selribex.radio.back;
import stubserver.NewsServer;

/**
 * Shared by the tests: the stub news server on the data file (-Dnews=..., default
 * stubs/news.json), the start from the launcher, and bounded waiting on the main looper.
 */
public abstract class AppTest {

    protected static NewsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = NewsServer.start(Paths.get(System.getProperty("news", "stubs/news.json")));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Starts the launcher as Android would, then the activity that it asks for. */
    protected static Activity startFromLauncher() {
        Activity launcher = Robolectric.buildActivity(back.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return start(next);
    }

    /** Does the host's part of starting the activity of an intent. */
    @SuppressWarnings("unchecked")
    protected static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types a term in the search screen, presses Buscar and waits for that search's list. */
    protected static ListView search(Activity busqueda, String term) {
        View shown = busqueda.findViewById(R.id.listview);
        Object before = shown == null ? null : ((ListView) shown).getAdapter();
        ((EditText) busqueda.findViewById(R.id.terminoBusqueda)).setText(term);
        busqueda.findViewById(R.id.botonBuscar).performClick();
        await(() -> busqueda.findViewById(R.id.listview) != null
                && ((ListView) busqueda.findViewById(R.id.listview)).getAdapter() != before
                && ((ListView) busqueda.findViewById(R.id.listview)).getAdapter() != null);
        return (ListView) busqueda.findViewById(R.id.listview);
    }

    /** Does the host's part of starting and binding ActivityRadio's service AudioSignal. */
    protected static AudioSignal bindRadioService() {
        AudioSignal service = Robolectric.buildService(AudioSignal.class).create().startCommand(0, 1).get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioSignal.class), service.onBind(null));
        return service;
    }

    /** Shows a list fragment on a screen of its own and returns its view. */
    protected static View host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /** Pulls a list to refresh, as the swipe gesture ends. */
    protected static void pullToRefresh(ListView list) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    /** Runs the main looper until the condition holds, for 15 s at most. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                List<String> seen = server.requests();
                throw new AssertionError("timed out; the server's last requests: " + seen.subList(Math.max(0, seen.size() - 5), seen.size()));
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The list of the pager's fragment at a position, once it has loaded (or shows no content). */
    protected static ListView listOf(FragmentActivity activity, int position) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        await(() -> fragmentAt(activity, position) != null);
        View root = fragmentAt(activity, position).getView();
        ListView list = (ListView) root.findViewById(R.id.listview);
        View noContent = root.findViewById(R.id.wrapper_no_content);
        await(() -> list.getAdapter() != null || noContent.getVisibility() == View.VISIBLE);
        return list;
    }

    private static Fragment fragmentAt(FragmentActivity activity, int position) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.pager);
        Object page = pager.getAdapter().instantiateItem(pager, position);
        pager.getAdapter().finishUpdate(pager);
        return page instanceof Fragment && ((Fragment) page).getView() != null ? (Fragment) page : null;
    }
}
