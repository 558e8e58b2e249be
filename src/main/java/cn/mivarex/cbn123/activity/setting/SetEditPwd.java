/*
 * Screen for changing the logged-in user's password. A tap on the confirm button is checked on the
 * main thread, then updatePwd runs on a new background thread and posts its Boolean result to
 * handler as message 1. The handler dismisses the progress dialog and either opens SettingActivity
 * with a success toast or marks the current-password field. The dialog field is shared: the click
 * handler shows it and the handler dismisses it.
 */
package cn.mivarex.cbn123.activity.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.LoginActivity;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.Preferences;
import cn.mivarex.cbn123.tool.Tool;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SetEditPwd extends Activity{
	private ImageView back;
	/**
	 * Holds the current password. It is not checked here; it is sent as userPw, and a false server
	 * result is reported on this field.
	 */
	private EditText now;
	private EditText newPwd;
	private EditText surePwd;
	private Button sure;
	private ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_edit_pwd);
		// Registered with ExitApp here and removed in onDestroy, so the two calls stay paired over
		// the activity's life.
		ExitApp.add(this);
		// init must run before event, because event attaches listeners to the views that init
		// looks up.
		init();
		event();
	}
	
	private void init() {
		now = (EditText) findViewById(R.id.now);
		newPwd = (EditText) findViewById(R.id.newPwd);
		surePwd = (EditText) findViewById(R.id.surePwd);
		sure = (Button) findViewById(R.id.sucess);
		back = (ImageView) findViewById(R.id.back);
		// One dialog is created per activity and reused for every submit.
		dialog = new ProgressDialog(this);
	}

	public void event() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in this order and stop at the first failure: empty new password,
				// empty confirmation, then mismatch. All compare trimmed text, so "abc " and "abc"
				// count as the same.
				if(newPwd.getText().toString().trim().equals("")) {
					newPwd.setError("请填写您的密码！");
				}else if(surePwd.getText().toString().trim().equals("")) {
					surePwd.setError("请再次输入密码！");
				}else if(!newPwd.getText().toString().trim().equals(surePwd.getText().toString().trim())) {
					surePwd.setError("两次输入密码不一样！");
				}else {
					dialog.setMessage("正在修改.....");
					dialog.show();
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The two fields are equal by this point, so sending the confirmation
							// sends the new password.
							Boolean flag = updatePwd(SetEditPwd.this, surePwd.getText().toString().trim());
							Message msg = new Message();
							// Code 1 is the only one the handler acts on; any other code is
							// ignored.
							msg.what = 1;
							msg.obj = flag;
							handler.sendMessage(msg);
						}
					}).start();
				}
			}
		});
		
	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				dialog.dismiss();
				Boolean b = (Boolean) msg.obj;
				// True means the change was accepted; every false result is shown as a wrong
				// current password on the now field.
				if(b) {
					Intent intent = new Intent(SetEditPwd.this, SettingActivity.class); 
					startActivity(intent);
					Toast.makeText(SetEditPwd.this, "修改成功", Toast.LENGTH_SHORT).show();
				}else {
					now.setError("当前密码不对");
				}
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * Blocking network call, so run it only off the main thread. The credentials are read from
	 * static fields of TicketQueryActivity; userId is the logged-in user's "userName2" preference,
	 * as in SettingActivity, and userPw the current password that the server checks.
	 */
	public Boolean updatePwd(Context context,String pwds) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("loginId",TicketQueryActivity.loginId));
		params.add(new BasicNameValuePair("sign",Tool.getSign(TicketQueryActivity.loginId,TicketQueryActivity.loginPWD)));
		// The request carries opType 500 here; SettingActivity.queryUser sends the same loginId
		// and sign with opType 400.
		params.add(new BasicNameValuePair("opType","500"));
		params.add(new BasicNameValuePair("userId",Preferences.getKey(context, "userName2")));
		params.add(new BasicNameValuePair("userPw",now.getText().toString().trim()));
		params.add(new BasicNameValuePair("userPwN",pwds));
		return CBN123API.updateUserPassword(context, params);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}

	/**友盟统计**/
	@Override
	protected void onPause() {
		super.onPause();
		// The analytics pause and resume calls are paired with the activity's own lifecycle
		// callbacks.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
