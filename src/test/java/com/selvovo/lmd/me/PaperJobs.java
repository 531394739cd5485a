package com.selvovo.lmd.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.greendao.bean.ContentForm;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.solidfire.gson.JsonArray;
import com.solidfire.gson.JsonElement;
import com.solidfire.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** What the paper tests (jobs 18, 20, 21) set up and look at. */
public class PaperJobs {
    public static final String GRADE = "七年级", MATH = "数学";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Signs in through LoginActivity and picks grade and subject as the home screen stores them. Robolectric gives each
     * test a new external storage folder, while the app fixed its folder (GlobalConstants.appDir) when its class was
     * loaded; as on a device, the storage is put back where that folder lies (FileProvider resolves files against it).
     */
    public static int teacher(String phone) throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(new File(GlobalConstants.appDir).getParentFile().toPath());
        int userId = AppTest.signIn(phone, "pw");
        PrefUtils.putString(app(), "curGrade", GRADE);
        GreenDaoUtils.insertContentForm(new ContentForm(null, userId, GRADE, MATH));
        shadowOf(app()).clearNextStartedActivities();
        return userId;
    }

    /** Lays a view out on a tall screen, so that every row of a list is a child view. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
    }

    /** Papers put in the server's library by an editor elsewhere: "name|ids|keyword" each. */
    public static void publish(String... papers) throws IOException {
        JsonArray list = new JsonArray();
        for (String p : papers) {
            String[] f = p.split("\\|");
            list.add(new JsonParser().parse("{\"id\":0,\"name\":\"" + f[0] + "\",\"ids\":\"" + f[1] + "\",\"keyword1\":\""
                    + f[2] + "\",\"detail\":\"" + f[0] + "&" + f[2] + "&\",\"testNum\":2,\"state\":1,\"creatTime\":"
                    + System.currentTimeMillis() + "}"));
        }
        post("insertCustomTestPaper", "jsonstr", list.toString()).close();
    }

    /** The papers of the server's library whose name or keywords hold the text. */
    public static JsonArray library(String text) throws IOException {
        try (Response r = post("queryCustomTestPaperList", "detail", text, "page", "1", "size", "100")) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject().getAsJsonArray("data");
        }
    }

    /** The ids of the server's cloud questions of the grade and subject, in the order it lists them. */
    public static List<Integer> cloudIds() throws IOException {
        List<Integer> ids = new ArrayList<>();
        try (Response r = post("queryCustomTestDetailList2ByPage", "grade", GRADE, "subject", MATH, "userSource", "APP用户",
                "page", "1", "size", "50")) {
            for (JsonElement e : new JsonParser().parse(r.body().string()).getAsJsonObject().getAsJsonArray("data")) {
                ids.add(e.getAsJsonObject().get("id").getAsInt());
            }
        }
        return ids;
    }

    private static Response post(String api, String... kv) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        return new OkHttpClient().newCall(new Request.Builder().url(GlobalConstants.server + "lmd/" + api)
                .post(form.build()).build()).execute();
    }

    /** A picture of the server's file store, e.g. "bank/1_test.png" (a cloud question). */
    public static BufferedImage serverFile(String path) throws IOException {
        return ImageIO.read(new URL(GlobalConstants.server + "files/" + path));
    }

    /** A question of the own bank (bankid 1) or error bank (2) of the grade's maths, photographed at madeAt: its picture and its row. */
    public static TestBank ownQuestion(int userId, String type, int bankid, int errors, int stars, String unit, long madeAt,
                                       String answer) throws IOException {
        BufferedImage img = new BufferedImage(600, 78, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 600, 78);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        g.drawString("Q " + answer + " " + madeAt, 10, 30);
        g.fillRect(10 + (int) (madeAt / 1000 % 500), 50, 60, 20);
        g.dispose();
        File png = new File(GlobalConstants.saveImgPath, "own_" + madeAt + ".png");
        png.getParentFile().mkdirs();
        ImageIO.write(img, "png", png);
        TestBank q = new TestBank();
        q.setUserid(userId);
        q.setGrade(GRADE);
        q.setSubject(MATH);
        q.setSbtype(type);
        q.setImageUri(png.getPath());
        q.setAskimage(answer + "~");
        q.setRowheight(39);
        q.setState(stars + 1);
        q.setBankid(bankid);
        q.setWidth(600);
        q.setUpdatetime(madeAt);
        q.setSavetime(madeAt);
        q.setErrornums(errors);
        q.setUnitname(unit);
        q.setId(GreenDaoUtils.insertTestBank(q));
        return q;
    }
}
