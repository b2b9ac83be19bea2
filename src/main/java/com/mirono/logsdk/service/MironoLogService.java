/*
 * Drives one log-capture session on Android through a single shared instance. initBasicData stores
 * the Context and upload address and checks free disk space; it must run before logcat, because
 * the Context is set nowhere else. logcat records the device fields, builds the capture file name
 * from them plus a timestamp, optionally starts a five-minute timer and starts LocalService with
 * that name. closeProcess, closeLogcat, the timer and overSizeAndDown each stop the service, proxy
 * and timer. All but closeProcess and closeLogcat(false) then upload the file on a worker thread,
 * whose outcome returns through RebackInterface codes and currentState.
 */
package com.mirono.logsdk.service;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.mirono.logsdk.localservice.LocalService;
import com.mirono.logsdk.reaback.RebackInterface;
import com.mirono.logsdk.util.DateUtil;
import com.mirono.logsdk.util.PreferenceHelper;
import com.mirono.logsdk.util.ProcessModel;
import com.mirono.logsdk.util.Sout;
import com.mirono.logsdk.util.SystemUtil;
import com.mirono.logsdk.util.UploadUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Set;

/**
 * All state lives in instance fields shared by the public entry points and the upload thread; that
 * thread copies the naming fields when it is created, so a later logcat call cannot change what it
 * uploads.
 */
public class MironoLogService
{

    /**
         * 当前状态
         */
    private int currentState = 0;

    /**
         * 类的实例
         */
    private static MironoLogService instance = null;

    /**
     * Only created when logcat runs with isAutoReport true; closeMycountDownTimer cancels and
     * nulls it, so repeated stop calls are harmless.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * Replaced by a new object with the given port on every started capture; closeMyDaili calls
     * logoff on it.
     */
    private Diliutil diliutil = null;
    private Process process = null;
    /**
     * Set only by initBasicData; every file, service and preference call in this class depends on
     * it.
     */
    private Context context;
    private String apkversion;
    private String oemid;
    private String mac;
    private String packageName;
    // 日志抓取时间
    private String logcatTemp;
    /**
     * Built by setFileNameAndTime, passed to LocalService in the intent and read back by the
     * upload thread, so both sides use the same private file.
     */
    private String fileName;
    private RebackInterface rebackInterface;

    /**
     * True while a capture is active; logcat checks it to refuse a second concurrent start.
     */
    private boolean stateFlag = false;
    /**
     * Upload URL filled by setDoMainName; stays empty until initBasicData runs.
     */
    private String localAddress = "";

    private MironoLogService()
    {
    }

    /**
     * The first call creates the instance and every later call returns that same object.
     */
    public static MironoLogService getInstance()
    {
        if (instance == null)
        {
            instance = new MironoLogService();
        }
        return instance;
    }

    /**
     * Returns 100 when more than 55 MB are free, otherwise 101, which is also stored in
     * currentState. Example: 60 MB is 62,914,560 bytes, above 57,671,680, so the result is 100.
     * Clearing stateFlag here means a capture still marked active no longer blocks the next logcat
     * call. OldLogService.shangbaoList runs before the space check, whatever the result.
     */
    public int initBasicData(Context context, String domainName)
    {
        int state = 101;// 不成功 结束流程
        this.context = context;
        setDoMainName(domainName);

        setStateFlag(false);

        OldLogService oldLogService = new OldLogService();
        oldLogService.shangbaoList(context);

        long kongjian = SystemUtil.getKeyong();
        Sout.print("当前磁盘剩余空间==" + kongjian / 1024 / 1024 + "MB");

        // 55 * 1024 * 1024 is 57,671,680 and fits in an int; exactly 55 MB free counts as too
        // little.
        if (kongjian > 55 * 1024 * 1024)// 当前不大于55M不能抓取
        {
            state = 100;
        }
        else
        {
            setCurrentState(101);

        }
        return state;
    }

