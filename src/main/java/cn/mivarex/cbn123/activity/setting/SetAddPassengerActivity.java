/*
 * Adds a passenger for the customer passed in the "userInfo" extra and can store the result as the
 * default passenger. Two list dialogs set the passenger-type label in people and the certificate
 * label in fight. On confirm, the name and card number are checked and the network is tested with
 * Net.netType. A worker thread then maps the type label to a code and calls addPassenger, which
 * sends the form to CBN123API.extPassengerEdit. The worker posts message 0, and the handler
 * returns the result with setResult; if the result is not null and check is ticked, it is also
 * saved to preferences.
 */
package cn.mivarex.cbn123.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.PassengerEdit;
import cn.mivarex.cbn123.entity.UserInfo;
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

public class SetAddPassengerActivity extends Activity {
    /**
     * Dialog ids for showDialog; onCreateDialog switches on them to build the passenger-type or
     * certificate-type list.
     */
    private static final int DIALOG_PASSENGESTYLE = 1;
    private static final int DIALOG_CERTIFICAT = 2;
    private ImageView back;
    private LinearLayout passengeStyle;
    private TextView people;
    private TextView fight;
    private EditText name;
    private Button sucess;
    private EditText cardId;
    private UserInfo user;
    private LinearLayout certificat;
    /**
     * Result of the latest addPassenger call, written by the worker thread and read by the handler
     * after message 0; null means the request failed.
     */
    private PassengerEdit passenger;
    private SlipButton button;
    private RelativeLayout progress;
    /**
     * Tapping the defaluts row toggles check, which decides whether a newly added passenger is
     * saved as the default.
     */
    private RelativeLayout defaluts;
    private CheckBox check;
    ProgressDialog dialog;

    /**
     * Certificate labels for the fight dialog; the chosen label text is sent unchanged as
     * certType.
     */
    public String[] strings = {"身份证", "护照", "军官证", "回乡证", "台胞证", "港澳通行证"};
    /**
     * Only these two labels appear in the passenger-type dialog, so the "婴儿" branch in the worker
     * is reached only if people holds that text some other way.
     */
    public String[] passengerTypes = {"成人", "儿童"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_add_passenger);
        ExitApp.add(SetAddPassengerActivity.this);
        initView();
        // event must run after initView, because every listener it sets is attached to a view that
        // initView looked up.
        event();
        // The box starts ticked, so a new passenger becomes the default unless the user unticks
        // it.
        check.setChecked(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExitApp.remove(SetAddPassengerActivity.this);
    }

