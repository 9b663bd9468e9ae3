/*
 * Starts walking navigation to the host shelter with a google.navigation intent built from its
 * coordinates, which showShelterInfo must have set first.
 */
package app.routes;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class NavigateClickListener implements View.OnClickListener
{
	// host fragment
	final ShelterDetailsFragment fragment;
	
	NavigateClickListener(ShelterDetailsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		// navigate to the shelter
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:ll=" + fragment.latitude.toPlainString() + ","
				+ fragment.longitude.toPlainString() + "&mode=w"));
		this.fragment.startActivity(intent);
	}
}
