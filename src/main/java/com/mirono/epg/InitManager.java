/*
 * Runs the app's startup configuration through one eagerly created instance: init(Context) calls a
 * fixed sequence of private steps that set up auth, display, image and XML cache paths, content
 * level, fonts, proxy, database, local storage, playback, optional download, a cooperation
 * strategy chosen by OEM type, VAdSDK and an account listener. Most steps hand config objects or
 * listeners to other singletons, and many read Config, so Config must be usable before init runs.
 * The isInit flag is only stored here; init itself never sets it, so completion must be recorded
 * through setInit.
 */
package com.mirono.epg;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gntv.tv.common.ap.AuthManager;
import com.gntv.tv.common.ap.LevelManager;
import com.gntv.tv.common.ap.ProxyManager;
import com.gntv.tv.common.utils.DisplayManager;
import com.gntv.tv.common.utils.ImageManager;
import com.gntv.tv.common.utils.LocalManager;
import com.gntv.tv.common.utils.LogUtil;
import com.belsalio.sdk.core.VAdSDK;
import com.mirono.epg.auth.ConfigAuth;
import com.mirono.epg.cooperation.StandardCooperation;
import com.mirono.epg.cooperation.benq.BenqDesktop;
import com.mirono.epg.cooperation.tcldesktop.TclDesktop;
import com.mirono.epg.cooperation.tcldesktop.TclNewDesktop;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account4changhong.AccountManager4ChangHong;
import com.mirono.epg.corelib.model.cooperation.CooperationManager;
import com.mirono.epg.corelib.model.transscreen.DBManager;
import com.mirono.epg.corelib.model.xml.XMLHelper;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.download.DownloadResourceManager;
import com.mirono.epg.download.VDownLoadItem;
import com.mirono.epg.download.VDownloader;
import com.mirono.epg.model.play.CopyOfProxyPlay;
import com.mirono.epg.model.play.PlayHelper;
import com.mirono.epg.proxy.ConfigProxy;
import com.mirono.magictv.corelib.model.cache.CacheManager;

import java.util.ArrayList;
import java.util.List;

public class InitManager {
    private static InitManager instance = new InitManager();
    /**
     * Read by the activity-created callback to decide whether InitService must be started; stays
     * false until some caller uses setInit(true).
     */
    private boolean isInit = false;

    private InitManager() {
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean isInit) {
        this.isInit = isInit;
    }

    public static InitManager GetInstance() {
        return instance;
    }

    /**
     * The download step runs unless the flag is exactly "1"; a null or any other value enables it,
     * because equals is called on the literal.
     */
    public void init(Context context) {
        initAuth(context);
        initDisplay();
        initImageManager();
        initXmlPath();
        initLevel();
        initFront();
        initProxy(context);
        initDB(context);
        initLocal(context);
        initPlay();
        if (!"1".equals(Config.GetInstance().getNotSupportDownload())) {
            initDownload(context);
        }
        initCooperation();
        initVAdSDK(context);
        initCooprationAccountListener();
        initMironoVersion();
    }

    private void initVAdSDK(Context context) {
        VAdSDK.getInstance().init(context);
    }

    private void initMironoVersion() {
    }

    private void initAuth(Context context) {
        AuthManager.GetInstance().init(new ConfigAuth(), context, true);
    }

    private void initDisplay() {
        // Uses the application context from LauncherApplication rather than the passed context, so
        // LauncherApplication's static instance must already be set; its constructor does that
        // before onCreate calls init.
        DisplayManager.GetInstance().init(LauncherApplication.GetInstance().getApplicationContext());
    }

    private void initFront() {
        EpgFontManager.GetInstance().init();
    }

    private void initProxy(Context context) {
        ProxyManager.GetInstance().init(new ConfigProxy(), context);
    }

    private void initPlay() {
        PlayHelper.GetInstance().init(new CopyOfProxyPlay());
    }

    private void initDB(Context context) {
        DBManager.getInstance().init(context);
    }

    private void initLocal(Context context) {
        LocalManager.GetInstance().init(context);
    }

    /**
     * getOemType turns the configured value into an enum; any type not listed, including an
     * unknown one, falls to the default and gets StandardCooperation. The ChangHong case also sets
     * the account manager's current type before installing StandardCooperation.
     */
    private void initCooperation() {
        switch (Config.OemType.getOemType(Config.GetInstance().getOemType())) {
            case TCL_Desktop:
                CooperationManager.GetInstance().setCooperation(new TclDesktop());
                break;
            case TCL_New_Desktop:
                CooperationManager.GetInstance().setCooperation(new TclNewDesktop());
                break;
            case ChangHong:
                AccountManager4ChangHong.getIntance().setCurrentType("changhong");
                CooperationManager.GetInstance().setCooperation(
                        new com.mirono.epg.cooperation.StandardCooperation());
                break;
            case Benq_Desktop:
                CooperationManager.GetInstance().setCooperation(new BenqDesktop());
                break;
            default:
                CooperationManager.GetInstance().setCooperation(
                        new com.mirono.epg.cooperation.StandardCooperation());
                break;
        }
    }

