/*
 * Host activity for the Unity game. On creation it calls banner_2.lenovo, then runs the base
 * creation and GGHelper setup through onCreateTH, then calls THAdsManager.a. It forwards resume
 * events and activity results to the GGHelper singleton, and calls THAdsManager.b with "reward" on
 * every start.
 */
package com.obbevel.blast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.MessagingUnityPlayerActivity;
import com.helper.game.GGHelper;

import net.thdl.THAdsManager;

import ru.lenovo.banner_2;

public class UnityPlayerActivity extends MessagingUnityPlayerActivity {

    public static Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        banner_2.lenovo(this);
        // super.onCreate runs inside onCreateTH, so banner_2.lenovo receives the activity before
        // the base class has been created.
        onCreateTH(savedInstanceState);

        THAdsManager.a(this);
    }

    /**
     * Publishes this activity for static lookups such as GGHelper.getCountryCode, then starts Play
     * Games setup. GGHelper sets up once and takes each recreated activity.
     */
    public void onCreateTH(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayerActivity.mActivity = this;
        GGHelper.getInstance().init4Native(UnityPlayerActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        GGHelper.getInstance().onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the sign-in screen that GGHelper.signin opens could never
        // complete or clear a pending request.
        GGHelper.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onStart() {
        super.onStart();

        THAdsManager.b("reward");
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

}
