/*
 * Handles each start intent in turn on the IntentService worker thread. onHandleIntent posts a
 * notification, download streams the APK into cache/update/update.apk and updates the
 * notification's percentage, fileMd5 checks the file against the expected hash, and install gives
 * the installer a content URI for it. On failure the progress bar is replaced by a failure title
 * and the file is removed. The static flag is raised in onCreate and cleared in onDestroy.
 */
package cn.ralvonia.api.versionupdate;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import cn.ralvonia.api.utils.LogUtils;

/**
 * Downloads a new version of the app and hands it to the package installer. Started with the
 * extras "url" (the APK), "icon" (the notification's icon) and "md5" (the APK's MD5 in hex; when
 * given, a file that does not match is deleted and not installed). Progress shows in a
 * notification. isRunning is true while a download is queued or running.
 */
public class UpdateService extends IntentService {

    /**
     * Static and held only in memory: it is written on the main thread in onCreate and onDestroy,
     * and a new process starts with false.
     */
    public static boolean isRunning;

    private static final String CHANNEL_ID = "version_update";
    /**
     * One id for every notification of this service, so progress, failure and cancel all act on
     * the same notification.
     */
    private static final int NOTIFY_ID = 0x7570;
    /** the FileProvider declared in the manifest, serving cache/update/ */
    private static final String AUTHORITY_SUFFIX = ".updatefileprovider";

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing or empty url ends the work quietly, before any notification is shown.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("url"))) {
            return;
        }
        String url = intent.getStringExtra("url");
        String md5 = intent.getStringExtra("md5");
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android 8.0 on. Creating the same channel again is
        // allowed, and low importance keeps the frequent progress updates silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        // The icon extra falls back to the app's own icon. setOnlyAlertOnce keeps the repeated
        // progress updates from alerting again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(intent.getIntExtra("icon", getApplicationInfo().icon))
                .setContentTitle("正在下载新版本")
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        nm.notify(NOTIFY_ID, builder.build());

        // The file name is fixed, so each download overwrites the previous one.
        File apk = new File(new File(getCacheDir(), "update"), "update.apk");
        try {
            download(url, apk, nm, builder);
            // The check runs only when an md5 extra was given. equalsIgnoreCase accepts uppercase
            // hex against fileMd5's lowercase digits.
            if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(fileMd5(apk))) {
                apk.delete();
                nm.notify(NOTIFY_ID, builder.setProgress(0, 0, false).setContentTitle("安装包校验失败").build());
                return;
            }
            // The progress notification is removed before the installer opens.
            nm.cancel(NOTIFY_ID);
            install(apk);
        } catch (IOException e) {
            LogUtils.e("update download failed: " + e);
            // A partial or broken file is removed, so it cannot be installed later.
            apk.delete();
            nm.notify(NOTIFY_ID, builder.setProgress(0, 0, false).setContentTitle("下载失败").build());
        }
    }

    private void download(String url, File apk, NotificationManager nm, NotificationCompat.Builder builder) throws IOException {
        // Creates cache/update/ on first use; without it, FileOutputStream fails.
        apk.getParentFile().mkdirs();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any final status other than 200 becomes an IOException, so onHandleIntent reports
            // the download as failed.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // The length is -1 when the server sends none; progress then stays at 0 until the
            // download ends.
            int total = conn.getContentLength();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buf = new byte[8192];
                long done = 0;
                int lastPercent = 0;
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    // done is a long, so done * 100 does not overflow for large files. Example: 3
                    // MB done of a 12 MB total gives 25.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // A notification is posted only when the whole percent rises, at most 100
                    // times, rather than once per 8 KB read.
                    if (percent > lastPercent) {
                        lastPercent = percent;
                        nm.notify(NOTIFY_ID, builder.setProgress(100, percent, false).build());
                    }
                }
            }
        } finally {
            // Also runs when the status check or the copy throws, releasing the connection after
            // the streams have closed.
            conn.disconnect();
        }
    }

    /**
     * Feeds the file to MD5 in 8 KB chunks, so the APK is never held in memory whole, and returns
     * the same lowercase hex form as MD5Util.
     */
    private static String fileMd5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                digest.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest.digest()) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void install(File apk) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + AUTHORITY_SUFFIX, apk);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service. The read grant
        // lets the installer open the content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }
}
