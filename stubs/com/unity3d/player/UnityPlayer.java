package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Unity's player: UnitySendMessage logs each message and keeps it in MESSAGES
 * ("object.method(params)"), so a run can read what Unity got.
 */
public class UnityPlayer {

    public static final List<String> MESSAGES = new ArrayList<String>();

    /**
     * No GameObject gets this, unlike in Unity.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String params) {
        String message = gameObject + "." + methodName + "(" + params + ")";
        Log.i("UnityPlayer", message);
        synchronized (MESSAGES) {
            MESSAGES.add(message);
        }
    }
}
