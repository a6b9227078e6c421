package cl.selribex.activities;

import android.app.Activity;

/**
 * Pantalla de inicio; solo se usa su marca alerta, que BarraSuperior consulta.
 */
public class SplashScreenActivity extends Activity {

    public static boolean alerta = false;
}
