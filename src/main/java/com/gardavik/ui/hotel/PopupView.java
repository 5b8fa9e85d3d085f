/*
 * Draws a popup menu with a close button and four icon-and-label entries, each placed at a fixed
 * offset from the view's centre and scaled to the background image's height, and turns touches
 * into an area number. onLayout computes the centre and scale that areaOfPosition later uses to
 * hit-test touches against circles. A press picks and highlights an area. The release hides the
 * view and reports that area to listener, unless the press fell outside every circle. A cancel
 * only clears the highlight.
 */
package com.gardavik.ui.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.util.DXLogUtil;

public class PopupView extends RelativeLayout implements View.OnTouchListener {

	/**
	 * Area codes passed to Listener.onClose and tested by setHighlight; 0 means no circle was hit.
	 */
	public static final int AREA_CLOSE    		= 1;
	public static final int AREA_ACTIVITY 		= 2;
	public static final int AREA_MANAGE   		= 3;
	public static final int AREA_RESERVE  		= 4;
	public static final int AREA_NEARBY   		= 5;
	

	public interface Listener {
		void onClose(int area);
	}
	
	public Listener listener = null;
	/**
	 * Area hit by the current press, or 0; it keeps its value from ACTION_DOWN until ACTION_UP or
	 * ACTION_CANCEL resets it.
	 */
	private int selectedArea = 0;
	private ImageView close = null; 
	
	public PopupView(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Hides the view before notifying. selectedArea must still hold the pressed area here, which
	 * is why onTouch resets it only after this call.
	 */
	private void close() {
		setVisibility(View.GONE);
		if (listener != null) {
			listener.onClose(selectedArea);
		}
	}
	
	private ImageView activityImage;
	private ImageView manageImage;
	private ImageView reserveImage;
	private ImageView nearbyImage;
	private TextView activityText;
	private TextView manageText;
	private TextView reserveText;
	private TextView nearbyText;
	
	/**
	 * Must run before any layout or touch, because onLayout, setHighlight and onTouch all use the
	 * views found here.
	 */
	public void init(Context c) {
		LayoutInflater.from(c).inflate(R.layout.hotel_popup, this, true);
		close = (ImageView)findViewById(R.id.popup_x);
		activityImage = (ImageView)findViewById(R.id.popup_activity_image);
		manageImage = (ImageView)findViewById(R.id.popup_manage_image);
		reserveImage = (ImageView)findViewById(R.id.popup_reserve_image);
		nearbyImage = (ImageView)findViewById(R.id.popup_nearby_image);
		activityText = (TextView)findViewById(R.id.popup_activity_text);
		manageText = (TextView)findViewById(R.id.popup_manage_text);
		reserveText = (TextView)findViewById(R.id.popup_reserve_text);
		nearbyText = (TextView)findViewById(R.id.popup_nearby_text);
		selectedArea = 0;
		setHighlight(selectedArea);
		setOnTouchListener(this);
	}
	
	/**
	 * Circle centres and radii in unscaled units relative to the view's centre, with y growing
	 * downward; each is multiplied by scale before use.
	 */
	private double closeX = 106, closeY = -125, closeR = 9;
	private double activityX = -19, activityY = -80, activityR = 28;
	private double manageX = -69, manageY = -29, manageR = 30;
	private double reserveX = 56, reserveY = -37, reserveR = 43;
	private double nearbyX = -10, nearbyY = 49, nearbyR = 54;
	/**
	 * Until the first onLayout these stay 0 and 1.0, so earlier hit tests measure from the
	 * top-left corner.
	 */
	private double centerX = 0, centerY = 0;
	private double scale = 1.0;
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		centerX = (r - l) / 2.0;
		centerY = (b - t) / 2.0;
		ImageView bg = (ImageView)findViewById(R.id.popup_bg);
		// A 582-pixel-tall background gives a scale of 2.0, so the close button's centre lands 212
		// px right of and 250 px above the view's centre.
		scale = bg.getHeight() / 291.0;
		// Each child keeps its measured size and is only moved so that its centre sits on the
		// scaled point. super.onLayout runs first so that the child sizes are valid.
		int x = (int)(centerX + closeX * scale) - close.getWidth() / 2;
		int y = (int)(centerY + closeY * scale) - close.getHeight() / 2;
		close.layout(x, y, x + close.getWidth(), y + close.getHeight());
		x = (int)(centerX + activityX * scale) - activityImage.getWidth() / 2;
		// Icon and label share the entry's x and sit above and below its centre: 8 units each way
		// here, 11 for reserve and 15 for nearby.
		y = (int)(centerY + (activityY - 8) * scale) - activityImage.getHeight() / 2;
		activityImage.layout(x, y, x + activityImage.getWidth(), y + activityImage.getHeight());
		x = (int)(centerX + activityX * scale) - activityText.getWidth() / 2;
		y = (int)(centerY + (activityY + 8) * scale) - activityText.getHeight() / 2;
		activityText.layout(x, y, x + activityText.getWidth(), y + activityText.getHeight());
		x = (int)(centerX + manageX * scale) - manageImage.getWidth() / 2;
		y = (int)(centerY + (manageY - 8) * scale) - manageImage.getHeight() / 2;
		manageImage.layout(x, y, x + manageImage.getWidth(), y + manageImage.getHeight());
		x = (int)(centerX + manageX * scale) - manageText.getWidth() / 2;
		y = (int)(centerY + (manageY + 8) * scale) - manageText.getHeight() / 2;
		manageText.layout(x, y, x + manageText.getWidth(), y + manageText.getHeight());
		x = (int)(centerX + reserveX * scale) - reserveImage.getWidth() / 2;
		y = (int)(centerY + (reserveY - 11) * scale) - reserveImage.getHeight() / 2;
		reserveImage.layout(x, y, x + reserveImage.getWidth(), y + reserveImage.getHeight());
		x = (int)(centerX + reserveX * scale) - reserveText.getWidth() / 2;
		y = (int)(centerY + (reserveY + 11) * scale) - reserveText.getHeight() / 2;
		reserveText.layout(x, y, x + reserveText.getWidth(), y + reserveText.getHeight());
		x = (int)(centerX + nearbyX * scale) - nearbyImage.getWidth() / 2;
		y = (int)(centerY + (nearbyY - 15) * scale) - nearbyImage.getHeight() / 2;
		nearbyImage.layout(x, y, x + nearbyImage.getWidth(), y + nearbyImage.getHeight());
		x = (int)(centerX + nearbyX * scale) - nearbyText.getWidth() / 2;
		y = (int)(centerY + (nearbyY + 15) * scale) - nearbyText.getHeight() / 2;
		nearbyText.layout(x, y, x + nearbyText.getWidth(), y + nearbyText.getHeight());
	}
	
