package com.unity3d.player;

/**
 * Stand-in for the Unity engine's lifecycle listener: the engine calls these when its player
 * unloads or quits.
 */
public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
