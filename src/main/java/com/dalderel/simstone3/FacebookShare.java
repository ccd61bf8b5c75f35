/*
 * Bridges game share requests to the Facebook SDK dialogs. The activity and application are held
 * only through weak references, so each entry point checks that the launcher is alive and not
 * finishing. onEquip queues a photo share of an image in the app's files directory and onUnequip
 * queues a link share; each reuses one task object per kind and runs it on the UI thread. Activity
 * results come back through handleActivityResult, which feeds the SDK callback manager and empties
 * the screenshots folder. setApplication and setLauncher must be called before init.
 */
package com.dalderel.simstone3;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.dalderel.simstone3.platform.ItemEquipListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class FacebookShare implements ItemEquipListener {

    private WeakReference<AndroidLauncher> launcherRef;
    private WeakReference<Application> applicationRef;

    /**
     * Each task holds one pending value: a second request posted before the first runs replaces
     * its file name or URL, so both runs use the later value.
     */
    private SharePhotoTask photoTask;
    private ShareLinkTask linkTask;

    /**
     * Shared by the link dialog callbacks and handleActivityResult, so init must create it before
     * any activity result arrives.
     */
    private CallbackManager callbackManager;

    /**
     * SDK setup and app event logging are skipped if the application has been collected, but the
     * tasks and callback manager are created in either case.
     */
    public void init() {

        if (applicationRef.get() != null) {
            FacebookSdk.sdkInitialize(applicationRef.get());
            com.facebook.appevents.AppEventsLogger.activateApp(applicationRef.get());
        }
        photoTask = new SharePhotoTask();
        linkTask = new ShareLinkTask();
        callbackManager = CallbackManager.Factory.create();

    }

    /**
     * Runs for every result the launcher does not route elsewhere, so screenshot cleanup follows
     * any such result, not only a share; it requires the launcher to still be alive.
     */
    public void handleActivityResult(int request, int result, Intent data) {

        callbackManager.onActivityResult(request, result, data);

        File dir = new File(launcherRef.get().getFilesDir() + "/screenshots");
        if (dir.isDirectory()) {
            String[] filesArray = dir.list();
            for (int i = 0; i < filesArray.length; i++) {
                // Only the folder's direct entries are deleted; the folder itself stays and failed
                // deletes are ignored.
                new File(dir, filesArray[i]).delete();
            }
        }
    }

    public void setApplication(Application application) {
        this.applicationRef = new WeakReference<Application>(application);
    }

    public void setLauncher(AndroidLauncher launcher) {
        this.launcherRef = new WeakReference<AndroidLauncher>(launcher);
    }

    /**
     * fileName is relative to the app's files directory; the request is dropped when the activity
     * is gone or finishing.
     */
    @Override
    public void onEquip(String fileName) {
        if (launcherRef.get() != null && !launcherRef.get().isFinishing()) {
            photoTask.setFileName(fileName);
            launcherRef.get().runOnUiThread(photoTask);
        }
    }

    public void clearReferences() {
        applicationRef.clear();
        launcherRef.clear();
    }

    @Override
    public void onUnequip(String url) {
        if (launcherRef.get() != null && !launcherRef.get().isFinishing()) {
            linkTask.setUrl(url);
            launcherRef.get().runOnUiThread(linkTask);
        }
    }

    private class ShareLinkTask implements Runnable {

        private String url;

        public ShareLinkTask() {
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public void run() {

            // Checked again because the activity can finish between posting and running.
            if (launcherRef.get() != null && !launcherRef.get().isFinishing()) {

                if (isNetworkAvailable()) {

                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(url))
                            .build();

                    // Nothing is shown when the SDK cannot display a link share dialog.
                    if (content != null && com.facebook.share.widget.ShareDialog.canShow(ShareLinkContent.class)) {
                        com.facebook.share.widget.ShareDialog shareDialog = new com.facebook.share.widget.ShareDialog(launcherRef.get());
                        // A new dialog and callback are registered on each run; on success the
                        // game is credited through rewardShare with 100 and the tag "Facebook".
                        shareDialog.registerCallback(callbackManager, new com.facebook.FacebookCallback<com.facebook.share.Sharer.Result>() {

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onError(com.facebook.FacebookException error) {
                            }

                            @Override
                            public void onSuccess(com.facebook.share.Sharer.Result result) {
                                if (launcherRef.get() != null && !launcherRef.get().isFinishing()) {
                                    launcherRef.get().getMainGame().rewardShare(100, "Facebook");
                                }
                            }
                        });
                        com.facebook.share.widget.ShareDialog.show(launcherRef.get(), content);
                    }
                } else {
                    new AlertDialog.Builder(launcherRef.get())
                            .setTitle("No Internet")
                            .setMessage("You must be connected to the Internet to share to Facebook.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).show();
                }
            }
        }
    }

    private class SharePhotoTask implements Runnable {

        private String fileName;

        public SharePhotoTask() {
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        @Override
        public void run() {

            if (launcherRef.get() != null && !launcherRef.get().isFinishing()) {

                SharePhotoContent content = null;
                // Offline, an OK-only alert is shown instead of a share.
                if (isNetworkAvailable()) {

                    Bitmap bitmap = null;
                    try {
                        // A read error is printed and an undecodable file also leaves bitmap null;
                        // then content stays null and no dialog appears.
                        String path = launcherRef.get().getFilesDir() + File.separator + fileName;
                        File f = new File(path);
                        FileInputStream stream = new FileInputStream(f);
                        bitmap = BitmapFactory.decodeStream(stream);
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (bitmap != null) {
                        SharePhoto photo = new SharePhoto.Builder()
                                .setBitmap(bitmap)
                                .build();
                        content = new SharePhotoContent.Builder()
                                .addPhoto(photo)
                                .build();
                    }

                    if (content != null && com.facebook.share.widget.ShareDialog.canShow(SharePhotoContent.class)) {
                        com.facebook.share.widget.ShareDialog.show(launcherRef.get(), content);
                    }
                } else {
                    new AlertDialog.Builder(launcherRef.get())
                            .setTitle("No Internet")
                            .setMessage("You must be connected to the Internet to post scores to Facebook.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).show();
                }
            }
        }
    }

    /**
     * Only checks that the system reports an active network; if the application has been collected
     * it returns true so the share proceeds.
     */
    public boolean isNetworkAvailable() {
        if (applicationRef.get() != null) {
            ConnectivityManager cm = (ConnectivityManager) applicationRef.get().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null;
        }
        return true;
    }

}