    /**
     * The Activity calls this once per id on the first showDialog and reuses the built dialog
     * afterwards.
     */
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DIALOG_PASSENGESTYLE:
                DialogBuilder2 builder1 = new DialogBuilder2(this);
                builder1.setTitle("乘客类型");
                builder1.setItems(passengerTypes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The index which matches a position in passengerTypes; picking item 1
                        // writes passengerTypes[1] into people.
                        switch (which) {
                            case 0:
                                people.setText(passengerTypes[0]);
                                break;
                            case 1:
                                people.setText(passengerTypes[1]);
                                break;
                        }
                    }
                });
                dialog = builder1.create();
                break;
            case DIALOG_CERTIFICAT:
                DialogBuilder2 builder = new DialogBuilder2(this);
                builder.setTitle("证件类型");
                builder.setItems(strings, new DialogInterface.OnClickListener() {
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
                        }
                    }
                });
                dialog = builder.create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    public void event() {
        defaluts.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The whole row acts as a larger tap target for the box.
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
                // Input is trimmed, so whitespace-only text counts as empty; only the first empty
                // field gets an error and nothing is sent.
                if (name.getText().toString().trim().equals("")) {
                    name.setError("乘机人姓名不能为空");
                } else if (cardId.getText().toString().trim().equals("")) {
                    cardId.setError("证件号不能为空");
                } else {
                    //检查网络的连接
                    if (Net.netType(SetAddPassengerActivity.this) != -1) {
                        // The spinner stays visible until the handler receives message 0.
                        progress.setVisibility(View.VISIBLE);
                        new Thread(new Runnable() {
                            public void run() {
                                String type = people.getText().toString();
                                // Maps the label to a type code: "成人" becomes 1, "儿童" becomes 2
                                // and "婴儿" becomes 3. The dialog offers only the first two. Text
                                // matching none of them keeps the previous value of passengerType, which
                                // starts at 1.
                                if (type.equals("成人")) {
                                    passengerType = 1;
                                } else if (type.equals("儿童")) {
                                    passengerType = 2;
                                } else if (type.equals("婴儿")) {
                                    passengerType = 3;
                                }
                                // The userInfo extra supplies the customer; its id is turned into
                                // a string with + "" and sent as customerId.
                                user = (UserInfo) getIntent().getSerializableExtra("userInfo");
                                // The certificate label from fight is sent as certType; name and
                                // card number are read inside addPassenger.
                                passenger = addPassenger(SetAddPassengerActivity.this, user.getId() + "",
                                        passengerType + "", fight.getText().toString());

                                // Message 0 is sent whether or not the call succeeded; the handler
                                // decides by testing passenger for null.
                                handler.sendEmptyMessage(0);
                            }
                        }).start();
                    } else {
                        Toast.makeText(SetAddPassengerActivity.this, "请检查网络", 500).show();
                    }
                }

            }
        });
    }

    /**
     * Shared by all confirm taps and starting at 1, so an unmatched label reuses the code from the
     * previous tap.
     */
    int passengerType = 1;
    /**
     * Built with the activity on the UI thread, so it may change views and finish the activity
     * when the worker's message arrives.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    progress.setVisibility(View.GONE);
                    // The passenger, null on failure, is handed back under result code 0 in the
                    // "passenger" extra.
                    Intent intent = new Intent(SetAddPassengerActivity.this, EditPassengerActivity.class);
                    intent.putExtra("passenger", passenger);
                    setResult(0, intent);
                    // finish only schedules closing, so the preference writes and toast below
                    // still run.
                    finish();
                    if (passenger != null) {
                        // Editor from the app's preferences; commit writes synchronously, and
                        // unticked leaves any earlier stored default as it was.
                        SharedPreferences.Editor ed = Preferences.getPreferences(SetAddPassengerActivity.this);

                        if (check.isChecked()) {
                            // Values come from the PassengerEdit returned by the server rather
                            // than from the form, and numbers are stored as strings.
                            ed.putBoolean("isdefaultPassenger", true);
                            ed.putString("PassengerId", passenger.getId() + "");
                            ed.putString("PassengerType", passenger.getType() + "");
                            ed.putString("PassengerCertType", passenger.getCertType());
                            ed.putString("PassengerName", passenger.getName());
                            ed.putString("PassengerCertNo", passenger.getCertNo());
                            ed.putString("PassengerBirthday", passenger.getBirthday());
                            ed.commit();
                        }
                        Toast.makeText(SetAddPassengerActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SetAddPassengerActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                    }
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        certificat = (LinearLayout) findViewById(R.id.certificat);
        passengeStyle = (LinearLayout) findViewById(R.id.passengeStyle);
        people = (TextView) findViewById(R.id.people);
        fight = (TextView) findViewById(R.id.fight);
        name = (EditText) findViewById(R.id.name);
        cardId = (EditText) findViewById(R.id.cardId);
        sucess = (Button) findViewById(R.id.sucess);
        progress = (RelativeLayout) findViewById(R.id.progress);
        defaluts = (RelativeLayout) findViewById(R.id.defaults);
        check = (CheckBox) findViewById(R.id.check);
    }

    /**
     * Builds the add request: loginId and a sign from TicketQueryActivity's static login fields,
     * then customerId, name, type code (for example "1" for 成人), certType and certNo. Name and
     * card number are read here untrimmed, although validation trimmed them. The method returns
     * whatever CBN123API.extPassengerEdit returns.
     */
    public PassengerEdit addPassenger(Context context, String id, String type,
                                      String certType) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
        params.add(new BasicNameValuePair("sign", Tool
                .getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
        params.add(new BasicNameValuePair("customerId", id));
        params.add(new BasicNameValuePair("name", name.getText().toString()));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("certType", certType));
        params.add(new BasicNameValuePair("certNo", cardId.getText().toString()));

        return CBN123API.extPassengerEdit(context, params);
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so the analytics agent records when this screen is in front.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
    
}
