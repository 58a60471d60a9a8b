/* Stand-in for the host app's "hostService" (not available here): hostServiceMethod(service, action, param,
 * callback) answers the envelope {"status","msg","data"} (data a JSON string) from HostSettings. */
package com.solnorix.host;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnorix.phantom.communication.IService;

public class HostService implements IService {

    public interface Callback {
        void onData(String data);
    }

    public enum Response {
        OK(0),
        FAILED(-1);

        public final int status;

        Response(int status) {
            this.status = status;
        }
    }

    private final Context context;

    public HostService(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Object call(String method, Object... args) {
        if (!"hostServiceMethod".equals(method)) {
            throw new UnsupportedOperationException(method);
        }
        return hostServiceMethod((String) args[0], (Integer) args[1], (String) args[2], (Callback) args[3]);
    }

    public String hostServiceMethod(String service, int action, String param, final Callback callback) {
        switch (service + "/" + action) {
            case "UserService/2": {
                JsonObject profile = new JsonObject();
                profile.addProperty("id", Long.parseLong(HostSettings.get("user.id")));
                profile.addProperty("type", Integer.parseInt(HostSettings.get("user.type")));
                return envelope(Response.OK, "", profile.toString());
            }
            case "UserService/1": {
                if (HostSettings.get("user.st") == null) {
                    return envelope(Response.FAILED, "not signed in", "");
                }
                JsonObject session = new JsonObject();
                session.addProperty("sid", Long.parseLong(HostSettings.get("user.sid")));
                session.addProperty("st", HostSettings.get("user.st"));
                session.addProperty("tk", HostSettings.get("user.tk"));
                return envelope(Response.OK, "", session.toString());
            }
            case "UmengOnlineConfigService/0": {
                JsonObject request = JsonParser.parseString(param).getAsJsonObject();
                String value = HostSettings.getOnlineConfig(request.get("key").getAsString());
                if (value == null && request.has("default") && !request.get("default").isJsonNull()) {
                    value = request.get("default").getAsString();
                }
                return envelope(Response.OK, "", value);
            }
            case "RouterService/0": {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (RuntimeException e) {
                    return envelope(Response.FAILED, "no route: " + param, "");
                }
                return envelope(Response.OK, "", "");
            }
            case "NavigationService/0": {
                // The scan page's answer arrives later, on the main thread; a blank setting scans nothing.
                final String text = HostSettings.get("scanner.text");
                if (text != null && callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onData(text);
                        }
                    });
                }
                return envelope(Response.OK, "", "");
            }
            case "LocationService/0": {
                String lat = HostSettings.get("location.lat");
                String lon = HostSettings.get("location.lon");
                String city = HostSettings.get("location.city");
                if (lat == null && lon == null && city == null) {
                    return envelope(Response.FAILED, "no location", "");
                }
                JsonObject location = new JsonObject();
                location.addProperty("lat", lat == null ? 0 : Double.parseDouble(lat));
                location.addProperty("lon", lon == null ? 0 : Double.parseDouble(lon));
                location.addProperty("city", city == null ? "" : city);
                return envelope(Response.OK, "", location.toString());
            }
            default:
                return envelope(Response.FAILED, "unsupported: " + service + "/" + action, "");
        }
    }

    private static String envelope(Response response, String msg, String data) {
        JsonObject result = new JsonObject();
        result.addProperty("status", response.status);
        result.addProperty("msg", msg);
        result.addProperty("data", data);
        return result.toString();
    }
}
