package com.mirono.android.client.data.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.mirono.android.client.data.constants.DataConstants;
import com.mirono.android.client.data.model.Category;
import com.mirono.android.client.data.model.HotWords;
import com.mirono.android.client.data.model.controller.ControllerMsg;
import com.mirono.android.client.data.model.controller.DeviceInfoMsg;
import com.mirono.android.client.data.model.controller.DeviceUserInfoMsg;
import com.mirono.android.client.data.model.controller.LoginResultMsg;
import com.mirono.android.client.data.model.controller.PlayVideoInfoMsg;
import com.mirono.android.client.data.model.controller.ResponseMsg;
import com.mirono.android.client.data.model.fee.ProductSet;
import com.mirono.android.client.data.model.transscreen.ContentMsg;
import com.mirono.android.client.util.string.StringUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MironoDataTest {
    private final MironoData data = MironoData.GetInstance();

    @After
    public void clearIpAndHid() {
        new MironoData(null, null);
    }

    @Test
    public void phoneRequestsReachTheTvAsSent() {
        String line = data.generateDirectonKeyInfoUp_MultiTerminal();
        assertEquals("<?xml version='1.0' encoding='utf-8' standalone='no' ?>"
                + "<Message targetName=\"com.vurc.system\"><Body><![CDATA[<?xml version='1.0' "
                + "encoding='utf-8' standalone='no' ?><Message type=\"Rc_Move\" value=\"MoveUp\" />"
                + "]]></Body></Message>", line);

        // as CommandHelper reads it: the envelope, then its body
        ControllerMsg envelope = data.ParserControllerMsg(line);
        assertEquals("com.vurc.system", envelope.targerName);
        ControllerMsg key = data.ParserControllerMsg(envelope.body);
        assertEquals("Rc_Move", key.type);
        assertEquals("MoveUp", key.value);

        new MironoData("192.0.2.7", "H7");
        ControllerMsg pointer = data.ParserControllerMsg_MultiTerminal(
                data.generateSendPointerCoordInfo_MultiTerminal(12.5f, 3f, 1280, 720));
        assertEquals("com.vurc.system", pointer.targerName);
        assertEquals(Arrays.asList("Rc_SendPointerCoordInfo", "12.5", "3.0", "1280", "720", "192.0.2.7", "H7"),
                Arrays.asList(pointer.type, pointer.coordX, pointer.coordY, pointer.screenX,
                        pointer.screenY, pointer.ip, pointer.hid));

        ControllerMsg category = data.ParserControllerMsg_MultiTerminal(
                data.generateRequestCategoryInfo_MultiTerminal("c9", 2, 20, true, "epg.vurc.action"));
        assertEquals("epg.vurc.action", category.targerName);
        assertEquals(Arrays.asList("c9", "2", "20", "true"), Arrays.asList(category.categoryId,
                category.pageIndex, category.pageSize, category.requestSubCategory));

        // a body holding "]]>" and markup comes back whole
        ControllerMsg search = data.ParserControllerMsg_MultiTerminal(
                data.generateSearchWordInfo_MultiTerminal("a]]>b<&\"", "epg.vurc.action"));
        assertEquals("a]]>b<&\"", search.body);

        assertEquals(DataConstants.SendMultiTouchDownInfo.TYPE_VALUE, data.ParserControllerMsg(
                data.generateSendMultiTouchDownInfo(1, 2, 3, 4, 5, 6)).type);
        assertEquals("ann", data.ParserLoginMsg(data.generateLoginMsgInfo("ann", "pw")).userName);
    }

    @Test
    public void tvRepliesParseBackOnThePhone() {
        ResponseMsg envelope = data.ParserResponseMsg(
                data.generateRsMsgInfo(data.generateResponseMsgInfoDeviceInfo("192.0.2.9", "ID1", "Box", "BS"), "192.0.2.3"));
        assertEquals("192.0.2.3", envelope.targetClietIP);
        ResponseMsg reply = data.ParserResponseMsg(envelope.body);
        assertEquals(DataConstants.ResponseMsgInfo.DEVICE_INFO, reply.value);
        DeviceInfoMsg device = data.ParserDeviceInfo(reply.body);
        assertEquals(Arrays.asList("TV", "ID1", "192.0.2.9", "BS", "Box"),
                Arrays.asList(device.type, device.id, device.ip, device.clientType, device.name));

        DeviceUserInfoMsg user = data.ParserDeviceUserInfo(data.generateResponseMsgInfoDeviceUserInfo(
                "u1", "o1", "s1", "e1", "h1", "CS", "more"));
        assertEquals(Arrays.asList("u1", "o1", "s1", "e1", "h1", "CS", "more"), Arrays.asList(
                user.uid, user.oemid, user.spid, user.epgid, user.hid, user.clientType, user.info));

        ContentMsg first = content("m1", "s1", "Film <1>");
        PlayVideoInfoMsg playing = data.ParserTvPlayingVideoInfo(data.generateResponseMsgInfoTVPlayingVideoInfo(
                "m1", "s1", "Film <1>", "dianbo", "0", null, "TV", "CS", "col", "http://x/", Arrays.asList(first), "tv1"));
        assertEquals(Arrays.asList("m1", "s1", "tv1", "dianbo", "0", "TV", "CS", "1", "Film <1>", "col", "http://x/"),
                Arrays.asList(playing.mid, playing.sid, playing.tvId, playing.playingType, playing.currentIndex,
                        playing.fromWhere, playing.clientType, playing.cyclePlay, playing.filmName,
                        playing.columnCode, playing.dataUrl));
        List<ContentMsg> list = data.ParserContentList(playing.info, true);
        assertEquals("Film <1>", list.get(0).filmName);
        assertEquals("m1", list.get(0).filmmid);

        assertEquals(DataConstants.ResponseMsgInfo.DEVICE_TV_CLOSE_PLAYER_INFO, data.ParserResponseMsg(
                data.generateResponseMsgInfoTVClosePlayerInfo("m", "s", "f", "dianbo", "0", "TV", "CS", "t")).value);

        Map<String, String> info = new LinkedHashMap<String, String>();
        info.put(DataConstants.LoginInfo.KEY_USER_NAME, "ann");
        info.put(DataConstants.LoginInfo.KEY_EMAIL, "ann@example.org");
        assertEquals(Arrays.asList("0", "ok", "ann", "ann@example.org"), fields(data.ParserLoginResultMsg(
                data.generateLoginResultInfo(DataConstants.LoginInfo.LOGIN_SUCCESS, "ok", info))));

        assertEquals("com.mirono.epg|", data.ParserTvAppListInfoMsg(
                data.generateTvDeviceListInfo("com.mirono.epg|", "", "", "BS", "extension")).db);
    }

    @Test
    public void phoneSendsFilmsToTheTv() {
        PlayVideoInfoMsg play = data.ParserPlayVideoByTvInfo(data.generateReuestPlayVideoByTv_MultiTerminal(
                "m1", "s1", "One", "dianbo", "1", "col", "url",
                Arrays.asList(content("m1", "s1", "One"), content("m2", "s2", "Two")), "tv1", "epg.vurc.action"));
        assertEquals(Arrays.asList("m1", "mobile", "VideoGuide", "1"),
                Arrays.asList(play.mid, play.fromWhere, play.clientType, play.cyclePlay));
        List<ContentMsg> films = data.ParserContentList(play.info, true);
        assertEquals(Arrays.asList("m2", "s2", "Two"),
                Arrays.asList(films.get(1).filmmid, films.get(1).sid, films.get(1).filmName));

        List<ContentMsg> one = data.ParserContentList(
                data.generateSendContent2TV_MultiTerminal("m3", "s3", "90", "movie", "epg.vurc.action"), false);
        assertEquals(Arrays.asList("m3", "s3", "90", "movie"),
                Arrays.asList(one.get(0).filmmid, one.get(0).sid, one.get(0).playTime, one.get(0).videoType));
        ContentMsg body = data.ParserContentMsg(data.ParserControllerMsg_MultiTerminal(
                data.generateSendContent2TV_MultiTerminal("m3", "s3", "90", "epg.vurc.action")).body);
        assertEquals("m3", body.filmmid);
    }

    @Test
    public void handWrittenRepliesOfTheTvAppParse() {
        // as com.mirono.epg.cooperation.mobile.ControllerManager and ControllerReceiver write them
        String head = "<?xml version='1.0' encoding='utf-8' standalone='no' ?>";
        PlayVideoInfoMsg started = data.ParserTvStartPlayVideoInfo(head
                + "<Message type=\"TV_Response\" value=\"tvStartPlayVideoInfo\"><Body><![CDATA[" + head
                + "<Device type=\"TV\" clientType=\"CS\" tvid=\"T\" cyclePlay=\"0\" playingType=\"dianbo\" "
                + "fromWhere=\"TV\" clientType=\"CS\" mid=\"m7\" sid=\"s7\" currentIndex=\"2\"> "
                + "<filmName><![CDATA[Film]]]]><![CDATA[></filmName>"
                + "<info><![CDATA[info]]]]><![CDATA[></info></Device>]]></Body></Message>");
        assertEquals(Arrays.asList("m7", "s7", "2", "T", "Film", "info"), Arrays.asList(started.mid,
                started.sid, started.currentIndex, started.tvId, started.filmName, started.info));

        DeviceUserInfoMsg user = data.ParserDeviceUserInfo(head
                + "<Message type=\"TV_Response\" value=\"deviceUserInfo\"><Body><![CDATA[" + head
                + "<Device type=\"TV\" clientType=\"CS\" uid=\"u\" oemid=\"o\" spid=\"s\" epgid=\"e\" hid=\"h\">"
                + "<info><![CDATA[info]]]]><![CDATA[></info></Device>]]></Body></Message>");
        assertEquals(Arrays.asList("u", "o", "s", "e", "h"),
                Arrays.asList(user.uid, user.oemid, user.spid, user.epgid, user.hid));
    }

    @Test
    public void serverRepliesParseIntoTheirModels() throws Exception {
        Category category = data.ParseCategory(StringUtil.convertStrToInputStream(
                "<Category id=\"1\" name=\"Films\"><category id=\"2\"><name>Action</name>"
                        + "<videos><video id=\"v1\" name=\"One\"/></videos></category></Category>"));
        assertEquals("Films", category.name);
        Category action = category.category.get(0);
        assertEquals(Arrays.asList("2", "Action", "v1", "One"),
                Arrays.asList(action.id, action.name, action.video.get(0).id, action.video.get(0).name));

        File file = File.createTempFile("hotwords", ".xml");
        file.deleteOnExit();
        Files.write(file.toPath(), "<HotWords><word>sea</word><word>sky</word></HotWords>"
                .getBytes(StandardCharsets.UTF_8));
        HotWords words = data.ParseHotWords(file);
        assertEquals(Arrays.asList("sea", "sky"), words.word);

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/fee", exchange -> {
            byte[] reply = "<ProductSet><product id=\"p1\" name=\"Month\" fee=\"15\"/></ProductSet>"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            ProductSet.Product product = data.ParseProductSet(base + "/fee", null).product.get(0);
            assertEquals(Arrays.asList("p1", "Month", "15"), Arrays.asList(product.id, product.name, product.fee));
            assertNull(data.ParsePushedMessage(base + "/missing", null));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void malformedRepliesGiveWhatTheMethodsDocument() {
        // the controller readers never give null: an unreadable message is an empty one
        ControllerMsg garbage = data.ParserControllerMsg("<Message type=\"Rc_Move\"");
        assertNotNull(garbage);
        assertNull(garbage.type);
        assertNull(data.ParserControllerMsg_MultiTerminal("<Message targetName=\"x\"/>").type);
        // the server readers give null
        assertNull(data.ParseCategory(StringUtil.convertStrToInputStream("<Category id=\"1\"><video>")));
        assertNull(data.ParseHotWords(new File("/nonexistent/hotwords.xml")));
        // a content list keeps what came before the fault; an empty string gives null
        List<ContentMsg> partial = data.ParserContentList(
                "<ContentList><Content sid=\"s1\" filmmid=\"m1\"/><Content sid=", true);
        assertEquals(1, partial.size());
        assertNull(data.ParserContentList("", true));
    }

    private static ContentMsg content(String mid, String sid, String name) {
        ContentMsg msg = new ContentMsg();
        msg.filmmid = mid;
        msg.sid = sid;
        msg.filmName = name;
        return msg;
    }

    private static List<String> fields(LoginResultMsg msg) {
        return Arrays.asList(msg.resultCode, msg.resultText, msg.userName, msg.email);
    }
}
