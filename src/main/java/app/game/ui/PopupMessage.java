package app.game.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.gmail.blueboxware.set.R;
import com.gmail.blueboxware.set.cards.autofittextview.AutofitTextView;

/**
 * A popup with an icon, a headline in the given color and a message that may hold HTML links.
 * With dismissOnTouchOutside a tap anywhere closes it and runs its dismiss listener.
 */
public class PopupMessage extends CardPopup {

    @SuppressLint("InflateParams")
    public PopupMessage(Activity activity, String headline, String message, String icon, int color, boolean withAnimation, boolean dismissOnTouchOutside) {
        super(activity, LayoutInflater.from(activity).inflate(R.layout.popup_message, null), withAnimation, dismissOnTouchOutside);

        AutofitTextView iconView = anchorView.findViewById(R.id.popup_message_icon);
        iconView.setTypeface(ImageUtils.getIconTypeface(activity));
        iconView.setText(icon);
        iconView.setTextColor(color);
        TextView headlineView = anchorView.findViewById(R.id.popup_message_text1);
        headlineView.setText(headline);
        headlineView.setTextColor(color);
        TextView messageView = anchorView.findViewById(R.id.popup_message_text2);
        messageView.setText(Html.fromHtml(message.replace("\n", "<br>")));
    }
}
