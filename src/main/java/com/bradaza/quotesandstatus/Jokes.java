/*
 * Shows the saved favourites as a plain list in save order, read once when the screen is created.
 * A tapped phrase is passed to CustomQuotesActivity as the "text" extra.
 */
package com.bradaza.quotesandstatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.anjokes.apps.jokes.es.dataprovider.JokesData;

/**
 * Lists the saved favourites; tapping one opens the image options with that phrase.
 */
public class Jokes extends SherlockListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle(getResources().getString(R.string.mis_favoritos));
		// The list is read only here, so it shows new saves only after the screen is created
		// again.
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1,
				new JokesData(this).getFavJokes(this)));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, CustomQuotesActivity.class);
		// The adapter holds only strings, so this cast holds for every row.
		intent.putExtra("text", (String) l.getItemAtPosition(position));
		startActivity(intent);
	}
}
