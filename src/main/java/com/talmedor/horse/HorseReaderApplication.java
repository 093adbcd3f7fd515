package com.talmedor.horse;

import android.app.Application;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "")
public class HorseReaderApplication extends Application {

	@Override
	public void onCreate() {
		// The following line triggers the initialization of ACRA
		ACRA.init(this);
		// This runs after ACRA.init, so crash reporting is active for the rest of start-up.
		super.onCreate();
	}

}
