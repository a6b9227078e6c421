/*
 * Runs internet radio playback as an Android service, streaming information.StreamURL through
 * either the aacdecoder MultiPlayer or a MediaPlayer, as chosen by getCurrentStationType. play()
 * checks the network and then calls prepare(), which shows an ongoing notification whose buttons
 * send the stop, play and exit broadcasts back to broadcastReceiver. The MediaPlayer listeners and
 * multiPlayerCallback keep three shared flags (isPrepared, isPreparingStarted and isRadioPlaying)
 * in step with the player, and announce state changes by broadcasting MODE_ actions. onCreate must
 * run first, since it creates both players, registers the receiver and installs the icy URL
 * handler; onDestroy unregisters the receiver and tears the rest down.
 */
package cl.selribex.radio;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.widget.Button;
import android.widget.RemoteViews;

import cl.selribex.activities.ActivityLineaDeTiempo;
import cl.selribex.biobio.R;
import cl.selribex.radio.data.information;

import com.spoledge.aacdecoder.IcyURLStreamHandler;
import com.spoledge.aacdecoder.MultiPlayer;
import com.spoledge.aacdecoder.PlayerCallback;

import java.io.IOException;
import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class AudioSignal extends Service implements MediaPlayer.OnErrorListener,MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener
{	public void cambiostop(){
			if (notifyBuilder!=null && notifyMgr!=null){
		Bitmap bitlogo = BitmapFactory.decodeResource(getResources(), R.drawable.icono_bbcl);
		remoteViews.setImageViewBitmap(R.id.status_icon, bitlogo);
		notifyMgr.notify(NOTIFY_ME_ID, notifyBuilder.build());
		}
	}
    /**
     * Receives the actions sent by the notification buttons (see showNotification). PLAY sets
     * isRadioPlaying before calling playAsync directly, skipping prepare(), so a second PLAY press
     * does not start a second stream. EXIT cancels notifications while notifyMgr is still set,
     * then stops, then kills the process.
     */
    final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	String action = intent.getAction();
        	if (action.equals(BROADCAST_PLAYBACK_STOP)) {
		          if (isRadioPlaying) {
				    stop();  			
					cambiostop();
          	}        	  	
        	}
        	else if (action.equals(BROADCAST_PLAYBACK_PLAY)) {
        		   if (!isRadioPlaying) {
        		    isRadioPlaying = true;
                   	multiPlayer.playAsync(StationURL());
        		   }
        	}
        	
        	else if (action.equals(BROADCAST_EXIT)) {
        		
              	  notifyMgr.cancelAll();
            	  stop();
            	  exitNotification();
            	  android.os.Process.killProcess(android.os.Process.myPid());
            	  
        	}
        	
        }				
    };
	
	/**
	 * The service itself, used by showNotification to load the logo bitmap.
	 */
	final Context context = this;
	
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent); 
	}
	
	/**
	 * Static, so any code in the process can reach the current notification layout;
	 * showNotification replaces it on each call.
	 */
	public static RemoteViews remoteViews;
	private static final String nativeplayer = "false";

	public static final String BROADCAST_PLAYBACK_STOP =
    "stop";
	
	public static final String BROADCAST_PLAYBACK_PLAY =
	"pause";
	
	public static final String BROADCAST_EXIT =
	"exit";
	
	
	/**
	 * Broadcast action names taken from modeActivity, so that listeners and this service use the
	 * same strings.
	 */
	public static final String MODE_CREATED =modeActivity.m_created;
 public static final String MODE_TWO =modeActivity.m_two;
 public static final String MODE_PREPARING =modeActivity.m_preparing;
 public static final String MODE_PREPARED =modeActivity.m_prepared;
 public static final String MODE_IDLE =modeActivity.m_idle;
 public static final String MODE_PLAYING =modeActivity.m_playing;
 public static final String MODE_STOPPED =modeActivity.m_stopped;
 public static final String MODE_COMPLETED =modeActivity.m_completed;
 public static final String MODE_ERROR =modeActivity.m_error;
 public static final String MODE_BUFFERING_START =modeActivity.m_buffering_start;
 public static final String MODE_BUFFERING_END =modeActivity.m_buffering_end;
 public static final String MODE_TWELVE =modeActivity.m_twelve;
 public static final String MODE_THIRTEEN =modeActivity.m_thirteen;
 public static final String MODE_FOURTEEN =modeActivity.m_fourteen;
    
	private static final String SIGNAL_AAC = "aac";
	private static final String SIGNAL_MP3 = "mp3";
	// aac player properties
	private static final int AAC_BUFFER_CAPACITY_MS = 2500;
    private static final int AAC_DECODER_CAPACITY_MS = 700;
    
    // notification
    private static final int NOTIFY_ME_ID = 277777;

	private Button botonPause;
	private Button botonPlay;
	private Button botonStop;

