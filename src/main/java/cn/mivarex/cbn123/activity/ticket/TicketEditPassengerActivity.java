/*
 * Prefills the name and phone from the "name" and "phone" extras. The save button hands work to a
 * worker thread, which reads the fields, calls update or skips it, and posts a message code to the
 * handler. The handler hides the progress view, then either returns the result or shows a failure
 * toast. A clear icon beside each field appears while that field has focus and empties the field
 * when tapped.
 */
package cn.mivarex.cbn123.activity.ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.LoginActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.User;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.Preferences;
import cn.mivarex.cbn123.tool.Tool;
import cn.mivarex.cbn123.view.CancelEditText;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Edits the passenger name and phone. When the non-member flag is false, the values go through
 * update; either way they go back to the order form that opened this screen as its result.
 */
public class TicketEditPassengerActivity extends Activity implements View.OnClickListener {
	/**
	 * papers takes part in focus and clear handling, but its value is never put into the result.
	 */
	private CancelEditText name, phone, papers;
	/**
	 * The x* views are the per-field clear icons that FocusListener shows.
	 */
	private ImageView back, xname, xphone, xpapers;
	private Button sucess;
	/**
	 * These are written on the worker thread at save time and read by the handler to build the
	 * result intent.
	 */
	private String mName, mPhone;
	/**
	 * Covers the screen while a save is running.
	 */
	public RelativeLayout progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_edit_person);
		ExitApp.add(this);
		initView();
		name.setTexts(getIntent().getStringExtra("name"));
		phone.setTexts(getIntent().getStringExtra("phone"));
		// Each field gets its own FocusListener. The instances hold no state, so they behave
		// exactly as one shared instance would.
		name.setOnFocusChangeListener(new FocusListener());
		phone.setOnFocusChangeListener(new FocusListener());
		papers.setOnFocusChangeListener(new FocusListener());
		xname.setOnClickListener(this);
		xphone.setOnClickListener(this);
		xpapers.setOnClickListener(this);

		back.setOnClickListener(this);
		sucess.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}

	private void initView() {
		name = (CancelEditText) findViewById(R.id.name);

		phone = (CancelEditText) findViewById(R.id.phone);

		papers = (CancelEditText) findViewById(R.id.papers);

		back = (ImageView) findViewById(R.id.back);

		sucess = (Button) findViewById(R.id.sucess);

		progress = (RelativeLayout) findViewById(R.id.progress);

		xname = (ImageView) findViewById(R.id.xname);
		xphone = (ImageView) findViewById(R.id.xphone);
		xpapers = (ImageView) findViewById(R.id.xpapers);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// No result is set on this path, so the opener receives RESULT_CANCELED.
			this.onBackPressed();
			finish();
			break;
		case R.id.sucess:
			// The progress view stays visible until the handler gets message 1, 2 or 3.
			progress.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				public void run() {
					// update runs on this worker thread. Message 1 is sent when it returns the
					// updated user, message 3 when it fails.
					if (LoginActivity.button_nonmemberStatus == false) {
						mName = name.getText().toString();
						mPhone = phone.getText().toString();
						User user = update(TicketEditPassengerActivity.this, mName, mPhone);
						Message msg = new Message();
						msg.what = user != null ? 1 : 3;
						handler.sendMessage(msg);
					} else {
						mName = name.getText().toString();
						mPhone = phone.getText().toString();
						handler.sendEmptyMessage(2);
					}

				}
			}).start();
			break;
		case R.id.xname:
			// Clearing also hides the icon, because there is nothing left to clear. The icon
			// reappears only when the field gains focus again.
			name.setTexts(null);
			xname.setVisibility(View.GONE);
			break;
		case R.id.xphone:
			phone.setTexts(null);
			xphone.setVisibility(View.GONE);
			break;
		case R.id.xpapers:
			papers.setTexts(null);
			xpapers.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * The handler is bound to the main thread, where the activity is created, so setResult, finish
	 * and the toasts run there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Cases 1 and 2 hand the values back to the order form that opened this screen, and close.
			case 1:
				progress.setVisibility(View.GONE);
				Intent intent = new Intent(TicketEditPassengerActivity.this, TicketNewFillOrderActivity.class);
				intent.putExtra("name", mName);
				intent.putExtra("phone", mPhone);
				setResult(RESULT_OK, intent);
				finish();
				Toast.makeText(TicketEditPassengerActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				progress.setVisibility(View.GONE);
				Intent putintent = new Intent(TicketEditPassengerActivity.this, TicketNewFillOrderActivity.class);
				putintent.putExtra("name", mName);
				putintent.putExtra("phone", mPhone);
				setResult(RESULT_OK, putintent);
				finish();
				break;
			// On failure the screen stays open with the typed values, so the user can press save
			// again.
			case 3:
				progress.setVisibility(View.GONE);
				Toast.makeText(TicketEditPassengerActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * 编辑个人信息
	 *
	 * @param context
	 * @param mName
	 * @param mPhone
	 */
	public User update(Context context, String mName, String mPhone) {
		// The request sends credentials from TicketQueryActivity's static loginId and loginPWD,
		// signed with Tool.getSign, plus opType "500". It also sends the stored "userName"
		// preference as userId and the new name and mobile. The method returns whatever
		// CBN123API.updateUser returns, and the caller treats null as failure.
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
		params.add(new BasicNameValuePair("sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
		params.add(new BasicNameValuePair("opType", "500"));
		params.add(new BasicNameValuePair("userId", Preferences.getKey(context, "userName")));
		params.add(new BasicNameValuePair("name", mName));
		params.add(new BasicNameValuePair("mobile", mPhone));
		return CBN123API.updateUser(context, params);
	}

	/**
	 * When a field gains focus and its text is non-null, that field's clear icon is shown. When
	 * any field loses focus, all three icons are hidden.
	 */
	class FocusListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				switch (v.getId()) {
				case R.id.name:
					if (name.getText() != null) {
						xname.setVisibility(View.VISIBLE);
					}
					break;
				case R.id.phone:
					if (phone.getText() != null) {
						xphone.setVisibility(View.VISIBLE);
					}
					break;
				case R.id.papers:
					if (papers.getText() != null) {
						xpapers.setVisibility(View.VISIBLE);
					}
					break;
				}
			} else {
				xname.setVisibility(View.GONE);
				xphone.setVisibility(View.GONE);
				xpapers.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume for the analytics session.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
