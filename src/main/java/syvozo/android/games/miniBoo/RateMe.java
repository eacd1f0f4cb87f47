/*
 * Shows a thank-you dialog asking the player to rate the game, with a button that opens its store
 * page and a block of credits below it. The activity only builds and shows the dialog and then
 * finishes itself at once, so it never appears as a screen of its own.
 */
package syvozo.android.games.miniBoo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RateMe extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// The dialog is attached to the shared Data.activity rather than to this activity, which
		// is finished right after the dialog is shown.
		final Dialog dialog = new Dialog(Data.activity);
		dialog.setTitle("thanks for playing miniBoo :)");

		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		TextView thanksText = new TextView(this);
		thanksText.setText("how do you like this game...? \nplease take a moment to rate it... \nthanks!");
		thanksText.setWidth(240);
		thanksText.setPadding(4, 0, 4, 10);
		thanksText.setGravity(Gravity.CENTER);
		linearLayout.addView(thanksText);
		
		Button button1 = new Button(this);
		button1.setText("rate miniBoo");
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String myUrl = "https://play.google.com/store/apps/details?id=syvozo.android.games.miniBoo";
				// ACTION_VIEW with an https URI lets the system choose a handler for the store
				// page, and the dialog is dismissed after the intent is started.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl)));
				dialog.dismiss();
			}
		});
		linearLayout.addView(button1);


		TextView creditsText = new TextView(this);
		creditsText.setText( " \n" +
				" \n" +
				"credits: \n" +
				" \n" +
				" - programming & design - \n" +
				"jo & kim \n" +
				" \n" +
				"- music - \n " +
				"'On Traks' by Alex Doe  \n" +
				"(licensed from melodyloops.com) \n" +
				" \n" +
				" - sound fx - \n" +
				"soundrangers.com \n" +
				" \n" +
				" \n" +
				" miniBoo (c)2012 ExampleStudio \n");
		creditsText.setWidth(240);
		creditsText.setPadding(4, 0, 4, 10);
		creditsText.setGravity(Gravity.CENTER);
		linearLayout.addView(creditsText);
		
		dialog.setContentView(linearLayout);
		dialog.show();
		
		finish();
	}
}
