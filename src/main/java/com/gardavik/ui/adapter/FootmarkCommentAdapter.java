/*
 * Shows a list of comment items, each row with the commenter's avatar, the nick and text joined
 * and parsed for smileys, and a relative time. getView reuses rows through a ViewHolder, applies a
 * density-scaled left indent, and opens the person page with the stored coordinates when an avatar
 * is tapped. Data is swapped in with setData, and avatars load through the shared DownloadImage.
 */
package com.gardavik.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.model.MessageComment;
import com.gardavik.model.page.IPageList;
import com.gardavik.navigate.ActivityNavigate;
import com.gardavik.ui.widget.SmileyParser;
import com.gardavik.util.DXUtils;
import com.gardavik.util.date.DateUtils;
import com.gardavik.util.image.DownloadImage;

import java.util.ArrayList;

/**
 * 足迹评论列表Adapter
 */
public class FootmarkCommentAdapter extends BaseAdapter {
	/**
	 * Entries must be MessageComment instances, because getView casts them; null means no rows.
	 */
	public ArrayList<IPageList> items = null;
	private LayoutInflater inflater;
	private Context mContext;
	private DownloadImage mDownloadImage = null;
	// 设置表情
	private SmileyParser mSmileyParser = null;
	/**
	 * Latitude and longitude are passed unchanged as extras to the person page.
	 */
	private String latitude;
	private String longitude;

	public FootmarkCommentAdapter(final Context _context,
			DownloadImage downloadImage,String latitude,String longitude) {
		mContext = _context;
		inflater = LayoutInflater.from(mContext);
		this.latitude=latitude;
		this.longitude=longitude;
		mDownloadImage = downloadImage;
		mSmileyParser = SmileyParser.getInstance(_context);
	}

	/**
	 * 设置数据
	 * 
	 * @param listJavaBean
	 */
	public void setData(ArrayList<IPageList> listJavaBean) {
		items = listJavaBean;
	}

	/**
	 * 获取数据列表
	 */
	public ArrayList<IPageList> getData() {
		return items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int positon) {
		return items != null ? items.get(positon) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.check_in_comment_item, null);
			convertView.setVisibility(View.VISIBLE);
			holder.userImage= (ImageView) convertView.findViewById(R.id.cover_user_photo);
			holder.nameAndComment = (TextView)convertView.findViewById(R.id.name_and_comment);
			holder.commont_time=(TextView)convertView.findViewById(R.id.commont_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Looked up on every bind rather than cached at inflation, then given the same left indent
		// as the divider.
		holder.itemLayout=(View)convertView.findViewById(R.id.comment_item_layout);
		// The indent is 60 scaled by density over 160; a density value of 320 gives 60*(320/160) =
		// 120 pixels.
		holder.itemLayout.setPadding((int)(60.0f*(DXUtils.CURRENT_SYSTEM_DENSITY/160.0f))
				, 0, 0, 0);
		holder.itemDivider=(View)convertView.findViewById(R.id.comment_item_divider);
		holder.itemDivider.setPadding((int)(60.0f*(DXUtils.CURRENT_SYSTEM_DENSITY/160.0f))
				, 0, 0, 0);
		if (null != items) {
			final MessageComment comment = (MessageComment)items.get(position);
			 String imageUrl=comment.getMemberImage();
			
			// After the avatar is queued, the loader is restarted; an empty URL sets the default
			// icon instead.
			if(!TextUtils.isEmpty(imageUrl)){
				mDownloadImage.addTask(imageUrl, holder.userImage);
				mDownloadImage.taskRestart();
			}else{
				holder.userImage.setImageResource(R.drawable.img_user);
			}
			// Every avatar tap opens the person page with from=signDetails; no own-nick check is
			// made here.
			holder.userImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent();
				intent.putExtra("from", "signDetails");
				intent.putExtra("name", comment.getMemberNick());
				intent.putExtra("memberID", comment.getMemberID()+"");
				intent.putExtra("latitude", latitude);
				intent.putExtra("longitude", longitude);
				ActivityNavigate.startActivity(mContext, "com.gardavik.ui.home.PersonPageActivity", intent);
				}
			});
			String name=comment.getMemberNick();
			String content=comment.getContent();
			CharSequence span = mSmileyParser.addSmileySpans(name + "\uFF1A" + content);
			holder.nameAndComment.setText(span);
			
			String createDate=comment.getCreateDate();
			holder.commont_time.setText(DateUtils.getTimeDisplay(createDate, mContext));

		}
		return convertView;
	}

	/**
	 * 信息控件
	 * 
	 */
	class ViewHolder {
		ImageView userImage;
		TextView nameAndComment;
		TextView commont_time;
		View itemLayout;
		View itemDivider;
	}

	

}
