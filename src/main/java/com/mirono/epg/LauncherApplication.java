/*
 * Application subclass that, only in the app's main process, runs InitManager startup, registers
 * itself as an XMPP message listener, installs activity lifecycle callbacks and configures the
 * player SDK. The callbacks keep two counters: the first activity started after a background
 * period restarts auth and proxy, the last stopped activity exits them, and destroying the final
 * activity stops the app's services and kills the process. An incoming "FreeCardNotification"
 * triggers a gift card check on a worker thread, and any results are shown as system alert dialogs
 * posted through a shared Handler to the thread that built the application.
 */
package com.mirono.epg;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager.LayoutParams;

import com.gntv.tv.common.ap.AuthManager;
import com.gntv.tv.common.ap.ProxyManager;
import com.gntv.tv.common.utils.LogUtil;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.mirono.epg.common.InitService;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.CheckGiftCardInfo;
import com.mirono.epg.corelib.model.account.GiftCardInfo;
import com.mirono.epg.corelib.model.cache.LocalCacheService;
import com.mirono.epg.corelib.model.xmpp.XmppManager;
import com.mirono.epg.corelib.model.xmpp.XmppService;
import com.mirono.epg.corelib.ui.common.TVAlertDialog;
import com.mirono.epg.upgrade.UpgradeManager;
import com.mirono.epg.view.movies.RecommendActivity;
import com.mirono.epg.vurcserver.VurcHelper;
import com.mirono.statistics.report.ReportManager;
import com.mirono.tvutils.BaseApplication;

import java.util.List;

import org.jivesoftware.smack.packet.Message;

public class LauncherApplication extends BaseApplication implements XmppManager.XmppListener {
    /**
     * Assigned in the constructor, so GetInstance returns this object as soon as the framework
     * constructs it, before onCreate; InitManager.initDisplay relies on that.
     */
    private static LauncherApplication instance;
    
    /**
     * Built with the no-argument constructor on the thread that constructs the Application, so
     * posted runnables run on that thread; worker threads use it to show dialogs.
     */
    private Handler handler = new Handler() {
        
    };
    public LauncherApplication() {
        super();
        instance = this;
        
    }
    
    public static LauncherApplication GetInstance() {
        return instance;
    }
    
