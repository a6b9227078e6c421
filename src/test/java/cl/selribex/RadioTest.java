/*
 * Robolectric tests for the radio screen and its playback service, which each test binds before
 * building ActivityRadio. They drive station buttons, StartMusic, notification broadcasts, call
 * state and volume keys. Results are checked through the service's isPlaying flag, the
 * application's recorded broadcasts, the stub server's request log, saved preferences and the
 * static stream address. Playback runs on a player thread, so checks on it go through await, which
 * idles the main looper until the condition holds. The After method stops any playback still
 * running, so the static service does not carry a playing state into the next test.
 */
package cl.selribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import cl.selribex.biobio.R;
import cl.selribex.radio.ActivityRadio;
import cl.selribex.radio.AudioSignal;
import cl.selribex.radio.data.information;

@RunWith(RobolectricTestRunner.class)
public class RadioTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The binding is registered before setup, so the connection the activity makes while being set
     * up receives this service.
     */
    private static ActivityController<ActivityRadio> openRadio() {
        bindRadioService();
        return Robolectric.buildActivity(ActivityRadio.class).setup();
    }

    /**
     * True if any intent recorded since the last clear has this action; null entries are skipped.
     */
    private boolean broadcast(String action) {
        // A copy, as the player's thread may broadcast while the list is read.
        return new ArrayList<>(shadowOf(app).getBroadcastIntents()).stream().anyMatch(i -> i != null && action.equals(i.getAction()));
    }

    /**
     * The log stores host plus path, and contains needs an exact entry, so the path must be given
     * in full with its leading slash.
     */
    private boolean streamed(String path) {
        return server.requests().contains("tunein.digitalproserver.com" + path);
    }

    @After
    public void stopPlayback() {
        // The null check covers tests where the service was disconnected and the static field
        // cleared.
        if (ActivityRadio.audioSignal != null && ActivityRadio.audioSignal.isPlaying()) {
            // Cleared first so the await sees only the stop broadcast from this stop, not one left
            // over from earlier in the test.
            shadowOf(app).clearBroadcastIntents();
            ActivityRadio.audioSignal.stop();
            await(() -> broadcast(AudioSignal.MODE_STOPPED));
        }
    }

    @Test
    public void aChosenStationIsSavedAndANewScreenChecksIt() {
        ActivityRadio radio = openRadio().get();
        radio.findViewById(R.id.senalTemuco).performClick();
        // The preference holds the id name of the chosen button. Choosing it also sets the shared
        // static stream address at once.
        assertEquals("senalTemuco", radio.getSharedPreferences(ActivityRadio.PREF_NAME, Context.MODE_PRIVATE).getString("ultimaRadio", ""));
        assertEquals("http://tunein.digitalproserver.com/biotemu", information.StreamURL);

        // Blanked so the next assertion proves that the new screen restores the address from the
        // saved choice rather than keeping the old value.
        information.StreamURL = "";
        ActivityRadio again = openRadio().get();
        assertTrue(((RadioButton) again.findViewById(R.id.senalTemuco)).isChecked());
        assertEquals("http://tunein.digitalproserver.com/biotemu", information.StreamURL);
    }

    @Test
    public void playStreamsTheStationThroughTheServiceAndStopStopsIt() {
        ActivityRadio radio = openRadio().get();
        radio.findViewById(R.id.senalConcepcion).performClick();
        radio.StartMusic(null);
        // The player's thread sets the flag just before it broadcasts MODE_PLAYING.
        await(() -> ActivityRadio.audioSignal.isPlaying() && broadcast(AudioSignal.MODE_PLAYING));
        // The request log proves the stream was fetched from the chosen station's path.
        assertTrue(streamed("/bioconcebb.aac"));

        // Cleared so the stop await below cannot be satisfied by an earlier broadcast.
        shadowOf(app).clearBroadcastIntents();
        ActivityRadio.audioSignal.stop();
        await(() -> broadcast(AudioSignal.MODE_STOPPED));
        assertFalse(ActivityRadio.audioSignal.isPlaying());
    }

    @Test
    public void theNotificationHasItsThreeButtonsAndTheirBroadcastsActOnPlayback() {
        ActivityRadio radio = openRadio().get();
        radio.findViewById(R.id.senalOsorno).performClick();
        radio.StartMusic(null);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) is read with no await first, so StartMusic must have posted the notification by
        // the time it returns.
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        // Inflating the notification's RemoteViews gives real views in which to look up the three
        // button ids and the status icon.
        View buttons = notification.contentView.apply(app, null);
        for (int id : new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.status_icon}) {
            assertNotNull(buttons.findViewById(id));
        }
        await(() -> ActivityRadio.audioSignal.isPlaying());

        // Each broadcast is followed by an await because the service acts on its player thread;
        // stop, play and exit are each judged by the flag they leave behind.
        app.sendBroadcast(new Intent(AudioSignal.BROADCAST_PLAYBACK_STOP));
        await(() -> !ActivityRadio.audioSignal.isPlaying());
        app.sendBroadcast(new Intent(AudioSignal.BROADCAST_PLAYBACK_PLAY));
        await(() -> ActivityRadio.audioSignal.isPlaying());

        app.sendBroadcast(new Intent(AudioSignal.BROADCAST_EXIT));
        await(() -> !ActivityRadio.audioSignal.isPlaying());
        // After exit no notification remains, which the earlier stop broadcast is not checked for.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void aRingingCallStopsPlaybackAndTheCallsEndBringsTheRadioBack() {
        ActivityController<ActivityRadio> controller = openRadio();
        ActivityRadio radio = controller.get();
        radio.StartMusic(null);
        await(() -> ActivityRadio.audioSignal.isPlaying());

        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing state alone, before any answer, is enough to stop playback.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        await(() -> !ActivityRadio.audioSignal.isPlaying());

        // Paused first so the screen is in the background, as it would be during a call.
        controller.pause();
        // Answering keeps the call screen in front.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // No activity is started while the call is still off the hook.
        assertNull(shadowOf(radio).getNextStartedActivity());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        Intent back = shadowOf(radio).getNextStartedActivity();
        assertEquals(ActivityRadio.class.getName(), back.getComponent().getClassName());
        // The same screen comes back, and its onResume plays again.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        controller.resume();
        await(() -> ActivityRadio.audioSignal.isPlaying());
    }

    @Test
    public void playWithTheServiceDisconnectedDoesNothing() {
        ActivityRadio radio = openRadio().get();
        // The private connection is fetched by name, so renaming that field breaks this test.
        // Disconnecting it clears the static service reference, as the null assertion shows.
        ReflectionHelpers.<ServiceConnection>getField(radio, "radioConnection").onServiceDisconnected(null);
        radio.StartMusic(null);
        assertNull(ActivityRadio.audioSignal);
    }

    @Test
    public void offlinePlayOnlyBroadcastsModeSeven() {
        ActivityRadio radio = openRadio().get();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the device reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        radio.findViewById(R.id.senalValdivia).performClick();
        radio.StartMusic(null);
        // Offline, the play attempt still reports MODE_STOPPED, while no stream request reaches
        // the server and the playing flag stays false.
        assertTrue(broadcast(AudioSignal.MODE_STOPPED));
        assertFalse(streamed("/biovaldi"));
        assertFalse(ActivityRadio.audioSignal.isPlaying());
    }

    @Test
    public void volumeKeysMoveTheBarAndTheMusicVolume() {
        ActivityRadio radio = openRadio().get();
        SeekBar bar = (SeekBar) radio.findViewById(R.id.volumebar);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int before = bar.getProgress();
        // One key press moves the bar and the music stream by exactly one step, so a starting
        // progress of 5 becomes 6 on both. This holds only if the starting volume is below the
        // maximum.
        radio.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(before + 1, bar.getProgress());
        assertEquals(before + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Only the bar is checked after the down press; the stream volume is not asserted again.
        radio.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(before, bar.getProgress());
    }
}
