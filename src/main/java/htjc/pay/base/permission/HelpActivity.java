/*
 * Runs one runtime permission request, taking the permission array and request code (default 42)
 * from the launching intent. It forwards the result to PermissionUtil and then finishes.
 */
package htjc.pay.base.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the request is already pending, so it is not issued again.
        if (savedInstanceState == null) {
            handleIntent(this.getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A reused instance issues the new intent's request.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        ActivityCompat.requestPermissions(HelpActivity.this, intent.getStringArrayExtra("permissions"), intent.getIntExtra("requestCode", 42));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtil.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
        finish();
    }

}
