/*
 * Draws a vertical strip of words from a string-array resource and maps touches to them. onDraw
 * gives each word an equal slice of the height, onTouchEvent turns the touch's y into a slice
 * index, and choose remembers the last reported index so the listener hears each word once per
 * drag.
 */
package cn.mivarex.cbn123.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.mivarex.cbn123.R;

/**
 * 城市列表右侧的字母导航条（"热门"、A-Z），按下或滑过某个词时通知监听器。
 */
public class NavigationView extends View {

	/**
	 * 导航词改变的监听器
	 */
	public interface OnNavigationWordChangeListener {
		void onNavigationWordChange(String word);
	}

	private String[] words;
	private Paint paint = new Paint();
	private OnNavigationWordChangeListener listener;
	// 当前按下的词的位置，-1 表示没有
	private int choose = -1;

	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		words = context.getResources().getStringArray(R.array.city_search_abc_list);
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#1A5FA8"));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(context.getResources().getDimension(R.dimen.alphabet_size));
	}

	public void setOnNavigationWordChangeListener(OnNavigationWordChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = (float) getHeight() / words.length;
		for (int i = 0; i < words.length; i++) {
			// The baseline sits half a text size below the slice middle: a 20 px slice with 12 px
			// text puts word 0 at y 16.
			float y = itemHeight * i + (itemHeight + paint.getTextSize()) / 2;
			canvas.drawText(words[i], getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = (int) (event.getY() / getHeight() * words.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The range check drops touches past the bottom; repeats of the current index are
			// ignored.
			if (index != choose && index >= 0 && index < words.length) {
				choose = index;
				if (listener != null) {
					listener.onNavigationWordChange(words[index]);
				}
			}
			break;
		default:
			// Lifting or cancelling clears choose, so pressing the same word again reports it.
			choose = -1;
			break;
		}
		return true;
	}
}
