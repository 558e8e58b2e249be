/*
 * Shows a form for changing a person's name, phone, certificate number and certificate type,
 * pre-filled from the launching intent's extras. Tapping the type label opens a list dialog that
 * writes the chosen label back into idtype. On confirm, the three text fields are checked for
 * emptiness. A worker thread then calls update, which sends the values with the login signature to
 * CBN123API.updateUser. The result comes back to the UI thread as message 1, where the spinner is
 * hidden and the screen closes on success. The activity registers with ExitApp for its lifetime
 * and reports pause and resume to the analytics agent.
 */
package cn.mivarex.cbn123.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.User;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.Tool;
import cn.mivarex.cbn123.view.CancelEditText;
import cn.mivarex.cbn123.view.DialogBuilder2;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements OnClickListener so a single onClick serves back, sucess and idtype, told apart by
 * view id.
 */
public class EditPersonActivity extends Activity implements View.OnClickListener {
    private ImageView back;
    private Button sucess;
    private CancelEditText name;
    private CancelEditText phone;
    private CancelEditText papers;
    private ImageView xpapers;
    private ImageView xphone;
    private ImageView xname;
    private TextView idtype;
    public RelativeLayout progress;
    /**
     * These four are filled by the worker thread from the form just before update runs, so they
     * hold the last submitted values.
     */
    private String mName;
    private String mPhone;
    private String mCertNo;
    private String mCerType;

    /**
     * Choices for the certificate-type dialog; the chosen label itself, not its index, goes into
     * idtype and is later sent as certType.
     */
    public String[] strings = {"身份证", "护照", "军官证", "回乡证", "台胞证", "港澳通行证"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_edit_person);
        ExitApp.add(EditPersonActivity.this);
        initView();
        // Sets the same delete icon on all three inputs, then pre-fills them and the type label
        // from the intent extras.
        name.setImageResource(R.drawable.compose_icon_delete);
        phone.setImageResource(R.drawable.compose_icon_delete);
        papers.setImageResource(R.drawable.compose_icon_delete);
        name.setTexts(getIntent().getStringExtra("name"));
        phone.setTexts(getIntent().getStringExtra("phone"));
        papers.setTexts(getIntent().getStringExtra("certNo"));
        idtype.setText(getIntent().getStringExtra("cerType"));
        // Listeners are attached last, after initView has found the views and the form has been
        // filled.
        back.setOnClickListener(this);
        sucess.setOnClickListener(this);
        idtype.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExitApp.remove(EditPersonActivity.this);
    }

    /**
     * Id passed to showDialog; onCreateDialog builds the type picker for it, and the Activity
     * keeps that dialog for later calls.
     */
    public static final int IDTYPE = 1;

    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        if (id == IDTYPE) {
            DialogBuilder2 builder = new DialogBuilder2(this);
            builder.setTitle("证件类型");
            builder.setItems(strings, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The index which is a position in strings, so picking item 2 writes
                    // strings[2] into idtype; an index outside 0..5 changes nothing.
                    switch (which) {
                        case 0:
                            idtype.setText(strings[0]);
                            break;
                        case 1:
                            idtype.setText(strings[1]);
                            break;
                        case 2:
                            idtype.setText(strings[2]);
                            break;
                        case 3:
                            idtype.setText(strings[3]);
                            break;
                        case 4:
                            idtype.setText(strings[4]);
                            break;
                        case 5:
                            idtype.setText(strings[5]);
                            break;
                    }
                }
            });
            dialog = builder.create();
        } else {
            dialog = super.onCreateDialog(id);
        }

        return dialog;
    }

    private void initView() {
        name = (CancelEditText) findViewById(R.id.name);
        phone = (CancelEditText) findViewById(R.id.phone);
        papers = (CancelEditText) findViewById(R.id.papers);
        idtype = (TextView) findViewById(R.id.idtype);
        back = (ImageView) findViewById(R.id.back);
        sucess = (Button) findViewById(R.id.sucess);
        progress = (RelativeLayout) findViewById(R.id.progress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sucess:
                // Fields are checked in order and only the first empty one gets an error; there is
                // no trimming, so text made of spaces passes. Nothing is sent until all three are
                // filled.
                if (name.getText().equals("")) {
                    name.setErr("不能为空");
                } else if (phone.getText().equals("")) {
                    phone.setErr("不能为空");
                } else if (papers.getText().equals("")) {
                    papers.setErr("不能为空");
                } else {
                    // The spinner stays visible until the handler receives message 1.
                    progress.setVisibility(View.VISIBLE);
                    new Thread(new Runnable() {
                        public void run() {
                            // The worker thread copies the form into the m-fields and runs the
                            // blocking update call away from the UI thread.
                            mName = name.getText();
                            mPhone = phone.getText();
                            mCertNo = papers.getText();
                            mCerType = idtype.getText().toString();
                            User user = update(EditPersonActivity.this, mName, mPhone, mCertNo, mCerType);

                            // Message 1 carries what update returned, null when it failed.
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = user;
                            handler.sendMessage(msg);
                        }
                    }).start();

                }
                break;
            case R.id.idtype:
                showDialog(IDTYPE);
                break;
            default:
                break;
        }

    }

    /**
     * Built with the activity on the UI thread, so messages from the worker are handled there,
     * where views may be changed.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Hides the spinner; on success closes the screen and shows the success toast.
                case 1:

                    progress.setVisibility(View.GONE);
                    if (msg.obj != null) {
                        finish();
                        Toast.makeText(EditPersonActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EditPersonActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Builds the update request: loginId and a sign from TicketQueryActivity's static login
     * fields, a fixed opType, the userId extra of the launching intent, and the four edited
     * values. It returns whatever CBN123API.updateUser returns, and the handler reads null as
     * failure.
     */
    public User update(Context context, String name, String phone, String certNo, String certType) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));// 用户
        params.add(new BasicNameValuePair("sign", Tool
                .getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
        params.add(new BasicNameValuePair("opType", "500"));
        params.add(new BasicNameValuePair("userId", this.getIntent().getStringExtra("userId")));
        params.add(new BasicNameValuePair("name", name));
        params.add(new BasicNameValuePair("mobile", phone));
        params.add(new BasicNameValuePair("certNo", certNo));
        params.add(new BasicNameValuePair("certType", certType));

        return CBN123API.updateUser(context, params);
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