    private void initImageManager() {
        // With cache path "abc", images go to "sdcard/abc/image". An empty or null path falls back
        // to "sdcard/mirono/image".
        if (!TextUtils.isEmpty(Config.GetInstance().getCachePath())) {
            ImageManager.GetInstance().init(LauncherApplication.GetInstance().getApplicationContext(),
                    "sdcard/" + Config.GetInstance().getCachePath() + "/image");
        } else {
            ImageManager.GetInstance().init(LauncherApplication.GetInstance().getApplicationContext(),
                    "sdcard/mirono/image");
        }
    }

    /**
     * Unlike initImageManager there is no fallback: with an empty or null cache path the XMLHelper
     * and CacheManager roots are left as they were. With cache path "abc" they become
     * "sdcard/abc/xml" and "sdcard/abc/live".
     */
    private void initXmlPath() {
        if (!TextUtils.isEmpty(Config.GetInstance().getCachePath())) {
            XMLHelper.setRootPath("sdcard/" + Config.GetInstance().getCachePath() + "/xml");
            CacheManager.GetInstance().setRootPath("sdcard/" + Config.GetInstance().getCachePath() + "/live");
        }
    }

    private void initLevel() {
        // Installs the listener that LevelManager queries for 3D support, the current content
        // level and the interface version.
        LevelManager.GetInstance().setLevelManagerListener(new LevelManager.LevelManagerListener() {

            @Override
            public boolean getSupport3D() {
                return true;
            }

            @Override
            public LevelManager.Level getLevel() {
                // The level is resolved lazily on the first query and then cached in LevelManager,
                // so a later change to the stored "islock" value has no effect until the current
                // level is reset to null. A stored "1" gives LEVEL_CHILDREN; a missing key reads
                // as "0" and, like any other value, gives LEVEL_NORMAL.
                if (LevelManager.GetInstance().getCurrentLevel() == null) {
                    String islock = LocalManager.GetInstance().getLocal("islock", "0");
                    LogUtil.d("islock:" + islock);
                    if ("1".equals(islock)) {
                        LevelManager.GetInstance().setCurrentLevel(LevelManager.Level.LEVEL_CHILDREN);
                    } else {
                        LevelManager.GetInstance().setCurrentLevel(LevelManager.Level.LEVEL_NORMAL);
                    }
                }
                return LevelManager.GetInstance().getCurrentLevel();
            }

            @Override
            public String getInterfaceVersionCode() {
                return Config.GetInstance().getInterfaceVersion();
            }
        });
    }

    private void initCooprationAccountListener() {
        // Both callbacks only return real data for the Anli OEM type; every other type reports not
        // logged in and a null product list, so callers must handle null.
        AccountManager.GetInstance().setCooprationAccountListener(new AccountManager.ICooprationAccountListener() {
            @Override
            public boolean isLoging() {
                if (Config.OemType.getOemType(Config.GetInstance().getOemType()) == Config.OemType.Anli) {
                    boolean islogin = true;
                    // A missing key defaults to "", which counts as logged in; only an exact
                    // stored "0" reports logged out.
                    String anlilogin = LocalManager.GetInstance().getLocal("islogin", "");
                    if ("0".equals(anlilogin)) {
                        islogin = false;
                        LogUtil.d("anli------------->login --->fail");
                    } else {
                        LogUtil.d("anli------------->login --->success");
                    }
                    return islogin;
                }
                return false;
            }

            @Override
            public List<String> getProductIdList() {
                if (Config.OemType.getOemType(Config.GetInstance().getOemType()) == Config.OemType.Anli) {
                    List<String> result = new ArrayList<String>();
                    result.add("200002");
                    result.add("200003");
                    result.add("200004");
                    result.add("200005");
                    result.add("200006");
                    return result;
                }
                return null;
            }
        });
    }

    private void initDownload(Context context) {
        // Download OEM type is set only for ChangHong; other types keep VDownloader's own default.
        if (Config.OemType.getOemType(Config.GetInstance().getOemType()) == Config.OemType.ChangHong) {
            VDownloader.GetInstance().setCurrentOem(VDownloader.DownloadOemType.CHANGHONG);
        }
        VDownloader.GetInstance().setProxyListener(new VDownloader.ProxyListener() {
            @Override
            public String getProxyServer() {
                // An empty proxy server string is returned on every call.
                return "";
            }
        });
        VDownloader.GetInstance().setPlayListener(new VDownloader.PlayListener() {
            @Override
            public void play(Activity activity, VDownLoadItem vDownLoadItem) {
                // Plays a downloaded item by its mid and sid with a fixed 0 and "9" as the
                // remaining PlayHelper arguments.
                PlayHelper.GetInstance().play(activity, vDownLoadItem.mid, vDownLoadItem.sid, 0, "9");
            }
        });
        // Context is handed to DownloadResourceManager last, after both listeners are registered.
        DownloadResourceManager.getInstance().initContext(context);
    }
}
