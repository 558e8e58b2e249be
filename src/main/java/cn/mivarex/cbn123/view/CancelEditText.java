/*
 * Horizontal row of a single-line EditText and a clear icon; tapping the icon empties the field,
 * and getText returns the field's text trimmed. It has only the XML-inflation constructor, and the
 * icon shows nothing until setImageResource is called.
 */
package cn.mivarex.cbn123.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 带清除按钮的输入框：左边输入框，右边的图标一点就清空输入。
 */
public class CancelEditText extends LinearLayout {
	private EditText edit;
	private ImageView cancel;

	public CancelEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		edit = new EditText(context);
		edit.setSingleLine(true);
		// Zero width with weight 1 lets the field take all the space the icon leaves.
		addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		cancel = new ImageView(context);
		cancel.setContentDescription("清除");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edit.setText("");
			}
		});
		addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setImageResource(int resId) {
		cancel.setImageResource(resId);
	}

	public void setTexts(String text) {
		edit.setText(text);
	}

	public void setErr(String error) {
		// Moves focus to the field before setting the error, so the user lands on the bad field.
		edit.requestFocus();
		edit.setError(error);
	}

	public String getText() {
		return edit.getText().toString().trim();
	}
}
