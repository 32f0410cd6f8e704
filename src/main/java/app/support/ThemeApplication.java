/*
 * Styles buttons with fixed colors, labels and sizes. styleButtonByType maps a numeric type to a
 * label, width, height and right margin scaled from MainApplication.screenWidth. styleButton then
 * applies the layout, white text and a dark or accent background that swaps when pressed. Sizes
 * are zero unless MainApplication.init has set screenWidth.
 */
package app.support;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

public class ThemeApplication extends Application {
  /**
   * Hex colors, parsed with Color.parseColor on each styling call.
   */
  private String darkColor = "#131C55";
  private String accentColor = "#14CAE7";
  private String textColor = "#ffffff";
  private float textSize = 18;


  /**
   * margins holds left, top, right and bottom in pixels and must have four entries.
   */
  private void styleButton(boolean reversed, Button button, String text, int width, int height, int[] margins) {
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);

    lp.setMargins(margins[0], margins[1], margins[2], margins[3]);

    button.setLayoutParams(lp);
    button.setPadding(0, 0, 0, 0);
    button.setTextColor(Color.parseColor(this.textColor));
    button.setTextSize(this.textSize);
    button.setText(text);

    // When reversed, the accent color shows at rest and the dark color when pressed; otherwise the
    // two roles swap.
    if (reversed) {

      StateListDrawable stateDrawable = new StateListDrawable();
      
      stateDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor(this.darkColor)));
      stateDrawable.addState(new int[]{}, new ColorDrawable(Color.parseColor(this.accentColor)));

      button.setBackgroundDrawable(stateDrawable);
      button.setBackgroundColor(Color.parseColor(this.accentColor));
    } else {
      StateListDrawable stateDrawable = new StateListDrawable();
      
      stateDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor(this.accentColor)));
      stateDrawable.addState(new int[]{}, new ColorDrawable(Color.parseColor(this.darkColor)));

      button.setBackgroundDrawable(stateDrawable);
      button.setBackgroundColor(Color.parseColor(darkColor));
    }

    button.setGravity(Gravity.CENTER);

  }

  /**
   * The default size is half the screen width by 15 percent of it. At a width of 1080 px, types 1,
   * 3 and 7 get 540×162 with a 5 px right margin, types 2, 4, 6 and 8 get 540×162 with no margin,
   * and type 5 gets 475×162 with a 21 px margin. Any type outside 1 to 8 returns without touching
   * the button.
   */
  public void styleButtonByType(boolean reversed, Button button, int type) {
    String text = null;
    int width = (int) (MainApplication.screenWidth * 0.50);
    int height = (int) (MainApplication.screenWidth * 0.15);
    int margins[] = {0, 0, 0, 0};

    switch (type) {
      case 3:
        text = "New Activity";

        margins[2] = (int) (MainApplication.screenWidth * 0.005);

        break;
      case 4:
        text = "Saved Activities";
        break;
      case 2:
        text = "Workplace";

        break;
      case 1:
        margins[2] = (int) (MainApplication.screenWidth * 0.005);

        text = "Residence";

        break;
      case 6:
        text = "Save";
        break;

      case 5:
        width = (int) (MainApplication.screenWidth * 0.44);
        height = (int) (MainApplication.screenWidth * 0.15);

        margins[2] = (int) (MainApplication.screenWidth * 0.02);

        text = "Submit";
        break;

      case 7:
        margins[2] = (int) (MainApplication.screenWidth * 0.005);

        text = "confirmed";
        break;
      case 8:
        text = "suspected";
        break;
      default:
        // Unknown button types are left unstyled
        return;
    }

    this.styleButton(reversed, button, text, width, height, margins);
  }
}
