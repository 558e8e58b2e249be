/*
 * Shows the flight_new_fill_order layout and has no behaviour of its own.
 */
package cn.mivarex.cbn123.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.mivarex.cbn123.R;

public class Test extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_new_fill_order);
	}

}
