/*
 * Sends statistics reports by building URLs and handing them to FileUtils.requestUrl, all through
 * a single shared instance. init must first receive a non-null Context, which lets it cache
 * version, channel, MAC address and device model. Both report methods do nothing while context is
 * null. Each URL is the fixed api.php endpoint with an action name plus query parameters, and it
 * is logged only while ServiceState.started is set.
 */
package com.game.motionelf.stats;

import android.content.Context;
import android.util.Log;

import com.android.motionelf.ServiceState;
import com.tormeren.net.callbacks.FileUtils;

import java.net.URLEncoder;

/**
 * Reports user behavior and URL errors to the statistics server.
 */
public class StatsReporter {

    /**
     * Created lazily on the first getInstance call.
     */
    private static StatsReporter instance = null;

    public static StatsReporter getInstance() {
        if (instance == null)
            instance = new StatsReporter();
        return instance;
    }

    public Context context;

    private String version = "";
    private String channel = "";
    private String mac = "";
    private String box = "";

    public void init(Context ctxt) {
        context = ctxt;

        if (context != null) {
            version = FileUtils.getVersionName(context);
            channel = FileUtils.getChannel(context);
            mac = FileUtils.getMacAddress(context);
            box = FileUtils.getDeviceModel();
        }
    }

    /**
     * 用户行为
     */
    public void reportBehavior(String value, String number) {
        if (context != null) {
            // mac is null when the lookup in init returned null, so it is looked up again here
            // before use.
            if (mac == null)
                mac = FileUtils.getMacAddress(context);

            StringBuffer sb = new StringBuffer();
            sb.append("&version=").append(URLEncoder.encode(version))
                    .append("&channel=").append(URLEncoder.encode(channel))
                    .append("&mac=");
            // If mac is null, empty or one of the two fixed addresses listed, the device id is
            // sent instead, appended without URL encoding.
            if (mac != null && !mac.equals("")
                    && !mac.equals("00:00:00:00:00:00")
                    && !mac.equals("02:00:00:00:00:00")) {
                sb.append(URLEncoder.encode(mac));
            } else {
                sb.append(FileUtils.getDeviceId(context));
            }

            // For example, value "start" and number "1" end the query with &type=start&value=1.
            sb.append("&box=").append(URLEncoder.encode(box))
                    .append("&type=").append(URLEncoder.encode(value))
                    .append("&value=").append(URLEncoder.encode(number));

            String url = "http://www.stats.example/dev/da/api.php?action=motionelf_user_behavior"
                    + sb.toString();
            if (ServiceState.started) {
                Log.e("user_behavior", url);
            }

            FileUtils.requestUrl(context, url);
        }
    }

    public void reportUrlError(String pkg, String url) {
        if (context != null) {
            StringBuffer sb = new StringBuffer();
            // pkg is appended as given, while url is URL-encoded so its own ? and & characters do
            // not split the query.
            sb.append("&pkgname=").append(pkg).append("&url=")
                    .append(URLEncoder.encode(url));

            String reporturl = "http://www.stats.example/dev/da/api.php?action=motionelf_url_error"
                    + sb.toString();
            if (ServiceState.started) {
                Log.e("motionelf_url_error", reporturl);
            }
            FileUtils.requestUrl(context, reporturl);
        }
    }
}
