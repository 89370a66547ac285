/*
 * Shows an integer on seven flip-digit spinners, one for each decimal place from units to
 * millions. setValue hands each place digit to its spinner. A synchronized counter goes up once
 * per spinner on flipping updates and down once per spinner otherwise.
 */
package com.gmail.blueboxware.set.cards.flipdigit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.gmail.blueboxware.set.R;

public class Flipmeter extends LinearLayout {

  public int value;
  public int count = 0;
  /**
   * Index i holds the spinner for place 10^i, so index 0 is units and index 6 is millions.
   */
  public FlipmeterSpinner[] spinners = new FlipmeterSpinner[7]; 

  public Flipmeter(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.widget_flipmeter, this, true);
    spinners[0] =
        findViewById(R.id.widget_flipmeter_spinner_1);
    spinners[1] =
        findViewById(R.id.widget_flipmeter_spinner_10);
    spinners[2] =
        findViewById(R.id.widget_flipmeter_spinner_100);
    spinners[3] =
        findViewById(R.id.widget_flipmeter_spinner_1k);
    spinners[4] =
        findViewById(R.id.widget_flipmeter_spinner_10k);
    spinners[5] =
        findViewById(R.id.widget_flipmeter_spinner_100k);
    spinners[6] =
        findViewById(R.id.widget_flipmeter_spinner_1000k);

    // This update does not flip, so the counter falls by seven during construction.
    setValue(0, false);

  }

  /**
   * A null argument reads the count without changing it.
   */
  public final synchronized int adjustCount(Boolean up) {
    if (up == null) {
      return count;
    }
    if (up) {
      return ++count;
    } else {
      return --count;
    }
  }

  // splits the value into decimal digits, highest place first
  public void setValue(int value, boolean flip) {
    this.value = value;
    int placeValue;
    int leftover = value;
    for (int i = 6; i > 0; i--) {
      placeValue = (int) Math.pow(10, i);
      // Integer division truncates, so 1234 at i=3 gives digit 1 and leftover 234; values above
      // 9,999,999 give a millions digit over 9, which the spinner clamps.
      int digit = (int) Math.floor(leftover / placeValue);
      leftover = leftover - digit*placeValue;
      spinners[i].setDigit(digit, flip);
      adjustCount(flip);
    }
    spinners[0].setDigit(leftover, flip);
    adjustCount(flip);
  }

  public int getValue() {
    return value;
  }

}
