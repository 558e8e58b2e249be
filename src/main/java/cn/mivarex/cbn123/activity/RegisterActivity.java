/*
 * Collects a registration form, validates it on the UI thread and sends it with CBN123API.addUser.
 * The checks in register run in order and stop at the first empty or mismatched field, marking it
 * with setError. On success the phone number and password go back to the caller through setResult
 * and the activity closes. On failure it stays open with a toast so the user can correct the form.
 */
package cn.mivarex.cbn123.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.Tool;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 注册: 成功后把帐号和密码(name, password)交回登录页
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

	private EditText edit_name, edit_password, edit_repassword, edit_username, edit_email;
	private RadioGroup radioGroup_selectSex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		ExitApp.add(this);
		((TextView) findViewById(R.id.title)).setText("注册");
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_password = (EditText) findViewById(R.id.edit_password);
		edit_repassword = (EditText) findViewById(R.id.edit_repassword);
		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_email = (EditText) findViewById(R.id.edit_email);
		radioGroup_selectSex = (RadioGroup) findViewById(R.id.radioGroup_selectSex);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.button_tegister).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.button_tegister:
			register();
			break;
		}
	}

	/**
	 * Inputs are trimmed, so entries of only spaces count as empty and spaces around the password
	 * are not sent.
	 */
	private void register() {
		String name = edit_name.getText().toString().trim();
		String password = edit_password.getText().toString().trim();
		String repassword = edit_repassword.getText().toString().trim();
		String username = edit_username.getText().toString().trim();
		if (name.equals("")) {
			edit_name.setError("手机号不能为空");
			return;
		}
		if (password.equals("")) {
			edit_password.setError("密码不能为空");
			return;
		}
		// The confirmation is compared after trimming, so two passwords that differ only by outer
		// spaces pass.
		if (!password.equals(repassword)) {
			edit_repassword.setError("两次输入的密码不一致");
			return;
		}
		if (username.equals("")) {
			edit_username.setError("姓名不能为空");
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Every request is authenticated with TicketQueryActivity's static loginId and a sign that
		// Tool.getSign derives from loginId and loginPWD, not with the new user's own credentials.
		params.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
		params.add(new BasicNameValuePair("sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
		// The phone number typed into edit_name is sent both as the account id and as the mobile.
		params.add(new BasicNameValuePair("userId", name));
		params.add(new BasicNameValuePair("userPw", password));
		params.add(new BasicNameValuePair("mobile", name));
		params.add(new BasicNameValuePair("name", username));
		// Any state other than the female button being checked, including no selection at all, is
		// sent as 1.
		params.add(new BasicNameValuePair("sex",
				radioGroup_selectSex.getCheckedRadioButtonId() == R.id.radio_female ? "0" : "1"));
		// The email is optional: it is sent even when empty.
		params.add(new BasicNameValuePair("email", edit_email.getText().toString().trim()));
		if (CBN123API.addUser(this, params)) {
			Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
			Intent data = new Intent();
			data.putExtra("name", name);
			data.putExtra("password", password);
			// 登录页在结果码0下读取帐号和密码
			setResult(0, data);
			finish();
		} else {
			Toast.makeText(this, "注册失败，该手机号可能已注册", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
