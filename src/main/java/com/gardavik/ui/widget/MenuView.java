/*
 * Bottom menu bar that shows up to four icon items and, when the MenuTab has extra entries, a more
 * button that slides a panel of text items open and shut. The constructors only inflate menu_tab;
 * onCreateOptionsMenuTab stores the MenuTab and reruns init, which builds the items and sets the
 * collapsed height. Clicks on every item reach onClick, which passes them to the registered
 * listener. A toggle sets mState to ABOUT_TO_ANIMATE and posts startAnimation. dispatchDraw keeps
 * the content shifted until the animation starts, and onAnimationEnd then flips isMore and resizes
 * the bar.
 */
package com.gardavik.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardavik.dxversion.R;
import com.gardavik.model.MenuItemMode;
import com.gardavik.model.MenuMoreMode;
import com.gardavik.model.MenuTab;
import com.gardavik.util.listener.IMenuOnClickItemListener;

import java.util.ArrayList;

public class MenuView extends LinearLayout implements View.OnClickListener {

	private Context mContext;

	private MenuTab menuTab;

	/**
	 * 监听菜单点击情况
	 */
	private IMenuOnClickItemListener listener;
	/** 部件状态 */
	private enum State {
		/**是否要开始动画*/
		ABOUT_TO_ANIMATE,
		/**是否已经开始动画*/
		START_ANIMATE
	}

	/**
	 * Null until the first toggle; ABOUT_TO_ANIMATE lasts from a toggle until onAnimationStart
	 * sets START_ANIMATE.
	 */
	private State mState;

	private boolean isMore = false;
	/** 动画时间 */
	private int mDuration = 500;

	private LinearLayout menuItemLayout;

	private LinearLayout moreItemlayout;

	/** layout content height */
	private int mContentHeight = 160;

	/**
	 * Collapsed height from the menu_min_height dimension, read in init; it stays zero until a
	 * MenuTab is set.
	 */
	private int layoutMinHeight;

	/** 最多菜单数 */
	private int MENU_ITEM_MAX_COUNT = 4;

	/** 修改高度的偏移量 */
	private int offest = -8;

