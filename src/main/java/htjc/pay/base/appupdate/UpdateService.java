/*
 * Applies a binary patch on a worker thread: it checks the source file's MD5, patches source into
 * target, then checks the target's MD5. Progress goes out as local broadcasts that UpdateHelper
 * listens for. Each run that receives a patch sends START, then SUCCESS or FAILED, then FINISH.
 */
package htjc.pay.base.appupdate;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cundong.utils.PatchUtils;

import htjc.pay.base.appupdate.model.AppPatch;
import htjc.pay.base.core.utils.LogUtil;

public class UpdateService extends IntentService {

    public static String ACTION_STATE = "ACTION_STATE";
    public final static String STATE = "STATE";
    public final static int STATE_START = 0;
    public final static int STATE_SUCCESS = 1;
    /**
     * FINISH is 3 and FAILED is 2, so the numeric order is not the send order.
     */
    public final static int STATE_FINISH = 3;
    public final static int STATE_FAILED = 2;

    public UpdateService() {
        super("Update Service");
    }


    public static String APPUPDATE_EXTRA = "APPUPDATE_EXTRA";

    @Override
    protected void onHandleIntent(Intent intent) {
        // With no patch the service stops without sending any state.
        AppPatch appPatch = intent.getParcelableExtra(APPUPDATE_EXTRA);
        if (appPatch == null) {
            stopSelf();
            return;
        }
        String source = appPatch.getSource();
        String patch = appPatch.getPatch();
        String target = appPatch.getTarget();
        // Computed before START is sent, so hashing the source delays the start broadcast.
        boolean sourceValid = SignUtils.checkMd5(source, appPatch.getOldMd5());
        long startTime = System.currentTimeMillis();
        sendIntent(STATE_START);
        // Short-circuits: the patch runs only if the source hash matched, and the target hash is
        // checked only when patching returned 0.
        if (sourceValid
                && PatchUtils.patch(source, target, patch) == 0
                && SignUtils.checkMd5(target, appPatch.getNewMd5())) {
            long endTime = System.currentTimeMillis();
            // Integer division reports whole seconds, so 2500 ms logs as 2.
            LogUtil.d(appPatch.getPkName() + " re-package success! Cost " + (endTime - startTime) / 1000 + " seconds.");
            sendIntent(STATE_SUCCESS);
        } else {
            LogUtil.d(appPatch.getPkName() + " re-package failed! Cost " + (System.currentTimeMillis() - startTime) / 1000 + " seconds.");
            sendIntent(STATE_FAILED);
        }
        sendIntent(STATE_FINISH);
        stopSelf();
    }

    private void sendIntent(int state) {
        Intent intent = new Intent(ACTION_STATE);
        intent.putExtra(STATE, state);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
