/*
 * Talks to the push gateway through AsyncTasks. fetchAppChannelInfo asks which push channels are
 * enabled for this package, and the reply leads either to connect, which registers the stored user
 * and registration id, or to MfrsPushManager.resetPush. logout sends a logout request and,
 * whatever the reply, wipes every PushPrefs value. Each public entry point first stores its
 * argument in the shared static context. Network calls run in doInBackground, and results are
 * handled in onPostExecute on the main thread.
 */
package com.zentaria.mfrspush;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.mfrspush.utils.HttpClient2;
import com.zentaria.mfrspush.utils.PushUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

public class ConnectPush {
    /**
     * Overwritten by every public method before use, so it holds the most recently passed Context;
     * each task keeps its own copy.
     */
    private static Context context;

    public static void init(Context ctx){

    }

    /**
     * 获取推送渠道
     *
     * @param ctx
     */
    public static void fetchAppChannelInfo(Context ctx) {
        context = ctx;

        // The body is a fastjson object serialized into the task's single string parameter, which
        // PushUtils.buildRequest wraps in doInBackground.
        JSONObject object = new JSONObject();
        object.put("AppPackagename", context.getPackageName());
        object.put("Func", "消息推送-PublicPushV2-GetAppChannelInfo");
        new GetAppChannelInfo(context).execute(new String[]{object.toString()});
    }

    protected static class GetAppChannelInfo extends AsyncTask<String, Integer, String> {
        private Context context;

        public GetAppChannelInfo(Context ctx) {
            context = ctx;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Blocking POST off the main thread; all three tasks use the same gateway address and
            // differ only in the body and the last argument.
            return new HttpClient2().post("https://push-gateway.example/api/gateway/v2/request",
                    PushUtils.buildRequest(strings[0], 10, context), "YOUR_QUERY_APP_CODE");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d("======connect", "GetAppChannelInfo" + s);
            // A null or empty reply, a body Gson cannot parse, a status other than "1", an empty
            // list, an unknown manufacturer or a flag other than "1" all end in resetPush; only
            // the fully matching path reaches connect.
            if(!TextUtils.isEmpty(s)){
                Gson gsonParser = new Gson();
                AppChannelInfo info;
                try {
                    // The reply is decrypted with PushUtils.decryptResponse before parsing; a
                    // JsonParseException becomes a null info, so it takes the reset path.
                    info = gsonParser.fromJson(PushUtils.decryptResponse(s, 0), AppChannelInfo.class);
                } catch (JsonParseException e) {
                    info = null;
                }
                if(info != null){
                    if(TextUtils.isEmpty(info.getIsOK()) || !info.getIsOK().equals("1")){
                        MfrsPushManager.resetPush(context);
                    }else{
                        List<AppChannelInfo.AppChannelInfoIntem> itemList = info.getList();
                        if(itemList != null && itemList.size() > 0){
                            AppChannelInfo.AppChannelInfoIntem intem = itemList.get(0);
                            // Build.MANUFACTURER is lowercased before matching, so for example
                            // "HUAWEI" becomes "huawei" and checks getHwChannel; any manufacturer
                            // outside the four cases resets.
                            switch (Build.MANUFACTURER.toLowerCase()){
                                case "huawei":
                                    // Calling equals on the literal keeps a null flag from
                                    // throwing, and null is treated as disabled.
                                    if("1".equals(intem.getHwChannel())){
                                        connect(context);
                                    }else{
                                        MfrsPushManager.resetPush(context);
                                    }
                                    break;
                                case "xiaomi":
                                    if("1".equals(intem.getMiChannel())){
                                        connect(context);
                                    }else{
                                        MfrsPushManager.resetPush(context);
                                    }
                                    break;
                                case "oppo":
                                    if("1".equals(intem.getOppoChannel())){
                                        connect(context);
                                    }else{
                                        MfrsPushManager.resetPush(context);
                                    }
                                    break;
                                case "vivo":
                                    if("1".equals(intem.getVivoChannel())){
                                        connect(context);
                                    }else{
                                        MfrsPushManager.resetPush(context);
                                    }
                                    break;
                                default:
                                    MfrsPushManager.resetPush(context);
                                    break;
                            }

                        }else{
                            MfrsPushManager.resetPush(context);
                        }
                    }
                }else{
                    MfrsPushManager.resetPush(context);
                }
            }else{
                MfrsPushManager.resetPush(context);
            }
        }
    }

    /**
     * Registers the logged-in user's device with the push server.
     * @param ctx
     * @param mfrs
     * @param regId
     */
    public static void registerUser(Context ctx, String mfrs, String regId) {
        context = ctx;
        // Nothing is sent or logged when no user id is stored or regId is empty, for example
        // before login or before a registration id has been saved.
        if (!TextUtils.isEmpty(PushPrefs.getUserId(context)) && !TextUtils.isEmpty(regId)) {

            JSONObject object = new JSONObject();
            object.put("AccountNo", PushPrefs.getUserId(context));
            object.put("PackageName", context.getPackageName());
            object.put("ChannelType", mfrs);
            object.put("Device", regId);
            object.put("PhoneModel", PushUtils.getPhoneModel());
            object.put("Func", "消息推送-PublicPushV2-UserReg");
            Log.d("======connect", object.toString());
            new ConnectServer(context).execute(new String[]{object.toString()});
        }
    }

    protected static class ConnectServer extends AsyncTask<String, Integer, String> {
        private Context context;

        public ConnectServer(Context ctx) {
            context = ctx;
        }

        @Override
        protected String doInBackground(String... strings) {
            return new HttpClient2().post("https://push-gateway.example/api/gateway/v2/request",
                    PushUtils.buildRequest(strings[0], 10, context), "YOUR_REGISTER_APP_CODE");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The registration reply is only logged; nothing changes on success or failure.
            Log.d("======connect", "ConnectServer:" + s);
        }
    }


    public static void connect(Context ctx) {
        // Reads the channel name and registration id saved in PushPrefs; with an empty stored id,
        // registerUser sends nothing.
        registerUser(ctx, PushPrefs.getMfrs(ctx), PushPrefs.getRegId(ctx));
    }


    /**
     * 断开厂商推送
     *
     * @param ctx
     */
    public static void logout(Context ctx, String mfrs) {
        // Unlike registerUser, this makes no user id check, so the request goes out even when the
        // stored id is empty.
        context = ctx;
        JSONObject object = new JSONObject();
        object.put("AccountNo", PushPrefs.getUserId(context));
        object.put("PackageName", context.getPackageName());
        object.put("ChannelType", mfrs);
        object.put("Func", "消息推送-PublicPushV2-UserLogout");
        Log.d("======connect", "disConnectServer:" + object.toString());
        new DisconnectServer(context).execute(new String[]{object.toString()});
    }

    protected static class DisconnectServer extends AsyncTask<String, Integer, String> {
        private Context context;

        public DisconnectServer(Context ctx) {
            context = ctx;
        }

        @Override
        protected String doInBackground(String... strings) {
            return new HttpClient2().post("https://push-gateway.example/api/gateway/v2/request",
                    PushUtils.buildRequest(strings[0], 10, context), "YOUR_LOGOUT_APP_CODE");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d("======connect", "disConnectServer:" + s);
            // Runs for any reply, including null, and removes every key in the push preferences
            // file, so the user id, channel and registration id must be stored again before the
            // next registration.
            PushPrefs.clearAll(context);
        }
    }
}
