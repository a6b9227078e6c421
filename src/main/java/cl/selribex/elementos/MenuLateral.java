package cl.selribex.elementos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cl.selribex.activities.ActivityCategoria;
import cl.selribex.activities.ActivityLineaDeTiempo;
import cl.selribex.biobio.R;
import cl.selribex.objetos.AdapterMenuLateral;
import cl.selribex.objetos.ItemMenuLateral;

import java.util.ArrayList;

/**
 * Builds the navigation drawer for an activity: list items, footer, click actions and, on most
 * screens, the action bar toggle.
 */
public class MenuLateral {

	Activity actividad;


	/**
	 * Datos del Menu Lateral
	 * */
	public ActionBarDrawerToggle botonMenuLateral; // Navigation Drawer Action Bar Button
	DrawerLayout NavDrawerLayout; // Navigation Drawer Layout
	ListView NavList;
	TypedArray NavIcons; // Navigation Drawer Icons
	String[] titulosMenuLateral; // Navigation Drawer Titles
	ArrayList<ItemMenuLateral> NavItems; // ArrayList Used for Navigation Titles and Icons
	AdapterMenuLateral NavAdapter; // Adapter class "AdapterMenuLateral" used for Navigation Drawer

	/**
	 * Metodo que crea el Menu Lateral
	 * */
	@SuppressLint("Recycle")
	public void crear(final Activity acti){

		this.actividad = acti;

		NavDrawerLayout = (DrawerLayout) acti.findViewById(R.id.drawer_layout);
		NavList = (ListView) acti.findViewById(R.id.listaMenuLateral);

		// Inflated with a null parent, so layout params on the root of boton_opciones are not
		// applied.
		View FooterMenuLateral =  acti.getLayoutInflater().inflate(R.layout.boton_opciones, null);
		// The footer is added before setAdapter, which older Android versions require for footers.
		// It takes the list position after the last item, 14, which accionOpciones ignores.
		NavList.addFooterView(FooterMenuLateral);

		NavIcons = acti.getResources().obtainTypedArray(R.array.imagenes_menu_lateral); //Obtenemos las iconos del menu lateral
		titulosMenuLateral = acti.getResources().getStringArray(R.array.titulos_menu_lateral); //Obtenemos los titulos del menu lateral

		NavItems = new ArrayList<ItemMenuLateral>(); //Cargamos los elementos del menu lateral

		// Index 0 is a section header, not a category. The titles array needs at least 14 entries
		// or this throws. The order of these items must match the case numbers in
		// accionOpciones().
		NavItems.add(new ItemMenuLateral(titulosMenuLateral[0], "seccion"));
		NavItems.add(new ItemMenuLateral(titulosMenuLateral[1], "categoria")); //inicio
		NavItems.add(new ItemMenuLateral(titulosMenuLateral[2], "categoria")); //nacional
		NavItems.add(new ItemMenuLateral(titulosMenuLateral[3], "categoria")); //internacional
		NavItems.add(new ItemMenuLateral(titulosMenuLateral[4], "categoria")); //economia
		NavItems.add(new ItemMenuLateral(titulosMenuLateral[5], "categoria")); //deportes
		NavItems.add(new ItemMenuLateral(titulosMenuLateral[6], "categoria")); //sociedad
		NavItems.add(new ItemMenuLateral(titulosMenuLateral[7], "categoria")); //tecnologia
		NavItems.add(new ItemMenuLateral(titulosMenuLateral[8], "categoria")); //cultura
		NavItems.add(new ItemMenuLateral(titulosMenuLateral[9], "categoria")); //espectaculos
		NavItems.add(new ItemMenuLateral(titulosMenuLateral[10], "categoria")); //hombre
		NavItems.add(new ItemMenuLateral(titulosMenuLateral[11], "categoria")); //mujer
		NavItems.add(new ItemMenuLateral(titulosMenuLateral[12], "categoria")); //opinion
		NavItems.add(new ItemMenuLateral(titulosMenuLateral[13], "categoria")); //biobiotv


		NavAdapter = new AdapterMenuLateral(acti, NavItems); // Inicializamos el adaptador y lo enviamos a la lista
		NavList.setAdapter(NavAdapter);

		//Acciones que realiza el menu lateral segun la opcion seleccionada
		NavList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The options menu is rebuilt before navigating, so the action bar reflects the
				// new state.
				acti.invalidateOptionsMenu();
				accionOpciones(position, acti);
			}
		});

		// The note, search, preferences, radio and credits screens get no toggle. For them
		// botonMenuLateral stays null, so callers must check it before use.
		if(!acti.getClass().getName().contains("ActivityNota") && !acti.getClass().getName().contains("ActivityBusqueda")
				&& !acti.getClass().getName().contains("ActivityPreferencias")
				&& !acti.getClass().getName().contains("ActivityRadio")
				&& !acti.getClass().getName().contains("ActivityCreditos")){
			botonExpandir(acti);
		}
	}

	/**
	 * Metodo que crea el boton de expandir del menu lateral
	 * */
	public void botonExpandir(final Activity acti) {

		int idIcono = R.drawable.ic_action_expand_dark;

		if(acti.getLocalClassName().contains("Categoria")){
			idIcono = R.drawable.ic_action_expand_dark;
		}

		botonMenuLateral = new ActionBarDrawerToggle(acti, NavDrawerLayout, idIcono, R.string.null_text, R.string.null_text) {
			
			@Override
			
			public void onDrawerClosed(View view) {
				acti.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				acti.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}
		};

		// syncState is posted so it runs after the drawer has been laid out and has restored its
		// open state. Calling it directly could show the wrong indicator.
		NavDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				botonMenuLateral.syncState();
			}
		});

		//Sets the listener to be notified when a drawer's position changes.
		NavDrawerLayout.setDrawerListener(botonMenuLateral);
	}

	/**
	 * Metodo que gestiona las acciones del menu lateral
	 * */
	Intent intent;

	/**
	 * Positions follow the order of NavItems. Position 0, the header, and 14, the footer, fall
	 * through to default and do nothing. The intent field is overwritten on every call.
	 */
	void accionOpciones(int posicion, Activity acti) {

		switch(posicion){
		// No flags are set and the current activity is not finished, so each choice starts a new
		// activity on top of it.
		case 1:
			//Inicio

			intent = new Intent(acti, ActivityLineaDeTiempo.class);
			acti.startActivity(intent);
			break;

		case 2:
			//Nacional
			intent = new Intent(acti, ActivityCategoria.class);
			intent.putExtra("Categoria","Nacional");
			acti.startActivity(intent);
			break;

		case 3:
			//Internacional
			intent = new Intent(acti, ActivityCategoria.class);
			intent.putExtra("Categoria","Internacional");
			acti.startActivity(intent);
			break;

		case 4:
			//Economia
			intent = new Intent(acti, ActivityCategoria.class);
			intent.putExtra("Categoria","Economia");
			acti.startActivity(intent);
			break;

		case 5:
			//Deportes
			intent = new Intent(acti, ActivityCategoria.class);
			intent.putExtra("Categoria","Deportes");
			acti.startActivity(intent);
			break;

		case 6:
			//Sociedad
			intent = new Intent(acti, ActivityCategoria.class);
			intent.putExtra("Categoria","Sociedad");
			acti.startActivity(intent);
			break;

		case 7:
			//Tecnologia
			intent = new Intent(acti, ActivityCategoria.class);
			intent.putExtra("Categoria","Tecnologia");
			acti.startActivity(intent);
			break;

		case 8:
			//Cultura
			intent = new Intent(acti, ActivityCategoria.class);
			intent.putExtra("Categoria","Cultura");
			acti.startActivity(intent);
			break;

		case 9:
			//Espectaculos
			intent = new Intent(acti, ActivityCategoria.class);
			intent.putExtra("Categoria","Espectaculos");
			acti.startActivity(intent);
			break;

		case 10:
			//Hombre
			intent = new Intent(acti, ActivityCategoria.class);
			intent.putExtra("Categoria","Hombre");
			acti.startActivity(intent);
			break;

		case 11:
			//Mujer
			intent = new Intent(acti, ActivityCategoria.class);
			intent.putExtra("Categoria","Mujer");
			acti.startActivity(intent);
			break;

		case 12:
			//Opinion
			intent = new Intent(acti, ActivityCategoria.class);
			intent.putExtra("Categoria","Opinion");
			acti.startActivity(intent);
			break;

		case 13:
			//BioBio TV
			intent = new Intent(acti, ActivityCategoria.class);
			// This extra value differs in form from the others, so ActivityCategoria must expect
			// exactly this string.
			intent.putExtra("Categoria","SelriBex TV");
			acti.startActivity(intent);
			break;

		default:
			break;
		}

	}
}
