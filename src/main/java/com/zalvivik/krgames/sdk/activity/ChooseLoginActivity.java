package com.zalvivik.krgames.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zalvivik.krgames.sdk.KRFuncSdk;
import com.zalvivik.krgames.sdk.utils.ResourceUtils;

public class ChooseLoginActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "ChooseLoginActivity";
    /**
     * Points at the most recently created instance. It is set in onCreate and cleared when that
     * instance is destroyed.
     */
    public static ChooseLoginActivity mThis;

    public int reqType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by resource name at runtime, so these names must exist
        // in the app's resources.
        setContentView(ResourceUtils.getLayoutId(this, "kr_login_choose"));
        mThis = this;
        reqType = getIntent().getIntExtra("reqType", reqType);
        findViewById(ResourceUtils.getId(this, "kr_googleplay_login_button")).setOnClickListener(this);
        findViewById(ResourceUtils.getId(this, "kr_facebook_login_button")).setOnClickListener(this);
        findViewById(ResourceUtils.getId(this, "kr_guest_login_button")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ResourceUtils.getId(this, "kr_googleplay_login_button")){
            KRFuncSdk.getInstance().googleSignIn(this, reqType);
        }else if(v.getId() == ResourceUtils.getId(this, "kr_facebook_login_button")){
            KRFuncSdk.getInstance().fbSignIn(this, reqType);
        }else if(v.getId() == ResourceUtils.getId(this, "kr_guest_login_button")){
            KRFuncSdk.getInstance().guestLogin(false);
        }
        // Runs after every click, even one on an unmatched view, so the chooser always closes.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Keeps the last request code so the next sign-in click passes it on as reqType. It starts
        // as the request code that showLoginPanel hands on.
        reqType = requestCode;
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is handed on to the SDK.
        KRFuncSdk.getInstance().onLoginActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mThis == this) {
            mThis = null;
        }
    }
}