// MEDIA PLAYER
    
	private MediaPlayer mediaPlayer;

	// AAC PLAYER
	private MultiPlayer multiPlayer;

	/**
	 * Set once a player reports it is ready or is playing; cleared by stop, onCompletion and
	 * clearServiceData.
	 */
	private boolean isPrepared = false;
	/**
	 * True from prepare() until the player reports readiness, a stop or an error; onStartCommand
	 * reads it to report MODE_PREPARING.
	 */
	private boolean isPreparingStarted = false;
	/**
	 * On the AAC path this flag is the only playing state, since isPlaying() returns it rather
	 * than asking the player.
	 */
	private boolean isRadioPlaying = false;

	/**
	 * Created while the service is being constructed, so runnables posted from the player
	 * callbacks run on that thread.
	 */
	private final Handler handler = new Handler();
	
	/**
	 * Written only through setStatus, which replaces the value with STATUS_NETWORK while offline.
	 */
	private String status;
	
	private String STATUS_CONNECTING;	 	 	 
	private String STATUS_BUFFERING;
	private String STATUS_READY;
	private String STATUS_PLAYING;
	private String STATUS_STOPPED;
	private String STATUS_ERROR;
	private String STATUS_NETWORK;

	/**
	 * The receiver is registered before the players are created, so it stays registered even when
	 * MultiPlayer's native library fails to load. That failure is an UnsatisfiedLinkError, not an
	 * Exception, which is why it has its own catch.
	 */
	@Override
	public void onCreate() {	
		STATUS_CONNECTING = "Conectando";
		STATUS_BUFFERING = "Buffer";
		STATUS_READY = "Listo";
		STATUS_PLAYING = "Reproduciendo";
		STATUS_STOPPED = "Detenido";
		STATUS_ERROR = "Error";
		STATUS_NETWORK = "Red";
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BROADCAST_PLAYBACK_STOP);
		intentFilter.addAction(BROADCAST_PLAYBACK_PLAY);
		intentFilter.addAction(BROADCAST_EXIT);
        
		try
		{	registerReceiver(broadcastReceiver, intentFilter);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnPreparedListener(this);	
			mediaPlayer.setOnInfoListener(this);
			multiPlayer = new MultiPlayer(multiPlayerCallback,
					AAC_BUFFER_CAPACITY_MS, AAC_DECODER_CAPACITY_MS);
		}
		catch(java.lang.UnsatisfiedLinkError e)
		{
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		sendBroadcast(new Intent(MODE_CREATED));
		notifyMgr=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		// The URL stream handler factory can only be set once per process; later attempts throw
		try {
			URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
				@Override
				public URLStreamHandler createURLStreamHandler(String protocol) {
					// Returning null for any other protocol leaves Java's default handler in
					// place, so only icy URLs get the Shoutcast-aware handler.
					return "icy".equals(protocol)?new IcyURLStreamHandler():null;
				}
			});
		} catch (Throwable t) {
			Log.e("Error 2 AdioSignal", t.getMessage());
			}
		}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
		clearServiceData();
	}
	
	public void clearServiceData(){
		stop();
  	    exitNotification();
		isPrepared = false;
		
	}
	
	/**
	 * Broadcasts the current mode so that a newly bound screen can sync its controls.
	 * START_NOT_STICKY keeps the system from recreating the service after it is killed.
	 */
	@Override
	public int onStartCommand(android.content.Intent intent, int flags, int startId)
	{
		if (isPlaying()) {
			setStatus(STATUS_PLAYING);
		} else if (isPreparingStarted()) {
			setStatus(STATUS_BUFFERING);
			sendBroadcast(new Intent(MODE_PREPARING));
		} else {
			setStatus("");
			sendBroadcast(new Intent(MODE_IDLE));
		}

		if (mediaPlayer.isPlaying()) {
			sendBroadcast(new Intent(MODE_PLAYING));
		}

		return Service.START_NOT_STICKY;
	}

	/**
	 * MediaPlayer path: readiness sets isPrepared, so the play() call below goes to start() rather
	 * than preparing again.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
 
  		sendBroadcast(new Intent(MODE_PREPARED));
		isPrepared = true;
		isPreparingStarted = false;
		setStatus("");
		play();
	}
	
	@Override
	
    public void onCompletion(MediaPlayer mp) {
    	isRadioPlaying = false;
		mp.stop();
		mp.reset();
		isPrepared = false;
		setStatus(STATUS_STOPPED);
		sendBroadcast(new Intent(MODE_COMPLETED));
    }
	
	/**
	 * Marks preparation as started, shows the notification, and then starts the stream
	 * asynchronously. The outcome arrives through onPrepared or multiPlayerCallback. Any exception
	 * calls stop() so that the flags return to idle.
	 */
	public void prepare() {
		isPreparingStarted = true;
		setStatus(STATUS_BUFFERING);
		sendBroadcast(new Intent(MODE_PREPARING));
		showNotification();
		try {
			if(getCurrentStationType().equals(SIGNAL_AAC)){
				//aac stream.
	        	multiPlayer.playAsync(StationURL());
			}else{
				//Mp3 stream.
	        	mediaPlayer.setDataSource(StationURL());
				mediaPlayer.prepareAsync();
			}
								   		 					
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
			stop();
		} catch (NullPointerException ex) {
			ex.printStackTrace();
			stop();
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
			stop();
		} catch (IOException ex) {
			ex.printStackTrace();
			stop();
		} catch (Exception ex) {
			ex.printStackTrace();
			stop();
		}
	}

	
	/**
	 * With nativeplayer fixed at "false", getCurrentStationType returns "aac", so this returns
	 * isRadioPlaying.
	 */
	public boolean isPlaying() {
		return getCurrentStationType().equals(SIGNAL_AAC)?isRadioPlaying:mediaPlayer.isPlaying();
	}

	public boolean isPreparingStarted() {
		return isPreparingStarted;
	}
	
	/**
	 * On the AAC path every call goes through prepare(). On the MediaPlayer path it starts at once
	 * only when isPrepared is set.
	 */
	public void play() {
    // Without a network nothing is started; only MODE_STOPPED is sent.
    if (!this.isConnected())
    {
	   sendBroadcast(new Intent(MODE_STOPPED));    
     
     }else{
		if(getCurrentStationType().equals(SIGNAL_AAC)){
			prepare();
		}else{
			if (isPrepared) {
				isRadioPlaying = true;
				mediaPlayer.start();
				setStatus(STATUS_PLAYING);
				sendBroadcast(new Intent(MODE_PLAYING));
			}else{
				prepare();
			}
		}
    }

	}
	
	/**
	 * On the AAC path, multiPlayer.stop runs only while isRadioPlaying is true, and MODE_STOPPED
	 * comes later from playerStopped. On the MediaPlayer path, reset returns the player to idle so
	 * setDataSource can be called again, and the broadcast is sent here.
	 */
	public void stop() {
		isPrepared = false;
		isPreparingStarted = false;
		if(getCurrentStationType().equals(SIGNAL_AAC)){
			if(isRadioPlaying){
				isRadioPlaying = false;
				multiPlayer.stop();
			}
		}else{
			mediaPlayer.stop();
			mediaPlayer.reset();
			isRadioPlaying = false;
			setStatus("");
			sendBroadcast(new Intent(MODE_STOPPED));
		}
	}

