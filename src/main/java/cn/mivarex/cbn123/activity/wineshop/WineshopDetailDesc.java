/*
 * Fills the hotel introduction tab: the name, a star rating drawn as up to five icons, the
 * description with a contact phone number, and three category photos. Name, star and description
 * come from the launching intent. The phone number and image list are read from the static
 * WineshopSurround.request and WineshopSurround.hotelData, which must be set before this activity
 * is created. All work happens in onCreate, and the images are fetched through AsyncImageLoader.
 */
package cn.mivarex.cbn123.activity.wineshop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.entity.HotelMultiAvailRQ_Image;
import cn.mivarex.cbn123.httputil.AsyncImageLoader;
import cn.mivarex.cbn123.tool.ExitApp;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class WineshopDetailDesc extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wineshop_detail_desc);
		ExitApp.add(this);
		String name = this.getIntent().getStringExtra("name");//取出酒店名
		wineshopName = (TextView) findViewById(R.id.wineshop_result_winename);
		wineshopName.setText(name);
		
		String star = this.getIntent().getStringExtra("star");//取出星级
		star1 = (ImageView) findViewById(R.id.star1);
		star2 = (ImageView) findViewById(R.id.star2);
		star3 = (ImageView) findViewById(R.id.star3);
		star4 = (ImageView) findViewById(R.id.star4);
		star5 = (ImageView) findViewById(R.id.star5);
		image_wj = (ImageView) findViewById(R.id.image_wj);
		image_dt = (ImageView) findViewById(R.id.image_dt);
		image_kf = (ImageView) findViewById(R.id.image_kf);
		
		// Only the first character of the star text is parsed, e.g. "4星级" gives 4 and the branch
		// below shows star1 to star4. Values outside 1 to 5 change no star's visibility, and the
		// text must start with a digit or parsing throws.
		int star1 = Integer.valueOf(star.substring(0, 1));
		System.out.println("star:"+star+"NNNNNNNNNNNNNNNNN");
		if(star1==1){
			this.star1.setVisibility(View.VISIBLE);
		}else if(star1==2){ 
			this.star1.setVisibility(View.VISIBLE);
			this.star2.setVisibility(View.VISIBLE);
		}else if(star1==3){
			this.star1.setVisibility(View.VISIBLE);
            this.star2.setVisibility(View.VISIBLE);
            this.star3.setVisibility(View.VISIBLE);
		}else if(star1==4){
            this.star1.setVisibility(View.VISIBLE);
            this.star2.setVisibility(View.VISIBLE);
            this.star3.setVisibility(View.VISIBLE);
            this.star4.setVisibility(View.VISIBLE);
		}else if(star1==5){
            this.star1.setVisibility(View.VISIBLE);
            this.star2.setVisibility(View.VISIBLE);
            this.star3.setVisibility(View.VISIBLE);
            this.star4.setVisibility(View.VISIBLE);
            this.star5.setVisibility(View.VISIBLE);
		}

		
		String desc = this.getIntent().getStringExtra("desc");//取简介
		

		location = (TextView) findViewById(R.id.wineshop_result_wineshop_location1);
		// Shows the description, a blank line, then the phone number taken from the shared request
		// object rather than from the "tel" extra.
		location.setText(desc+"\n\n"+"联系电话: "+WineshopSurround.request.getTel());
		
			//加载图片
		asy = new AsyncImageLoader();
        List<HotelMultiAvailRQ_Image> images = WineshopSurround.hotelData.getImageList();
		// Each image whose category is WJ, DT or KF starts a load of imageURL plus its URL into
		// the matching view; several images of one category all target the same view.
		for(int i=0; i<images.size(); i++) {
			if(images.get(i).getCategory().equals("WJ")) {
		    	asy.asyncHeadIcon(null, this, asy, imageURL+images.get(i).getURL(), image_wj);
		    }
		    if(images.get(i).getCategory().equals("DT")) {
		    	asy.asyncHeadIcon(null, this, asy, imageURL+images.get(i).getURL(), image_dt);
				
				
			}
			if(images.get(i).getCategory().equals("KF")) {
				asy.asyncHeadIcon(null, this, asy, imageURL+images.get(i).getURL(), image_kf);
				
				
			}
		}
	}

	private TextView wineshopName;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}

	private AsyncImageLoader asy;

	private TextView location;
	
	private ImageView star1, star2, star3, star4, star5,image_wj,image_dt,image_kf;
	/**
	 * Prefix joined directly to each image's URL, with no separator added here.
	 */
	private String imageURL = "http://media.images.example/market/images/hotelimages";
	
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