    private void setDoMainName(String domainName)
    {
        try
        {
            if (domainName == null || "".equals(domainName.trim()) || "null".equals(domainName.trim()))
            {
                setLocalAddress("http://logs.example/apk-upload-log.do");
            }
            else
            {
                String tempdomainName = "http://" + domainName + "/apk-upload-log.do";
                setLocalAddress(tempdomainName);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns false and reports code 101 through the callback when free space is at or below 55
     * MB. If the space query throws, it returns true and the capture goes ahead.
     */
    public boolean systemBlockSize()
    {
        try
        {
            long kongjian = SystemUtil.getKeyong();
            Sout.print("当前磁盘剩余空间==" + kongjian / 1024 / 1024 + "MB");
            if (kongjian <= 55 * 1024 * 1024)// 当前不大于55M不能抓取
            {
                setCurrentState(101);
                if (rebackInterface != null)
                {
                    Sout.print("磁盘空间不足 在logcat抓取日志方法中判断的 ");
                    rebackInterface.reaback(101, "磁盘空间不足");
                }
                return false;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;

    }

    /**
     * Returns the timestamp used in the file name, or "" when disk space is too low.
     * rebackInterface is stored before the space check so that systemBlockSize can report 101
     * through it.
     */
    public String logcat(String apkversion, String oemid, String mac, String packageName, RebackInterface rebackInterface, String proxyProt, boolean isAutoReport)
    {
        // Only one capture runs at a time: while the flag is set, the earlier timestamp comes back
        // and nothing is restarted. The close, timeout, over-size, init and low-disk paths clear it.
        if (isStateFlag())
        {
            return logcatTemp;
        }
        setStateFlag(true);
        this.apkversion = apkversion;
        this.oemid = oemid;
        this.mac = mac;
        this.packageName = packageName;
        this.rebackInterface = rebackInterface;

        Sout.print("参数apkversion=" + apkversion);
        Sout.print("参数oemid=" + oemid);
        Sout.print("参数mac=" + mac);
        Sout.print("参数packageName=" + packageName);
        Sout.print("参数rebackInterface=" + rebackInterface);

        if (!systemBlockSize())
        {
            // The flag is cleared on a low-disk refusal so that a later call can try again.
            setStateFlag(false);
            return "";
        }

        diliutil = new Diliutil();
        diliutil.setDuankou(proxyProt);

        setCurrentState(102);// 正常运行
        // The name must exist before the service starts, because the intent carries it.
        setFileNameAndTime();

        if (isAutoReport)
        {
            // Countdown and interval are both 300,000 ms, so onFinish runs once after five minutes
            // and triggers the upload through timeDown.
            countDownTimer = new CountDownTimer(300 * 1000, 300 * 1000)
            {

                @Override
                public void onTick(long millisUntilFinished)
                {

                }

                @Override
                public void onFinish()
                {
                    Sout.print("5分钟时间到了 停止检索日志了");
                    timeDown();
                }

            };

            countDownTimer.start();
        }

        // LocalService receives the capture file name in the "fileName" extra.
        Intent service = new Intent(context, LocalService.class);
        service.putExtra("fileName", fileName);
        context.startService(service);

        return logcatTemp;
    }

    /**
     * Same as the full overload, with auto-report on, so the five-minute timer always starts.
     */
    public String logcat(String apkversion, String oemid, String mac, String packageName, RebackInterface rebackInterface, String proxyProt)
    {
        return logcat(apkversion, oemid, mac, packageName, rebackInterface, proxyProt, true);
    }

    /**
     * Kills every entry stored by xieru, which are process ids written as decimal strings, then
     * empties the stored set so the same ids are not killed again.
     */
    public void processDelete()
    {
        try
        {
            Set<String> set = PreferenceHelper.readSet(context);
            Sout.print("准备开机杀死线程=" + set);

            Iterator<String> it = set.iterator();
            while (it.hasNext())
            {
                String s = it.next();
                ProcessModel.killProcess(s);
                Sout.print("进程名 kill 杀死==" + s);
            }

            // 杀死进程之后删除掉 sharedPreferences 里面的内容
            PreferenceHelper.writeSetNull(context);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Stops the service, proxy and timer and clears the active flag without uploading anything.
     */
    public void closeProcess()
    {
        closeService();
        closeMyThread();
        closeMyDaili();
        closeMycountDownTimer();
        setStateFlag(false);
    }

    /**
     * Same stop sequence as closeProcess, uploading when isReport is true. The flag is cleared
     * after the upload thread has started, so a new capture may begin while the old file is still
     * uploading.
     */
    public void closeLogcat(boolean isReport)
    {
        Sout.print("手动关闭日志方法被调用");
        closeService();
        closeMyThread();
        closeMyDaili();
        closeMycountDownTimer();
        if (isReport)
        {
            shangbao();
        }
        setStateFlag(false);
    }

    public void closeLogcat()
    {
        closeLogcat(true);
    }

    /**
     * 定时时间到 日志抓取关闭并上报
     */
    private void timeDown()
    {
        closeService();
        closeMyThread();
        closeMyDaili();
        closeMycountDownTimer();
        shangbao();
        setStateFlag(false);
    }

    /**
     * Same sequence as timeDown, including the upload, but callable from outside this class.
     */
    public void overSizeAndDown()
    {
        closeService();
        closeMyThread();
        closeMyDaili();
        closeMycountDownTimer();
        shangbao();
        setStateFlag(false);
    }

    /**
     * Builds an explicit intent for LocalService; stopService simply returns false when the
     * service is not running.
     */
    private void closeService()
    {
        Intent service = new Intent(context, LocalService.class);
        context.stopService(service);
    }

    /**
     * Resolves the named process to its pid and adds it to the stored set that processDelete later
     * consumes.
     */
    public void xieru(String process)
    {
        try
        {
            int pid = ProcessModel.getProcessId(process);
            PreferenceHelper.writeSet(context, pid + "");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Only prints the stored entries and kills nothing.
     */
    public void duqu()
    {
        try
        {
            Set<String> set = PreferenceHelper.readSet(context);
            Iterator<String> it = set.iterator();
            while (it.hasNext())
            {
                String s = it.next();
                Sout.print("进程名 kill  ==" + s);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * currentState moves to 106 before the thread starts. It changes to 10086 only when a callback
     * fires and rebackInterface is set.
     */
    private void shangbao()
    {
        // The upload runs on a new thread, so the reaback callbacks and the final status change
        // arrive on that thread, not the caller's.
        setCurrentState(106);
        new Thread()
        {
            // These copies are taken on the caller's thread when the thread object is constructed,
            // before start. context and rebackInterface are still read live from the outer
            // instance.
            private final String fileName = MironoLogService.this.fileName;
            private final String apkversion = MironoLogService.this.apkversion;
            private final String oemid = MironoLogService.this.oemid;
            private final String mac = MironoLogService.this.mac;
            private final String packageName = MironoLogService.this.packageName;
            private final String logcatTemp = MironoLogService.this.logcatTemp;

            @Override
            public void run()
            {
                FileInputStream fis = null;
                InputStream is = null;
                try
                {
                    // Two streams on one file: fis only supplies the size through available, and
                    // is is the stream handed to the uploader.
                    fis = context.openFileInput(fileName);
                    is = context.openFileInput(fileName);

                    // An empty file is deleted and reported as failure 105; a non-empty file is
                    // uploaded.
                    int i = fis.available();// 返回多少个字节可以读取
                    if (i > 0)
                    {
                        Sout.print("开始上传日志 文件名=" + fileName);
                        Sout.print("文件大小====" + i);
                        UploadUtil uploadUtil = new UploadUtil();

                        // Sends the stream together with the device fields and the capture
                        // timestamp to the address set by initBasicData.
                        String result = uploadUtil.uploadFile(is, getLocalAddress(), apkversion, oemid, mac, packageName, logcatTemp);
                        resultOperate(result);
                    }
                    else
                    {
                        Sout.print("文件大小不大于0 文件名称=" + fileName);

                        deleteFile(context, fileName);// 删除了文件
                        shangchuanshibai();
                    }

                }
                catch (IOException ex)
                {
                    // On any I/O or other error the file is kept and failure 105 is reported.
                    shangchuanshibai();
                    ex.printStackTrace();
                }
                catch (Exception exxx)
                {
                    shangchuanshibai();
                    exxx.printStackTrace();
                }
                finally
                {
                    if (is != null)
                    {
                        if (is != null)
                        {
                            try
                            {
                                is.close();
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (fis != null)
                    {
                        if (fis != null)
                        {
                            try
                            {
                                fis.close();
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // Finds the text "status": followed by one space in the response and reads the single
            // character after it. For {"status": 0} that is "0", so the file is deleted and 107 is
            // reported. For {"status": 12} it reads "1" and reports 105. If that character is
            // whitespace, trimming leaves it empty and no callback fires.
            private void resultOperate(String result)
            {
                try
                {
                    // 文件回传成功回调
                    if (result != null)
                    {
                        int i = result.indexOf("\"status\": ");
                        // Fails when the marker is absent or nothing follows it, which keeps the
                        // substring end within the string.
                        if (i < 0 || result.length() <= i + "\"status\": ".length())
                        {
                            shangchuanshibai();
                            return;
                        }
                        String str = result.substring(i + "\"status\": ".length(), i + "\"status\": ".length() + 1);
                        Sout.print("上传  拆分返回结果=" + str);
                        if (str != null && !"".equals(str.trim()))
                        {
                            str = str.trim();
                            if ("0".equals(str))
                            {
                                Sout.print("日志上传成功   文件名==" + fileName);

                                deleteFile(context, fileName);// 删除了文件
                                rizhishangchuanchenggong();
                            }
                            else
                            {// 上传日志没成功
                                Sout.print("日志上传 继续失败  文件名==" + fileName);
                                shangchuanshibai();
                            }
                        }
                    }
                    else
                    {
                        Sout.print("日志上传 继续失败  文件名 ==" + fileName);
                        Sout.print("返回result为空");
                        // 日志上传失败
                        shangchuanshibai();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Removes every file in the app's private files directory, not only capture files.
     */
    public void deleteALL()
    {
        try
        {
            String[] strFile = context.fileList();
            for (String str : strFile)
            {
                context.deleteFile(str);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Uses the Context passed in rather than the stored one, so it works even before
     * initBasicData.
     */
    public void fileLook(Context context)
    {
        String[] strFile = context.fileList();

        for (String str : strFile)
        {
            File f = context.getFileStreamPath(str);
            if (f != null)
            {
                Sout.print("名称=" + str + "   大小" + f.length());
            }
        }
    }

    /**
     * Failures are only printed; the caller continues and reports its result either way.
     */
    private void deleteFile(Context context, String str)
    {
        try
        {
            context.deleteFile(str);
        }
        catch (Exception e1)
        {
            Sout.print("删除文件异常 在日志上报里");
            e1.printStackTrace();
        }
    }

    /**
     * Reports 104. The end state 10086 is set only when a callback is registered, as in the two
     * methods below.
     */
    public void rizhicaijishibai()
    {
        if (rebackInterface != null)
        {
            Sout.print("采集日志失败 全部流程结束");
            rebackInterface.reaback(104, "日志采集失败");
            setCurrentState(10086);// 流程结束的状态
        }
    }

    public void rizhishangchuanchenggong()
    {
        if (rebackInterface != null)
        {
            Sout.print("日志上传成功 全部流程结束");
            rebackInterface.reaback(107, "日志上传成功");
            setCurrentState(10086);// 流程结束的状态
        }
    }

    private void shangchuanshibai()
    {
        if (rebackInterface != null)
        {
            Sout.print("上传日志失败 全部流程结束");
            rebackInterface.reaback(105, "日志上传失败");
            setCurrentState(10086);// 流程结束的状态
        }
    }

    /**
     * Example: apkversion "1.0", oemid "5", mac "m1", package "com.a" and timestamp T give
     * "1.0_5_m1_com.a_T". A null field appears as "null" in the name.
     */
    public void setFileNameAndTime()
    {
        logcatTemp = DateUtil.getDateyyyy_mm_ss();
        fileName = apkversion + "_" + oemid + "_" + mac + "_" + packageName + "_" + logcatTemp;
        Sout.print(fileName);
    }

    public int getCurrentState()
    {
        return currentState;
    }

    public void setCurrentState(int currentState)
    {
        this.currentState = currentState;
    }

    public String getFileName()
    {
        return fileName;
    }

    /**
         * 察看文件的方法
         */
    public void chakan()
    {
        // Runs on a new thread, printing each private file's size and then every line of its text.
        new Thread()
        {
            @Override
            public void run()
            {
                String[] strFile = context.fileList();

                for (String str : strFile)
                {
                    File f = context.getFileStreamPath(str);
                    try
                    {
                        InputStream ios = context.openFileInput(str);
                        if (f != null)
                        {
                            Sout.print("名称=" + str + "   大小" + ios.available());
                        }
                        BufferedReader reader = new BufferedReader(new InputStreamReader(ios));// 读取到输入流第一条
                        String lines = "";// 读取后的数据放在这里
                        while ((lines = reader.readLine()) != null)
                        {
                            Sout.print(lines);
                        }
                        ios.close();
                    }
                    catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Any exception from logoff is ignored, so the stop sequences always continue to the timer
     * step.
     */
    public void closeMyDaili()
    {
        try
        {
            if (diliutil != null)
            {
                diliutil.logoff();
            }
        }
        catch (Exception e)
        {
        }
    }

    public void closeMyThread()
    {

    }

    /**
     * Kills the stored process ids first, then destroys process asynchronously when it is set.
     */
    public void closeMyProcess()
    {
        processDelete();

        Sout.print("process关闭方法被调用");
        try
        {
            if (process != null)
            {
                Sout.print("process 不是空");
                ProcessModel.asyncProcessDestroy(process);
            }
            else
            {
                Sout.print("process 是空");
            }
        }
        catch (Exception e)
        {

        }
    }

    public void closeMycountDownTimer()
    {
        try
        {
            if (countDownTimer != null)
            {
                countDownTimer.cancel();
                // Nulling the timer makes a second call a no-op and lets logcat create a fresh
                // one.
                countDownTimer = null;
                Sout.print("关闭了定时器");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public boolean isStateFlag()
    {
        return stateFlag;
    }

    public void setStateFlag(boolean stateFlag)
    {
        this.stateFlag = stateFlag;
    }

    public String getLocalAddress()
    {
        return localAddress;
    }

    public void setLocalAddress(String localAddress)
    {
        this.localAddress = localAddress;
    }

    /**
     * Uploads the current fileName without stopping the capture or clearing the active flag.
     */
    public void reportLog()
    {
        shangbao();
    }
}
