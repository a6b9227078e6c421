package cl.selribex.radio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cl.selribex.activities.ActivityLineaDeTiempo;

public class back extends Activity {
	
    /**
     * One millisecond, so the launch runs on a later message loop pass after onResume returns.
     */
    private static final int duration =1;
	private final Handler mHandler = new Handler();
    private final Runnable mPendingLauncherRunnable = new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent(back.this, ActivityLineaDeTiempo.class);
                back.this.startActivity(intent);
                // Finishing keeps this activity out of the back stack.
                back.this.finish();
            }
        };
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
}

    @Override
    protected void onResume() {
        super.onResume();
        mHandler.postDelayed(mPendingLauncherRunnable, duration);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending launch means leaving early never opens the timeline; coming back
        // posts it again.
        mHandler.removeCallbacks(mPendingLauncherRunnable);
    }


}
