/*
 * Unlike Umeng's real game agent, these calls send nothing to Umeng's servers and only add entries
 * in memory.
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Stand-in for Umeng's game statistics: the called members only, each kept among
 * MobclickAgent's events.
 */
public class UMGameAgent {

    public static void init(Context context) {
        MobclickAgent.record("gameInit", context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        MobclickAgent.record("onResume", context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        MobclickAgent.record("onPause", context.getClass().getSimpleName());
    }

    public static void startLevel(String level) {
        MobclickAgent.record("startLevel", level);
    }

    public static void finishLevel(String level) {
        MobclickAgent.record("finishLevel", level);
    }

    public static void failLevel(String level) {
        MobclickAgent.record("failLevel", level);
    }
}
