/*
 * Shows one flip-clock digit by inflating its face layout and handing it to a FlipMeterDigit
 * holder. The holder then either sets all four face halves straight to the new digit or flips to
 * the stored target digit.
 */
package com.gmail.blueboxware.set.cards.flipdigit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gmail.blueboxware.set.R;

import app.ui.flipmeter.FlipMeterDigit;

public class FlipmeterSpinner extends RelativeLayout {

  public View spinnerView = null;
  public final Context context;
  public FlipMeterDigit digitHolder = null;

  public FlipmeterSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;

    LayoutInflater inflater =
        (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    spinnerView = inflater.inflate(R.layout.view_flipmeter_spinner, this);

    // The holder receives this view's id and the inflated layout, and holds the backUpper,
    // backLower, frontUpper and frontLower halves that setDigit draws on.
    digitHolder = new FlipMeterDigit(this.context, this.getId(), this.spinnerView, null);
  }

  public void setDigit(int digit, boolean flip) {
    FlipMeterDigit holder = digitHolder;
    // clamp to a single decimal digit
    if (digit < 0) {
      digit = 0;
    }
    if (digit > 9) {
      digit = 9;
    }
    // Stored before either branch, since setDigitFromTag(true) takes no digit argument.
    holder.targetDigit = digit;
    if (flip) {
      holder.setDigitFromTag(true);
    } else {
      // Without a flip, the back and front halves are all set directly to the digit, so it appears
      // with no animation.
      holder.setDigitImage(digit, true, holder.backUpper);
      holder.setDigitImage(digit, false, holder.backLower);
      holder.setDigitImage(digit, true, holder.frontUpper);
      holder.setDigitImage(digit, false, holder.frontLower);
    }
  }

  public int getCurrentDigit() {
    return 0;
  }

  public View getFlipmeterSpinner() {
    return spinnerView;
  }

}
