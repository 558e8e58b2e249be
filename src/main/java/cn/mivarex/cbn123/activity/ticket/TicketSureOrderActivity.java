/*
 * Shows the confirmation of a booked flight order and passes it on to payment. onCreate reads the
 * order, passengers, fare queries, insurance flags, contact and delivery data from the launching
 * Intent and counts the insured entries. It then fills the outbound leg from the static
 * TicketQueryActivity.flightInfo1 through setValue. When TicketQueryActivity.flightInfo3 and a
 * second fare query are both present, it also fills the return leg through setValue2. setValue
 * builds the per-passenger rows and stores the passenger list that the continue button later
 * forwards to TicketSelectPayActivity; the fare shown depends only on the first passenger's type,
 * where 2 means child.
 */
package cn.mivarex.cbn123.activity.ticket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.entity.FlightChildPrice;
import cn.mivarex.cbn123.entity.FlightQuery;
import cn.mivarex.cbn123.entity.FlightQuery_Child;
import cn.mivarex.cbn123.entity.FlightQuery_Child_Child;
import cn.mivarex.cbn123.entity.FuelTaxQuery;
import cn.mivarex.cbn123.entity.Passenger;
import cn.mivarex.cbn123.entity.PassengerEdit;
import cn.mivarex.cbn123.entity.TicketBaoXian;
import cn.mivarex.cbn123.entity.TicketSubscribe;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.MyProperties;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.List;

public class TicketSureOrderActivity extends Activity {
    String loginId = TicketQueryActivity.loginId;
    String fromInfo = "";
    private ImageView planePic; // 航空公司logo

    private ImageView image_back; // 返回上一个页面
    private TextView order_zhuangtai; // 订单状态
    private TextView order_num; // 订单号
    private TextView order_date; // 日期
    private TextView order_air; // 航空公司
    private TextView order_flight; // 航班号
    private TextView dep_time; // 起飞时间
    private TextView arr_time; // 落地时间
    private TextView dep_cityCn; // 出发地点
    private TextView arr_cityCn; // 目标城市
    private TextView order_price; // 订单价格
    private TextView baoxian_num; // 保险单价
    private TextView name; // 乘机人姓名
    private TextView lname; // 联系人姓名
    private TextView lphone; // 联系人电话
    private TextView peisong; // 配送方式
    private TextView address; // 配送地址
    private TextView text_sure; // 继续按钮
    private TextView insuranceNo; // 保险数量
    private TextView go; // 返程


    // 返程机票的显示
    private TextView backdate;
    ImageView backplanePic;
    private TextView backairName;
    private TextView flightNo;
    private TextView backdepTime;
    private TextView backdepCityCn;
    private TextView backarrTime;
    private TextView backarrcityCn;
    private TextView backplanePrice;
    private LinearLayout twoway;

    private TextView paytotal; // 应付金额
    private TextView dan; // 单程、往返机票
    private TextView style;
    private TextView song;
    private TextView num;
    FlightQuery flight;
    FlightQuery_Child flight_child;
    FlightQuery_Child_Child flight_child_child;
    private LinearLayout ll_backInfo;
    TicketSubscribe ticketSubscribe;
    /**
     * Passenger wrapper from the Intent. Its getPassenger() list must hold at least one entry,
     * because setValue and setValue2 read element 0 to choose the fare.
     */
    Passenger p;

    private TextView backInsurance_num;// 返程保险数量

    private TextView back_fuel_tax;

    private TextView order_fuel_tax;

    TicketBaoXian baoxianlist;

    String ned;
    String med;
    String deliver;
    String type;

    /**
     * ftq is the outbound fare query and ftq1 the return one; ftq1 is read only on the round-trip
     * path.
     */
    FuelTaxQuery ftq;
    FuelTaxQuery ftq1;

    FlightChildPrice f1;
    FlightChildPrice f2;

    /**
     * Set only by setValue from p; it stays null if setValue never runs, and the continue button
     * wraps whatever it holds.
     */
    List<PassengerEdit> passengerList;

    // 儿童票价（乘机人 type 为 2）
    private FlightChildPrice getchildPrice1() {
        // Child fare for the outbound leg from ftq: the price is the kid price, the fuel is half
        // the adult fuel rounded to the nearest 10, and the tax is fixed at 0.
        FlightChildPrice fcp1 = new FlightChildPrice();
        // Fuel 150 gives 150/20 = 7.5, rounded to 8, times 10 = 80; fuel 140 gives 7 × 10 = 70.
        // Dividing by 20d keeps the fraction so the rounding works; a non-numeric fuel string
        // throws NumberFormatException here.
        int fuel = (int) Math.round(Integer.valueOf(ftq.getFuel()) / 20d) * 10;
        fcp1.setPrice(Integer.parseInt(ftq.getKidPrice()));
        fcp1.setFuel(fuel);
        fcp1.setTax(0);
        return fcp1;

    }

