/*
 * Handles the real-name check (function 105). It builds a result JSON with the uid, age and
 * real-name flag, hands it to the caller's callback, copies the flags onto the current user's info
 * and passes that info to the plugin with code 10086. When adultChannel is false, it first asks
 * LdSdkManger.verifyIdCard and fills both fields from the answer; when it is true, it reuses the
 * stored values. The fields live on the single shared instance, so they persist between calls.
 * Nothing happens when UserAdapter has no user info.
 */
package com.quicksdk.apiadapter.leidian;

import android.app.Activity;
import android.util.Log;

import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.apiadapter.IExtendAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {

    private static final boolean enabled = true;

    public static ExtendAdapter getInstance() {
        return ExtendAdapterHolder.instance;
    }

    //是否是成人
    public void setAdultChannel(boolean isAdult) {
        adultChannel = isAdult;
        Log.d(logTag, "adultChannel=======" + adultChannel);
    }

    public void setAgeChannel(int age) {
        ageChannel = age;
        Log.d(logTag, "ageChannel=======" + ageChannel);
    }

    /**
     * Holds the real-name state: the verify callback sets it from isAppRealName, and while it is
     * true checkRealName skips verification.
     */
    boolean adultChannel = false;
    /**
     * Age reported in the result JSON; it stays 0 until it is set or filled by a verify callback.
     */
    int ageChannel = 0;
    /**
     * Copied once when the instance is built, so it keeps the tag as it was at that moment, which
     * is still empty if onApplicationInit had not run yet.
     */
    String logTag = ActivityAdapter.logTag;

    @Override
    public String callFunction(Activity activity, int function) {
        Log.d(logTag, "callFunction&&&&&&&&&&&&&&&&you use funcType===" + function);
        //实名
        if (function == 105) {

            // Without a callback, the result JSON is only logged, but the user info and the plugin
            // are still updated.
            checkRealName(activity, null);

        }

        // The outcome goes through the user info and the plugin call, not this return value.
        return "";
    }

    @Override
    public boolean isFunctionSupported(int function) {

        return function == 105;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int function, BaseCallBack cb, Object... args) {

        Log.d(logTag, "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&you use funcType===" + function);
        //实名
        if (function == 105) {
            // Extra args are ignored; only the callback reaches checkRealName.
            checkRealName(activity, cb);

        }
    }

    public void callFunctionWithParams(Activity activity, int function, Object... args) {

        Log.d(logTag, "callFunctionWithParams&&&&&&&&&&&&&&&&you use funcType===" + function);
        //实名
        if (function == 105) {
            checkRealName(activity, null);
        }

    }


    private void checkRealName(final Activity activity, final BaseCallBack cb) {
        Log.d(logTag, "UserAdapter.getInstance().getUserInfo(activity)===========" + UserAdapter.getInstance().getUserInfo(activity));
        // Without a logged-in user there is no callback, no update and no plugin call.
        if (UserAdapter.getInstance().getUserInfo(activity) != null) {
            if (!adultChannel) {
                // The result is built inside the listener, so cb fires only once verifyIdCard
                // calls back.
                LdSdkManger.getInstance().verifyIdCard(new VerifyIdCardListener() {
                    @Override
                    public void callback(boolean isAppRealName, String birthday, boolean isAdult) {

                        // 实名信息
                        JSONObject realInfo = new JSONObject();

                        // As at login, adultChannel carries the real-name state.
                        adultChannel = isAppRealName;

                        if (adultChannel) {
                            try {
                                // Parsed as a yyyyMMdd string through AgeUtils; ageChannel keeps
                                // its old value when the user is not real-named.
                                ageChannel = AgeUtils.getAgeFromBirthTime(birthday);
                            } catch (Exception e) {
                                // The dialog hands a masked id card, not a birthday: use its adult flag.
                                ageChannel = isAdult ? 18 : 0;
                            }
                        }

                        // Local copies are taken after the fields are updated, so the JSON and the
                        // user info both reflect the verify answer.
                        int age = ageChannel;
                        boolean isRealName = adultChannel;

                        try {

                            realInfo.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());

                            realInfo.put("age", age);
                            realInfo.put("realName", isRealName);
                            realInfo.put("resumeGame", true);

                            realInfo.put("other", "");

                        } catch (JSONException e) {
                        }


                        Log.d(logTag, realInfo.toString());
                        //回调实名信息
                        if (cb != null) {
                            cb.onSuccess(realInfo);
                        }

                        //同步渠道的实名信息
                        if (isRealName) {    //渠道实名
                            // The real-name flag is stored on the user info as the string 1 or 0.
                            UserAdapter.getInstance().getUserInfo(activity).setRealName("1");
                        } else {                //渠道未实名
                            UserAdapter.getInstance().getUserInfo(activity).setRealName("0");
                        }

                        //同步渠道的年龄信息
                        if (age >= 18) {                    //成年用户
                            // The age is reduced to 18 or 0: an age of 17 stores 0, and an age of
                            // 25 stores 18.
                            UserAdapter.getInstance().getUserInfo(activity).setAge("18");
                        } else {      //未成年用户
                            UserAdapter.getInstance().getUserInfo(activity).setAge("0");
                        }

                /*
                    调用渠道插件传递用户信息
                 */
                        Extend.getInstance().callPlugin(activity, 10086, UserAdapter.getInstance().getUserInfo(activity));
                    }
                });
            } else {

                // 实名信息
                JSONObject realInfo = new JSONObject();

                // Stored values are used as they are: adultChannel is true here, so realName is
                // true, and age is whatever ageChannel holds, which is 0 unless it was set.
                int age = ageChannel;
                boolean isRealName = adultChannel;
                try {

                    realInfo.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());

                    realInfo.put("age", age);
                    realInfo.put("realName", isRealName);
                    realInfo.put("resumeGame", true);

                    realInfo.put("other", "");

                } catch (JSONException e) {
                }


                Log.d(logTag, realInfo.toString());
                //回调实名信息
                if (cb != null) {
                    cb.onSuccess(realInfo);
                }

                //同步渠道的实名信息
                if (isRealName) {    //渠道实名
                    UserAdapter.getInstance().getUserInfo(activity).setRealName("1");
                } else {                //渠道未实名
                    UserAdapter.getInstance().getUserInfo(activity).setRealName("0");
                }

                //同步渠道的年龄信息
                if (age >= 18) {                    //成年用户
                    // Same 18-or-0 mapping as on the verify path.
                    UserAdapter.getInstance().getUserInfo(activity).setAge("18");
                } else {      //未成年用户
                    UserAdapter.getInstance().getUserInfo(activity).setAge("0");
                }

                /*
                    调用渠道插件传递用户信息
                 */
                Extend.getInstance().callPlugin(activity, 10086, UserAdapter.getInstance().getUserInfo(activity));
            }
        }
    }
}
