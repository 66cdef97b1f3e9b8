// Stand-in for Bazaar's billing service connection: keeps the bound service and reports set-up.
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ServiceConnectionListener implements ServiceConnection {

	final BillingHelper helper;
	final SetupListener listener;

	public ServiceConnectionListener(BillingHelper helper, SetupListener listener) {
		this.helper = helper;
		this.listener = listener;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		helper.logDebug("Billing service connected.");
		helper.service = binder;
		// Any connection counts as set up here, unlike the real helper, which first checks billing
		// support.
		helper.setupDone = true;
		listener.onSetupFinished(new BillingResult(0, "Setup successful."));
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		helper.logDebug("Billing service disconnected.");
		helper.service = null;
	}
}
