// Stand-in for the Unity engine's UnityPlayer: no engine receives UnitySendMessage here, so it logs
// the call under the tag Unity, to show what Unity would get.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + " " + methodName + " " + message);
    }
}