    /**
     * Same computation as getchildPrice1 but on the return-leg query ftq1; it is reached only from
     * setValue2, after onCreate has checked ftq1 for null.
     */
    private FlightChildPrice getchildPrice2() {
        FlightChildPrice fcp2 = new FlightChildPrice();
        int fuel = (int) Math.round(Integer.valueOf(ftq1.getFuel()) / 20d) * 10;
        fcp2.setPrice(Integer.parseInt(ftq1.getKidPrice()));
        fcp2.setFuel(fuel);
        fcp2.setTax(0);
        return fcp2;

    }

    /**
     * Number of insurance entries flagged 1. It is shown as ￥20 × insuredCount for both legs, so it
     * must be counted before setValue and setValue2 run.
     */
    int insuredCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_sure);
        ExitApp.add(this);
        // initView must run before the extras are applied, since the setText calls below and in
        // setValue/setValue2 use the views it looks up.
        initView();

        Intent intent = getIntent();
        ticketSubscribe = (TicketSubscribe) intent
                .getSerializableExtra("ticketSubscribe");
        p = (Passenger) intent.getSerializableExtra("passenger");
        ftq = (FuelTaxQuery) intent.getSerializableExtra("ftq");
        ftq1 = (FuelTaxQuery) intent.getSerializableExtra("ftq1");
        baoxianlist = (TicketBaoXian) intent.getSerializableExtra("baoxianlist");
        ned = intent.getStringExtra("ned");
        med = intent.getStringExtra("med");

        type = intent.getStringExtra("type");
        deliver = intent.getStringExtra("deliver");
        // Delivery method and address are shown only when both are present; if either is missing,
        // both fields are blanked.
        if (type != null && deliver != null) {
            peisong.setText(type);
            address.setText(deliver);
        } else {
            peisong.setText("");
            address.setText("");
        }

        // Each list element is a map keyed by its own index as a string (element 0 under "0",
        // element 1 under "1"). Only values equal to 1 are counted, so flags 1, 0, 1 give
        // insuredCount 2.
        if (baoxianlist != null) {
            for (int i = 0; i < baoxianlist.getBaoxianlist().size(); i++) {
                int insured = baoxianlist.getBaoxianlist().get(i).get(i + "");
                if (insured == 1) {
                    insuredCount = insuredCount + insured;

                }
            }
        }

        // Flight details are filled only when the order, the outbound flight and its fare query
        // all exist. The total below is shown whenever the order exists, even if the details are
        // skipped.
        if (ticketSubscribe != null) {
            if (TicketQueryActivity.flightInfo1 != null) {
                if (ftq != null) {
                    setValue();
                    // A return leg needs both the static flightInfo3 and ftq1; otherwise the
                    // screen is labelled one-way and the return block is hidden.
                    if (TicketQueryActivity.flightInfo3 != null && ftq1 != null) {
                        dan.setText("去程：");
                        twoway.setVisibility(View.VISIBLE);
                        setValue2();
                    } else {
                        dan.setText("单程：");
                        twoway.setVisibility(View.GONE);

                    }
                }

            }
            paytotal.setText("总价：￥" + ticketSubscribe.getTotal());
        }

        // Listeners are attached last, whether or not setValue ran.
        setListener();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with ExitApp.add in onCreate.
        ExitApp.remove(this);
    }

    // 初始化控件
    private void initView() {
        paytotal = (TextView) findViewById(R.id.paytotal); // 应付金额
        song = (TextView) findViewById(R.id.song);
        back_fuel_tax = (TextView) findViewById(R.id.back_fuel_tax);
        order_fuel_tax = (TextView) findViewById(R.id.order_fuel_tax);
        dan = (TextView) findViewById(R.id.dan); // 单程
        planePic = (ImageView) findViewById(R.id.planePic); // 航空公司logo

        image_back = (ImageView) findViewById(R.id.image_back); // 返回上一界面
        order_zhuangtai = (TextView) findViewById(R.id.order_zhuangtai);
        order_num = (TextView) findViewById(R.id.order_num); // 订单号
        order_date = (TextView) findViewById(R.id.order_date); // 日期
        order_air = (TextView) findViewById(R.id.order_air); // 航空公司
        order_flight = (TextView) findViewById(R.id.order_flight); // 航班号
        dep_time = (TextView) findViewById(R.id.dep_time); // 起飞时间
        arr_time = (TextView) findViewById(R.id.arr_time); // 落地时间
        dep_cityCn = (TextView) findViewById(R.id.dep_cityCn); // 起飞地点
        arr_cityCn = (TextView) findViewById(R.id.arr_cityCn); // 目标城市
        order_price = (TextView) findViewById(R.id.order_price); // 订单价格
        baoxian_num = (TextView) findViewById(R.id.baoxian_num); // 保险单价
        name = (TextView) findViewById(R.id.name); // 乘机人姓名
        lname = (TextView) findViewById(R.id.lname); // 联系人姓名
        lphone = (TextView) findViewById(R.id.lphone); // 联系人电话
        peisong = (TextView) findViewById(R.id.peisong); // 配送方式
        address = (TextView) findViewById(R.id.address); // 配送地址
        text_sure = (TextView) findViewById(R.id.text_sure); // 继续
        insuranceNo = (TextView) findViewById(R.id.insuranceNo); // 保险单价数
        go = (TextView) findViewById(R.id.go); // 返程
        // 返程机票的信息

        backdate = (TextView) findViewById(R.id.backdate); // 日期
        backplanePic = (ImageView) findViewById(R.id.backplanePic); // 航空
        backairName = (TextView) findViewById(R.id.backairName);
        flightNo = (TextView) findViewById(R.id.flightNo);
        backdepTime = (TextView) findViewById(R.id.backdepTime);
        backdepCityCn = (TextView) findViewById(R.id.backdepCityCn);
        backarrTime = (TextView) findViewById(R.id.backarrTime);
        backarrcityCn = (TextView) findViewById(R.id.backarrcityCn);
        backplanePrice = (TextView) findViewById(R.id.backplanePrice);
        backInsurance_num = (TextView) findViewById(R.id.backInsurance_num);// 返程保险数量
        twoway = (LinearLayout) findViewById(R.id.linear_twoway);// 返程信息

    }

    // 设置监听
    private void setListener() {

        image_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        text_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens payment with a fresh Passenger wrapping passengerList, plus the contact
                // name, the contact phone and the order; the fare queries and insurance data are
                // not passed on.
                Intent intent = new Intent(TicketSureOrderActivity.this,
                        TicketSelectPayActivity.class);

                // This local p shadows the Passenger field of the same name.
                Passenger p = new Passenger();
                p.setPassenger(passengerList);
                intent.putExtra("passenger", p);
                intent.putExtra("ned", ned);
                intent.putExtra("med", med);
                intent.putExtra("ticketSubscribe", ticketSubscribe);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the return-leg block from the static TicketQueryActivity.flightInfo3 and ftq1; its
     * insurance line reuses the same insuredCount as the outbound leg.
     */
    private void setValue2() {
        go.setText("返程：");
        backdate.setText(TicketQueryActivity.flightInfo3.getFromDate());

        backairName.setText(TicketQueryActivity.flightInfo3.getAirName());
        // 设置航班号
        flightNo.setText(TicketQueryActivity.flightInfo3.getFlightNo() + "/"
                + TicketQueryActivity.flightInfo3.getAirStyle());
        // 飞机班次
        backdepTime.setText(TicketQueryActivity.flightInfo3.getDepTime());
        backdepCityCn.setText(TicketQueryActivity.flightInfo3.getDepAirport());
        backarrTime.setText(TicketQueryActivity.flightInfo3.getArrTime());
        backarrcityCn.setText(TicketQueryActivity.flightInfo3.getArrAirport());
        // 价格
        backInsurance_num.setText("￥20×"+ insuredCount + "份");
        System.out.println("jjjjjjjjjjjjjjjjjjjjjjjj---" + insuredCount);
        // Only the first passenger's type picks the fare shown, so a mixed adult and child list is
        // displayed at that passenger's rate.
        PassengerEdit p2 = p.getPassenger().get(0);
        if (p2.getType() == 2) {
            backplanePrice.setText("￥" + getchildPrice2().getPrice());
            back_fuel_tax.setText("￥" + getchildPrice2().getFuel()+"/￥"+0);

        } else {
            // The adult fare shown is the query price minus its real premium; for example, price
            // 900 and premium 20 display ￥880. Fuel and tax are shown as the raw strings from
            // ftq1.
            int sa = (Integer.parseInt(ftq1.getPrice()))
                    - (Integer.parseInt(ftq1.getRealPremium()));
            backplanePrice.setText("￥" + sa);
            back_fuel_tax.setText("￥" + ftq1.getFuel()+"/￥"+ftq1.getTax());

        }
		// MyProperties.getKey turns the airline code into a name that is looked up by reflection
		// as a static field of R.drawable. Any failure, such as no matching field, is only logged,
		// and the logo keeps its current image.
		try {
			Class<?> drawableClass = R.drawable.class;
			String airCode1 = TicketQueryActivity.flightInfo3.getAirCode();
			String key = MyProperties.getKey(this, airCode1);
			Field field = drawableClass.getField(key);
			int backid = field.getInt(null);
			backplanePic.setImageResource(backid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Fills the outbound block from TicketQueryActivity.flightInfo1, ftq and the order, shows the
     * contact data and builds the passenger rows; it is the only place passengerList is set.
     */
    private void setValue() {
        order_num.setText(ticketSubscribe.getOrderNo());
        order_date.setText(TicketQueryActivity.flightInfo1.getFromDate());
        order_air.setText(TicketQueryActivity.flightInfo1.getAirName());
        order_flight.setText(TicketQueryActivity.flightInfo1.getFlightNo()
                + "/" + TicketQueryActivity.flightInfo1.getAirStyle());
        dep_time.setText(TicketQueryActivity.flightInfo1.getDepTime());
        arr_time.setText(TicketQueryActivity.flightInfo1.getArrTime());
        dep_cityCn.setText(TicketQueryActivity.flightInfo1.getDepAirport());
        arr_cityCn.setText(TicketQueryActivity.flightInfo1.getArrAirport());
        // As on the return leg, the first passenger alone decides between the child and adult
        // fare.
        PassengerEdit p1 = p.getPassenger().get(0);
        if (p1.getType() == 2) {
            order_price.setText("￥" + getchildPrice1().getPrice());
            order_fuel_tax.setText("￥" + getchildPrice1().getFuel()+"/￥"+ 0);

        } else {
            int sa = (Integer.parseInt(ftq.getPrice()))
                    - (Integer.parseInt(ftq.getRealPremium()));
            order_price.setText("￥" + sa);
            order_fuel_tax.setText("￥" + ftq.getFuel() + "/￥" + ftq.getTax());
        }
        baoxian_num.setText("￥20×" + insuredCount + "份");

        // Shows the passenger count, not insuredCount.
        insuranceNo.setText(String.valueOf(p.getPassenger().size()));
        lname.setText(ned);
        lphone.setText(med);

        // 显示航空公司logo
        int planeID = 0;
        // Same reflective logo lookup as in setValue2, using the outbound airline code.
        try {
            Class<?> drawableClass = R.drawable.class;
            String airCode = TicketQueryActivity.flightInfo1.getAirCode();
            String key = MyProperties.getKey(TicketSureOrderActivity.this,
                    airCode);
            Field field = drawableClass.getField(key);
            planeID = field.getInt(null);
            planePic.setImageResource(planeID);
        } catch (Exception e) {
            e.printStackTrace();

        }
        passengerList = p.getPassenger();
		// For each passenger, ll_xxx receives a name line followed by a horizontal line with the
		// certificate type and number. Two children are appended per passenger, and existing
		// children are never removed first.
		LinearLayout ll_xxx = (LinearLayout) findViewById(R.id.ll_xxx);

        for (int i = 0; i < passengerList.size(); i++) {
            // These locals name, num and p shadow the fields of the same names; inside the loop, p
            // is layout params, not the Passenger.
            final TextView name = new TextView(this);
			final TextView typetext = new TextView(this);
			final TextView num = new TextView(this);
			final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            name.setText(passengerList.get(i).getName());
            name.setTextSize(16);
			name.setTextColor(Color.rgb(0, 140, 215));

			ll_xxx.addView(name, p);
			final RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			final LinearLayout ll = new LinearLayout(this);
			ll.setOrientation(LinearLayout.HORIZONTAL);

            // The certificate type is trimmed of surrounding whitespace before display.
            typetext.setText(passengerList.get(i).getCertType().toString()
                    .trim());
			typetext.setTextColor(Color.rgb(0, 0, 0));
			ll.addView(typetext, r);

			final LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The left margin from R.dimen.margin_left separates the certificate number from its
			// type.
			r1.leftMargin = getResources().getDimensionPixelSize(
					R.dimen.margin_left);
            num.setText(passengerList.get(i).getCertNo());
			num.setTextColor(Color.rgb(0, 0, 0));
			ll.addView(num, r1);
			ll_xxx.addView(ll, r);

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called as a pair with MobclickAgent.onResume below, from the matching lifecycle
        // callbacks.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
