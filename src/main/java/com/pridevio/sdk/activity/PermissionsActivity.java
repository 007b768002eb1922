/*
 * Requests one runtime permission named in the launch intent, reports whether it was granted,
 * forwards the result to YJAPI with the manager's activity, and then finishes. The request is sent
 * in onStart, which may run more than once before a result arrives.
 */
package com.pridevio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.pridevio.PermissionStateReporter;

/**
 * <p>功能：弹出用户权限申请</p>
 */
public class PermissionsActivity extends Activity {
    private Activity activity;
    private String permission;
    private String prompt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        Intent intent = getIntent();
        permission = intent.getStringExtra("permission");
        prompt = intent.getStringExtra("prompt");
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityCompat.requestPermissions(activity,new String[]{permission},100101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode==100101) {
            // Reports 1 only when the first result is a grant; an empty result array, such as a
            // cancelled request, reports 0.
            if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                PermissionStateReporter.report(1);
            }else {
                PermissionStateReporter.report(0);
            }
            // The original request code is forwarded, so YJAPI sees 100101 together with the
            // permissions and results.
            YJAPI.getInstance().onRequestPermissionsResult(YLManager.getInstance().getActivity(),requestCode,permissions,grantResults);
            activity.finish();
        }
    }


}
