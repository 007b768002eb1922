/*
 * Static Android helpers with no shared state and no required call order. Most take a Context,
 * query a system service or this app's own package entry, and return one value; compareVersion,
 * ipToLong and formatFileSize work on their arguments alone. Lookup failures are usually turned
 * into a default (an empty string, 0, null or the text null) instead of being thrown.
 * getIpAddressString is the one method that builds on another, turning getWifiIpAddress's packed
 * value into dotted text.
 */
package com.pridevio;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.fenmevel.core.common.Log;
import com.fenmevel.core.utils.ScreenUtils;
import com.fenmevel.core.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.List;

public class AppUtils {
    
    // 比较版本号
    public static int compareVersion(String version1, String version2) {
        // Only the sign of the result is meaningful: empty inputs give -1, 0 or 1, but otherwise
        // the result is a length or character difference. An empty version sorts below any
        // non-empty one.
        if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2)){
            // 都为空则返回0
            if (TextUtils.isEmpty(version1) && TextUtils.isEmpty(version2)){
                return 0;
            }
            // 1版本号为空则版本号1更小，返回-1
            if (TextUtils.isEmpty(version1)){
                return  -1;
            }
            // 2为空则返回1
            return  1;
        }
        // 根据.来对字符串进行分割
        String[] split1 = version1.split("\\.");
        String[] split2 = version2.split("\\.");
        // 先获取两字符串数组长度的最小值
        int minLen = Math.min(split1.length, split2.length);
        int pos = 0;
        // 分割之后对每个子串进行顺序比较
        int diff = 0;
        while (pos < minLen) {
            // A longer segment counts as larger before any character comparison, so digit-only
            // segments follow numeric order: for 1.10 against 1.9 the second segments have lengths
            // 2 and 1, diff becomes 1 and 1.10 is newer.
            diff = split1[pos].length() - split2[pos].length();
            if (diff != 0){
                break;
            }

            // Reached only when both segments have equal length, so character order matches
            // numeric order for digits; segments containing letters are compared by character
            // code.
            diff = split1[pos].compareTo(split2[pos]);
            if (diff != 0) {
                break;
            }
            pos++;
        }

        // When every shared segment matches, the version with more segments wins: 1.2 against
        // 1.2.0 returns 2 - 3 = -1, so a trailing zero segment still counts as newer.
        return diff == 0 ? split1.length - split2.length : diff;
    }

    /**
     * Returns the application label.
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String result = "";
        //PackageInfo对象保存对应包名的信息
        PackageInfo packageInfo;

        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            result = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns IMPORTANCE_FOREGROUND only when this app's process entry is foreground. A matching
     * entry at any other importance yields 400, and a null list or no match yields 500. Only a
     * process whose name equals the package name exactly can match.
     */
    public static int getProcessImportance(Context context) {
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> procList = activityManager
                .getRunningAppProcesses();
        if (procList == null) {
            return 500;
        }

        for (ActivityManager.RunningAppProcessInfo appProcessInfo : procList) {
            if (appProcessInfo.processName.equals(context.getPackageName())) {
                if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                } else {
                    return 400;
                }
            }
        }
        return 500;
    }

    public static int getBatteryLevel(Context context) {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static long getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo=wifiManager.getConnectionInfo();
        // The platform packs the IPv4 address into an int with the first octet in the lowest byte;
        // widening to long keeps that layout.
        return wifiInfo.getIpAddress();
    }

    public static String getIpAddressString(Context context) {
        long res = getWifiIpAddress(context);
        // Unpacks the lowest byte first, so a packed value of 0x0100A8C0 gives 192.168.0.1.
        // Masking each shift with 0xFF keeps every octet in 0..255 even when the widened value is
        // negative.
        return (res & 0xFF) + "." +
        ((res >> 8) & 0xFF) + "." +
        ((res >> 16) & 0xFF) + "." +
        (res >> 24 & 0xFF);
    }

    public static String getPhoneNumber(Context context) {
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tManager.getLine1Number(); // 获取本机号码
    }

    /**
     * 获得目标 SDK 版本
     */
    public static int getTargetSdkVersion(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        int sdkVersion = 0;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            sdkVersion = packInfo.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sdkVersion;
    }

    /**
     * A network that is still connecting counts as present. If querying the service throws, this
     * method answers true, whereas isNetworkConnected answers false in that case.
     */
    public static boolean hasNetworkConnection(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isConnectedOrConnecting();
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isConnected();
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    public static void bringAppToFront(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 running tasks and moves the first one whose top activity belongs to
        // this package to the front, with the home screen behind it. If no task matches, nothing
        // happens.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(context.getPackageName())) {
                activityManager.moveTaskToFront(info.id, ActivityManager.MOVE_TASK_WITH_HOME);
                break;
            }
        }
    }

    public static String getVersionName(Context context) {
        String version;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Can not find this application, really strange.", e);
            // Fixed fallback text, returned when this app's own package cannot be found.
            version = "$Revision: df3d962eabe7 $";
        }
        return version;
    }

    /**
     * get the device wifi mac address
     *
     * @param activity the app activity
     * @return the mac address, or "null" if unavailable
     */
    public static String getMacAddress(Activity activity) {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // The literal text null, not a null reference, is returned when there is no WifiManager,
        // no connection info, or a missing or empty address, so callers must compare against that
        // string.
        String macAddress = "null";
        if (wifiInfo != null) {
            macAddress = wifiInfo.getMacAddress();
            if (macAddress == null || macAddress.equals("")) {
                macAddress = "null";
            }
        }

        return macAddress;
    }

    public static void launchApp(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // For a package with no launcher entry this intent is null. setFlags then throws, the
            // catch only prints the trace, and the call does nothing.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Drawable getAppIcon(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Drawable drawable = null;
        //PackageInfo对象保存对应包名的信息
        PackageInfo packageInfo;

        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            drawable = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * ip地址转成long型数字
     * 将IP地址转化成整数的方法如下：
     * 1、将每段数字转为二进制数
     * 2、将二进制数左移相应的位数，255.255.255.255 就是 11111111.11111111.11111111.11111111
     * 3、将左移后的二进制数相加即可
     */
    public static long ipToLong(String strIp) {
        String[] ip = strIp.split("\\.");
        return (Long.valueOf(ip[0]) << 24) | (Long.valueOf(ip[1]) << 16)
                | (Long.valueOf(ip[2]) << 8) | Long.valueOf(ip[3]);
    }

    /**
     * 安装 apk
     */
    public static void installApk(File file, Context context) {
        try {
            // 跳转到新版本安装界面
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Log.i("版本大于 N ，开始使用 fileProvider 进行安装" + context.getPackageName() + ".fileprovider");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                        "application/vnd.android.package-archive");
            } else {
                Log.i("正常进行安装");
                intent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
            }
            context.startActivity(intent);

        } catch (Exception e) {
            // Any failure ends here and shows a toast instead of throwing, including a file
            // outside the provider's configured paths or no activity able to handle the intent.
            e.printStackTrace();
            ToastUtils.toastShow(context, "安装失败！");
        }
    }

    /**
     * 调整点击位置到刘海屏内的margin间隙
     *
     * @param x       应用程序view的相对位置
     * @param y       应用程序view的相对位置
     */
    public static int[] adjustForNotch(Context context, int x, int y) {
        // Starts as the unchanged input, so the caller gets x and y back when there is no notch or
        // the point lies outside the notch area.
        int[] position = new int[]{0, 0};
        position[0] = x;
        position[1] = y;
        if (ScreenUtils.hasNotchInScreenAtVivo(context)) {
            Log.i("enter vivo notch in screen");
            Log.d(" notch dx = " + x + ", dy = " + y);
            final int notchHeightOffset = DeviceUtil.dpToPx(context, 103.0F) / 2;
            final int notchWidthOffset = DeviceUtil.dpToPx(context, 30.0F);
            // The notch area spans y from minus half of 103 dp up to, but not including, plus
            // half, and x from 0 up to 30 dp. Inside it only x moves, to the area's right edge.
            // With offsets of 103 px and 60 px, (10, 50) becomes (60, 50), while (10, 120) is
            // unchanged.
            if (-notchHeightOffset <= y && y < notchHeightOffset && 0 <= x && x < notchWidthOffset) {
                Log.d("in vivo notch in screen area");
                position[0] = notchWidthOffset;
                position[1] = y;
            }
        }
        return position;
    }

    /**
     * 复制到粘贴板
     */
    public static void copyToClipboard(Context context, String label, String text) {
        // Clipboard copy
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);

        clipboard.setPrimaryClip(clip);
    }

    public static void exitApp(Activity activity) {
        activity.finish();
        // Ends the whole process right after requesting the finish, so no code after this call
        // runs.
        System.exit(0);
    }

    /**
     * 通过Asset Open流
     */
    public static InputStream openAssetStream(Context context, String fileName) {
        InputStream is = null;
        try {
            is = (context.getAssets().open(fileName));
        } catch (IOException e) {
            Log.w("not exists " + fileName);
            return null;
        }
        // The caller owns the returned stream and must close it; null means the asset could not be
        // opened.
        return is;
    }

    /** 转换文件大小
     * @param fileS 文件大小（字节）
     * @return B/KB/MB/GB
     */
    public static String formatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("0.00");
        String fileSizeString = "";

        if(fileS < 0) {
            return "0B";
        } else if (fileS < 512) {
            fileSizeString = fileS + "B";
        } else if (fileS < 512000) {
            // From 512 bytes on, each unit takes over at 500 of the previous one: 1536 gives
            // 1.50KB, and 512000 gives 0.49MB rather than 500.00KB. Negative sizes give 0B, and
            // the float division limits precision for very large sizes.
            fileSizeString = df.format((float) fileS / 1024) + "KB";
        } else if (fileS < 524288000) {
            fileSizeString = df.format((float) fileS / (1024 * 1024)) + "MB";
        } else {
            fileSizeString = df.format((float) fileS / (1024 * 1024 * 1024))
                    + "GB";
        }
        return fileSizeString;
    }
}
