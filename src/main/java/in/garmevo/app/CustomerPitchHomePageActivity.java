/*
 * Shows the customer pitch home page layout; it keeps no state and handles no events.
 */
package in.garmevo.app;

import android.app.Activity;
import android.os.Bundle;

import com.sandisk.garmevo.R;

public class CustomerPitchHomePageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_pitch_home_page);
	}

}
