package com.mirono.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mirono.epg.corelib.model.error.ErrorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void settingsComeFromTheAssetAndUnknownOemIsStandard() {
        assertEquals("http://127.0.0.1:18082/report/app", Config.GetInstance().getReportUrl());
        assertEquals(Config.OemType.Standard, Config.OemType.getOemType(Config.GetInstance().getOemType()));
        assertEquals(Config.OemType.ChangHong, Config.OemType.getOemType("ChangHong"));
        assertEquals(Config.OemType.Standard, Config.OemType.getOemType("NoSuchMaker"));
        assertEquals(Config.OemType.Standard, Config.OemType.getOemType(null));
    }

    @Test
    public void errorTextsCarryTheCodeBeforeInitAndTheSupportQqAfter() {
        ErrorManager.GetInstance().init("", "", ""); // as before init: an earlier test's start-up may have set a QQ
        String before = ErrorManager.GetInstance().getErrorMsg("0191100001").getErroeMessageAndCode();
        assertTrue(before, before.contains("0191100001") && !before.contains("QQ"));
        assertTrue(ErrorManager.GetInstance().getErrorMsg("0000000000").getErroeMessageAndCode().contains("0000000000"));
        String withStatus = ErrorManager.GetInstance().getErrorMsg("0101200045", "099", "余额不足")
                .getErroeMessageAndCode();
        assertTrue(withStatus, withStatus.contains("余额不足") && withStatus.contains("099"));
        ErrorManager.GetInstance().init("oem", "12345?x=1", "http://weixin");
        assertTrue(ErrorManager.GetInstance().getErrorMsg("0101200002").getErroeMessageAndCode().contains("QQ:12345("));
        ErrorManager.GetInstance().init("oem", "", "");
    }
}
