/*
 * Runs a started, unbindable service that keeps its process in the foreground with a low-priority
 * download notification. Each start command first builds and posts that notification from the
 * intent's extras and passes true to the shared state object. Only then does it read an int extra:
 * the value 2 passes false to that state, removes the notification and stops the service, while
 * any other value is just logged. The notification and stop methods are synchronized on the
 * service instance, so a stop cannot interleave with a notification being set up.
 */
package com.google.android.play.core.assetpacks;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import obfuse.NPStringFog;

public class ExtractionForegroundService extends Service {

private final com.google.android.play.core.internal.ag logger = new com.google.android.play.core.internal.ag(NPStringFog.decode(""));
        Context context;
        i_2 extractionState;
        NotificationManager notificationManager;

@Override
public final IBinder onBind(Intent intent) {
        return null;
        }

@Override
public final void onCreate() {
        super.onCreate();
        ck serviceRegistry=ck.j(super.getApplicationContext());
        serviceRegistry.c(this);
        notificationManager=(NotificationManager)this.context.getSystemService(NPStringFog.decode(""));
        }

@Override
public final int onStartCommand(Intent intent,int i,int i2){
        // The notification is posted before the action is checked, so even a stop request calls
        // startForeground first, as Android expects of a service started in the foreground.
        showForegroundNotification(intent);
        int metaTag=intent.getIntExtra(NPStringFog.decode(""),0);
        if(metaTag==2){
        stopExtraction();
        }else{
        logger.b(NPStringFog.decode(""),new Object[]{metaTag});
        }
        // 2 is START_NOT_STICKY: if the process is killed, the system does not restart the service
        // until a new intent arrives.
        return 2;
        }

private final synchronized void showForegroundNotification(Intent intent){
        Notification.Builder builder;
        String extraTitle=intent.getStringExtra(NPStringFog.decode(""));
        String extraInformation=intent.getStringExtra(NPStringFog.decode(""));
        // Without this extra the notification times out after 600000 ms, that is ten minutes; the
        // timeout is only applied on API 26 and up.
        long timeout=intent.getLongExtra(NPStringFog.decode(""),600000L);
        PendingIntent pendingIntent=(PendingIntent)intent.getParcelableExtra(NPStringFog.decode(""));
        int priorityLevel;
        if(Build.VERSION.SDK_INT>=26){
        builder=new Notification.Builder(context,NPStringFog.decode("")).setTimeoutAfter(timeout);
        }else{
        // Before API 26 there are no channels, so priority -2, the minimum, keeps the notification
        // unobtrusive instead.
        builder=new Notification.Builder(context).setPriority(-2);
        }
        if(pendingIntent!=null){
        builder.setContentIntent(pendingIntent);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download).setOngoing(false).setContentTitle(extraTitle ==null?NPStringFog.decode(""):extraTitle).setSubText(extraInformation ==null?NPStringFog.decode(""):extraInformation);
        // The int extra is used as the accent color; 0 keeps the default color and leaves
        // lock-screen visibility unchanged.
        if(Build.VERSION.SDK_INT>=21&&(priorityLevel=intent.getIntExtra(NPStringFog.decode(""),0))!=0){
        builder.setColor(priorityLevel).setVisibility(Notification.VISIBILITY_SECRET);
        }
        Notification notification=builder.build();
        logger.d(NPStringFog.decode(""));
        extractionState.a(true);
        // The channel must exist before startForeground posts the notification; creating it again
        // with the same id only updates its name.
        if(Build.VERSION.SDK_INT>=26){
        createNotificationChannel(intent.getStringExtra(NPStringFog.decode("")));
        }
        startForeground(-1883842196,notification);
        }

        private final synchronized void stopExtraction(){
        logger.d(NPStringFog.decode(""));
        extractionState.a(false);
        stopForeground(true);
        stopSelf();
        }

@TargetApi(26)
private final synchronized void createNotificationChannel(String notificationChannelName){
        if(notificationChannelName==null){
        notificationChannelName=NPStringFog.decode("");
        }
        NotificationChannel notificationChannel=new NotificationChannel(NPStringFog.decode(""),notificationChannelName,NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(notificationChannel);
        }
        }
