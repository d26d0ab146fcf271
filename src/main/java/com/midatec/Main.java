/*
 * Launch activity that adds analytics and interstitial ads on top of the game's AndroidActivity.
 * onCreate sets the analytics key and channel, creates the interstitial manager with this activity
 * as its callback target, and shows an interstitial. It then ends the process unless the app's
 * signing certificate hashes to an expected value. An ad dismissal sets isInstl, and the next
 * onResume uses it to request one more interstitial.
 */
package com.midatec;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;

import com.byril.seabattle2.AndroidActivity;
import com.galribex.AdViewTargeting;
import com.galribex.interfaces.AdInstlInterface;
import com.galribex.screen.interstitial.AdInstlManager;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class Main extends AndroidActivity implements AdInstlInterface {
    private AdInstlManager adInstlManager;
    /**
     * Set by onAdDismiss and cleared by onResume, so each dismissal leads to at most one new
     * request.
     */
    private boolean isInstl = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsConfig.setAppkey("YOUR_UMENG_APP_KEY");
        AnalyticsConfig.setChannel("com.byril.seabattle2_pj");
        AnalyticsConfig.enableEncrypt(true);
        AdViewTargeting.setInstlSwitcherMode(AdViewTargeting.InstlSwitcher.CANCLOSED);
        adInstlManager = new AdInstlManager(this, "YOUR_ADVIEW_SDK_KEY"); // 广告位 ID
        // The callback target is set before requestAndshow, so dismissal events reach this
        // activity.
        adInstlManager.setAdViewInterface(this);
        adInstlManager.requestAndshow();
        isInstl = false;
        // Exit unless the APK is signed with the expected certificate
        String isValid = null;
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageinfo = null;
            packageinfo = pm.getPackageInfo(getPackageName(), android.content.pm.PackageManager.GET_SIGNATURES);
            Signature[] signs = packageinfo.signatures;
            // Only the first signature in the array is examined.
            Signature sign = signs[0];
            isValid = sign.toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            System.exit(0);
        }
        // Compares the String hashCode of the certificate's character form with a fixed constant.
        // A null string, a failed package lookup or any other hash ends the process.
        if (null != isValid && isValid.hashCode() == -773051704) {
            // signature matches
        } else {
            System.exit(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the resume call below, so the analytics agent sees each foreground period.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInstl) {
            adInstlManager.requestAndshow();
            isInstl = false;
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onAdDismiss() {
        isInstl = true;
    }

    @Override
    public void onClickAd() {

    }

    @Override
    public void onDisplayAd() {

    }

    @Override
    public void onReceivedAd(int i, View view) {

    }

    @Override
    public void onReceivedAdFailed(String s) {

    }
}
