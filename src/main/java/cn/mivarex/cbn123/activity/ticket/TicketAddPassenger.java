/*
 * Collects one passenger's name, certificate type, certificate number and passenger type, checks
 * the two text fields, and saves the passenger on a worker thread. When the launching intent's
 * "uId" extra is "0", the passenger is stored locally through LandMarkSearchRSFactory; otherwise
 * it is sent to the server through addPassenger. The worker leaves its result in the shared field
 * passenger and posts message 0. The handler then, on the main thread, hides the progress overlay,
 * returns the passenger to the caller and, if the box is ticked, stores it as the default
 * passenger in preferences.
 */
package cn.mivarex.cbn123.activity.ticket;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.PassengerEdit;
import cn.mivarex.cbn123.entity.UserInfo;
import cn.mivarex.cbn123.factory.LandMarkSearchRSFactory;
import cn.mivarex.cbn123.httputil.Net;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.Preferences;
import cn.mivarex.cbn123.tool.Tool;
import cn.mivarex.cbn123.view.DialogBuilder2;
import cn.mivarex.cbn123.view.SlipButton;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TicketAddPassenger extends Activity {
	private ImageView back = null;

	
	private LinearLayout certificat;//证件类型
	private LinearLayout passengeStyle;//乘客类型
	/**
	 * Shows the chosen passenger type label; the save thread compares this text to get
	 * passengerType.
	 */
	private TextView people;
	/**
	 * Shows the chosen certificate type label, which is saved or sent as certType exactly as
	 * displayed.
	 */
	private TextView fight;

	private EditText name;
	private EditText cardId;
	private Button sucess ;
	/**
	 * Overlay made visible when the save thread starts and hidden by the handler's message 0.
	 */
	private RelativeLayout progress;
	/**
	 * Tapping this row toggles check, which decides whether a successful add is stored as the
	 * default passenger.
	 */
	private RelativeLayout defaluts;
	private CheckBox check;
	ProgressDialog dialog;
	private static final int DIALOG_PASSENGESTYLE = 1;//乘客类型
	private static final int DIALOG_CERTIFICAT = 2;//证件类型
	
	private SlipButton button;
	
	private UserInfo user;
	
	/**
	 * Certificate labels; a dialog item index selects the label at the same position.
	 */
	public String[] strings = {"身份证","护照","军官证","回乡证","台胞证","港澳通行证"};
	public String[] strings2 = {"成人","儿童"};
	/**
	 * Numeric type code kept across saves: "成人" gives 1, "儿童" 2 and "婴儿" 3; any other label leaves
	 * the previous value.
	 */
	int passengerType = 1 ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.set_add_passenger);
		ExitApp.add(this);
		
		
		initView();
		event();
		// Set after the listeners are wired, so by default a newly added passenger becomes the
		// default unless the user unticks it.
		check.setChecked(true);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}
	
	// 创建对话框
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialogReturn;
		switch (id) {
			
		// Builds each dialog on the first showDialog for its id; the Activity then reuses it, so
		// both pickers keep their listeners.
		case DIALOG_PASSENGESTYLE:
			
			DialogBuilder2 builder1 = new DialogBuilder2(this);
			builder1.setTitle("乘客类型");
			// Picking an item only changes the label in people; nothing else is stored until the
			// save reads that text back.
			builder1.setItems(strings2, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						people.setText(strings2[0]);
						break;
					case 1:
						people.setText(strings2[1]);
						break;
					case 2:
						people.setText(strings2[2]);
						break;
					default:
						break;
					}
				}
			});
			dialogReturn = builder1.create();
			break;
			
		case DIALOG_CERTIFICAT://证件类型
			DialogBuilder2 builder = new DialogBuilder2(this);
			builder.setTitle("证件类型");
			// Picking an item copies that label into fight; e.g. index 1 shows strings[1].
			builder.setItems(strings, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						fight.setText(strings[0]);
						break;
					case 1:
						fight.setText(strings[1]);
						break;
					case 2:
						fight.setText(strings[2]);
						break;
					case 3:
						fight.setText(strings[3]);
						break;
					case 4:
						fight.setText(strings[4]);
						break;
					case 5:
						fight.setText(strings[5]);
						break;
					default :
						break;
					}

				}

			});
			dialogReturn = builder.create();

			break;
		default:
			dialogReturn = super.onCreateDialog(id);
		}
		return dialogReturn;
	}
	
	/** 事件 */
	public void event() {
		
		
		
		 defaluts.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					check.toggle();
				}
		 	});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});
		
		certificat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				showDialog(DIALOG_CERTIFICAT);
			}
		});
		
