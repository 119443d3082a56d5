// Stand-in for Firebase's Unity messaging activity: extends the Unity stand-in and adds nothing.
package com.google.firebase;

import com.unity3d.player.UnityPlayerActivity;

public class MessagingUnityPlayerActivity extends UnityPlayerActivity {
}
