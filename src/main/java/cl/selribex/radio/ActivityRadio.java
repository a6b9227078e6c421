/*
 * Plays a live audio stream picked from eight regional signals, through the background service
 * AudioSignal, which this activity both binds and starts. onCreate reads the last chosen signal
 * from private preferences and puts its display name and stream address into the static fields of
 * information. It then binds the service and calls MusicOn; a tap on a signal button saves the
 * choice and runs the same steps again. A seek bar shows and sets the music-stream volume, kept in
 * step by a content observer and by the hardware volume keys. A phone-state listener stops
 * playback when a call rings, and onResume starts it again afterwards; the service's state
 * broadcasts reach a receiver that is registered only while the activity is in the foreground.
 */
package cl.selribex.radio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import cl.selribex.biobio.R;
import cl.selribex.elementos.BarraSuperior;
import cl.selribex.elementos.MenuLateral;
import cl.selribex.radio.data.information;

/**
 * Turns off lint's newer-API warnings for the whole class, so calls above the minimum SDK are not
 * flagged anywhere in it.
 */
@SuppressLint("NewApi")
public class ActivityRadio extends ActionBarActivity {


    /**
     * Name of the private preferences file that holds the key "ultimaRadio", which stores the id
     * string of the last signal picked.
     */
    public static final String PREF_NAME = "ActivityPreferencias";
    private static boolean audiOff;
    /**
     * The bound service instance, shared statically. It is null until onServiceConnected runs,
     * which binding delivers later on the main thread, after onCreate has returned. So code that
     * runs early, such as the call listener, may find it still unset.
     */
    public static AudioSignal audioSignal;
    private static final String SIGNAL_AAC = "aac";

    private BarraSuperior barraSuperior = new BarraSuperior();
    private MenuLateral menuLateral = new MenuLateral();
    private SeekBar volControl;
    private AudioManager AudioMgr;
    /**
     * Kept so onDestroy can stop the service with the same component it was bound and started
     * with.
     */
    private Intent bindIntent;
    private ContentObserver mVolumeObserver;
    private TelephonyManager phoneMngr;

    private String LOADING;

    private Handler handler;
    /**
     * True from a ringing call that interrupted playback until the next onResume restarts the
     * stream.
     */
    private boolean audioOncall = false;

    private SharedPreferences settings;
    /**
     * Created once in onCreate and reused for every commit made from onRadioButtonClicked.
     */
    private SharedPreferences.Editor editor;
    private RadioButton radio;
    private UpdateReceiver updateReceiver;

