/*
 * Backs the side menu list: each ItemMenuLateral becomes a row whose layout depends on its tipo,
 * "seccion" giving a section header and any other value an ordinary item, with the item's titulo
 * as the row text. Count and items come straight from the list passed in, and item ids are
 * positions.
 */
package cl.selribex.objetos;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cl.selribex.biobio.R;

import java.util.ArrayList;

public class AdapterMenuLateral extends BaseAdapter{

    LayoutInflater inflator;

    ArrayList<ItemMenuLateral> arrayItem;

    /**
     * The list is kept as given, so the count and rows follow later changes to it.
     */
    public AdapterMenuLateral (Activity actividad, ArrayList<ItemMenuLateral> arrayItem){
        this.arrayItem      = arrayItem;
        inflator            = actividad.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return arrayItem.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id names an item only while the list order stays
        // the same.
        return position;
    }

    /**
     * Inflates a new row on each call. The tipo test uses equals, which is case-sensitive, so
     * "Seccion" gets the ordinary item layout.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = null;
        if(arrayItem.get(position).getTipo().equals("seccion")){
            Fila view;
            view = new Fila();
            item = inflator.inflate(R.layout.seccion_menu_lateral, null);
            view.tituloItem = (TextView) item.findViewById(R.id.titulo_item_menu_lateral);

            view.tituloItem.setText(arrayItem.get(position).getTitulo());
        }else{
            Fila view;
            view = new Fila();
            item = inflator.inflate(R.layout.item_menu_lateral, null);
            view.tituloItem = (TextView) item.findViewById(R.id.titulo_item_menu_lateral);

            view.tituloItem.setText(arrayItem.get(position).getTitulo());
        }
        if (item == null) {
            Fila view;
            view = new Fila();
            item = inflator.inflate(R.layout.item_menu_lateral, null);
            if(arrayItem.get(position).getTipo().equals("seccion"))
                item = inflator.inflate(R.layout.seccion_menu_lateral, null);
            if(arrayItem.get(position).getTipo().equals("categoria"))
                item = inflator.inflate(R.layout.item_menu_lateral, null);
            view.tituloItem = (TextView) item.findViewById(R.id.titulo_item_menu_lateral);

            view.tituloItem.setText(arrayItem.get(position).getTitulo());

        }

        return item;
    }

    /**
     * Holds the title view only while getView fills it; it is not set as the row's tag.
     */
    public static class Fila
    {
        public TextView tituloItem;
    }

}