	public MenuView(Context context) {
		super(context);
		init(context);

	}

	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * With menuTab still null (the constructor case) this only inflates menu_tab. menu_tab is
	 * inflated into this view only once; later calls reuse it.
	 */
	private void init(Context context) {
		this.mContext = context;
		if (findViewById(R.id.menu_item_layout) == null) {
			LayoutInflater.from(context).inflate(R.layout.menu_tab, this, true);
		}
		if (menuTab != null) {
			ArrayList<MenuItemMode> listMenuItems = menuTab.getListMenuItem();
			initMenuItem(listMenuItems);
			ArrayList<MenuMoreMode> listMenuMores = menuTab.getListMenuMore();
			initMenuMore(listMenuMores);

			layoutMinHeight = (int) getResources().getDimension(R.dimen.menu_min_height);
			if (isMore) {
				setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
			} else {
				setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, layoutMinHeight));
			}
			LinearLayout menuItem = (LinearLayout) findViewById(R.id.btn_more_layout);
			if (listMenuMores != null && listMenuMores.size() > 0) {
				menuItem.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mState = State.ABOUT_TO_ANIMATE;
						// Expanding first grows the bar to wrap_content, then posts the animation
						// instead of running it inside the click.
						if (!isMore) {
							setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT));
						}
						post(startAnimation);
					}
				});
			} else {
				menuItem.setVisibility(View.GONE);
			}
		}

		// An empty click listener makes the whole bar clickable, so taps on its empty parts are
		// consumed rather than passed to views beneath.
		MenuView.this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	private void initMenuItem(ArrayList<MenuItemMode> listMenuItems) {
		if (listMenuItems != null) {
			int size = listMenuItems.size();
			if (size > 0) {
				// With more than four items a toast is shown and none of them is added.
				if (size > MENU_ITEM_MAX_COUNT) {
					Toast.makeText(mContext, "menu数量不能超过4项", Toast.LENGTH_LONG).show();
				} else {
					menuItemLayout = (LinearLayout) findViewById(R.id.menu_item_layout);
					for (int i = 0; i < size; i++) {
						MenuItemMode itemMode = listMenuItems.get(i);
						if (itemMode != null) {
							View view = inflate(mContext, R.layout.menu_item, null);
							ImageView menuIcon = (ImageView) view.findViewById(R.id.menu_icon);
							menuIcon.setBackgroundResource(itemMode.getMenuIconResID());
							TextView menuTile = (TextView) view.findViewById(R.id.menu_title);
							String title = itemMode.getMenuTitle();
							menuTile.setText(title);

							LinearLayout menuItem = (LinearLayout) view.findViewById(R.id.menu_item);
							// The model id becomes the view id, which is how the listener tells
							// items apart and how changeMenuIcon finds an item.
							menuItem.setId(itemMode.getId());
							menuItem.setOnClickListener(this);
							menuItemLayout.addView(menuItem);
						}
					}
				}
			}
		}
	}

	private void initMenuMore(ArrayList<MenuMoreMode> listMenuMores) {
		if (listMenuMores != null) {
			int size = listMenuMores.size();

			if (size > 0) {
				moreItemlayout = (LinearLayout) findViewById(R.id.more_item_layout);
				for (int i = 0; i < size; i++) {
					MenuMoreMode itemMode = listMenuMores.get(i);
					if (itemMode != null) {
						View view = inflate(mContext, R.layout.more_item, null);

						TextView moreTile = (TextView) view.findViewById(R.id.more_title);
						moreTile.setText(itemMode.getMoreTitle());
						LinearLayout moreItem = (LinearLayout) view.findViewById(R.id.more_item);
						moreItem.setId(itemMode.getId());
						moreItem.setOnClickListener(this);
						moreItemlayout.addView(moreItem);
					}
				}
			}
		}

	}

	private Runnable startAnimation = new Runnable() {

		@Override
		public void run() {
			int height = mContentHeight;
			// A zero or negative height skips the animation, which also keeps the division below
			// from dividing by zero.
			if (height > 0) {
				final int fromYDelta;
				final int toYDelta;
				// Collapsing slides from 0 down by height. Expanding starts shifted down by
				// height, the same offset dispatchDraw applies, and slides to 0, so the panel does
				// not jump.
				if (isMore) {
					fromYDelta = 0;
					toYDelta = height;
				} else {
					fromYDelta = height;
					toYDelta = 0;
					if (moreItemlayout != null) {

						// On expand each more item also plays slide_up in order, each starting 0.2
						// of the animation's duration after the previous one.
						Animation animation = AnimationUtils
								.loadAnimation(mContext, R.anim.slide_up);
						animation.setFillEnabled(true);
						LayoutAnimationController controller = new LayoutAnimationController(
								animation);
						controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
						controller.setDelay(0.2f);
						moreItemlayout.setLayoutAnimation(controller);
					}
				}
				// The distance always equals height, so duration is always mDuration: for height
				// 208, 208 * 500 / 208 = 500 ms.
				int duration = (Math.abs(toYDelta - fromYDelta) * mDuration) / height;
				TranslateAnimation animation_tran = new TranslateAnimation(0, 0, fromYDelta,
						toYDelta);
				animation_tran.setDuration(duration);
				animation_tran.setFillEnabled(true);
				animation_tran.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						mState = State.START_ANIMATE;
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// After collapsing the bar shrinks back to layoutMinHeight; after
						// expanding it takes focus so that onKeyDown receives the Back key.
						if (isMore) {
							isMore = false;
							setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
									layoutMinHeight));
						} else {
							isMore = true;
							setFocusable(true);
							setFocusableInTouchMode(true);
							requestFocus();
						}
					}
				});
				MenuView.this.startAnimation(animation_tran);
			}
		}
	};

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (mState == State.ABOUT_TO_ANIMATE) {
			// Until the animation starts, content is drawn shifted down by mContentHeight, so the
			// grown bar is not first drawn at its final place.
			canvas.translate(0, mContentHeight);
		}
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Height of the part that slides is the bar height minus (layoutMinHeight - 8); for a 300
		// px bar with a 100 px minimum, 300 - (100 - 8) = 208.
		mContentHeight = getHeight() - (layoutMinHeight + offest);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while expanded starts collapsing and consumes the key; any other key, or Back while
		// collapsed, goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && isMore) {
			mState = State.ABOUT_TO_ANIMATE;
			post(startAnimation);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void cancelMeunView() {
		if (isMore) {
			mState = State.ABOUT_TO_ANIMATE;
			post(startAnimation);
		}
	}

	/**
	 * 创建Menu Tab
	 */
	public void onCreateOptionsMenuTab(MenuTab menuTab) {
		this.menuTab = menuTab;
		init(mContext);
	}

	/**
	 * Only sets the flag, with no animation or resize; init reads it to pick the starting height.
	 */
	public void setMore(boolean isMore) {
		this.isMore = isMore;
	}

	public boolean isMore() {
		return isMore;
	}

	/**
	 * 改变menu的图标
	 * 
	 * @param viewID
	 *            ：菜单ID
	 * @param drawableID
	 *            :drawable的对应的资源ID
	 * @param title
	 *            :设置标题
	 */
	public void changeMenuIcon(int viewID, int drawableID, String title) {
		// Does nothing until menu items are built; a drawableID of 0 or less keeps the icon, and a
		// null or empty title keeps the text.
		if (menuItemLayout != null) {
			LinearLayout menuLayout = (LinearLayout) menuItemLayout.findViewById(viewID);
			if (drawableID > 0) {
				ImageView imageView = (ImageView) menuLayout.findViewById(R.id.menu_icon);
				imageView.setBackgroundResource(drawableID);
			}
			if (!TextUtils.isEmpty(title)) {
				TextView textView = (TextView) menuLayout.findViewById(R.id.menu_title);
				textView.setText(title);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
	}
	/**
	 * 设置菜单监听接口
	 * @param listener
	 */
	public void setMenuOnClickItemListener(IMenuOnClickItemListener listener) {
		this.listener = listener;
	}

}
