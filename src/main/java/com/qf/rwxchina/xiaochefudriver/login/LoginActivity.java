/*
 * Drives driver sign-in by phone number and verification code. On start it tries to skip the
 * screen when a uid is already stored; otherwise it waits for taps. The phone field feeds both the
 * code request and the login call, the checkbox gates login, and the agreement label opens a web
 * page. A successful login parses the response into a UserBean, registers a push alias, stores the
 * profile and credentials, and replaces this screen with MainActivity. Each server call goes
 * through ApiManager with a StringCallBack whose onResultNext receives the response fields.
 */
package com.qf.rwxchina.xiaochefudriver.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.qf.rwxchina.xiaochefudriver.MainActivity;
import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.login.bean.UserBean;
import com.qf.rwxchina.xiaochefudriver.utils.apputils.CountDownUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedUserUtils;
import com.qf.rwxchina.xiaochefudriver.utils.toastUtils.ToastUtils;
import com.qf.rwxchina.xiaochefudriver.utils.webutils.DefaultWebviewActivity;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    private EditText phone;
    private EditText verify;
    private Button get_verify;
    private Button login;
    private TextView agreement;
    private CheckBox agreement_check;

    /**
     * Snapshots of the two text fields, taken when a button is clicked. getCode and Login read
     * these rather than the EditText views, so each click refreshes them before calling.
     */
    private String mPhonenumber;
    private String mCodeFromUser;
    /**
     * Assigned only inside saveUserInfo.
     */
    private SharedPreferences sp;
    /**
     * Filled from the login response in Login and read by saveUserInfo right after, inside the
     * same callback.
     */
    private UserBean userBean;

    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * A missing bundle or a missing "code" key both give 0, which allows the auto-login check. Any
     * non-zero code skips it even when a uid is saved. The check only needs a non-empty stored
     * uid, which saveUserInfo writes after an earlier login.
     */
    @Override
    public void initParms(Bundle parms) {
        int code = 0;
        if (parms != null) {
            code = parms.getInt("code");
        }
        String uid = SharedUserUtils.getUid(this);
        if (!uid.equals("") && code == 0) {
            checkToken();
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        phone = (EditText) findViewById(R.id.login_phone);
        verify = (EditText) findViewById(R.id.login_verify);
        get_verify = (Button) findViewById(R.id.login_getverify);
        login = (Button) findViewById(R.id.login_login_btn);
        agreement = (TextView) findViewById(R.id.login_agreement);
        agreement_check = (CheckBox) findViewById(R.id.login_agreemnet_checkbox);

    }

    /**
     * Registers the activity itself for the two buttons and the agreement label. The checkbox gets
     * no listener and is only read when login is tapped.
     */
    @Override
    public void setListener() {
        login.setOnClickListener(this);
        get_verify.setOnClickListener(this);
        agreement.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. For login the checks run in the order phone, code, agreement, and
     * only the first failure is toasted. Only emptiness is tested, so a malformed number still
     * reaches the server. Requesting a code needs just the phone, not the agreement.
     */
    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.login_login_btn) {
            mPhonenumber = phone.getText().toString();
            mCodeFromUser = verify.getText().toString();
            if (TextUtils.isEmpty(mPhonenumber)) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(mCodeFromUser)) {
                Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
            } else if(!agreement_check.isChecked()){
                Toast.makeText(this, "请同意委托协议代驾服务", Toast.LENGTH_SHORT).show();
            } else {
                Login();
            }
        } else if (v.getId() == R.id.login_getverify) {
            mPhonenumber = phone.getText().toString();
            if (TextUtils.isEmpty(mPhonenumber)) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            } else {
                getCode();
            }
        } else if (v.getId() == R.id.login_agreement) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "agreement");
            // The web activity receives a type tag and the agreement page address through the
            // bundle.
            bundle.putString("url","http://app.example/h5/agreement/driver.html");
            startActivity(DefaultWebviewActivity.class, bundle);
        }
    }

    @Override
    public void setMapView() {

    }

    @Override
    public void doBusiness(final Context mContext) {

    }

    /**
     * Sends an empty parameter map to the driver-info endpoint. A result code of 0 opens
     * MainActivity and closes this screen; any other code or an error leaves the user on the login
     * form with no message.
     */
    private void checkToken() {

        Map<String, String> param = new HashMap<>();

        new ApiManager(this, new StringCallBack() {

            @Override
            public void onResultNext(String data, String info, int code, String msg, PageInfo pageInfo) throws Exception {
                if (code == 0) {
                    startActivity(MainActivity.class);
                    finish();
                }
            }

            @Override
            public void onResultError(ApiException e, String msg) {

            }

        }).get("v1/My/Api/getDriverInfo", param);

    }

    /**
     * Posts the snapshotted phone number. On code 0 it starts CountDownUtils on the request button
     * with 60; otherwise it shows the server's message. Errors are ignored here.
     */
    private void getCode() {
        Map<String, String> param = new HashMap<>();
        param.put("phone", mPhonenumber);

        new ApiManager(this, new StringCallBack(this) {

            @Override
            public void onResultNext(String data, String info, int code, String msg, PageInfo pageInfo) throws Exception {
                if (code == 0) {
                    CountDownUtils.countDown(get_verify, 60);
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onResultError(ApiException e, String msg) {

            }
        }).post("v1/Other/Verify/getVerify", param);
    }

    private void Login() {
        // Device description sent with the login; for example, manufacturer "Acme" and model "X1"
        // give "Acme-X1".
        String mod = Build.MANUFACTURER + "-" + Build.MODEL;
        String version = Build.VERSION.RELEASE;
        PackageInfo pi = null;
        String app = "";
        PackageManager pm = getPackageManager();
        // Looks up this app's own package by its hard-coded name. If that fails, pi stays null and
        // appversion is sent as an empty string.
        try {
            pi = pm.getPackageInfo("com.qf.rwxchina.xiaochefudriver", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi != null) app = pi.versionName;

        Map<String, String> param = new HashMap<>();
        param.put("phone", mPhonenumber);
        param.put("verify", mCodeFromUser);
        param.put("mobiletype", "Android");
        param.put("mobilemodel", mod);
        param.put("systemmodel", version);
        param.put("appversion", app);

        new ApiManager(this, new StringCallBack(this) {

            // The result code is not checked here. The data is parsed as a UserBean, the push
            // alias is set to its uid, the user is saved, and then MainActivity opens. Saving
            // comes before the screen switch, so the next start finds the stored uid in initParms.
            @Override
            public void onResultNext(String data, String info, int code, String msg, PageInfo pageInfo) throws Exception {
                Gson gson = new Gson();
                userBean = gson.fromJson(data, UserBean.class);
                JPushInterface.setAlias(getApplicationContext(), 110, userBean.getUid());
                saveUserInfo();
                startActivity(MainActivity.class);
                finish();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onResultError(ApiException e, String msg) {

            }

        }).post("v1/Other/Login/phone", param);
    }

    /**
     * Writes nine profile fields under fixed keys to the private "userinfo" preferences and uses
     * commit, which writes synchronously. A null getter result makes putString drop that key. Uid,
     * token and balance go through SharedUserUtils instead, and the uid is what initParms tests on
     * the next start.
     */
    private void saveUserInfo() {
        sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("phone", userBean.getPhone());
        edit.putString("name", userBean.getDriver_names());
        edit.putString("nickname", userBean.getDriver_nickname());
        edit.putString("licenseyears", userBean.getDriver_licenseyears());
        edit.putString("jobnum", userBean.getDriver_jobnumber());
        edit.putString("IDcard", userBean.getDriver_idnumber());
        edit.putString("city", userBean.getDriver_workcity());
        edit.putString("head", userBean.getDriver_head());
        edit.putString("starlevel", userBean.getDriver_starlevel());
        edit.commit();
        SharedUserUtils.saveUid(this, userBean.getUid());
        SharedUserUtils.saveToken(this, userBean.getToken());
        SharedUserUtils.saveBalance(this, userBean.getMoney_driver());
    }
}