@Override
public boolean onInfo(MediaPlayer mp, int what, int extra) {
    
	// Buffering stalls clear isRadioPlaying until MEDIA_INFO_BUFFERING_END sets it again.
	// Returning false reports the info as not handled.
	if(what==MediaPlayer.MEDIA_INFO_BUFFERING_START)
    {
    	isRadioPlaying = false;
    	setStatus(STATUS_BUFFERING);
		sendBroadcast(new Intent(MODE_BUFFERING_START));
    }
    else if(what==MediaPlayer.MEDIA_INFO_BUFFERING_END)
    {
   	    isRadioPlaying = true;
    	setStatus(STATUS_PLAYING);
    	sendBroadcast(new Intent(MODE_BUFFERING_END));
    }
    
    return false;
}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
   		isRadioPlaying = false;
		stop();
		switch(what){
			case MediaPlayer.MEDIA_ERROR_UNKNOWN:{
				Log.v("ERROR", "MEDIA ERROR UNKNOWN "+extra);
				break;
			}
			case MediaPlayer.MEDIA_ERROR_SERVER_DIED:{
				Log.v("ERROR", "MEDIA ERROR SERVER DIED "+extra);
				break;
			}
			case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:{
				Log.v("ERROR", "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK "+extra);
				break;
			}
		}
		setStatus(STATUS_ERROR);
		sendBroadcast(new Intent(MODE_ERROR));
		// Returning false makes MediaPlayer call onCompletion next, so its reset and MODE_COMPLETED
		// broadcast follow this error broadcast.
		return false;
	}
	
     
	/**
	 * playerPCMFeedBuffer changes the fields directly. The stopped, exception and metadata
	 * callbacks post their work through handler instead.
	 */
	public final PlayerCallback multiPlayerCallback = new PlayerCallback() {

		public void playerStarted() {
		}

		public void playerPCMFeedBuffer(boolean isPlaying, int bufSizeMs, int bufCapacityMs) {
			// The division is integer division before the float conversion, e.g. 1250*100/2500
			// gives 50.0, and 1249*100/2500 gives 49.0.
			float porcentaje = (bufSizeMs*100/bufCapacityMs);
			
			System.out.println("Buffer = "+porcentaje+"% , "+bufSizeMs+" / "+bufCapacityMs);	

			if(isPlaying){
				isPrepared = true;
				isPreparingStarted = false;
				// Less than 500 ms queued counts as a stall. For example, 400 of 2500 ms
				// broadcasts MODE_BUFFERING_START, while 600 ms broadcasts MODE_PLAYING.
				if(bufSizeMs < 500)
				{
		        	isRadioPlaying = false;
		        	setStatus(STATUS_BUFFERING);
					sendBroadcast(new Intent(MODE_BUFFERING_START));
				}
				else
				{
					isRadioPlaying = true;
			      	setStatus(STATUS_PLAYING);
					sendBroadcast(new Intent(MODE_PLAYING));
				}
			}else {
				isRadioPlaying = false;
				setStatus(STATUS_BUFFERING);
				sendBroadcast(new Intent(MODE_BUFFERING_START));
			}
		}

		public void playerStopped(int perf) {
				handler.post(new Runnable() {
					public void run() {
						isRadioPlaying = false;
						isPreparingStarted = false;
						System.out.println("RadioSignal: stop");
						setStatus("");
						sendBroadcast(new Intent(MODE_STOPPED));
					}
				});
		}

		public void playerException(final Throwable t) {
			handler.post(new Runnable() {
				public void run() {
					isRadioPlaying = false;
					isPreparingStarted = false;
					System.out.println(": Error Playing Stream");
					setStatus(STATUS_ERROR);					
					sendBroadcast(new Intent(MODE_ERROR));
				}
			});
		}

		// Refreshes the notification text when stream metadata arrives
				public void playerMetadata(final String key, final String value) {
				
            	System.out.println(key+" ===> "+value);
            	System.out.println("MetaInfo======>");
            	// Only these three keys trigger an update. The text shown is
            	// information.RadioName, not the metadata value, and setWhen(0) sets the
            	// notification's timestamp to 0.
            	if (  "StreamTitle".equals(key) || "icy-name".equals(key) ||"icy-description".equals(key)) {
            		handler.post(new Runnable() {
            		public void run() {
            			if (notifyBuilder!=null && notifyMgr!=null){
            				notifyBuilder.setContentText(information.RadioName).setWhen(0);
            				notifyMgr.notify(NOTIFY_ME_ID, notifyBuilder.build());
            			}
            		}
            	});
        		}			           
		}
		
		

 		public void playerAudioTrackCreated(AudioTrack atrack){}

        
	};
	
	
    private NotificationCompat.Builder notifyBuilder;
	private NotificationManager notifyMgr = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	/**
	 * Lets a client in the same process that binds through onBind reach this service instance
	 * directly.
	 */
	public class RadioBinder extends Binder {
		AudioSignal getService() {
		    return AudioSignal.this;
		}
	}
	
	private final IBinder binder = new RadioBinder();
	
	 /**
	  * All three buttons use request code 0, but their intents differ by action, so each gets its
	  * own PendingIntent.
	  */
	 private PendingIntent makePendingIntent(String broadcast) {
	        Intent intent = new Intent(broadcast);
	 
	        return PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
	    }
	 
	/**
	 * Builds a new layout and builder on each call. The content tap opens ActivityLineaDeTiempo
	 * with its parent back stack, button1 sends play, button2 sends stop, and button3 sends exit.
	 * setOngoing keeps the notification from being swiped away.
	 */
	public void showNotification() {
		Bitmap bitlogo = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icono_bbcl);

		remoteViews = new RemoteViews(getPackageName(),
				R.layout.reproductor);
		 
		notifyBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.icono_bbcl)
				.setContentText("").setOngoing(true)
				.setContent(remoteViews);

		Intent resultIntent = new Intent(this,
				ActivityLineaDeTiempo.class);
		resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

		// Adds the back stack for the Intent (but not the Intent itself)
		stackBuilder.addParentStack(ActivityLineaDeTiempo.class);

		// Adds the Intent that starts the Activity to the top of the stack
		stackBuilder.addNextIntent(resultIntent);

		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);

		notifyBuilder.setContentIntent(resultPendingIntent);
		remoteViews.setOnClickPendingIntent(R.id.button2,
				makePendingIntent(BROADCAST_PLAYBACK_STOP));
		 remoteViews.setOnClickPendingIntent(R.id.button1,
	                makePendingIntent(BROADCAST_PLAYBACK_PLAY));
		 remoteViews.setOnClickPendingIntent(R.id.button3,
	                makePendingIntent(BROADCAST_EXIT));
		remoteViews.setImageViewBitmap(R.id.status_icon, bitlogo);

		notifyMgr = (NotificationManager)
				 getSystemService(Context.NOTIFICATION_SERVICE);
				 notifyMgr.notify(NOTIFY_ME_ID, notifyBuilder.build());	
	}
	 public void clearNotification() {
			if ( notifyMgr != null ){
			notifyMgr.cancel(NOTIFY_ME_ID);
			}
		}
      
	 /**
	  * Clearing notifyBuilder and notifyMgr makes cambiostop and the metadata updates skip their
	  * reposts until showNotification runs again.
	  */
	 public void exitNotification(){
        notifyMgr.cancelAll();
        clearNotification();
        notifyBuilder=null;
        notifyMgr = null;
	 }
	
	public String StationURL(){
    	String url;
		try {
			url = information.StreamURL;
		} catch (Exception e) {
			url = information.StreamURL;
		}
		return url;
    }
	
	/**
	 * nativeplayer is the constant "false", so this returns SIGNAL_AAC.
	 */
	public String getCurrentStationType(){
		return nativeplayer.equals("false")?SIGNAL_AAC:SIGNAL_MP3;
	}

	/**
	 * While offline, any status is replaced, e.g. setStatus(STATUS_PLAYING) stores "Red".
	 */
	public void setStatus(String status) {
		if(!isConnected()){
			this.status = STATUS_NETWORK;
		}else{
			this.status = status;
		}
	}
	public boolean isConnected(){
		ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        // This is null when no network is active, and that case returns false.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
                return true;
        }
        return false;
	}
	
	
	

}
