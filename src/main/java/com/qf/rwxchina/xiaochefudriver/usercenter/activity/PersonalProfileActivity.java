/*
 * Shows the logged-in driver's profile, read from the "userinfo" shared preferences, and handles
 * logout. doBusiness fills the text fields and the round head image. On logout, the exit button
 * clears the stored user and request parameters and these preferences, then opens the login screen
 * and closes this one.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.login.LoginActivity;
import com.qf.rwxchina.xiaochefudriver.utils.imageUtils.ImageUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedUserUtils;

public class PersonalProfileActivity extends BaseActivity {

    private static final int LOGOUT = 0x0c;

    private ImageView head,back;
    private TextView name_tv,telephone_tv,address_tv,jobnum_tv,driving_tv,IDcard_tv,title;
    private Button exit;
    /**
     * Assigned in getData, which doBusiness calls, and reused by the logout branch of widgetClick,
     * so doBusiness has to have run before the exit button is pressed.
     */
    private SharedPreferences sp;

    @Override
    public int bindLayout() {
        return R.layout.activity_personal_profile;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        head = (ImageView) this.findViewById(R.id.personal_profile_head);
        name_tv = (TextView) this.findViewById(R.id.personal_profile_name);
        telephone_tv = (TextView) this.findViewById(R.id.personal_profile_telephone);
        jobnum_tv = (TextView) this.findViewById(R.id.personal_profile_jobnum);
        driving_tv = (TextView) this.findViewById(R.id.personal_profile_driving);
        IDcard_tv = (TextView) this.findViewById(R.id.personal_profile_IDcard);
        address_tv = (TextView) this.findViewById(R.id.personal_profile_address);
        exit = (Button) this.findViewById(R.id.personal_profile_exit);
        back = (ImageView) this.findViewById(R.id.titlebar_back);
        title = (TextView) this.findViewById(R.id.titlebar_title);
        title.setText("个人资料");
    }

    @Override
    public void setMapView() {

    }

    @Override
    public void setListener() {
        exit.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.personal_profile_exit){
            // Logout clears three stores in turn: the shared user data, the common request
            // parameters and the "userinfo" preferences. commit writes synchronously, so the data
            // is gone before the login screen opens.
            SharedUserUtils.clearParams(this);
            CommonParametersUtils.clearParams(this);
            sp.edit().clear().commit();
            startActivity(LoginActivity.class);
            // Finishing after starting the login screen removes the profile from the back stack,
            // so back does not return to it.
            finish();
        }else if (v.getId() == R.id.titlebar_back){
            finish();
        }
    }

    @Override
    public void doBusiness(Context context) {
        getData();
    }

    private void getData(){
        // Each missing key falls back to an empty string, so an absent field shows as blank text
        // instead of failing.
        sp = getSharedPreferences("userinfo",MODE_PRIVATE);
        telephone_tv.setText(sp.getString("phone",""));
        name_tv.setText(sp.getString("nickname",""));
        jobnum_tv.setText(sp.getString("jobnum",""));
        IDcard_tv.setText(sp.getString("IDcard",""));
        address_tv.setText(sp.getString("city",""));
        driving_tv.setText(sp.getString("licenseyears",""));
        // The stored head value is appended to a fixed image-host prefix to form the URL, which is
        // loaded as a circular image into the head view.
        ImageUtils.showCircleImage(this, "http://images.example/"+sp.getString("head",""),head);
    }

}
