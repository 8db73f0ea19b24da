package com.bradaza.quotesandstatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;

/**
 * Main screen: leads to the search, the phrase of the day and the favourites.
 */
public class VpiAbsTestActivity extends SherlockListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, new String[] {
						getString(R.string.buscar_frase),
						getString(R.string.FraseDelDia),
						getString(R.string.mis_favoritos) }));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Class<?>[] screens = { Busqueda2.class, Notification.class, Jokes.class };
		startActivity(new Intent(this, screens[position]));
	}

	/**
	 * Every phrase array passes through here before it is read; it comes back as it is.
	 */
	static String[] getChanges(String[] phrases) {
		return phrases;
	}
}
