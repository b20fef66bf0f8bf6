/*
 * Opens a web page for one day inside a WebView and passes the user's identity and a signature in
 * the query string. onCreate reads a date-time extra, keeps only its year, month and day, and then
 * builds the page request in initView. The signature is the SHA-1 hex digest of the query fields
 * joined with a suffix. sha1 leaves that digest in the static buf, which initView reads afterward,
 * so sha1 has to run before any URL is built.
 */
package com.pridatec.haibei.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class WebActivity extends AppCompatActivity{
    public WebView webView;
    private String dataTime, date;
    /**
     * Holds the most recent digest. It is shared by every instance because it is static, and it is
     * replaced on each call to sha1.
     */
    private static StringBuilder buf;
    String url="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        dataTime = getIntent().getStringExtra("dataTime");
        // setData runs outside the try, so a missing dataTime extra (null) or one shorter than ten
        // characters makes onCreate throw.
        setData(dataTime);
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes characters 0 to 3 as the year, 5 to 6 as the month and 8 to 9 as the day, and joins
     * them with dashes whatever separators the input used.
     */
    private String setData(String  dataTime) {
        String year=dataTime.substring(0,4);
        String month=dataTime.substring(5,7);
        String day=dataTime.substring(8,10);
        date=year+"-"+month+"-"+day;
        return date;
    }

    private void initView() throws Exception {
        StatusbarUtil.setBgTransparent(this,true);
        webView = findViewById(R.id.web);
        findViewById(R.id.img_cha).setOnClickListener(v->finish());
        long timestamp = getCurrentTimeStamp();
        String token = App.getInstance().getToken();
        String userId = App.getInstance().getUserId_2();
        // The signed text lists the same fields, in the same order, as the query strings below,
        // with the timestamp and date taken from this same call.
        String signText = "appVersion=1.2&userSource=1&systemType=2&timestamp=" + timestamp + "&token=" + token + "&dateTime=" + date + "&userId=" + userId + "YOUR_SIGN_SALT";
         // The return value is ignored here, because the digest is read later from buf.
         sha1(signText);
        WebSettings ws = webView.getSettings();
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);

         url = "https://scrm.learning.example/daliydata/index.html?appVersion=1.2&userSource=1&systemType=2&timestamp=" + timestamp + "&token=" + token + "&dateTime="+ date +
                 "&userId=" + userId + "&signature=" + buf.toString();
        webView.loadUrl("https://crm.learning.example/daliydata/index.html?appVersion=1.2&userSource=1&systemType=2&timestamp=" + timestamp + "&token=" + token + "&dateTime=" + date +
                "&userId=" + userId + "&signature=" + buf.toString());

    }

    /* 获取时间戳
     * */
    public static long getCurrentTimeStamp() {
        return new Date().getTime(); // 精确到毫秒
    }

    private static String sha1(String utf8) throws NoSuchAlgorithmException {
        MessageDigest crypt = MessageDigest.getInstance("SHA1");
        crypt.update(utf8.getBytes());
        buf = new StringBuilder();
        byte[] key = crypt.digest();
        int len = key.length;
        for (int i = 0; i < len; i++) {
            // A Java byte is signed, so adding 256 turns values such as -1 into 255, which prints
            // as "ff".
            int val = key[i];
            if (val < 0) {
                val += 256;
            }
            // Values below 16 get a leading zero, so 10 prints as "0a". Each byte then gives two
            // hex digits, and SHA-1's 20 bytes give 40 characters.
            if (val < 16) {
                buf.append("0");
            }
            buf.append(Integer.toHexString(val));

        }

        return buf.toString();
    }


}
