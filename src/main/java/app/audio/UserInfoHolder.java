/*
 * Supplies one UserInfo per process, parsed from stored JSON on first use. When nothing is stored,
 * it creates one with a generated id and stores it at once, so later launches read back the same
 * id.
 */
package app.audio;

import android.text.TextUtils;

import com.calrevex.color.animenumbercolor.gape.model.UserInfo;

import app.game.util.GameHelper;
import common.util.PreferenceHelper;

public class UserInfoHolder {
    public static UserInfoHolder instance;
    public UserInfo userInfo;

    public static UserInfoHolder getInstance(){
        if(instance == null){
            synchronized (UserInfoHolder.class){
                if(instance == null)
                instance = new UserInfoHolder();
            }
        }
        return instance;
    }
    public UserInfo getUserInfo(){
        if(userInfo != null){
            return userInfo;
        }
        // This placeholder is replaced in both branches below.
        userInfo = new UserInfo();
        String infoJson = PreferenceHelper.getInstance().getString("NUMBER_COLOR_USER_INFO", "");
        if(!TextUtils.isEmpty(infoJson)){
            userInfo = GameHelper.parseUserInfo(infoJson);
        }else {
            userInfo = new UserInfo(GameHelper.generateUuid());
            String userInfoJson = GameHelper.userInfoToJson(userInfo);
            PreferenceHelper.getInstance().putString("NUMBER_COLOR_USER_INFO", userInfoJson);
        }
        return userInfo;
    }
}
