/*
 * Searches for other members by keyword and shows the matches in a paged list. A search starts
 * from the keyboard's search action or the search button; the text can also come from the speech
 * dialog. It clears earlier results and requests page 1 in a network task tagged 154, and bindData
 * appends each returned page to rightPageLists, which the adapter displays directly. Further pages
 * are requested by index, from the footer's more button or when the list comes to rest at its
 * bottom, until the loaded rows reach the total reported in the reply. Tapping a row opens that
 * member's person page.
 */
package com.gardavik.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.HomeNetWorkTask;
import com.gardavik.model.DXMember;
import com.gardavik.model.Friend;
import com.gardavik.model.page.DXPage;
import com.gardavik.model.page.IPageList;
import com.gardavik.ui.DXActivity;
import com.gardavik.ui.widget.BasicListView;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.image.DownloadImage;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

public class FriendSearchActivity extends DXActivity implements
		RecognizerDialogListener {
	Button btnSearch = null;
	FriendSearchAdapter friendSearchAdapter = null;
	BasicListView lvFriend = null;
	private boolean isFirstLoadingEnd = false;
	/**
	 * Accumulates every page of the current search; the adapter is handed this same list, so
	 * appending here changes what the list shows after notifyDataSetChanged.
	 */
	ArrayList<IPageList> rightPageLists = new ArrayList<IPageList>();
	TextView tvFriendCount;
	RelativeLayout friend_layout;
	boolean isSearchData = false;

	public final int PULL_REFRESH = 2;

	public final int CLICK_REFRESH = 1;

	/**
	 * index is the page number, reset to 1 for each new search; size is the page length sent with
	 * every request.
	 */
	int index = 0;
	int size = 10;

	// 查询关键字
	public EditText keyword;
	ImageView ivvoice;
	private String keywordString;
	/**
	 * Total match count from the latest page; compared with the list's row count to decide whether
	 * more pages exist.
	 */
	private int total;
	/**
	 * First visible position plus the visible row count, updated on every scroll and read when
	 * scrolling stops.
	 */
	private int lastItemCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIsBackable = true;
		hideNextBtn();
		changeBackImage(R.drawable.search_arrow_left);
		setTitle("查找在初见里的好友");
		lvFriend = (BasicListView) findViewById(R.id.search_result_listview);
		lvFriend.setOnScrollListener(scrollListener);
		// 添加listitem脚
		lvFriend.addFooterView(progressView);
		lvFriend.setFooterDividersEnabled(true);

		tvFriendCount = (TextView) findViewById(R.id.tvFriendCount);
		friend_layout = (RelativeLayout) findViewById(R.id.friend_layout);
		if (friendSearchAdapter == null) {

			friendSearchAdapter = new FriendSearchAdapter(this,
					getDownloadImage());
			lvFriend.setAdapter(friendSearchAdapter);

		}

		lvFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows hold Friend objects; the member ID is passed as a string extra together
				// with the nickname and remark name.
				Friend item = (Friend) parent.getItemAtPosition(position);
				if (item != null) {
					Intent intent = new Intent(FriendSearchActivity.this,
							PersonPageActivity.class);
					intent.putExtra("memberID", "" + item.getMemberID());
					intent.putExtra("name", item.getNick());
					intent.putExtra("remark", item.getRemarkNick());
					startActivity(intent);
				}
			}

		});
		initSpecialSearch();

	}

	/**
	 * Shows the progress dialog and requests page 1 for keywordString; both search handlers clear
	 * rightPageLists before calling this.
	 */
	private void initData() {

		showDialog(DIALOG_PROGRESS_ID);
		index = 1;
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("======index=====" + index);
		}
		getDxMemberListByKeywords(keywordString, index, size);
	}

	/**
	 * Requests the page after the last one asked for; bindData appends the result.
	 */
	public void getMore() {

		index++;
		getDxMemberListByKeywords(keywordString, index, size);
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("========index=======" + index);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void bindData(int tag, Object object) {
		if (!hasDetroy()) {
			super.bindData(tag, object);
			if (tag == 154) {
				if (object != null && object instanceof DXPage) {
					DXPage dxPage = (DXPage) object;
					// A non-empty page is appended and the label shows the reply's total; the
					// footer offers more only while fewer rows are loaded than that total. With a
					// total of 25 and pages of 10, it offers more after 10 and 20 rows and shows
					// the no-more message after 25.
					if (dxPage.getList() != null && dxPage.getList().size() > 0) {
						rightPageLists.addAll(dxPage.getList());
						friendSearchAdapter.setData(rightPageLists);
						friendSearchAdapter.notifyDataSetChanged();
						// 总数量
						total = dxPage.getTotal();
						tvFriendCount.setText("共" + dxPage.getTotal() + "条结果");
						tvFriendCount.setVisibility(View.VISIBLE);

						if (rightPageLists.size() < total) {
							showStatusFooterView(getString(R.string.str_more),
									btnMoreOnClickListener);
						} else {
							showStatusFooterView(getString(R.string.str_not_more_content));
						}
					}

					else {
						// An empty first page means nothing matched: the adapter is reloaded from
						// rightPageLists, which the search emptied, and the count label is hidden;
						// an empty later page just ends paging.
						if (index == 1) {
							friendSearchAdapter.addListData(rightPageLists);
							friendSearchAdapter.notifyDataSetChanged();
							// 搜索不到数据时隐藏记录数
							tvFriendCount.setVisibility(View.GONE);
						}

						// 暂无数据
						showStatusFooterView(getString(R.string.str_not_more_content));
					}

				}

				else {
					// 暂无数据
					showStatusFooterView(getString(R.string.str_not_more_content));
				}
			}
			// Sent for every reply while the activity is alive, whatever its tag.
			dxHandler.sendEmptyMessage(5);
		}
	}

	@Override
	protected void back() {
		hideSoftInput();
		finish();
	}

	@Override
	protected void next() {
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.friend_search, null);
	}

	private void initSpecialSearch() {

		ivvoice = (ImageView) findViewById(R.id.ivvoiceFourth);
		ivvoice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 显示讯飞录音框
				showIatDialog();
			}
		});

		// Registers this activity for recognizer results only when the base class has created
		// iatDialog.
		if (null != iatDialog) {
			iatDialog.setListener(this);
		}

		keyword = (EditText) findViewById(R.id.edit_searchFourth);
		keyword.setHint(R.string.str_friend_search);
		keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean result = false;
				// Only the search action is consumed; other editor actions return false and are
				// left to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					// Same steps as the search button: trim, reject empty input with a toast,
					// otherwise reset to page 1, show the list again, clear old results and load.
					keywordString = keyword.getText().toString().trim();
					if (!TextUtils.isEmpty(keywordString)) {
						index = 1;
						if (DXLogUtil.DEBUG) {
							DXLogUtil.e("======index=====" + index);
						}
						// listView被隐藏时重新显示
						if (lvFriend.getVisibility() == View.GONE) {
							lvFriend.setVisibility(View.VISIBLE);
						}
						// 清除数据
						if (rightPageLists != null && rightPageLists.size() > 0) {
							rightPageLists.clear();
						}
						initData();
					} else {
						DXUtils.showToast(getApplicationContext(), "关键字不能为空!");
					}
					result = true;
				}
				return result;
			}
		});

		btnSearch = (Button) findViewById(R.id.btn_searchFourth);
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				keywordString = keyword.getText().toString().trim();
				if (!TextUtils.isEmpty(keywordString)) {
					index = 1;
					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("======index=====" + index);
					}
					// listView被隐藏时重新显示
					if (lvFriend.getVisibility() == View.GONE) {
						lvFriend.setVisibility(View.VISIBLE);
					}

					if (rightPageLists != null && rightPageLists.size() > 0) {
						rightPageLists.clear();
					}
					initData();
				} else {
					DXUtils.showToast(getApplicationContext(), "关键字不能为空!");
				}
			}
		});
	}

	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		StringBuilder ret = new StringBuilder();
		// Joins all recognized fragments in order before touching the text field.
		for (RecognizerResult recognizerResult : results) {
			ret.append(recognizerResult.text);
		}
		String voiceText = ret.toString().replace("。", " ");
		// Every "。" becomes a space and the recognised text is appended.
		keyword.append(voiceText);
		// Puts the cursor at the end so typing continues after the inserted text.
		keyword.setSelection(keyword.length());
	}

	public void onEnd(SpeechError error) {
	}

	/**
	 * 隐藏软键盘
	 */
	private void hideSoftInput() {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only if the search field has been set up.
		if (keyword != null) {
			im.hideSoftInputFromWindow(keyword.getApplicationWindowToken(), 0);
		}

	}

	/**
	 * Shows whatever list it was last given by reference; getCount and getItem treat a null or
	 * empty list as having no rows.
	 */
	class FriendSearchAdapter extends BaseAdapter {
		public ArrayList<IPageList> items;
		Context context;
		DownloadImage loadImage;

		public FriendSearchAdapter(Context _context,
				DownloadImage _downloadImage) {
			this.context = _context;
			this.loadImage = _downloadImage;
		}

		public void setData(ArrayList<IPageList> _items) {
			this.items = _items;
		}

		/**
		 * Replaces the adapter's contents with the given rows, creating its own list on first use.
		 */
		public void addListData(ArrayList<IPageList> pageLists) {
			if (items == null) {
				items = new ArrayList<IPageList>();
			}
			items.clear();
			items.addAll(pageLists);
		}

		@Override
		public int getCount() {
			return items != null && items.size() > 0 ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items != null && items.size() > 0 ? items.get(position)
					: null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// With no items, convertView is returned unchanged.
			if (items != null && items.size() > 0) {
				final FriendViewHolder holder;
				// Row views are recycled: a new row is inflated and its child views cached in a
				// FriendViewHolder tag only when none is supplied.
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.friend_search_item, null);
					holder = new FriendViewHolder();
					holder.ivhead = (ImageView) convertView
							.findViewById(R.id.ivhead);
					holder.tvName = (TextView) convertView
							.findViewById(R.id.tvName);
					holder.tvSign = (TextView) convertView
							.findViewById(R.id.tvSign);
					convertView.setTag(holder);
				} else {
					holder = (FriendViewHolder) convertView.getTag();
				}
				Friend friend = (Friend) items.get(position);
				if (friend.getNick() != null && !"".equals(friend.getNick())) {
					holder.tvName.setText(friend.getNick());
				}

				// 若签名不为空，则显示
				if (friend.getSign() != null && !"".equals(friend.getSign())) {
					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("=======friend========" + friend.getNick()
								+ "===" + friend.getSign());
					}
					holder.tvSign.setText(friend.getSign());
					holder.tvSign.setVisibility(View.VISIBLE);
				} else {
					holder.tvSign.setVisibility(View.GONE);
				}

				// 加载好友头像
				// 设置默认头像
				holder.ivhead.setImageResource(R.drawable.img_user);
				if ((friend.getImage() != null)
						&& !("".equals(friend.getImage()))) {
					String url = friend.getImage();
					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("----图片url---" + url);
					}
					if (!TextUtils.isEmpty(url)) {
						holder.ivhead.setVisibility(View.VISIBLE);
						loadImage.addTask(url, holder.ivhead);
						loadImage.taskRestart();

					} else {
						holder.ivhead.setVisibility(View.GONE);
					}
				}

			}
			return convertView;
		}

		class FriendViewHolder {
			// 好友昵称
			TextView tvName;
			// 个性签名
			TextView tvSign;
			// 好友头像
			ImageView ivhead;

		}
	}

	/**
	 * Every request carries the current member's ID from the cache, the keyword, and the page
	 * index and size as strings; tag 154 selects the branch in bindData.
	 */
	public void getDxMemberListByKeywords(String keyWords, int index, int size) {
		DXMember dxMember = cache.getCurrentDxMember();
		new HomeNetWorkTask().execute(this,
				Integer.valueOf(154),
				String.valueOf(dxMember.getId()), keyWords,
				String.valueOf(index), String.valueOf(size), dxHandler);

	}

	final BtnMoreOnClickListener btnMoreOnClickListener = new BtnMoreOnClickListener() {
		public void onClick(View v) {
			// Loads more only while the list reports fewer rows than the total, showing the
			// loading footer before the request.
			if (lvFriend != null && lvFriend.getCount() < total) {
				showLoadingFooterView();
				getMore();
			}
		}
	};

	/**
	 * 为listView设置滚动监听
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// Queued avatar downloads run whenever scrolling stops.
				getDownloadImage().doTask();
				break;
			}

			// 滚动到底部停止时加载更多
			if (lvFriend != null && lastItemCount == lvFriend.getCount()
					&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if ((lvFriend.getCount() - 1) < total) {

					showLoadingFooterView();

					getMore();

				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			lastItemCount = firstVisibleItem + visibleItemCount;

			// The first time more than one row is visible, image downloads start once, so the
			// first screen's avatars load without waiting for a scroll to stop.
			if (visibleItemCount > 1 && !isFirstLoadingEnd) {
				isFirstLoadingEnd = true;
				getDownloadImage().doTask();
			}
		}
	};
}
