/*
 * Shows the member's point total and a paged history loaded with UserNetWorkTask tag 112.
 * loadScore requests page `pageIndex` of SIZE items for `brandID`. bindData appends the rows,
 * replaces the total with the server's figure, then sets the footer to more, no data, retry, or
 * removes it. `pageIndex` advances only when "more" is clicked, so a retry after a failure reloads
 * the same page.
 */
package com.gardavik.ui.hotel;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.UserNetWorkTask;
import com.gardavik.model.ScoreList;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.model.ThirdPartyPoint;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.date.DateUtils;

import java.util.ArrayList;

/**
 * 我的积分：当前酒店会员的积分总数与积分明细（分页）
 */
public class MyScoreActivity extends DXActivity implements IBindData {

	/**
	 * The brand comes from the saved member when it is positive, otherwise from the saved brand ID
	 * when positive, otherwise stays 1.
	 */
	private int brandID = 1; // 品牌ID，默认7天
	private int pageIndex = INDEX;
	private ArrayList<ThirdPartyPoint> listScore = new ArrayList<ThirdPartyPoint>();
	private ScoreAdapter adapter;
	private ListView listView;
	private TextView scoreTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.str_my_score);
		changeBackImage(R.drawable.search_arrow_left);
		mIsBackable = true;
		hideNextBtn();

		// 当前酒店会员（我的城市页面保存）
		ThirdPartyMember member = pref.getThirdPartyMemberPreferences();
		if (member != null && member.getBrandID() > 0) {
			brandID = member.getBrandID();
		} else if (pref.getBrandId() > 0) {
			brandID = pref.getBrandId();
		}

		scoreTextView = (TextView) findViewById(R.id.score_textview);
		// Starts from the saved member's points, or "0" without a member; the first server reply
		// overwrites it.
		scoreTextView.setText(String.format(getString(R.string.str_acc_score_total),
				member != null ? String.valueOf(member.getPoint()) : "0"));

		listView = (ListView) findViewById(R.id.myscore_listview);
		// The footer is added before setAdapter, which ListView requires on older Android
		// versions.
		listView.addFooterView(progressView);
		adapter = new ScoreAdapter();
		listView.setAdapter(adapter);

		showDialog(DIALOG_PROGRESS_ID);
		loadScore();
	}

	private void loadScore() {
		// The footer shows loading for every request, both first loads and retries.
		showLoadingFooterView();
		new UserNetWorkTask().execute(this, 112, brandID, pageIndex, SIZE, dxHandler);
	}

	@Override
	public void bindData(int tag, Object object) {
		if (super.hasDetroy()) {
			return;
		}
		if (tag == 112) {
			// Message 5 is sent for every tag-112 reply, successful or not.
			dxHandler.sendEmptyMessage(5);
			if (object instanceof ScoreList) {
				ScoreList scoreList = (ScoreList) object;
				scoreTextView.setText(String.format(getString(R.string.str_acc_score_total),
						String.valueOf(scoreList.getTotalSDPoint())));
				ThirdPartyPoint[] scores = scoreList.getScores();
				if (scores != null) {
					for (ThirdPartyPoint point : scores) {
						if (point != null) {
							listScore.add(point);
						}
					}
				}
				adapter.notifyDataSetChanged();
				if (DXLogUtil.DEBUG) {
					DXLogUtil.v("积分明细 " + listScore.size() + "/" + scoreList.getTotal());
				}
				// Paging continues only while fewer rows are loaded than the total and this page
				// returned items. An empty page stops paging even if the total is larger. Example:
				// total 25 with 20 rows loaded shows "more"; at 25 rows the footer is removed.
				if (listScore.size() < scoreList.getTotal() && scores != null && scores.length > 0) {
					// 还有下一页
					showStatusFooterView(getString(R.string.str_more), new BtnMoreOnClickListener() {

						@Override
						public void onClick(View v) {
							pageIndex++;
							loadScore();
						}
					});
				} else if (listScore.size() == 0) {
					// Nothing was loaded at all, so the footer stays as a "no data" message.
					showStatusFooterView(getString(R.string.str_not_data));
				} else {
					// Every row is loaded, so the footer is dropped rather than left as an empty
					// status.
					listView.removeFooterView(progressView);
				}
			} else {
				// 加载失败，点击重试
				showStatusFooterView(getString(R.string.str_get_data_failure), new BtnMoreOnClickListener() {

					@Override
					public void onClick(View v) {
						// Retries without changing pageIndex, so the page that failed is requested
						// again.
						loadScore();
					}
				});
			}
		}
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.myscore, null);
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// References are released here; bindData returns early once hasDetroy is true, so late
		// replies do not touch them.
		listScore.clear();
		adapter = null;
		listView = null;
		scoreTextView = null;
	}

	class ScoreAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listScore.size();
		}

		@Override
		public Object getItem(int position) {
			return listScore.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.myscore_item, null);
			}
			ThirdPartyPoint point = listScore.get(position);
			((TextView) convertView.findViewById(R.id.myscore_item_reason)).setText(point.getReason());
			((TextView) convertView.findViewById(R.id.myscore_item_date)).setText(DateUtils.parseJsonDate(point.getDate()));
			// Positive scores get a leading "+" and others print as they are: 50 gives "+50", -20
			// gives "-20", 0 gives "0".
			int score = point.getScore();
			((TextView) convertView.findViewById(R.id.myscore_item_score)).setText(score > 0 ? "+" + score : String.valueOf(score));
			return convertView;
		}
	}
}
