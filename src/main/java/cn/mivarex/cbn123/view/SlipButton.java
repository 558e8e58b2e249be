/*
 * CompoundButton with only the XML-inflation constructor; checked state and toggling come from the
 * base class.
 */
package cn.mivarex.cbn123.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch of the passenger forms.
 */
public class SlipButton extends CompoundButton {

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