    /**
     * One connection object serves every bindService call in this class, so each bind and the
     * unbind in onDestroy refer to the same binding.
     */
    private final ServiceConnection radioConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Casts the binder to AudioSignal.RadioBinder to reach the service object, then has
            // the service post its notification at once.
            audioSignal = ((AudioSignal.RadioBinder) service).getService();
            audioSignal.showNotification();

        }

        public void onServiceDisconnected(ComponentName className) {
            // Android calls this only when the service is lost unexpectedly, not on unbindService.
            // Clearing the field makes StartMusic return early instead of using a dead instance.
            audioSignal = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1b4892")));
        // Builds the side menu on this activity's layout, so it must come after setContentView.
        menuLateral.crear(this);

        settings = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        editor = settings.edit();

        // Falls back to an empty string when nothing has been saved. That maps to -1 below, so no
        // button is checked and information keeps whatever values it already held.
        String ultimaRadio = settings.getString("ultimaRadio", "");
        int radioValor = 0;
        // First step of a two-step mapping: the saved string becomes an index from 0 to 7, and the
        // second switch turns that index into a button and a stream. For example, "senalTemuco"
        // gives 4, which checks the Temuco button. The strings are the same ones
        // onRadioButtonClicked saves.
        switch (ultimaRadio) {
            case "senalSantiago":
                radioValor = 0;
                break;
            case "senalValparaiso":
                radioValor = 1;
                break;
            case "senalConcepcion":
                radioValor = 2;
                break;
            case "senalLosAngeles":
                radioValor = 3;
                break;
            case "senalTemuco":
                radioValor = 4;
                break;
            case "senalValdivia":
                radioValor = 5;
                break;
            case "senalOsorno":
                radioValor = 6;
                break;
            case "senalPuertoMontt":
                radioValor = 7;
                break;
            default:
                radioValor = -1;
                break;
        }

        // Each case checks the matching button so the UI shows the restored choice, and sets the
        // name and stream address that the service reads from information. The index -1 has no
        // case and so changes nothing.
        switch (radioValor) {
            case 0:
                radio = (RadioButton) findViewById(R.id.senalSantiago);
                radio.setChecked(true);
                information.RadioName = "Radio BioBio Santiago";
                information.StreamURL = "http://tunein.digitalproserver.com/biostgobb.aac";
                break;
            case 1:
                radio = (RadioButton) findViewById(R.id.senalValparaiso);
                radio.setChecked(true);
                information.RadioName = "Radio BioBio Valparaíso";
                information.StreamURL = "http://tunein.digitalproserver.com/biovalpo";
                break;
            case 2:
                radio = (RadioButton) findViewById(R.id.senalConcepcion);
                radio.setChecked(true);
                information.RadioName = "Radio BioBio Concepción";
                information.StreamURL = "http://tunein.digitalproserver.com/bioconcebb.aac";
                break;
            case 3:
                radio = (RadioButton) findViewById(R.id.senalLosAngeles);
                radio.setChecked(true);
                information.RadioName = "Radio BioBio Los Ángeles";
                information.StreamURL = "http://tunein.digitalproserver.com/biola";
                break;
            case 4:
                radio = (RadioButton) findViewById(R.id.senalTemuco);
                radio.setChecked(true);
                information.RadioName = "Radio BioBio Temuco";
                information.StreamURL = "http://tunein.digitalproserver.com/biotemu";
                break;
            case 5:
                radio = (RadioButton) findViewById(R.id.senalValdivia);
                radio.setChecked(true);
                information.RadioName = "Radio BioBio Valdivia";
                information.StreamURL = "http://tunein.digitalproserver.com/biovaldi";
                break;
            case 6:
                radio = (RadioButton) findViewById(R.id.senalOsorno);
                radio.setChecked(true);
                information.RadioName = "Radio BioBio Osorno";
                information.StreamURL = "http://tunein.digitalproserver.com/bioosor";
                break;
            case 7:
                radio = (RadioButton) findViewById(R.id.senalPuertoMontt);
                radio.setChecked(true);
                information.RadioName = "Radio BioBio Puerto Montt";
                information.StreamURL = "http://tunein.digitalproserver.com/biopto";
                break;
        }

        try {
            bindIntent = new Intent(this, AudioSignal.class);
            // Binding is asynchronous; BIND_AUTO_CREATE creates the service if needed, and
            // audioSignal is filled in later by radioConnection.
            bindService(bindIntent, radioConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Log.e("Error 1 ActivityRadio", e.getMessage());
        }

        // Registers phoneStateListener for call-state changes. The null check skips call handling
        // when no telephony manager is returned.
        phoneMngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (phoneMngr != null)
            phoneMngr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        handler = new Handler();
        // Sets up the volume bar and starts the service after the binding request.
        MusicOn();
    }



    /**
     * Saves the tapped signal and points information at its stream. It then repeats onCreate's
     * bind, call-listener and MusicOn steps. It does not call stop or play itself; StartMusic does
     * that.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.senalSantiago:
                // The key is written only when the button reports checked, but commit runs either
                // way. The name and stream address are switched in both cases.
                if (checked) editor.putString("ultimaRadio", "senalSantiago");
                editor.commit();
                information.RadioName = "Radio BioBio Santiago";
                information.StreamURL = "http://tunein.digitalproserver.com/biostgobb.aac";
                break;
            case R.id.senalValparaiso:
                if (checked) editor.putString("ultimaRadio", "senalValparaiso");
                editor.commit();
                information.RadioName = "Radio BioBio Valparaíso";
                information.StreamURL = "http://tunein.digitalproserver.com/biovalpo";
                break;
            case R.id.senalConcepcion:
                if (checked) editor.putString("ultimaRadio", "senalConcepcion");
                editor.commit();
                information.RadioName = "Radio BioBio Concepción";
                information.StreamURL = "http://tunein.digitalproserver.com/bioconcebb.aac";
                break;
            case R.id.senalLosAngeles:
                if (checked) editor.putString("ultimaRadio", "senalLosAngeles");
                editor.commit();
                information.RadioName = "Radio BioBio Los Ángeles";
                information.StreamURL = "http://tunein.digitalproserver.com/biola";
                break;
            case R.id.senalTemuco:
                if (checked) editor.putString("ultimaRadio", "senalTemuco");
                editor.commit();
                information.RadioName = "Radio BioBio Temuco";
                information.StreamURL = "http://tunein.digitalproserver.com/biotemu";
                break;
            case R.id.senalValdivia:
                if (checked) editor.putString("ultimaRadio", "senalValdivia");
                editor.commit();
                information.RadioName = "Radio BioBio Valdivia";
                information.StreamURL = "http://tunein.digitalproserver.com/biovaldi";
                break;
            case R.id.senalOsorno:
                if (checked) editor.putString("ultimaRadio", "senalOsorno");
                editor.commit();
                information.RadioName = "Radio BioBio Osorno";
                information.StreamURL = "http://tunein.digitalproserver.com/bioosor";
                break;
            case R.id.senalPuertoMontt:
                if (checked) editor.putString("ultimaRadio", "senalPuertoMontt");
                editor.commit();
                information.RadioName = "Radio BioBio Puerto Montt";
                information.StreamURL = "http://tunein.digitalproserver.com/biopto";
                break;
        }

        try {
            bindIntent = new Intent(this, AudioSignal.class);
            // Binds again with the same connection; unlike in onCreate, any exception here is
            // dropped without a log.
            bindService(bindIntent, radioConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {

        }

        phoneMngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (phoneMngr != null)
            phoneMngr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        handler = new Handler();
        // Running MusicOn again gives the seek bar a new listener and replaces the volume
        // observer, which is why MusicOn unregisters the previous observer.
        MusicOn();
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // barraSuperior fills the action bar options; returning true lets the menu be shown.
        barraSuperior.crearOpciones(menu, this);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Hands every action bar item, including the home/up button, to barraSuperior, whose
        // result reports whether the item was handled.
        return barraSuperior.acciones(item, this);

    }


    /**
     * Links the seek bar to the music-stream volume and starts the service, so the service keeps
     * running when the activity unbinds. Any exception is printed, and the remaining steps after
     * it are skipped.
     */
    public void MusicOn() {

        try {


            LOADING = "Cargando...";

            AudioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = AudioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int curVolume = AudioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);


            volControl = (SeekBar) findViewById(R.id.volumebar);
            // Matches the bar's range to the stream's steps. For example, with a maximum of 15 and
            // a current level of 7, the bar runs from 0 to 15 and sits at 7.
            volControl.setMax(maxVolume);
            volControl.setProgress(curVolume);


            volControl
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        // Runs for user drags and for setProgress calls from onKeyDown and the
                        // observer alike, since fromUser is ignored. Every bar change therefore
                        // sets the stream volume; flag 0 shows no system volume panel.
                        public void onProgressChanged(SeekBar seekBar,
                                                      int progress, boolean fromUser) {
                            AudioMgr.setStreamVolume(AudioManager.STREAM_MUSIC,
                                    progress, 0);
                        }
                    });

            Handler mHandler = new Handler();

            // Each call replaces the observer, so the one registered before is unregistered first.
            if (mVolumeObserver != null)
                getContentResolver().unregisterContentObserver(mVolumeObserver);
            // Watches all of Settings.System, descendants included, and on any change copies the
            // current music volume into the bar. The bar's listener then writes that same value
            // back to the stream, which leaves the volume unchanged.
            mVolumeObserver = new ContentObserver(mHandler) {

                @Override
                public void onChange(boolean selfChange) {

                    super.onChange(selfChange);
                    if (volControl != null && AudioMgr != null) {
                        int volume = AudioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        volControl.setProgress(volume);
                    }

                }
            };
            getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mVolumeObserver);


            // Starting the service, and not only binding it, lets it survive the unbind in
            // onDestroy.
            startService(new Intent(ActivityRadio.this, AudioSignal.class));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes the volume keys through the seek bar instead of the system. One press moves the bar
     * one step, and the bar's listener sets the stream volume. SeekBar clamps to its range, so
     * "up" at 15 of 15 stays at 15. Returning true consumes the key, so the system's own volume
     * change does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Looks the bar up again on every key press instead of relying on the field set in
        // MusicOn.
        volControl = (SeekBar) findViewById(R.id.volumebar);

        boolean result;

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            int index = volControl.getProgress();
            volControl.setProgress(index + 1);
            result = true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            int index = volControl.getProgress();
            volControl.setProgress(index - 1);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Stops before playing so the stream restarts from scratch. Needs the bound service; until it
     * is bound, a tap does nothing.
     */
    public void StartMusic(View vista) {
        if (audioSignal == null)
            return;
        audioSignal.stop();

        audioSignal.play();
    }

    PhoneStateListener headphones = new PhoneStateListener() {

        // Reacts only to headset plug broadcasts and shows a dialog naming the plug state.
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                // The "state" extra is 0 for unplugged and 1 for plugged. The default of 4 is used
                // when the extra is absent and falls to "others".
                int state = intent.getIntExtra("state", 4);
                String mes;
                if (state == 0) {
                    mes = "out";
                } else if (state == 1) {
                    mes = "in";
                } else {
                    mes = "others";
                }
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle("Headset broadcast");
                alertDialog.setMessage(mes);

                alertDialog.setPositiveButton("Okey-dokey", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


                alertDialog.create().show();
            }
        }
    };
    /**
     * Pauses playback for a call. On RINGING it records whether the service was playing and stops
     * it; on IDLE it brings this activity back to the front only if that flag is set, and OFFHOOK
     * (the call answered) keeps it paused. The service must already be bound when the phone rings,
     * because audioSignal is used here without a null check.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // audioOncall stays true until onResume restarts playback and clears it. The
                    // same instance is brought back, as its onResume restarts playback.
                    if (audioOncall == true) {
                        final Intent restart = new Intent(getApplicationContext(), ActivityRadio.class);
                        restart.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(restart);

                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                case TelephonyManager.CALL_STATE_RINGING:

                    // Records whether the stream was playing before stopping it, so only an
                    // interrupted stream is resumed later.
                    audioOncall = audioSignal.isPlaying();
                    stopOncall();
                    break;
                default:
                    break;
            }
            // Passes the event on to the base listener after this activity's own handling.
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    /**
     * Stops the bound service; like the listener that calls it, it expects audioSignal to be
     * non-null.
     */
    public void stopOncall() {
        audioSignal.stop();
    }


    @Override
    protected void onDestroy() {
        Log.e("cerro", "cerro");
        super.onDestroy();
        // Writes "first_time" = false to the default preferences file, which is separate from the
        // PREF_NAME file holding the last signal.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("first_time", false);
        prefsEditor.commit();

        // Stops the service only when it is neither playing nor preparing a stream. A stream still
        // playing, or being prepared, therefore keeps running after this activity is destroyed.
        if (audioSignal != null && !audioSignal.isPlaying() && !audioSignal.isPreparingStarted()) {
            audioSignal.stopService(bindIntent);
        }
        // Releases this activity's binding; the service then lives on only if it was started and
        // has not been stopped.
        unbindService(radioConnection);
        if (mVolumeObserver != null)
            getContentResolver().unregisterContentObserver(mVolumeObserver);

        if (phoneMngr != null) {
            // LISTEN_NONE ends call-state callbacks, which would otherwise keep reaching this
            // destroyed activity.
            phoneMngr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }


        // Only asks the runtime for a garbage collection; it does not force one.
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so service broadcasts are handled only while
        // the activity is in the foreground.
        if (updateReceiver != null)
            unregisterReceiver(updateReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (updateReceiver == null)
            updateReceiver = new UpdateReceiver();
        // Each call adds a filter for one service action to the same receiver. The single
        // unregisterReceiver call in onPause removes all of these filters together.
        registerReceiver(updateReceiver, new IntentFilter(AudioSignal.MODE_CREATED));
        registerReceiver(updateReceiver, new IntentFilter(AudioSignal.MODE_FOURTEEN));
        registerReceiver(updateReceiver, new IntentFilter(AudioSignal.MODE_IDLE));
        registerReceiver(updateReceiver, new IntentFilter(AudioSignal.MODE_TWO));
        registerReceiver(updateReceiver, new IntentFilter(AudioSignal.MODE_PREPARING));
        registerReceiver(updateReceiver, new IntentFilter(AudioSignal.MODE_PREPARED));
        registerReceiver(updateReceiver, new IntentFilter(AudioSignal.MODE_PLAYING));
        registerReceiver(updateReceiver, new IntentFilter(AudioSignal.MODE_STOPPED));
        registerReceiver(updateReceiver, new IntentFilter(AudioSignal.MODE_COMPLETED));
        registerReceiver(updateReceiver, new IntentFilter(AudioSignal.MODE_ERROR));
        registerReceiver(updateReceiver, new IntentFilter(AudioSignal.MODE_BUFFERING_START));
        registerReceiver(updateReceiver, new IntentFilter(AudioSignal.MODE_BUFFERING_END));
        registerReceiver(updateReceiver, new IntentFilter(AudioSignal.MODE_TWELVE));
        registerReceiver(updateReceiver, new IntentFilter(AudioSignal.MODE_THIRTEEN));

        // Restarts a stream that a ringing call stopped, then clears the flag so a later resume
        // does not call play again.
        if (audioOncall == true) {
            audioSignal.play();
            audioOncall = false;
        }
        if (audioSignal != null) {

        }
    }

    /**
     * Compares each incoming action with the AudioSignal mode constants, in the order onResume
     * registered them; any other action falls to the final else.
     */
    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context mContex, Intent intent) {

            if (intent.getAction().equals(AudioSignal.MODE_CREATED)) {
            } else if (intent.getAction().equals(AudioSignal.MODE_FOURTEEN)) {
            } else if (intent.getAction().equals(AudioSignal.MODE_IDLE)) {

            } else if (intent.getAction().equals(AudioSignal.MODE_TWO)) {

            } else if (intent.getAction().equals(AudioSignal.MODE_PREPARING)) {

            } else if (intent.getAction().equals(AudioSignal.MODE_PREPARED)) {

            } else if (intent.getAction().equals(AudioSignal.MODE_PLAYING)) {

            } else if (intent.getAction().equals(AudioSignal.MODE_STOPPED)) {
            } else if (intent.getAction().equals(AudioSignal.MODE_COMPLETED)) {

            } else if (intent.getAction().equals(AudioSignal.MODE_ERROR)) {

            } else if (intent.getAction().equals(AudioSignal.MODE_BUFFERING_START)) {

            } else if (intent.getAction().equals(AudioSignal.MODE_BUFFERING_END)) {
            } else if (intent.getAction().equals(AudioSignal.MODE_TWELVE)) {

            } else if (intent.getAction().equals(AudioSignal.MODE_THIRTEEN)) {

            } else {

            }

        }
    }


}
