/*
 * Signs a member in and records the session. A tap on the login button checks both fields, then a
 * worker thread sends opType 400 through CBN123API.doUser and reports to handler by message code:
 * 1 with the User, 10 when no network is found, 11 when doUser returns null. On code 1 the handler
 * saves the account and checkbox state to preferences and queries the member type with opType 600
 * into the static premiumPercent and userType. It then either closes this screen or opens
 * MainActivity, depending on the launch extras. The saved name and password are filled in only
 * when the remember flag was stored.
 */
package cn.mivarex.cbn123.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.api.CBN123NewAPI;
import cn.mivarex.cbn123.entity.User;
import cn.mivarex.cbn123.httputil.Net;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.MyWindow;
import cn.mivarex.cbn123.tool.Preferences;
import cn.mivarex.cbn123.tool.Tool;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 登录功能
 * 
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	/**
	 * Set only after a successful member-type query in the handler; until then premiumPercent
	 * stays null and userType stays 0.
	 */
	public static Double premiumPercent;
	public static int userType;
	/**
	 * True after the guest button is tapped, and reset to false at each login attempt.
	 */
	public static boolean button_nonmemberStatus = false;
	public static String loginName = "13800000000";
	public static String loginPassword = "YOUR_PASSWORD";
	/**
	 * Read by the worker thread and again by the handler when saving, so they hold the values from
	 * the last login tap.
	 */
	private String name, password;
	private Button button_login, button_nonmember;
	private CheckBox checkbox_automatic_image, checkbox_remember_image;
	private ImageView back;
	private TextView title;
	private EditText edit_name;
	private boolean isRemember;
	private boolean isAutomatic;
	/**
	 * Launch extra; any value above 0 makes a successful login just finish this screen.
	 */
	private int type;
	
	private EditText edit_password;
	private TextView textView_register;
	private TextView textView_password;
	private AlertDialog dialog;
	private Context context;
	/**
	 * Launch extra; when true, a successful login or the guest button finishes this screen instead
	 * of opening another.
	 */
	private boolean isLoginStatus = false;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		ExitApp.add(this);
		
		
		type =getIntent().getIntExtra("type", 0);
		isLoginStatus = getIntent().getBooleanExtra("isLoginStatus", false);
		initView();
		setViewValues();

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}
	private void initView() {
		dialog = MyWindow.getAlertDialog(this);
		button_nonmember = (Button) findViewById(R.id.button_nonmember);
		back = (ImageView) this.findViewById(R.id.back);
		title = (TextView)this.findViewById(R.id.title);
		edit_name = (EditText) this.findViewById(R.id.edit_name);
		// A stored "0" marks an entry that was not saved (see the handler). The fields are filled
		// only when a real value exists and isRemember was saved as true.
		String uName=Preferences.getKey(this, "userName");
		String uPass=Preferences.getKey(this, "userPass");
		Boolean remenber = getSharedPreferences(Preferences.resourceName, 0).getBoolean("isRemember", false);
		Boolean automatic = getSharedPreferences(Preferences.resourceName, 0).getBoolean("isAutomatic", false);
		if(!uName.equals("0")&& remenber)
			edit_name.setText(uName);
		
		edit_password = (EditText) this.findViewById(R.id.edit_password);
		if(!uPass.equals("0")&& remenber)
		edit_password.setText(uPass);
		
		
		
		button_login = (Button) this.findViewById(R.id.button_login);
		textView_register = (TextView) this.findViewById(R.id.textView_register);
		textView_password = (TextView) this.findViewById(R.id.textView_password);

		checkbox_remember_image = (CheckBox) this.findViewById(R.id.checkbox_remember_image);
		// Unticking remember also unticks automatic, and the listener below does the reverse, so
		// automatic login is never left on without remember.
		checkbox_remember_image.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked == false) {
					checkbox_automatic_image.setChecked(false);
				}
			}
		});
		
		// setChecked(true) passes only true to the listener above, so that listener never touches
		// checkbox_automatic_image, which is not yet assigned at this point.
		if(remenber||automatic){
			checkbox_remember_image.setChecked(true);
		}
		

		checkbox_automatic_image = (CheckBox) this.findViewById(R.id.checkbox_automatic_image);
		checkbox_automatic_image.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					checkbox_remember_image.setChecked(true);
				}
			}
		});
		if(automatic){
			checkbox_automatic_image.setChecked(true);
		}

		back.setOnClickListener(this);
		button_login.setOnClickListener(this);
		textView_register.setOnClickListener(this);
		textView_password.setOnClickListener(this);
		button_nonmember.setOnClickListener(this);

	}

	private void setViewValues() {
		context = this;
		title.setText("登录");
	}
	

	/** 处理消息 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					User user = (User) msg.obj;
					isRemember = checkbox_remember_image.isChecked();
					isAutomatic = checkbox_automatic_image.isChecked();
					// Runs after the worker has cleared all preferences, so only the keys written
					// here remain for the new account.
					SharedPreferences.Editor ed = Preferences.getPreferences(LoginActivity.this);
					ed.putString("userName", name);
					ed.putString("userName2", name);
					ed.putString("userPass", isRemember ? password : "0");// 只在记住密码时保存("0"即未保存)；自动登录也要求记住
					ed.putBoolean("isRemember", isRemember);
					ed.putBoolean("isAutomatic", isAutomatic);
					ed.putBoolean("isLogined", true);// 登录状态保存
					ed.putString("userId", user.getId() + "");
					ed.putString("phone", user.getMobile());
					ed.putString("name", user.getName());
					ed.putString("certType", user.getCertType());
					ed.putString("certNo", user.getCertNo());
					ed.commit();
					MyWindow.dialogClose(dialog);
					List<NameValuePair>  list = new ArrayList<NameValuePair>();
					list.add(new BasicNameValuePair(
							"loginId", TicketQueryActivity.loginId));	
					list.add(new BasicNameValuePair(
							"sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
					list.add(new BasicNameValuePair(
							"opType", "600"));
					list.add(new BasicNameValuePair(
							"userId", user.getUserId()));	
					
					// opType 600 asks for the member type of user.getUserId(). A null result
					// leaves premiumPercent and userType unchanged and only shows a warning toast.
					Map<String, Object> result = CBN123NewAPI.queryMemberType(LoginActivity.this, list);
					if (result != null) {
						// Both keys must be present with numeric text, or parsing throws.
						premiumPercent = Double.parseDouble(result.get("premiumPercent").toString());
						userType = Integer.parseInt(result.get("custCardType").toString());
						Log.v("登录会员的类型:", userType+"");
						Toast.makeText(LoginActivity.this, "登录成功您是"+userType(userType), Toast.LENGTH_SHORT).show();
						// After success, type above 0 or isLoginStatus just closes this screen.
						// Otherwise MainActivity opens on top, and this screen stays in the back
						// stack.
						if(type>0){
							finish();
						}else{
							if(isLoginStatus){
								finish();
								
							}else{
								
								Intent intent = new Intent(LoginActivity.this,
										MainActivity.class);
								startActivity(intent);
							}
						}
					}else {
						Toast.makeText(LoginActivity.this, "请检查此账号信息", Toast.LENGTH_SHORT).show();
					}
					
					break;
				case 10:
					MyWindow.dialogClose(dialog);
					Toast.makeText(LoginActivity.this, "请检查网络是否已连接",
							Toast.LENGTH_SHORT).show();

					break;
				case 11:
					MyWindow.dialogClose(dialog);
					Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT)
							.show();
					
					break;
			}
		}
	};
	/**
	 * Maps codes 1 to 7 to display labels. Any other code returns null, which the success toast
	 * prints as the text "null".
	 */
	public String userType(int type){
		String userType = null;
		switch (type) {
		case 1:
			userType = "集团用户";
			break;
		case 2:
			userType = "创业园会员";
			break;
		case 3:
			userType = "个人会员";
			break;
		case 4:
			userType = "虚拟用户";
			break;
		case 5:
			userType = "特约商户";
			break;
		case 6:
			userType = "特许加盟店";
			break;
		case 7:
			userType = "机场贵宾卡";
			break;

		default:
			break;
		}
		
		return userType ;
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.button_login:
			button_nonmemberStatus = false;
			 name = edit_name.getText().toString().trim();
			 password = edit_password.getText().toString().trim();
			// An empty name or password sets an error on that field and starts no request.
			if (name != null && !name.equals("")) {
				
				if (password != null && !password.equals("")) {
					MyWindow.dialogShow(dialog);

					new Thread(new Runnable() {
						@Override
						public void run() {
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							
							params.add(new BasicNameValuePair(
									"loginId", TicketQueryActivity.loginId));	
							params.add(new BasicNameValuePair(
									"sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
							params.add(new BasicNameValuePair("opType", "400"));
							params.add(new BasicNameValuePair("userId", name));
							params.add(new BasicNameValuePair("userPw", password));

							// A netType of -1 leads to message 10 without calling doUser.
							if (Net.netType(LoginActivity.this) != -1) {
								User user = CBN123API.doUser(
										LoginActivity.this, params);
								if (user != null) {
									// The clear happens before the message is posted, so it cannot
									// wipe the values the handler writes next.
									Preferences.getPreferences(LoginActivity.this).clear().commit();
									Message msg = handler
											.obtainMessage(1, user);
									handler.sendMessage(msg);
								} else {
									handler.sendEmptyMessage(11);
								}
							} else {
								handler.sendEmptyMessage(10);
							}

						}
					}).start();
				} else {
					edit_password.setError("密码不能为空");
				}
			} else {
				edit_name.setError("帐号不能为空");
			}
			break;
		case R.id.textView_register:
			Intent intent = new Intent(context, RegisterActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.textView_password:
			Intent intent4 = new Intent(context, ForgetPsdActivity.class);
			startActivity(intent4);
			break;
		case R.id.button_nonmember:
			// Guest path: with isLoginStatus this screen only closes; otherwise
			// TicketQueryActivity opens and this screen finishes.
			button_nonmemberStatus = true;
			if(isLoginStatus){
				finish();
			}else {
				Intent intent3 = new Intent(this,TicketQueryActivity.class);
				startActivity(intent3);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 matches the register launch. Result code 0 equals RESULT_CANCELED, which
		// also arrives when the register screen closes without setting a result. In that case data
		// may be null, and the catch absorbs the exception.
		if (requestCode == 0 && resultCode == 0) {
			try {
				edit_name.setText(data.getStringExtra("name"));
				edit_password.setText(data.getStringExtra("password"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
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
