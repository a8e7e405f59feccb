package com.taptap.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.tds.common.utils.SP;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the TapTap login SDK (a sign-in service, not rebuilt): the player signs in by
 * typing a name in a small dialog. The profile's openid is derived from the name, and it stays
 * signed in (in SP's preferences) until logout().
 */
public class TapLoginHelper {
    private static final String KEY_NAME = "tap_profile_name";
    private static TapLoginResultCallback callback;

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken token);

        void onLoginError(AccountGlobalError error);

        void onLoginCancel();
    }

    public static class Profile {
        public final String name;
        public final String openid;

        Profile(String name) {
            this.name = name;
            // The same name always gives the same openid, here a name-based UUID. The real openid
            // comes from TapTap's account server.
            this.openid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
        }
    }

    public static void registerLoginCallback(TapLoginResultCallback cb) {
        callback = cb;
    }

    /** Null before SP.initialize or when nobody is signed in. */
    public static Profile getCurrentProfile() {
        SharedPreferences preferences = SP.preferences;
        String name = preferences == null ? null : preferences.getString(KEY_NAME, null);
        return name == null ? null : new Profile(name);
    }

    /**
     * The permissions are ignored here. The real SDK asks the player to grant these scopes on
     * TapTap's authorization page.
     */
    public static void startTapLogin(Activity activity, String... permissions) {
        EditText nameInput = new EditText(activity);
        nameInput.setId(android.R.id.edit);
        nameInput.setHint("TapTap");
        new AlertDialog.Builder(activity)
                .setTitle("TapTap")
                .setView(nameInput)
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> {
                    String name = nameInput.getText().toString().trim();
                    if (name.isEmpty()) {
                        callback.onLoginError(new AccountGlobalError("empty name"));
                        return;
                    }
                    SP.preferences.edit().putString(KEY_NAME, name).commit();
                    callback.onLoginSuccess(new AccessToken());
                })
                .setNegativeButton("取消", (dialog, which) -> callback.onLoginCancel())
                .show();
    }

    public static void logout() {
        if (SP.preferences != null) {
            SP.preferences.edit().remove(KEY_NAME).commit();
        }
    }
}
