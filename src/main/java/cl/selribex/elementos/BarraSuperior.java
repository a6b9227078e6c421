package cl.selribex.elementos;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import cl.selribex.activities.ActivityBusqueda;
import cl.selribex.activities.ActivityComentarios;
import cl.selribex.activities.ActivityLineaDeTiempo;
import cl.selribex.activities.ActivityMasLeidos;
import cl.selribex.activities.ActivityNota;
import cl.selribex.activities.SplashScreenActivity;
import cl.selribex.biobio.R;
import cl.selribex.radio.ActivityRadio;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shared action bar helper. It inflates the menu and handles its items according to the activity
 * it is called from.
 */
public class BarraSuperior {

	private Menu menu;
	
	public BarraSuperior(){
		
	}
	
	/**
	 * Metodo que carga el menu de la Action Bar
	 * */
	public void crearOpciones(Menu menu, Activity acti){

		// Inflar el menu segun la actividad en que estemos
		MenuInflater inflater = acti.getMenuInflater();
		this.menu = menu;

		// Menus are chosen by substring of the class name, and the first match wins. Renaming an
		// activity, or a name containing another's, changes the menu inflated.
		if (acti.getClass().getName().contains("ActivityLineaDeTiempo")) {
			inflater.inflate(R.menu.action_bar_inicio, menu);
		} else if(acti.getClass().getName().contains("ActivityMasLeidos")){
			inflater.inflate(R.menu.action_bar_masleidos, menu);
		} else if(acti.getClass().getName().contains("ActivityRadio")){
			inflater.inflate(R.menu.action_bar_radio, menu);
		} else if(acti.getClass().getName().contains("ActivityNota")){
			inflater.inflate(R.menu.action_bar_nota, menu);
		} else {
			inflater.inflate(R.menu.action_bar, menu);
		}

	}

	/**
	 * Metodo que gestiona las acciones de la Action Bar
	 * */
	public boolean acciones(MenuItem item, Activity acti){
		switch (item.getItemId()) {

		case android.R.id.home:

			// The current activity finishes first. The timeline is started again only when
			// SplashScreenActivity.alerta is set or when leaving preferences.
			acti.finish();

			if(SplashScreenActivity.alerta || acti.getClass().getName().contains("ActivityPreferencias")){
				acti.startActivity(new Intent(acti, ActivityLineaDeTiempo.class));
			}
			break;

		case R.id.masleidos:

			Intent intent = new Intent(acti, ActivityMasLeidos.class);
			acti.startActivity(intent);
			break;

		case R.id.radio:

			Intent i = new Intent(acti, ActivityRadio.class);
			acti.startActivity(i);
			break;

		case R.id.buscar:

			acti.startActivity(new Intent(acti, ActivityBusqueda.class));
			break;

		case R.id.comentarios:

			Intent intent3 = new Intent(acti, ActivityComentarios.class);
			// Needs a "url" extra on the current intent. getExtras() returns null without extras,
			// so this throws. It also overwrites the static ActivityNota.url.
			ActivityNota.url = acti.getIntent().getExtras().getString("url");
			intent3.putExtra("url", ActivityNota.url);
			acti.startActivity(intent3);
			break;

		case R.id.inicio:

			// The timeline is started from the note or preferences screen, or when alerta is set.
			// Every activity except the timeline is then finished, so the timeline never finishes
			// itself here.
			if(SplashScreenActivity.alerta || acti.getClass().getName().contains("ActivityPreferencias") || acti.getClass().getName().contains("ActivityNota")){
				acti.startActivity(new Intent(acti, ActivityLineaDeTiempo.class));
			}
			if(!acti.getClass().getName().contains("ActivityLineaDeTiempo")){
				acti.finish();
			}
			break;

		default:
			// Unhandled ids return false so the activity's own handling can run.
			return false;
		}
		return true;
	}

	/**
	 * Type codes accepted by getOutputMediaFile(). Any other value gives null.
	 */
	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;

	/**
	 * Create a file Uri for saving an image or video
	 */
	private static Uri getOutputMediaFileUri(int type){
		return Uri.fromFile(getOutputMediaFile(type));
	}

	/**
	 * Create a File for saving an image or video
	 */
	private static File getOutputMediaFile(int type){
		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.

		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "MyCameraApp");
		// This location works best if you want the created images to be shared
		// between applications and persist after your app has been uninstalled.

		// Create the storage directory if it does not exist
		if (! mediaStorageDir.exists()){
			if (! mediaStorageDir.mkdirs()){
				Log.d("MyCameraApp", "failed to create directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// Names come from local time to the second, so two files made within the same second get
		// the same name.
		File mediaFile;
		if (type == MEDIA_TYPE_IMAGE){
			mediaFile = new File(mediaStorageDir.getPath() + File.separator +
					"IMG_"+ timeStamp + ".jpg");
		} else if(type == MEDIA_TYPE_VIDEO) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator +
					"VID_"+ timeStamp + ".mp4");
		} else {
			return null;
		}

		return mediaFile;
	}
	
}
