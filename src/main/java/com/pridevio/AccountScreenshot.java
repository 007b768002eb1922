/*
 * Renders an account and password into an inflated layout, captures that view as a bitmap and
 * writes it as a JPEG into the Pictures folder of external storage, then asks the media scanner to
 * index the file. Without write-storage permission it first requests the permission; if granted it
 * calls itself again with the same arguments, and if refused it reports through the callback and a
 * toast. Each path that ends the attempt sends a text message to the MessageCallback.
 */
package com.pridevio;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pridevio.sdk.base.BaseMethodPasser;
import com.pridevio.sdk.utils.ResourceIdUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class AccountScreenshot {
    public static void saveScreenshot(final Activity activity,final String account,final String password,final MessageCallback callback){
        if (PermissionUtil.hasPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE )) {
            View view = LayoutInflater.from(activity).inflate(ResourceIdUtil.getResource(activity,"layout","screenshot_layout"), null);
            TextView acc = view.findViewById(ResourceIdUtil.getResource(activity,"id","tv_screenshot_account"));
            TextView pas = view.findViewById(ResourceIdUtil.getResource(activity,"id","tv_screenshot_password"));
            acc.setText(String.format("账号:%s", account));
            pas.setText(String.format("密码:%s", password));
            // The inflated view is never added to a window; the capture is given the fixed sizes
            // 415 and 332 along with it.
            Bitmap bitmap = ViewCapture.captureView(activity, view, 415, 332);
            // The file name is the account followed by a fixed suffix, so saving again for the
            // same account overwrites the earlier image.
            File imageFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures", account + "账号密码" + ".jpg");
            // The folder is created only when missing and the mkdirs result is not checked, so a
            // failure there shows up as the FileOutputStream exception below.
            if (!new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures").exists())
                new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures").mkdirs();
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile))) {
                // Quality 50 of 100; try-with-resources closes the stream, which flushes the
                // buffer, before the success message is sent.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            } catch (Exception e) {
                e.printStackTrace();
                // Returning here means no success message and no scan broadcast follow a failed
                // write.
                callback.onMessage("未能截图保存账号密码");
                return;
            }
            callback.onMessage("帐号密码已截图保存");
            // The scan broadcast lets gallery apps see the new file without waiting for a later
            // media scan.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(imageFile));
            activity.sendBroadcast(intent);
        }else {
            PermissionUtil.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, "AccountScreenshot", "我们需要存储权限以将您的账号以图片形式存储在您的设备中，若无此权限，您将无账户密码的备份", new BaseMethodPasser() {
                @Override
                public void onPass() {
                    // Going back through saveScreenshot re-checks the permission rather than
                    // assuming it was granted.
                    saveScreenshot(activity, account, password, callback);
                }

                @Override
                public void onFail() {
                    callback.onMessage("无权限，未能截图账号密码");
                    Toast.makeText(activity, "无权限，未能截图账号密码", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
