/*
 * Stand-in for the Unity engine's UnityPlayer, which can't be had here: a message to a game
 * object is printed as one line instead of being delivered to a script.
 */
package com.unity3d.player;

public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
	}
}
