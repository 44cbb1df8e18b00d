/*
 * Static helpers for the video screens: reading the local user's id and a user's name from the
 * chat SDK, checking connectivity, splitting user-id lists, attaching fragments and switching
 * audio between speaker and earpiece. No state is kept between calls.
 */
package com.jalvirex.fxc.tchat.video.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalvirex.tchat.TChatSdk;

public class TKVideoUtils {
    public static int getUserId(){
        // -1 is the id this code passes for the local user, as in the witness activity's SDK
        // calls.
        return TChatSdk.getInstance().GetUserStateInt(-1, 1);
    }
    public static String getUserName(int user_id){
        return TChatSdk.getInstance().GetUserStateString(user_id,4);
    }

    /**
     * Returns true as soon as any network reports CONNECTED; a missing service or a null list
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (mgr != null) {
            NetworkInfo[] info = mgr.getAllNetworkInfo();

            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    //userids="hb003&hb001&hb002|hb003";
    public static String[] parseUserIds(String userids){
        // Only the part before the first '|' is used, split on '&': the example above yields
        // hb003, hb001 and hb002, and an empty string yields one empty id.
        String[] temp=userids.split("\\|");
        return temp[0].split("&");
    }
    public static void addFragmentToActivity (FragmentManager fragmentManager,
                                              Fragment fragment, int frameId) {
        // Both arguments are checked before the transaction begins, so a null throws
        // NullPointerException and nothing is added.
        TKVideoUtils.checkNotNull(fragmentManager);
        TKVideoUtils.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        transaction.commit();
    }
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
    public static void setSpeakerphoneOn(Activity mContext, boolean on) {
        AudioManager am = (AudioManager) mContext.getSystemService(mContext.AUDIO_SERVICE);
        // Turning the speaker on changes only the speaker flag; turning it off also routes output
        // to the earpiece, binds the volume keys to the call stream and switches to in-call mode.
        if (on) {
            am.setSpeakerphoneOn(true);
        } else {
            am.setSpeakerphoneOn(false);

            am.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
            mContext.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            am.setMode(AudioManager.MODE_IN_CALL);
        }
    }
}
