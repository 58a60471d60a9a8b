/*
 * Calls services that the host app exposes through CommunicationServiceManager and hands back
 * parsed models, strings or flags. Most methods go through callHostService, which sends a service
 * name, an integer action and a string parameter to the host's "hostService". When that call
 * fails, callHostService returns a fixed JSON reply with status -1, so callers always get a string
 * to parse. Configuration lookups call "com.solnorix.host.ConfigurationService" directly and
 * return null or false when it is missing or throws. One lazily created instance is shared through
 * getInstance.
 */
package com.solnorix.plugin.admin.commons.osgi;

import android.app.Activity;
import android.text.TextUtils;

import com.solnorix.json.GsonHolder;
import com.solnorix.host.ConfigurationService;
import com.solnorix.host.HostService;
import com.solnorix.host.router.RouterService;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.plugin.admin.commons.bean.AdminUserProfile;
import com.solnorix.plugincommons.auth.ResultMockModel;
import com.solnorix.plugincommons.location.ResultLatLonModel;
import com.solnorix.utils.CameraHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminServiceProxy {

    private static AdminServiceProxy instance = null;
    /**
     * Synchronized so that two concurrent first calls cannot create two instances. Once set, the
     * instance is never replaced.
     */
    public static synchronized AdminServiceProxy getInstance(){
        if(instance == null){
            instance = new AdminServiceProxy();
        }
        return instance;
    }
    private String logTag = "admin_plugin_tag";

    /**
     * Asks UserService with action 2 and decodes twice: first the reply into ResultMockModel, then
     * its data string into AdminUserProfile.
     */
    public AdminUserProfile getUserProfile() {
        String result = callHostService("UserService",
                                        2,
                                        "");
        ResultMockModel resultMock = GsonHolder.getInstance().fromJson(result, ResultMockModel.class);
        return GsonHolder.getInstance().fromJson(resultMock.getData(), AdminUserProfile.class);
    }

    @Deprecated
    public ConfigurationService.PluginWalletEnv getPluginWalletEnv(){
        ConfigurationService.PluginWalletEnv env = null;
        try{
            IService service = CommunicationServiceManager.getService("com.solnorix.host.ConfigurationService");
            if(service == null){
                throw new Exception("service is null");
            }
            env = (ConfigurationService.PluginWalletEnv) service.call("getPluginWalletEnv");
        }catch (Exception e){
            e.printStackTrace();
        }
        return env;
    }

    /**
     * Follows the same lookup pattern as getPluginWalletEnv but calls "getHostEnv". A missing
     * service, or any exception from the call or the cast, is printed and yields null.
     */
    public ConfigurationService.PluginWalletEnv getHostEnv(){
        ConfigurationService.PluginWalletEnv env = null;
        try{
            IService service = CommunicationServiceManager.getService("com.solnorix.host.ConfigurationService");
            if(service == null){
                throw new Exception("service is null");
            }
            env = (ConfigurationService.PluginWalletEnv) service.call("getHostEnv");
        }catch (Exception e){
            e.printStackTrace();
        }
        return env;
    }


    /**
     * The reply is unboxed from Boolean, so a null reply throws inside the try. That case, like a
     * missing service, leaves the result false.
     */
    public boolean isQaEnvironment(){
        boolean isQaEnvironment = false;
        try{
            IService service = CommunicationServiceManager.getService("com.solnorix.host.ConfigurationService");
            if(service == null){
                throw new Exception("service is null");
            }
            isQaEnvironment = (Boolean) service.call("isShQaEnv");
        }catch (Exception e){
            e.printStackTrace();
        }
        return isQaEnvironment;
    }

    /**
     * Sends {"key":..., "default":...} as action 0 of UmengOnlineConfigService and returns the
     * data string only when the reply status is 0. If the host call fails, callHostService answers
     * with status -1, so this method returns null, not defaultValue; defaultValue is only sent to
     * the host.
     */
    public String getOnlineConfig(String key, String defaultValue) {
        CameraHelper.debug(logTag,"===============getOnlineConfig===============");
        ResultMockModel resultMock;
        String url = null;

        JSONObject reqJson= new JSONObject();
        try {
            reqJson.put("key",key);
            reqJson.put("default",defaultValue);


            String result = callHostService("UmengOnlineConfigService", 0, reqJson.toString());
            resultMock = GsonHolder.getInstance().fromJson(result, ResultMockModel.class);

            if(resultMock!=null) {
                if (resultMock.getStatus() == 0) {
                    url = resultMock.getData();
               }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }


    /**
     * 直接跳转到对应路由,此方式无法接收回调
     */
    public void routeTo(String uri){
        // Null or empty URIs are dropped. The host's reply string is ignored, so no result reaches
        // the caller.
        if(!TextUtils.isEmpty(uri)) {
            callHostService("RouterService", 0, uri);
        }
    }

    public void openRouterForResult(Activity activity, String uri, int requestCode) {
        // Unlike routeTo, this fetches a typed RouterService and hands it the activity and
        // requestCode, so a result can be tied back to that activity.
        RouterService routerService = CommunicationServiceManager.getService("RouterService", RouterService.class);
        routerService.openForResult(activity,uri,requestCode);
    }

    /**
     * 打开内置二维码扫描页面
     */
    public void openScanner(final HostService.Callback callback) {
        // The string returned by the host call is discarded, so any scan result has to arrive
        // through callback.
        CameraHelper.debug(logTag,"===============goScanActivity===============");
        callHostServiceWithCallback("NavigationService",
                0, "", callback);
    }

    public ResultLatLonModel getLocation() {
        CameraHelper.debug(logTag,"===============getLatLon===============");
        String result = callHostService("LocationService",
                0, "");
        CameraHelper.debug(logTag,"===============getLatLon===============result:"+result);
        ResultMockModel resultMock = GsonHolder.getInstance().fromJson(result, ResultMockModel.class);
        return GsonHolder.getInstance().fromJson(resultMock.getData(), ResultLatLonModel.class);
    }

    public String getHostPackageName(){
        return CommunicationServiceManager.getHostPackage();
    }

    /**
     * Passes the target service name, action code and parameter to "hostServiceMethod" with a null
     * callback. Any exception, including a missing service or a reply that is not a String, is
     * replaced by {"status":-1,"msg":"RemoteException","data":""}, so callers that check the
     * status see a failure instead of an exception.
     */
    public String callHostService(String service, int action, String param){
        String result;
        try{
            final IService hostService = CommunicationServiceManager.getService("hostService");
            if(hostService == null){
                throw new Exception("service is null");
            }
            result = (String) hostService.call("hostServiceMethod", service, action, param, null);
        }catch (Exception e){
            result = "{\"status\":-1,\"msg\":\"RemoteException\",\"data\":\"\"}";
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Works the same as callHostService, except that the callback is passed as the last argument
     * so the host can report back through it.
     */
    private String callHostServiceWithCallback(String service, int action, String param, HostService.Callback callback) {
        String result;
        try {
            final IService hostService = CommunicationServiceManager.getService("hostService");
            if (hostService == null) {
                throw new Exception("service is null");
            }
            result = (String) hostService.call("hostServiceMethod", service, action, param, callback);
        } catch (Exception e) {
            result = "{\"status\":-1,\"msg\":\"RemoteException\",\"data\":\"\"}";
            e.printStackTrace();
        }
        return result;
    }

}