	/**
	 * Compares squared distances in scaled pixels, so no square root is needed and a point exactly
	 * on the rim counts as inside.
	 */
	private boolean inside(double px, double py, double x, double y, double r) {
		x *= scale;
		y *= scale;
		r *= scale;
		return ((px - x) * (px - x) + (py - y) * (py - y) <= r * r);
	}
	
	/**
	 * Circles are tested in a fixed order, so where they overlap the earlier one wins. Example: at
	 * scale 1.0 with the centre at (100,150), a touch at (81,70) becomes (-19,-80), the activity
	 * centre, which gives AREA_ACTIVITY.
	 */
	private int areaOfPosition(double x, double y) {
		x -= centerX;
		y -= centerY;
		return inside(x, y, closeX, closeY, closeR) ? AREA_CLOSE:
				inside(x, y, activityX, activityY, activityR) ? AREA_ACTIVITY:
					inside(x, y, manageX, manageY, manageR) ? AREA_MANAGE:
						inside(x, y, reserveX, reserveY, reserveR) ? AREA_RESERVE:
							inside(x, y, nearbyX, nearbyY, nearbyR) ? AREA_NEARBY:
									0;
	}
	
	/**
	 * Resets all four entries to their normal drawable and white text, then marks only the
	 * matching one; 0 and AREA_CLOSE leave every entry normal.
	 */
	private void setHighlight(int area) {
		activityImage.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zuixinhuodong));
        activityText.setTextColor(this.getResources().getColor(R.color.white));
        manageImage.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.dingdanguanli));
        manageText.setTextColor(this.getResources().getColor(R.color.white));
        reserveImage.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.yudingzhongxin));
        reserveText.setTextColor(this.getResources().getColor(R.color.white));
        nearbyImage.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.fujinjiudian));
        nearbyText.setTextColor(this.getResources().getColor(R.color.white));
        if (area == AREA_ACTIVITY) {
                activityImage.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zuixinhuodong_xuanzhong));
                activityText.setTextColor(this.getResources().getColor(R.color.black));
        }
        else if (area == AREA_MANAGE) {
               manageImage.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.dingdanguanli_xuanzhong));
               manageText.setTextColor(this.getResources().getColor(R.color.black));
        }
        if (area == AREA_RESERVE) {
                reserveImage.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.yudingzhongxin_xuanzhong));
                reserveText.setTextColor(this.getResources().getColor(R.color.black));
        }
        if (area == AREA_NEARBY) {
                nearbyImage.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.fujinjiudian_xuanzhong));
                nearbyText.setTextColor(this.getResources().getColor(R.color.black));
        }
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The area is fixed on the press and the release point is never tested, so lifting the
		// finger elsewhere still selects the pressed area.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			selectedArea = areaOfPosition(event.getX(), event.getY());
			setHighlight(selectedArea);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A release that follows a press outside every circle sends no callback.
			if (selectedArea != 0) {
		        close();
			}
			selectedArea = 0;
			setHighlight(selectedArea);
		}
		else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			selectedArea = 0;
			setHighlight(selectedArea);
		}
		DXLogUtil.i("Touch area : " + String.valueOf(selectedArea));
		// Returning true for the press is what lets the later ACTION_UP reach this listener.
		return true;
	}
}
