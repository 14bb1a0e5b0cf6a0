package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player activity: a plain Activity, so the SDK's Unity activities start
 * without the Unity engine.
 */
public class UnityPlayerActivity extends Activity {
}