passengeStyle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				showDialog(DIALOG_PASSENGESTYLE);
			}
		});
		sucess.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Checks run in order: name, then certificate number, then network, and only the
				// first failure is reported; trimming makes whitespace-only input count as empty.
				if(name.getText().toString().trim().equals("")){
					
					name.setError("乘机人姓名不能为空");
				}else if(cardId.getText().toString().trim().equals("")){
					
					cardId.setError("证件号不能为空");
				}else if(Net.netType(TicketAddPassenger.this) != -1){
					
					progress.setVisibility(View.VISIBLE);
					// Saving runs off the main thread; the result goes back through the passenger
					// field and handler message 0.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							
							// For example, a people text of "儿童" makes passengerType 2 before
							// either save path runs.
							String type=people.getText().toString();
							if(type.equals("成人")){
								passengerType = 1;
							}else if(type.equals("儿童"))
							{
								passengerType = 2;
							}else if(type.equals("婴儿"))
							{
								passengerType = 3;
							}
							// The caller's "uId" chooses the path: "0" stores the passenger
							// locally, and any other value is sent to the server as customerId.
							String uId=getIntent().getStringExtra("uId");
							
							if(uId.equals("0")){
								
								
								// The local path builds the entity from the form and treats it as
								// added without any server result.
								PassengerEdit p = new PassengerEdit();
								p.setName(name.getText().toString());
								p.setType(passengerType);
								p.setCertType(fight.getText()+"");
								p.setCertNo(cardId.getText()+"");
								LandMarkSearchRSFactory.insertPassenger(TicketAddPassenger.this, p);
								passenger = p;
								handler.sendEmptyMessage(0);
								
								
							}else{
								// addPassenger reads the name and certificate number from the
								// fields itself, so only the id, type and certificate type are
								// passed in.
								passenger=addPassenger(TicketAddPassenger.this, uId, String.valueOf(passengerType), fight.getText().toString());
								handler.sendEmptyMessage(0);
							}
						
						}
					}).start();
				}else{
					
					Toast.makeText(TicketAddPassenger.this, "请检查网络", 500).show();
				}
			}
		});
	}
	/**
	 * Created when the Activity is constructed on the main thread, so handleMessage may touch
	 * views and finish.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				progress.setVisibility(View.GONE);
				// Result code 11 tells the caller a passenger was added; a failed add answers
				// RESULT_CANCELED.
				Intent intent = new Intent(TicketAddPassenger.this,TicketXuanPassengerActivity.class);
				intent.putExtra("passenger", passenger);
				setResult(passenger != null ? 11 : RESULT_CANCELED, intent);
				finish();
				// Preferences and the success toast apply only when the save produced a passenger;
				// null means the add failed.
				if(passenger!=null){
					
					if(check.isChecked()){
						// Stores every field of the new default passenger under fixed keys, with
						// numbers as strings, e.g. type 2 becomes "2"; commit writes
						// synchronously.
						SharedPreferences.Editor ed = Preferences.getPreferences(TicketAddPassenger.this);
						ed.putBoolean("isdefaultPassenger", true);
						if(Integer.valueOf(passenger.getId())!=null){
							
							ed.putString("PassengerId", passenger.getId()+"");
						}
						ed.putString("PassengerType", passenger.getType()+"");
						ed.putString("PassengerCertType", passenger.getCertType());
						ed.putString("PassengerName", passenger.getName());
						ed.putString("PassengerCertNo", passenger.getCertNo());
						ed.putString("PassengerBirthday", passenger.getBirthday());
						ed.commit();
					}
					
					Toast.makeText(TicketAddPassenger.this, "添加成功", Toast.LENGTH_SHORT).show();
					
				}else {
					
					Toast.makeText(TicketAddPassenger.this, "添加失败", Toast.LENGTH_SHORT).show();
				}
				finish();
				break;
			default:
				break;
			}
		};
	};
	
	private void initView(){
		back = (ImageView)findViewById(R.id.back);
		certificat=(LinearLayout)findViewById(R.id.certificat);
		passengeStyle = (LinearLayout)findViewById(R.id.passengeStyle);
		people = (TextView)findViewById(R.id.people);
		fight = (TextView)findViewById(R.id.fight);
		
		name = (EditText)findViewById(R.id.name);
		cardId = (EditText)findViewById(R.id.cardId);
		sucess = (Button)findViewById(R.id.sucess);
		progress = (RelativeLayout)findViewById(R.id.progress);	
		 defaluts = (RelativeLayout)findViewById(R.id.defaults);
		 
		check = (CheckBox)findViewById(R.id.check);
	}
	
	/**
	 * Written by the worker thread and read by the handler after message 0.
	 */
	private PassengerEdit passenger; 
	/**
	 * Builds the form parameters: loginId and a sign from TicketQueryActivity's static credentials
	 * through Tool.getSign, plus customerId, name, type, certType and certNo, then returns what
	 * CBN123API.extPassengerEdit gives back. It is a blocking call, so it is made only from the
	 * worker thread.
	 */
	public PassengerEdit addPassenger(Context context,String id,String type,String certType){

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
		params.add(new BasicNameValuePair("sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
		params.add(new BasicNameValuePair("customerId", id));
		params.add(new BasicNameValuePair("name", name.getText().toString()));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("certType", certType));
		params.add(new BasicNameValuePair("certNo", cardId.getText().toString()));
		return CBN123API.extPassengerEdit(context, params);
	}
	
	/**
	 * Pairs with onResume so MobclickAgent can time this screen's analytics session.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(TicketAddPassenger.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(TicketAddPassenger.this);
	}
}
