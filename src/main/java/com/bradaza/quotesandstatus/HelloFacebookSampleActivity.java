package com.bradaza.quotesandstatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Posts the phrase given under "text" as a status update. Facebook is a sign-in service that is
 * not rebuilt here: the post is handed to the Facebook app, which signs in and publishes it.
 */
public class HelloFacebookSampleActivity extends SherlockActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hello_facebook);
		final String text = getIntent().getStringExtra("text");
		((TextView) findViewById(R.id.text)).setText(text);
		findViewById(R.id.post_status_update).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, text);
				intent.setPackage("com.facebook.katana");
				startActivity(intent);
			}
		});
	}
}
