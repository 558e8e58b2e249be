/*
 * Screen for asking for a password reset by mobile number. findView binds the views and sets the
 * title, setListener wires the back arrow and the reset button, and a tap on reset sends the
 * number through CBN123API.findPw and then opens ResetpsdMessActivity. The request is signed with
 * credentials copied from TicketQueryActivity's static fields when this object is built. ExitApp
 * holds the instance from onCreate to onDestroy, and analytics calls bracket the time it is
 * visible.
 */
package cn.mivarex.cbn123.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
 * 忘记密码
 */
public class ForgetPsdActivity extends Activity {
	
	private ImageView back; // 返回
	private TextView title;
	private Button reset; // 重置密码
	private EditText input; // 输入手机号
	private Context context;
	/**
	 * Field initializers run in declaration order, so sign is computed from the two values read
	 * just above. All three are fixed when the object is constructed and do not follow later
	 * changes in TicketQueryActivity.
	 */
	private String loginId = TicketQueryActivity.loginId;
	private String loginPWD = TicketQueryActivity.loginPWD;
	private String sign = Tool.getSign(loginId, loginPWD);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);
		ExitApp.add(this);
		findView();
		setListener();
		context = this;
	}

	private void findView() {
		back = (ImageView) findViewById(R.id.top).findViewById(R.id.back);
		input = (EditText) findViewById(R.id.edit_name);
		reset = (Button) findViewById(R.id.button_resetpassword);
		title = (TextView) findViewById(R.id.title);
		title.setText("忘记密码");
	}

	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String telephone = input.getText().toString().trim();
				if (telephone != null && !telephone.equals("")) {
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					list.add(new BasicNameValuePair("loginId", loginId));
					list.add(new BasicNameValuePair("sign", sign));
					// The same trimmed number is sent twice, as mobile and as custLoginId.
					list.add(new BasicNameValuePair("mobile",
							telephone));
					list.add(new BasicNameValuePair("custLoginId", telephone));

					CBN123API.findPw(ForgetPsdActivity.this, list);

					// Started as soon as findPw returns; its return value is not read here.
					Intent intent = new Intent(ForgetPsdActivity.this,
							ResetpsdMessActivity.class);
					startActivity(intent);
				} else if(telephone == null || telephone.equals("")){
					input.setError("手机号不能为空!");
				}
			}
		});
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
