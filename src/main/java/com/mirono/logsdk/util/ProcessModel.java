package com.mirono.logsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * The app's child processes, as /proc shows them.
 */
public class ProcessModel
{
    /**
     * The id of this app's newest child process that runs the named program, or -1.
     */
    public static int getProcessId(String name)
    {
        int found = -1;
        try
        {
            String self = new File("/proc/self").getCanonicalFile().getName();
            File[] dirs = new File("/proc").listFiles();
            for (File dir : dirs == null ? new File[0] : dirs)
            {
                if (!dir.getName().matches("\\d+"))
                {
                    continue;
                }
                try
                {
                    // stat: "pid (comm) state ppid ...", comm may hold spaces
                    String stat = read(new File(dir, "stat"));
                    String ppid = stat.substring(stat.lastIndexOf(')') + 2).split(" ")[1];
                    if (!self.equals(ppid))
                    {
                        continue;
                    }
                    for (String arg : read(new File(dir, "cmdline")).split("\0"))
                    {
                        if (name.equals(new File(arg).getName()))
                        {
                            found = Math.max(found, Integer.parseInt(dir.getName()));
                        }
                    }
                }
                catch (IOException e)
                {
                    // the process has ended meanwhile
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return found;
    }

    public static void killProcess(String pid)
    {
        try
        {
            if (Integer.parseInt(pid.trim()) > 0)
            {
                Runtime.getRuntime().exec(new String[] {"kill", pid.trim()}).waitFor();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void asyncProcessDestroy(final Process process)
    {
        new Thread()
        {
            @Override
            public void run()
            {
                process.destroy();
            }
        }.start();
    }

    private static String read(File file) throws IOException
    {
        InputStream in = new FileInputStream(file);
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1)
            {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
        finally
        {
            in.close();
        }
    }
}
