/*
 * Shows the order-filling screen, which only wires two buttons: back closes the screen, and
 * add-passenger opens TicketAddPassenger. onCreate inflates the layout, adds the activity to
 * ExitApp and looks up both buttons before setListener attaches handlers to them. onDestroy
 * removes the activity from ExitApp again.
 */
package cn.mivarex.cbn123.activity.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.Preferences;

import com.umeng.analytics.MobclickAgent;

public class TicketWriteOrderActivity extends Activity {
    private ImageButton imageBtn_back; // 返回上一个页面

    private Button button_addPassenger; // 添加乘机人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_fill_orders);
        ExitApp.add(this);
        // initView must come first, because setListener calls methods on the two buttons it finds.
        initView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with ExitApp.add in onCreate.
        ExitApp.remove(this);
    }

    private void initView() {
        imageBtn_back = (ImageButton) findViewById(R.id.flight_fill_orders_tittle_left);
        button_addPassenger = (Button) findViewById(R.id.button_addPassenger);
    }

    private void setListener() {
        imageBtn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        button_addPassenger.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens TicketAddPassenger with the uId it needs (the member's id, "0" for a guest,
                // as the passenger picker sends it) and does not wait for a result.
                Intent intent = new Intent(TicketWriteOrderActivity.this,
                        TicketAddPassenger.class);
                intent.putExtra("uId", Preferences.getBoolean(TicketWriteOrderActivity.this, "isLogined")
                        ? Preferences.getKey(TicketWriteOrderActivity.this, "userId") : "0");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called with MobclickAgent.onResume below, one in each matching lifecycle callback, so
        // the analytics session for this screen opens and closes with it.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
