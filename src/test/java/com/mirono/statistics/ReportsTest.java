package com.mirono.statistics;

import static org.junit.Assert.assertEquals;

import com.mirono.epg.corelib.ui.ReportSink;
import com.mirono.statistics.report.ReportBaseInfo;
import com.mirono.statistics.report.ReportManager;
import com.mirono.statistics.service.StatisticsTerminalInfoService;
import com.mirono.statistics.terminalinfo.AppReportInfo;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Test
    public void appReportCarriesWhoReportsAndTheAnswerComesBack() throws Exception {
        try (ReportSink sink = new ReportSink()) {
            ReportManager reports = ReportManager.getInstance();
            reports.init(RuntimeEnvironment.getApplication());
            reports.setReportBaseInfo(new ReportBaseInfo("oem7", "mirono_epg", "1", "hid9", "uid3"));
            reports.setAppReportBaseUrl(sink.url("/report/app"));
            AppReportInfo info = new AppReportInfo();
            info.setIsAuth("1");
            info.setSn("SN42");
            reports.appReport(info, false);
            Map<String, String> app = sink.await("path", "/report/app", "type", "app");
            assertEquals("oem7 hid9 uid3 1 SN42 com.mirono.epg", app.get("oemid") + " " + app.get("hid") + " "
                    + app.get("uid") + " " + app.get("isAuth") + " " + app.get("sn") + " " + app.get("pkg"));

            BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
            StatisticsTerminalInfoService.getInstance().transferAppconfigReportMessage("versionCode=1", "", answers::add);
            assertEquals("0", answers.poll(5, TimeUnit.SECONDS));
            sink.await("type", "appconfig", "properties", "versionCode=1");
            reports.release();
        }
    }
}
