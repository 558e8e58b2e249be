/*
 * Read-only profile screen that shows the UserInfo passed in the "userInfo" extra and links to
 * profile editing and password change. onCreate reads the extra before initView and setData, since
 * setData fills the four text views from it. A single listener class dispatches on view id for the
 * edit, back and change-password controls.
 */
package cn.mivarex.cbn123.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.entity.UserInfo;
import cn.mivarex.cbn123.tool.ExitApp;

import com.umeng.analytics.MobclickAgent;

public class SetPerson extends Activity{

	private Button editperson;
	private ImageView back;
	private TextView setName;
	private TextView setPhone;
	private TextView cerType;
	private TextView certNo;
	private RelativeLayout edpwd;
	/**
	 * Set from the intent in onCreate; setData and the edit branch dereference it, so the extra
	 * must be present.
	 */
	UserInfo user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_person);
		// SettingActivity puts a UserInfo under this key before it starts this screen.
		user = (UserInfo) getIntent().getSerializableExtra("userInfo");
		ExitApp.add(this);
		initView();
		// Must follow initView, which looks up the views that setData writes to.
		setData();
		// Each control gets its own listener instance; the instances hold no state, so one shared
		// instance would behave the same.
		editperson.setOnClickListener(new listener());
		back.setOnClickListener(new listener());
		edpwd.setOnClickListener(new listener());
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}
	
	/********初始化界面*******/
	public void initView() {
		editperson = (Button) findViewById(R.id.editperson);
		setName = (TextView) findViewById(R.id.setName);
		setPhone = (TextView) findViewById(R.id.setPhone);
		cerType = (TextView) findViewById(R.id.cerType);
		certNo = (TextView) findViewById(R.id.certNo);
		back = (ImageView) findViewById(R.id.back);
		edpwd = (RelativeLayout) findViewById(R.id.edpwd);
	}
	
	/*********设置数据************/
	public void setData() {
		setName.setText(user.getName());
		setPhone.setText(user.getMobile());
		cerType.setText(user.getCertType());
		certNo.setText(user.getCertNo());
	}
	
	class listener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.editperson:								//编辑用户信息
				// This screen is finished before the editor starts, so leaving the editor does not
				// return here. The editor receives the values as displayed, trimmed, plus the user
				// id.
				finish();
				Intent intent = new Intent(SetPerson.this,EditPersonActivity.class);
				intent.putExtra("name", setName.getText().toString().trim());
				intent.putExtra("phone", setPhone.getText().toString().trim());
				intent.putExtra("certNo", certNo.getText().toString().trim());
				intent.putExtra("cerType", cerType.getText().toString().trim());
				intent.putExtra("userId",user.getUserId());
				startActivity(intent);
				break;
			case R.id.back:
				finish();
				break;
			case R.id.edpwd:									//修改密码
				// Unlike the edit branch, this one keeps the screen open beneath the password
				// screen.
				Intent intent1 = new Intent(SetPerson.this,SetEditPwd.class);
			    startActivity(intent1);
				break;
				
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No request codes are handled here; results only reach the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	};
	
	/**友盟统计**/
	@Override
	protected void onPause() {
		super.onPause();
		// The analytics pause and resume calls are paired with the activity's lifecycle.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