    /**
     * Repeats the main-process check, so calling it from another process does nothing.
     * setHostType(2) is applied only when the config flag is "1", while init always runs; any
     * exception is caught and printed so onCreate continues.
     */
    public void initServer() {
        String processName = getProcessName(this, android.os.Process.myPid());
       
        if (this.getApplicationInfo().packageName.equals(processName)) {
            try {
                if ("1".equals(Config.GetInstance().getLetvGuoguang())) {
                    LeCloudPlayerConfig.setHostType(2);
                }
                    LeCloudPlayerConfig.init(this.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scans the running app processes for the given pid and returns its name, or null when the
     * list is null or no entry matches. Callers compare with packageName.equals(processName), so
     * null simply counts as not the main process.
     */
    public static String getProcessName(Context cxt, int pid) {
            ActivityManager am = (ActivityManager) cxt.getSystemService(android.content.Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            if (runningApps == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
            return null;
        }
    
    
    
    public String getFilePath() {
        return this.getApplicationContext().getFilesDir().getAbsolutePath();
    }
    
    @Override
    public void onCreate() {
        LogUtil.d("LauncherApplication-->onCreate  *************************");
        
        String processName = getProcessName(LauncherApplication.this, android.os.Process.myPid());
        // Other processes of the app skip all setup. InitManager runs first so its singletons are
        // configured before lifecycle callbacks can start services or restart auth and proxy.
        if (this.getApplicationInfo().packageName.equals(processName)) {
            LogUtil.d("LauncherApplication-->onCreate  ************************* processName:"+processName);
            InitManager.GetInstance().init(LauncherApplication.this.getApplicationContext());
            XmppManager.getInstance().addListenr(LauncherApplication.this);
            registerMyCallbacks();
            initServer();
        }
    }
    
    @Override
    public void onTerminate() {
        LogUtil.d("LauncherApplication-->onTerminate");
    }

    private void registerMyCallbacks() {
            registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks());
    }
    
    
    
    private void stopXmpp() {
        Intent i = new Intent();
        i.setClass(LauncherApplication.this, XmppService.class);
        stopService(i);
    }
    
    private void stopCheckService() {
        Intent i = new Intent();
        i.setClass(LauncherApplication.this, LocalCacheService.class);
        stopService(i);
    }
    
    private void startInitService() {
        Intent i = new Intent();
        i.setClass(LauncherApplication.this, InitService.class);
        startService(i);
    }
    
    private void stopInitService() {
        Intent i = new Intent();
        i.setClass(LauncherApplication.this, InitService.class);
        stopService(i);
    }
    
    private void stopUpgradeService() {
        UpgradeManager.GetInstance().stopUpgradeCheck(this);
    }
    
    /**
     * mTotalActivities counts created minus destroyed activities, mForegroundActivities counts
     * started minus stopped ones; all callbacks run on the main thread, so the plain int fields
     * are updated without locking.
     */
    public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {    
        
        private int mForegroundActivities = 0;
        private int mTotalActivities = 0;
        /**
         * Becomes true at the first onActivityStarted and never resets, splitting cold start from
         * later activity creation.
         */
        private boolean hasSeenFirstActivity = false;
        
        
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            LogUtil.d("MyActivityLifecycleCallbacks-->onActivityCreated-->" + activity);
            mTotalActivities++;
            // Before any activity has started, each created activity starts InitService if
            // InitManager is not marked initialized. Afterwards, a newly created RecommendActivity
            // is finished at once, so it only survives as a launch activity.
            if (!hasSeenFirstActivity) {
                if (!InitManager.GetInstance().isInit()) {
                    LogUtil.d("*************************** ))))))))))))))))))))))))))))");
                    startInitService();
                }
                
            }else {
                if (activity instanceof RecommendActivity) {
                    activity.finish();
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Checked before the decrement, so 1 means the activity being destroyed is the last
            // one; a destroy caused by a configuration change is skipped because a replacement
            // activity follows.
            if (mTotalActivities == 1 && !activity.isChangingConfigurations()) {
                stopUpgradeService();
                stopXmpp();
                stopCheckService();
                stopInitService();
                VurcHelper.getInsnt().stopControllerService(LauncherApplication.this, VurcHelper.DB_APP_TYPE,
                        VurcHelper.SYSTEM_VURC_ACTION_DB);
                ReportManager.getInstance().release();
                XmppManager.getInstance().removeListener();  
                // Proxy and auth shutdown runs off the main thread, and the process is killed only
                // after those exits return; auth is exited only when the config flag is "1".
                new Thread() {
                    @Override
                    public void run() {
                        ProxyManager.GetInstance().exitProxy();
                        if ("1".equals(Config.GetInstance().getExitKillAuth())) {
                            AuthManager.GetInstance().exitAuth();
                        }
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }.start();
            }
            --mTotalActivities;
            LogUtil.d("MyActivityLifecycleCallbacks-->onActivityDestroyed-->" + activity);
        }

        /**
         * Set in onActivityStopped and consumed here, so a start that follows a
         * configuration-change stop does not restart auth and proxy.
         */
        private boolean isChangingConfiguration = false;
        
        @Override
        public void onActivityStarted(Activity activity) {
            LogUtil.d("getApplicationInfo().className:"+activity.toString());
            LogUtil.d("MyActivityLifecycleCallbacks-->onActivityStarted-->" + activity);
            ++mForegroundActivities;
            // Example: after the app goes to the background the count is 0; the next start makes
            // it 1, hasSeenFirstActivity is true and the last stop was not a configuration change,
            // so auth and proxy restart on a worker thread. The very first start is skipped
            // because startup handles it.
            if (hasSeenFirstActivity && (mForegroundActivities == 1)
                    && !isChangingConfiguration) {
                new Thread() {
                    @Override
                    public void run() {
                        LogUtil.d("MyActivityLifecycleCallbacks-->applicationDidEnterForeground-->");
                        AuthManager.GetInstance().startAuth();
                        ProxyManager.GetInstance().startProxy();
                    }
                }.start();
            }
            hasSeenFirstActivity = true;
            isChangingConfiguration = false;
            
        }

        @Override
        public void onActivityStopped(Activity activity) {
            LogUtil.d("MyActivityLifecycleCallbacks-->onActivityStopped-->" + activity);
            --mForegroundActivities;
            // The last started activity stopped, so auth and proxy are exited on a background
            // thread unless it is only changing configuration. onActivityStarted restarts them
            // when an activity comes back.
            if (mForegroundActivities == 0 && !activity.isChangingConfigurations()) {
                new Thread() {
                    public void run() {
                        LogUtil.d("MyActivityLifecycleCallbacks-->applicationDidEnterBackground-->");
                        AuthManager.GetInstance().exitAuth();
                        ProxyManager.GetInstance().exitProxy();
                    }
                }.start();
            }
            // Remembered for the next onActivityStarted, which clears it again.
            isChangingConfiguration = activity.isChangingConfigurations();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LogUtil.d("MyActivityLifecycleCallbacks-->onActivityResumed-->" + activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            LogUtil.d("MyActivityLifecycleCallbacks-->onActivitySaveInstanceState -->" + activity);
            LogUtil.d("BaseApplication -->" + mForegroundActivities);
        }
        @Override
        public void onActivityPaused(Activity activity) {
            LogUtil.d("MyActivityLifecycleCallbacks-->onActivityPaused-->" + activity);
        }
        
    }

    @Override
    public void recevie(final Message msg) {
        if ("FreeCardNotification".equals(msg.getFunction())) {
            handler.post(new Runnable() {
                
                @Override
                public void run() {
                    if (msg.getParams() != null) {
                        if (!TextUtils.isEmpty((CharSequence) msg.getParams().get("Notice"))) {
                            final String notice = (String) msg.getParams().get("Notice");
                            LogUtil.d("Xmpp   --->  Notice" + notice);
                            checkGift(notice);
                        }
                    }
                }
            });
        }
        
    }

    /**
     * The account call runs on a new thread. The dialog appears only when status is "0" and
     * resultstatus is "1"; a null result or any other status is dropped silently. The dialog uses
     * the application context with a TYPE_SYSTEM_ALERT window so it can show without an activity,
     * cannot be cancelled, and its OK button dismisses it and calls getGift.
     */
    private void checkGift(final String hint) {
        new Thread(){
            public void run() {
                CheckGiftCardInfo info = AccountManager.GetInstance().checkGiftCard();
                if (info != null && "0".equals(info.status)) {
                    if ("1".equals(info.resultstatus)) {
                        handler.post(new Runnable() {
                            
                            @Override
                            public void run() {
                                TVAlertDialog dialog = new TVAlertDialog.Builder(LauncherApplication.this.getApplicationContext()).setCancelable(false)
                                        .setDialogContent(hint)
                                        .setPositiveButton(R.string.cs_uicore_common_ok, new DialogInterface.OnClickListener() {
                                            
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                getGift();
                                                
                                            }
                                        }).create();
                                dialog.getWindow().setType(LayoutParams.TYPE_SYSTEM_ALERT);
                                dialog.show();
                            }
                        });
                    }
                }
            }
        }.start();
    }
    
    /**
     * Claims the gift on a new thread and always reports back with a non-cancelable system alert:
     * a null result shows a fixed literal message, otherwise the returned resultdesc text is
     * shown.
     */
    private void getGift() {
        new Thread(){
            public void run() {
                final GiftCardInfo giftCardInfo = AccountManager.GetInstance().giftCard();
                if (giftCardInfo == null) {
                    handler.post(new Runnable() {
                        
                        @Override
                        public void run() {
                            TVAlertDialog dialog = new TVAlertDialog.Builder(LauncherApplication.this.getApplicationContext()).setCancelable(false)
                                .setDialogContent("失败")
                                .setPositiveButton(R.string.cs_uicore_common_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                            dialog.getWindow().setType(LayoutParams.TYPE_SYSTEM_ALERT);
                            dialog.show(); 
                        }
                    });
                }else {
                    handler.post(new Runnable() {
                        
                        @Override
                        public void run() {
                            TVAlertDialog dialog = new TVAlertDialog.Builder(LauncherApplication.this.getApplicationContext()).setCancelable(false)
                                .setDialogContent(giftCardInfo.resultdesc)
                                .setPositiveButton(R.string.cs_uicore_common_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                            dialog.getWindow().setType(LayoutParams.TYPE_SYSTEM_ALERT);
                            dialog.show();
                        }
                    });
                }
            }
        }.start();
    }
}
