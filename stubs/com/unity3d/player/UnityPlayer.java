// Stand-in for the Unity engine's player view: an empty FrameLayout. Messages meant for the game are logged
// and kept in `messages` (object, method, message).
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method here only sets the state string or does nothing; injectEvent returns true without
 * handing the event on, whereas Unity's player passes input to the engine.
 */
public class UnityPlayer extends FrameLayout {

    public static final List<String[]> messages = new ArrayList<>();

    public String state = "created";

    public UnityPlayer(Activity activity) {
        super(activity);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
        messages.add(new String[]{gameObject, method, message});
    }

    public void start() {
        state = "started";
    }

    public void resume() {
        state = "resumed";
    }

    public void pause() {
        state = "paused";
    }

    public void stop() {
        state = "stopped";
    }

    public void quit() {
        state = "quit";
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public boolean injectEvent(InputEvent event) {
        return true;
    }
}
